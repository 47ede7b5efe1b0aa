/*
 * Shows the logged-in member's comments as a paged list with pull-to-refresh and load-more.
 * initData reads the member uuid from shared preferences, ties the adapter to the comments list
 * and puts the list in the refreshing state. onRefresh and onLoadMore set pageIndex and call
 * loadComments, which asks the CommentPresenter for that page. onCommentsLoaded appends a page of
 * results, and onLoadError takes back the page step and marks the footer as failed. With no stored
 * uuid, no request is made and the empty guide is shown.
 */
package com.elreza.groupphoto.interact.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xdroidmvp.net.NetError;

import com.aspsine.irecyclerview.IRecyclerView;
import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.db.MemberDao;
import com.elreza.groupphoto.interact.adapter.CommentListAdapter;
import com.elreza.groupphoto.interact.bean.CommentListInfo;
import com.elreza.groupphoto.interact.bean.CommentBeanResult;
import com.elreza.groupphoto.presenter.CommentPresenter;
import com.elreza.groupphoto.presenter.CommentView;
import com.elreza.groupphoto.widget.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

public class CommentListFragment extends XFragment<CommentPresenter>
        implements com.aspsine.irecyclerview.OnLoadMoreListener, com.aspsine.irecyclerview.OnRefreshListener, CommentView {

    /**
     * Starts at 1. Refresh resets it to 1, and each load-more adds one, taken back if that load fails.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    private LoadMoreFooterView footerView;
    /**
     * The same list object backs the adapter, so clearing or appending here changes what the
     * adapter shows after a notify.
     */
    private ArrayList<CommentListInfo> comments = new ArrayList<>();
    private CommentListAdapter adapter;
    private String memberUuid;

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
    @BindView(R.id.comment_irecycler_view)
    IRecyclerView commentIrecyclerView;
    @BindView(R.id.recyclerview_rl)
    RelativeLayout recyclerviewRl;
    @BindView(R.id.login_progress)
    ProgressBar loginProgress;

    /**
     * Stays null when no local member row matches the stored uuid.
     */
    String featureCode;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_comment_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvMiddle.setText("全部评论");
        ivRight.setVisibility(View.GONE);

        // The cast requires the layout to give this IRecyclerView a LoadMoreFooterView as its
        // footer.
        footerView = (LoadMoreFooterView) commentIrecyclerView.getLoadMoreFooterView();
        commentIrecyclerView.setOnLoadMoreListener(this);
        commentIrecyclerView.setOnRefreshListener(this);
        memberUuid = SharedPref.getInstance(getContext()).getString("login_member_uuid", "");

        Member member = null;
        // Looks up the member with the stored uuid in the local database and uses the first match,
        // if any.
        List<Member> members = BaseApplication.getInstance().getDaoSession().getMemberDao().queryBuilder()
                .where(MemberDao.Properties.uuid.eq(memberUuid)).list();
        if(!members.isEmpty()){
            member = members.get(0);
        }
        if (member != null){
            featureCode = member.getFeatureCode();
        }

        // The rows are given a click listener with an empty body, so clicking a comment does
        // nothing.
        adapter = new CommentListAdapter(getContext(), comments, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        commentIrecyclerView.setLayoutManager(llm);
        commentIrecyclerView.setIAdapter(adapter);
        comments.clear();
        commentIrecyclerView.setRefreshing(true);
    }

    @Override
    public CommentPresenter newP() {
        return new CommentPresenter();
    }

    @Override
    public void onRefresh() {
        // Hides the footer and empties the list before asking for page 1 again, so a refresh never
        // mixes old and new rows.
        footerView.setStatus(LoadMoreFooterView.Status.GONE);
        comments.clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        commentIrecyclerView.setRefreshing(true);
        loadComments();
    }

    // Loads the next page when the footer allows it
    @Override
    public void onLoadMore() {
        // The idle-or-error check stops a second request while one is loading, and the count check
        // stops load-more on an empty list. Example: after page 1 loads, a scroll to the end sets
        // pageIndex to 2 and the footer to LOADING.
        if (footerView.isIdleOrError() && adapter.getItemCount() > 0) {
            footerView.setStatus(LoadMoreFooterView.Status.LOADING);
            pageIndex += 1;
            loadComments();
            // Turns the pull indicator off so only the footer shows progress.
            commentIrecyclerView.setRefreshing(false);
        }
    }

    private void loadComments() {
        if (!TextUtils.isEmpty(memberUuid)) {
            getP().loadComments(memberUuid, pageIndex, "");
        } else {
            // With no logged-in uuid no request is sent: the spinner stops and the empty guide
            // replaces the list.
            commentIrecyclerView.setRefreshing(false);
            emptyGuideRl.setVisibility(View.VISIBLE);
            recyclerviewRl.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.empty_guide_rl)
    public void onClick() {
    }

    /**
     * A page of comments arrived: appended to the list, with the empty guide shown while there
     * is none.
     */
    public void onCommentsLoaded(CommentBeanResult commentBeanResult) {
        commentIrecyclerView.setRefreshing(false);
        // The footer goes back to GONE after each page, which lets onLoadMore's idle-or-error
        // check pass again.
        footerView.setStatus(LoadMoreFooterView.Status.GONE);
        if (commentBeanResult.data != null) {
            // Null data adds nothing, but the notify and visibility steps still run, so a refresh
            // that returns null shows the empty guide.
            comments.addAll(commentBeanResult.data);
        }
        adapter.notifyDataSetChanged();
        emptyGuideRl.setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerviewRl.setVisibility(comments.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void onLoadError(NetError error) {
        // Example: a failed request for page 3 sets pageIndex back to 2, so the next load-more
        // asks for page 3 again. A failed page 1 stays at 1.
        if (pageIndex > 1) {
            pageIndex -= 1;
        }
        commentIrecyclerView.setRefreshing(false);
        // ERROR lets onLoadMore pass its idle-or-error check, so the user can retry by scrolling
        // again.
        footerView.setStatus(LoadMoreFooterView.Status.ERROR);
    }

    /** This list sends no comments. */
    public void onCommentPosted() {
    }
}
