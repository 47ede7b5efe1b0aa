/*
 * Lets the user tick members in a three-column grid with live search, then returns the ticked
 * members to the caller. initData styles the title bar, reads the memberUuid extra and calls
 * setupViews, which prepares the DAO and adapter and queues the load task on a single-thread
 * executor. Typing cancels an unfinished filter task and submits a new one on that executor, while
 * clearing the search unticks everyone and shows the full list. Avatar taps flip a member's
 * isCheack flag between 0 and 1. The confirm button returns the flagged members of the list on
 * screen as memberList with RESULT_OK.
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.jaeger.library.StatusBarUtil;
import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.callback.TextChangeListener;
import com.elreza.groupphoto.db.MemberDao;
import com.elreza.groupphoto.settings.adapter.SelectShareMemberListAdapter;
import com.elreza.groupphoto.settings.bean.SelectMember;
import com.elreza.groupphoto.utils.PinyinUtils;
import com.elreza.groupphoto.widget.ClearIconEditText;
import com.elreza.groupphoto.widget.index.entity.PinyinIndexEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class SelectShareMemberActivity extends XActivity implements View.OnClickListener, TextChangeListener {

    @BindView(R.id.member_search_edt)
    ClearIconEditText memberSearchEdt;
    @BindView(R.id.member_rv)
    RecyclerView memberRv;
    @BindView(R.id.member_addtips_tv)
    TextView memberAddtipsTv;
    @BindView(R.id.member_progress)
    ProgressBar memberProgress;



    /**
     * Read from the memberUuid extra in initData, and null when the extra is absent.
     */
    String shareMemberUuid;

    /**
     * The full list shown when there is no search. Its entries carry the tick flags that confirm
     * reads while the search box is empty.
     */
    List<SelectMember> selectMembers = new ArrayList<>();
    SelectShareMemberListAdapter adapter;

    /**
     * With a single worker, the load task and all filter tasks run one after another in submission
     * order.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    private Future<Object> searchFuture;

    Handler mHandler = new Handler();

    private MemberDao memberDao;

    List<Member> members = new ArrayList<>();

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.bottom_vv)
    View bottomVv;

    List<SelectMember> tempMembers = new ArrayList<>();

    List<SelectMember> filteredMembers = new ArrayList<>();

    private void setupViews() {
        memberDao = BaseApplication.getInstance().getDaoSession().getMemberDao();
        // Clears greenDAO's cached Member instances, so later queries read fresh rows.
        memberDao.detachAll();

        memberSearchEdt.setAfterChangeCallback(this);
        // Passing the activity as listener sends cell clicks, including avatar taps, to onClick.
        adapter = new SelectShareMemberListAdapter(getApplicationContext(), selectMembers, this);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        memberRv.setLayoutManager(gridLayoutManager);
        memberRv.setAdapter(adapter);


        loadMembers();
    }

    private void loadMembers() {
        memberProgress.setVisibility(View.VISIBLE);
        // The progress bar is shown before queueing, and this class never hides it again.
        executor.execute(new ShareMemberLoadTask(this));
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
            // Entries that do not need pinyin, or that have an empty target, are skipped and keep
            // their current pinyin.
            if (!item.isNeedToPinyin()) {
                continue;
            }
            String target = item.getTarget();
            if (TextUtils.isEmpty(target)) {
                continue;
            }
            // The result is uppercased so the index letter can be matched against [A-Z]. For
            // example, zhang becomes ZHANG.
            pySb.append(PinyinUtils.getPinyin(target).toUpperCase());
            item.setBaseIndexPinyin(pySb.toString());

        }


    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (TextUtils.isEmpty(editable.toString())) {
            // Clearing the search removes every tick on the full list. A confirm made right
            // afterwards returns an empty list until members are ticked again.
            for (SelectMember member : selectMembers) {
                member.setIsCheack(0);
            }
            adapter.setData(selectMembers);
            adapter.notifyDataSetChanged();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            return;
        }

        if (searchFuture != null && !searchFuture.isDone()) {
            try {
                // Passing true interrupts the task if it is running. If it is still queued, it
                // will never start.
                searchFuture.cancel(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Drops everything still queued on mHandler before the new search is submitted.
            mHandler.removeCallbacksAndMessages(null);
        }

        searchFuture = executor.submit(new MemberFilterTask(this, editable));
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

            if (!TextUtils.isEmpty(item.getBaseIndexPinyin())) {
                // The index letter is the first pinyin character if it is A–Z, and # otherwise. LI
                // gives L, 2B gives #, and an empty pinyin also gives #.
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
        return R.layout.act_select_share_member;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The executor is shut down after super.onDestroy. Running tasks are interrupted and
        // queued ones are discarded.
        executor.shutdownNow();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Tints the status bar with colorPrimary, then sets up the title bar as back arrow, title
        // and confirm text, and hides bottomVv.
        StatusBarUtil.setColor(SelectShareMemberActivity.this,getResources().getColor(R.color.colorPrimary),0);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.ic_chevron_left);
        ivLeft.setOnClickListener(this);
        tvMiddle.setText("添加分享对象");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("确定");
        tvRight.setOnClickListener(this);
        bottomVv.setVisibility(View.GONE);

        Intent intent = getIntent();
        if (intent != null) {
            shareMemberUuid = intent.getStringExtra("memberUuid");
        }
        setupViews();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(memberSearchEdt.getWindowToken(), 0);
                finish();
                break;
            case R.id.tv_right:

                ArrayList<SelectMember> list = new ArrayList<>();

                // Confirm scans only the list on screen: the filtered list during a non-empty
                // search, the full list otherwise.
                if (!TextUtils.isEmpty(memberSearchEdt.getText()) && filteredMembers.size() > 0) {

                    for (SelectMember member : filteredMembers) {
                        if (member.getIsCheack() == 1) {
                            list.add(member);
                        }
                    }
                } else {
                    for (SelectMember member : selectMembers) {
                        if (member.getIsCheack() == 1) {
                            list.add(member);
                        }
                    }
                }

                Intent returnIntent = new Intent();
                // The list goes back under memberList and may be empty. The result code is
                // RESULT_OK even when nothing was ticked.
                returnIntent.putParcelableArrayListExtra("memberList", list);
                setResult(RESULT_OK, returnIntent);

                finish();
                break;
            case R.id.member_avatar_img:
                // The tapped cell's position is read from the tag under R.id.avatar_image.
                int position = Integer.parseInt(String.valueOf(view.getTag(R.id.avatar_image)));

                try {

                    if (!TextUtils.isEmpty(memberSearchEdt.getText()) && filteredMembers.size() > 0) {


                        // Flips 0 to 1 and 1 to 0, and leaves any other value as it is. For
                        // example, tapping cell 2 twice during a search sets, then clears, the
                        // flag on filteredMembers.get(2).
                        if (filteredMembers.get(position).getIsCheack() == 0) {
                            filteredMembers.get(position).setIsCheack(1);
                        } else if (filteredMembers.get(position).getIsCheack() == 1) {
                            filteredMembers.get(position).setIsCheack(0);
                        }

                        // The adapter is pointed back at the list just changed before the redraw.
                        // An index out of range lands in the catch, and nothing changes.
                        adapter.setData(filteredMembers);
                    } else {
                        if (selectMembers.get(position).getIsCheack() == 0) {
                            selectMembers.get(position).setIsCheack(1);
                        } else if (selectMembers.get(position).getIsCheack() == 1) {
                            selectMembers.get(position).setIsCheack(0);
                        }
                        adapter.setData(selectMembers);
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
