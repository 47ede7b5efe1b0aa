/*
 * Shows every member in a three-column grid with a live search box, and opens a member's details
 * when their avatar is tapped. initData calls setupViews, which prepares the DAO, reads the saved
 * login uuid, connects the adapter and queues the load task on a single-thread executor. Each
 * non-empty edit cancels an unfinished filter task and submits a new one on that executor, while
 * clearing the box restores the full list. fillPinyin and fillIndexTags give each entry an
 * uppercase pinyin string and an A–Z or # index letter.
 */
package com.elreza.groupphoto.settings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.activity.NewMemberDetailsActivity;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.callback.TextChangeListener;
import com.elreza.groupphoto.db.MemberDao;
import com.elreza.groupphoto.settings.adapter.SelectMemberListAdapter;
import com.elreza.groupphoto.settings.bean.SelectMember;
import com.elreza.groupphoto.utils.PinyinUtils;
import com.elreza.groupphoto.widget.ClearIconEditText;
import com.elreza.groupphoto.widget.index.entity.PinyinIndexEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class SelectMemberActivity extends XActivity implements View.OnClickListener, TextChangeListener {

    @BindView(R.id.member_search_edt)
    ClearIconEditText memberSearchEdt;
    @BindView(R.id.member_rv)
    RecyclerView memberRv;
    @BindView(R.id.member_addtips_tv)
    TextView memberAddtipsTv;
    @BindView(R.id.member_progress)
    ProgressBar memberProgress;
    @BindView(R.id.member_cancel_tv)
    TextView memberCancelTv;

    /**
     * The full list the adapter starts with and falls back to when the search box is emptied.
     * Avatar taps index into it when no filter applies.
     */
    List<SelectMember> selectMembers = new ArrayList<>();
    SelectMemberListAdapter adapter;

    /**
     * With one worker thread, the load task and each filter task run in submission order and never
     * at the same time.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Keeps the latest filter task so that a newer keystroke can cancel it while it is unfinished.
     */
    private Future<Object> searchFuture;

    Handler mHandler = new Handler();

    private MemberDao memberDao;

    String loginMemberUuid;

    Member loginMember;

    List<Member> memberList = new ArrayList<>();

    List<SelectMember> tempMembers = new ArrayList<>();

    /**
     * Avatar taps use this list only while the search text is non-empty and the list has entries.
     * In that case the tapped position is an index into it.
     */
    List<SelectMember> filteredMembers = new ArrayList<>();

    private void setupViews() {
        memberDao = BaseApplication.getInstance().getDaoSession().getMemberDao();
        // Clears greenDAO's identity scope for Member, so the following queries build fresh
        // entities rather than return cached instances.
        memberDao.detachAll();

        // The default is an empty string, so with no saved login the lookup below is skipped and
        // loginMember stays null.
        loginMemberUuid = SharedPref.getInstance(context).getString("login_member_uuid", "");

        if (!TextUtils.isEmpty(loginMemberUuid)) {
            loginMember = memberDao.queryBuilder().where(MemberDao.Properties.uuid.eq(loginMemberUuid)).unique();
        }

        memberSearchEdt.setAfterChangeCallback(this);

        // The activity is passed as the click listener, so avatar clicks in grid cells reach
        // onClick.
        adapter = new SelectMemberListAdapter(getApplicationContext(), selectMembers, this);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        memberRv.setLayoutManager(gridLayoutManager);
        memberRv.setAdapter(adapter);

        memberCancelTv.setOnClickListener(this);

        loadMembers();
    }

    private void loadMembers() {
        memberProgress.setVisibility(View.VISIBLE);
        // The progress bar is shown before the task is queued, and nothing in this class hides it
        // again.
        executor.execute(new SelectMemberLoadTask(this));
    }

    /**
     * 填充拼音到实体类
     *
     * @param searchDataList
     */
    public void fillPinyin(List<? extends PinyinIndexEntity> searchDataList) {
        if (searchDataList != null) {
            searchDataList.isEmpty();
        }
        int len = searchDataList.size();
        for (int i = 0; i < len; i++) {
            PinyinIndexEntity item = searchDataList.get(i);
            StringBuilder pySb = new StringBuilder();
            // Entries flagged as not needing pinyin, and entries with an empty target, keep
            // whatever pinyin they already had.
            if (!item.isNeedToPinyin()) {
                continue;
            }
            String target = item.getTarget();
            if (TextUtils.isEmpty(target)) {
                continue;
            }
            // Uppercasing lets fillIndexTags test the first letter against [A-Z]. For example, a
            // result of zhang is stored as ZHANG.
            pySb.append(PinyinUtils.getPinyin(target).toUpperCase());
            item.setBaseIndexPinyin(pySb.toString());

        }


    }

    @Override
    public void afterTextChanged(Editable editable) {
        // An empty box shows the full list again and toggles the soft keyboard. No filter task is
        // started, and a running one is left alone.
        if (TextUtils.isEmpty(editable.toString())) {
            adapter.setData(selectMembers);
            adapter.notifyDataSetChanged();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            return;
        }

        if (searchFuture != null && !searchFuture.isDone()) {
            try {
                // Passing true interrupts the worker if the task has started. A task still waiting
                // in the queue will not run.
                searchFuture.cancel(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Removes every callback and message still queued on mHandler, so nothing posted
            // earlier runs after the new search is submitted.
            mHandler.removeCallbacksAndMessages(null);
        }

        // Each non-empty edit produces exactly one new filter run, whether or not the previous one
        // has finished.
        searchFuture = executor.submit(new SelectMemberFilterTask(this, editable));
    }

    /**
     * 填充索引的标签
     *
     * @param searchDataList
     */
    public void fillIndexTags(List<? extends PinyinIndexEntity> searchDataList) {
        if (searchDataList != null) {
            searchDataList.isEmpty();
        }
        int len = searchDataList.size();
        for (int i = 0; i < len; i++) {
            PinyinIndexEntity item = searchDataList.get(i);
            if (!item.isNeedToPinyin()) {
                continue;
            }

            // The index tag is the first character of the pinyin when it is A–Z, and # otherwise.
            // ZHANG gives Z, 3D gives #, and an empty pinyin also gives #.
            if (!TextUtils.isEmpty(item.getBaseIndexPinyin())) {
                String indexTag = item.getBaseIndexPinyin().toString().substring(0, 1);
                if (indexTag.matches("[A-Z]")) {
                    item.setBaseIndexTag(indexTag);
                } else {
                    item.setBaseIndexTag("#");
                }
            } else {
                item.setBaseIndexTag("#");
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.act_select_member;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected void onDestroy() {
        // Interrupts a running load or filter task and discards queued ones before the activity is
        // torn down.
        executor.shutdownNow();
        super.onDestroy();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setupViews();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.member_cancel_tv:
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(memberSearchEdt.getWindowToken(), 0);
                finish();
                break;
            case R.id.member_avatar_img:
                // The grid position comes from the tag the tapped view carries under
                // R.id.avatar_image.
                int position = Integer.parseInt(String.valueOf(view.getTag(R.id.avatar_image)));
                try {
                    SelectMember member;
                    // Picks the list the adapter is showing: the filtered one during a non-empty
                    // search, else the full list. An out-of-range position is caught below, and
                    // only a stack trace is printed.
                    if (!TextUtils.isEmpty(memberSearchEdt.getText()) && filteredMembers.size() > 0) {
                        member = filteredMembers.get(position);
                    } else {
                        member = selectMembers.get(position);
                    }

                    // A member without a uuid opens nothing. Otherwise the uuid is passed as
                    // memberUuid to the details screen.
                    if (member != null && !TextUtils.isEmpty(member.getUuid())) {
                        Intent intent = new Intent(context, NewMemberDetailsActivity.class);
                        intent.putExtra("memberUuid", member.getUuid());
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
