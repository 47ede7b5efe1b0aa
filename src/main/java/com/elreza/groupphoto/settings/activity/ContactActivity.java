/*
 * Lets the user pick a phone contact or type one by hand, and returns the choice as a ContactInfo
 * under "data" with result code 1000. Contacts are loaded by LoadContactsTask on a single
 * background thread once READ_CONTACTS is available: immediately below Android M, otherwise after
 * the runtime request is granted. ContactsLoadedRunnable then feeds the index bar and refreshes
 * the adapter. Typing in the search box submits a ContactFilterTask to the same executor, so
 * loading and filtering never run at once. A row click reads its position from the full list or
 * from the search results, depending on whether the box is empty.
 */
package com.elreza.groupphoto.settings.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.callback.TextChangeListener;
import com.elreza.groupphoto.callback.ValueListener;
import com.elreza.groupphoto.settings.adapter.ContactInfoAdapter;
import com.elreza.groupphoto.settings.bean.ContactInfo;
import com.elreza.groupphoto.widget.ClearIconEditText;
import com.elreza.groupphoto.widget.indexbar.widget.IndexBar;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 通讯录
 */
public class ContactActivity extends XActivity implements
        View.OnClickListener,TextChangeListener,ValueListener {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.contact_searchedt)
    ClearIconEditText contactSearchEdt;
    @BindView(R.id.contact_select_tips_tv)
    TextView contactAddtipsTv;
    @BindView(R.id.contact_rv)
    RecyclerView contactRv;
    @BindView(R.id.contact_select_tv)
    TextView concactSelectTv;
    @BindView(R.id.contact_indexbar)
    IndexBar contactIndexbar;
    @BindView(R.id.contact_progress)
    ProgressBar contactProgress;

    ContactInfoAdapter adapter;

    LinearLayoutManager layoutManager;

    /**
     * Handle of the latest filter task, kept so a newer keystroke can cancel it.
     */
    private Future<Object> searchFuture;

    private List<ContactInfo> rawContacts = new ArrayList<>();
    //联系人
    List<ContactInfo> contacts = new ArrayList<>();

    /**
     * A single thread, so a filter task queued while contacts are still loading waits until the
     * load ends.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    Handler mHandler = new Handler();

    /**
     * Row indices refer to this list while the search box has text.
     */
    List<ContactInfo>searchResults = new ArrayList<>();

    private void initViews() {
        // initialize the toolbar
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.back_black);
        ivLeft.setOnClickListener(this);
        tvMiddle.setText("添加分享人员");

        // Needed so that taps on the spans set in this text are dispatched to them.
        contactAddtipsTv.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        SpannableString span1 = new SpannableString("不在通讯录？");
        SpannableString span2 = new SpannableString("点此手动添加");
        // Only the second phrase gets the tap handler and the link color; both spans cover it from
        // 0 to its length, exclusive at both ends.
        span2.setSpan(
                new ContactDialogSpan(this),
                0,
                span2.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span2.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.color_4388e9)),
                0,
                span2.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.append(span1);
        spannable.append(span2);
        contactAddtipsTv.setText(spannable);

        // Below Android M the permission is granted at install, so contacts load at once;
        // otherwise loading waits for onRequestPermissionsResult.
        if(!isMarshmallowOrLater() || hasContactPermission()) {
            loadContacts();
        } else {
            requestContactPermission();
        }
        contactSearchEdt.setAfterChangeCallback(this);

        // The adapter holds this same contacts list instance, so ContactsLoadedRunnable's
        // notifyDataSetChanged shows whatever the list holds at that point.
        adapter = new ContactInfoAdapter(
                getApplicationContext(),
                contacts,
                this);
        layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        contactRv.setLayoutManager(layoutManager);
        contactRv.setAdapter(adapter);
    }

    private boolean hasContactPermission() {
        return ContextCompat.checkSelfPermission(
                getApplicationContext(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }

    private void loadContacts() {
        contactProgress.setVisibility(View.VISIBLE);
        executor.execute(
                new LoadContactsTask(this));
    }


    private boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    private void requestContactPermission() {
        // Request code 1000 is the one matched in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(
                this, new String[] { Manifest.permission.READ_CONTACTS },
                1000);
    }

    @Override
    public void onResult(String result) {
        // Called with text entered by hand. Empty text is ignored; otherwise the text is wrapped
        // in a ContactInfo with an empty first argument and returned like a picked contact.
        if(!TextUtils.isEmpty(result)) {
            Intent intent = new Intent();
            intent.putExtra("data", new ContactInfo("",result));
            setResult(1000,intent);
            finish();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Clearing the search puts a fresh adapter over the full contacts list, so positions index
        // contacts again.
        if(TextUtils.isEmpty(editable.toString())) {
            adapter = new ContactInfoAdapter(
                    this,
                    contacts,
                    this);
            contactRv.setAdapter(adapter);
            return;
        }
        // A previous filter that has not finished is interrupted, and every callback still queued
        // on mHandler is removed before the new query is submitted. Nothing queued there before
        // this keystroke runs after it.
        if (searchFuture != null && !searchFuture.isDone()) {
            try {
                searchFuture.cancel(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mHandler.removeCallbacksAndMessages(null);
        }
        searchFuture = executor.submit(
                new ContactFilterTask(
                        this,
                        editable)
        );
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contact;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.contact_layout:
                // The tag holds the row position. With text in the search box it indexes
                // searchResults, otherwise contacts, so both lists must match what the adapter is
                // showing.
                int index = (int) view.getTag();
                ContactInfo data;
                if(TextUtils.isEmpty(contactSearchEdt.getEditableText().toString())) {
                    data = contacts.get(index);
                } else {
                    data = searchResults.get(index);
                }
                intent = new Intent();
                intent.putExtra("data",data);
                // Result code 1000 and the "data" extra are the same for picked and hand-entered
                // contacts.
                setResult(1000,intent);
                finish();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1000: {
                // An empty grantResults array, as when the request is interrupted, counts as
                // denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadContacts();
                } else {
                    Toast.makeText(this, "授权被禁止", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    protected void onDestroy() {
        // shutdownNow drops queued load or filter tasks and interrupts the one that is running.
        executor.shutdownNow();
        super.onDestroy();
    }

    @OnClick(R.id.contact_select_tips_tv)
    public void onViewClicked() {
    }
}
