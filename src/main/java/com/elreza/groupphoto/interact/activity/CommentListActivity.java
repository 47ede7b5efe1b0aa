/*
 * Shows the comments of one group photo, identified by the "groupphotoUuid" intent extra, and lets
 * the logged-in member post new ones. A pull-to-refresh asks the presenter for comments.
 * onCommentsLoaded handles a server result and onLoadError a failure, and both clear the list and
 * redisplay the first page from the local comment table, which acts as the cache. Loading more
 * reads further pages of that table, ten rows at a time, newest first. Posting also goes through
 * the presenter, and onCommentPosted triggers a fresh server load.
 */
package com.elreza.groupphoto.interact.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.bean.Comment;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.db.CommentDao;
import com.elreza.groupphoto.db.MemberDao;
import com.elreza.groupphoto.interact.adapter.CommentListAdapter;
import com.elreza.groupphoto.interact.bean.CommentBeanResult;
import com.elreza.groupphoto.interact.bean.CommentListInfo;
import com.elreza.groupphoto.presenter.CommentPresenter;
import com.elreza.groupphoto.utils.StatusBarUtils;
import com.elreza.groupphoto.widget.LoadMoreFooterView;

import com.elreza.groupphoto.presenter.CommentView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CommentListActivity extends XActivity<CommentPresenter> implements OnLoadMoreListener, OnRefreshListener, CommentView {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.empty_guide_rl)
    RelativeLayout emptyGuideRl;
    @BindView(R.id.comment_irecyclerView)
    IRecyclerView commentIrecyclerView;
    @BindView(R.id.recyclerview_rl)
    RelativeLayout recyclerviewRl;
    @BindView(R.id.login_progress)
    ProgressBar loginProgress;
    @BindView(R.id.input_chatmessage_et)
    EditText inputChatmessageEt;
    @BindView(R.id.send_iv)
    ImageView sendIv;

    private String memberUuid;//当前登录用户uuid
    private String groupPhotoUuid;//合影uuid
    /**
     * Zero-based page of the local table last shown. Each page is pageSize rows, so page 2 covers
     * offsets 20 to 29.
     */
    private int page = 0;
    private CommentListAdapter adapter;
    private int pageSize = 10;


    private LoadMoreFooterView footerView;

    /**
     * Backing list of the adapter, passed to it once in initData, so it is cleared and refilled
     * rather than replaced.
     */
    private ArrayList<CommentListInfo> commentList = new ArrayList<>();

    /**
     * Feature code of the logged-in member; it stays null when no member row matches.
     */
    String featureCode;


    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_list_new;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarUtils.setFitsSystemWindows(this, false);
        StatusBarUtils.setTranslucentStatus(this);
        StatusBarUtils.setDarkStatusBar(this, true);

        Intent intent = getIntent();
        if (intent != null){
            groupPhotoUuid = intent.getStringExtra("groupphotoUuid");
        }

        memberUuid = SharedPref.getInstance(CommentListActivity.this).getString("login_member_uuid", "");

        tvMiddle.setText("全部评论");

        // The right icon acts as the close button (see onClick), while the left one is hidden.
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.xpy_icon_set);
        ivLeft.setVisibility(View.GONE);

        footerView = (LoadMoreFooterView) commentIrecyclerView.getLoadMoreFooterView();
        commentIrecyclerView.setOnLoadMoreListener(this);
        commentIrecyclerView.setOnRefreshListener(this);

        List<Member> memberList = BaseApplication.getInstance().getDaoSession().getMemberDao().queryBuilder().where(MemberDao.Properties.uuid.eq(memberUuid)).list();
        Member member = null;
        // Only the first matching member is used.
        if(!memberList.isEmpty()){
            member = memberList.get(0);
        }
        if(member != null) {
            featureCode = member.getFeatureCode();
        }

        adapter = new CommentListAdapter(CommentListActivity.this, commentList,
                new CommentAvatarClickListener(CommentListActivity.this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(CommentListActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commentIrecyclerView.setLayoutManager(layoutManager);
        commentIrecyclerView.setIAdapter(adapter);

        // Turning on the refresh indicator, with the listener set above, starts the first load
        // through onRefresh.
        commentList.clear();
        commentIrecyclerView.setRefreshing(true);
    }

    @Override
    public CommentPresenter newP() {
        return new CommentPresenter();
    }

    @OnClick({R.id.iv_right, R.id.send_iv})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_right:
                finish();
                // 0 means no enter animation for the screen underneath; the closing screen leaves
                // with the bottom-out animation.
                overridePendingTransition(0,R.anim.activity_bottom_out);
                break;
            case R.id.send_iv:
                String comment = inputChatmessageEt.getText().toString();
                // Empty input is ignored; whitespace-only text still passes this check.
                if(!TextUtils.isEmpty(comment)){
                    sendComment(comment, groupPhotoUuid);
                }
                break;
        }
    }

    private void sendComment(String comment, String groupPhotoUuid) {
        // The member is looked up afresh on each send; if no row matches, null is passed to the
        // presenter.
        String memberUuid = SharedPref.getInstance(context).getString("login_member_uuid", "");
        List<Member> memberList = BaseApplication.getInstance().getDaoSession().getMemberDao()
                .queryBuilder().where(MemberDao.Properties.uuid.eq(memberUuid)).list();
        Member member = null;
        if (!memberList.isEmpty()){
            member = memberList.get(0);
        }
        getP().addComment(member, comment, groupPhotoUuid);
    }

    public void onCommentPosted() {
        Toast.makeText(context,"评论成功",Toast.LENGTH_SHORT).show();
        inputChatmessageEt.setText("");
        loadComments();
    }

    public void loadComments(){
        // Always requests the first server page; paging beyond it is done from the local table in
        // onLoadMore.
        getP().loadComments(memberUuid,0, groupPhotoUuid);
    }

    public void onCommentsLoaded(CommentBeanResult commentBeanResult) {
        // An empty or missing server result leaves the cached comments untouched, so the screen
        // still shows what was stored before.
        if(commentBeanResult.data != null && !commentBeanResult.data.isEmpty()){
            //保存评论到评论数据库
            List<Comment> commentList = BaseApplication.getInstance().getDaoSession().getCommentDao().queryBuilder()
                    .where(CommentDao.Properties.groupPhotoUuid.eq(groupPhotoUuid)).list();
            // Old rows for this photo are deleted first so the cache mirrors the server result
            // exactly; for example, 3 cached and 5 returned leaves 5.
            for (Comment comment : commentList){
                BaseApplication.getInstance().getDaoSession().getCommentDao().delete(comment);
            }
            for (CommentListInfo commentListInfo : commentBeanResult.data){
                Comment comment = new Comment();
                comment.setUuid(commentListInfo.getUuid());
                comment.setGroupPhotoUuid(groupPhotoUuid);
                comment.setMemberUuid(commentListInfo.getMemberUuid());
                comment.setContent(commentListInfo.getContent());
                comment.setName(commentListInfo.getName());
                comment.setShowPic(commentListInfo.getShowPic());
                comment.setCreatedTime(commentListInfo.getTime());
                BaseApplication.getInstance().getDaoSession().getCommentDao().save(comment);
            }
        }
        // From here on, success and failure both reset paging and redraw page 0 from the database.
        footerView.setStatus(LoadMoreFooterView.Status.GONE);
        commentList.clear();
        adapter.notifyDataSetChanged();
        page = 0;
        loadCommentsFromDb();
    }

    /**
     * On a network failure the screen falls back to whatever the local table holds.
     */
    public void onLoadError(NetError error) {
        footerView.setStatus(LoadMoreFooterView.Status.GONE);
        commentList.clear();
        adapter.notifyDataSetChanged();
        page = 0;
        loadCommentsFromDb();
        commentIrecyclerView.setRefreshing(false);
    }

    @Override
    public void onLoadMore() {
        // Ignored while a load is in progress or when the list is empty.
        if (footerView.isIdleOrError() && adapter.getItemCount() > 0) {
            footerView.setStatus(LoadMoreFooterView.Status.LOADING);
            // For example, with 10 rows shown, page goes to 1 and offset 10 fetches rows 10 to 19.
            page ++;
            loadCommentsFromDb();
            commentIrecyclerView.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        loadComments();
    }

    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private void loadCommentsFromDb() {
        // Newest first by id; offset and limit select one page of pageSize rows.
        List<Comment> commentList = BaseApplication.getInstance().getDaoSession().getCommentDao().queryBuilder()
                .where(CommentDao.Properties.groupPhotoUuid.eq(groupPhotoUuid))
                .orderDesc(CommentDao.Properties.Id)
                .offset(page*pageSize).limit(pageSize)
                .list();
        // Only content, name, picture and time are copied into the list entries; uuid and member
        // uuid are not.
        for (Comment comment : commentList){
            CommentListInfo commentListInfo = new CommentListInfo();
            commentListInfo.setContent(comment.getContent());
            commentListInfo.setName(comment.getName());
            commentListInfo.setShowPic(comment.getShowPic());
            commentListInfo.setTime(comment.getCreatedTime());
            // Entries are appended, not replaced, so onLoadMore extends the list; callers wanting
            // a fresh list clear it first.
            this.commentList.add(commentListInfo);
        }
        adapter.notifyDataSetChanged();
        commentIrecyclerView.setRefreshing(false);
        // This also ends the LOADING footer status set by onLoadMore.
        footerView.setStatus(LoadMoreFooterView.Status.GONE);
        // The guide shows only when nothing has been loaded at all; an empty later page keeps the
        // list visible.
        if(this.commentList.isEmpty()){
            emptyGuideRl.setVisibility(View.VISIBLE);
            commentIrecyclerView.setVisibility(View.GONE);
        }else{
            emptyGuideRl.setVisibility(View.GONE);
            commentIrecyclerView.setVisibility(View.VISIBLE);
        }

    }
}
