package com.elreza.groupphoto.widget;

import com.elreza.groupphoto.R;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.net.XApi;

import com.aspsine.irecyclerview.IRecyclerView;
import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.Comment;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.db.CommentDao;
import com.elreza.groupphoto.db.MemberDao;
import com.elreza.groupphoto.interact.adapter.CommentListAdapter;
import com.elreza.groupphoto.interact.bean.CommentListInfo;
import com.elreza.groupphoto.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论列表的Dialog
 */
public class CommentListDialog extends Dialog implements com.aspsine.irecyclerview.OnRefreshListener, com.aspsine.irecyclerview.OnLoadMoreListener {

    ImageView backButton;
    TextView titleView;
    ImageView moreButton;
    ImageView sendButton;
    RelativeLayout emptyLayout;

    Context context;
    ArrayList<CommentListInfo> comments = new ArrayList<>();
    LoadMoreFooterView footerView;
    int page;
    private String memberUuid;
    String groupPhotoUuid;
    String featureCode;

    CommentListAdapter adapter;
    EditText commentInput;

    IRecyclerView recyclerView;

    protected CommentListDialog(Context context) {
        super(context);
    }

    /**
     * Shows the comment list layout, sizes the window to the full screen, wires the header buttons
     * and list, looks up the logged-in member's featureCode, then starts refreshing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list_new);
        backButton = (ImageView) findViewById(R.id.iv_left);
        titleView = (TextView) findViewById(R.id.tv_middle);
        moreButton = (ImageView) findViewById(R.id.iv_right);
        sendButton = (ImageView) findViewById(R.id.send_iv);
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_guide_rl);
        commentInput = (EditText) findViewById(R.id.input_chatmessage_et);
        recyclerView = (IRecyclerView) findViewById(R.id.comment_irecyclerView);
        context = getContext();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        int width = ScreenUtils.getScreenWidth(getContext());
        int height = ScreenUtils.getScreenHeight(getContext());
        params.width = width;
        params.height = height;
        getWindow().setAttributes(params);
        // Falls back to an empty uuid; featureCode is only set when a member row with this uuid is
        // found.
        memberUuid = SharedPref.getInstance(context).getString("login_member_uuid", "");
        titleView.setText("全部评论");
        moreButton.setVisibility(View.VISIBLE);
        moreButton.setImageResource(R.mipmap.ic_comment_close);
        backButton.setVisibility(View.GONE);
        moreButton.setOnClickListener(new CommentListDismissListener(this));
        sendButton.setOnClickListener(new CommentSendClickListener(this));
        footerView = (LoadMoreFooterView) recyclerView.getLoadMoreFooterView();
        recyclerView.setOnLoadMoreListener(this);
        recyclerView.setOnRefreshListener(this);
        List<Member> members = BaseApplication.getInstance().getDaoSession().getMemberDao().queryBuilder().where(MemberDao.Properties.uuid.eq(memberUuid)).list();
        Member member = null;
        if (!members.isEmpty())
            member = members.get(0);
        if (member != null)
            featureCode = member.getFeatureCode();
        adapter = new CommentListAdapter(context, comments, new CommentListClickListener(this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setIAdapter(adapter);
        // The list is emptied before refreshing is switched on, after the adapter and listeners
        // are in place, so the first load starts from nothing.
        comments.clear();
        recyclerView.setRefreshing(true);
    }

    /**
     * Server request for the current page; CommentListSubscriber handles the result on the
     * scheduler from XApi.
     */
    public void fetchComments() {
        ApiManager.getGroupPhotoApi().getComments(null,
                memberUuid, page, groupPhotoUuid, 1000)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new CommentListSubscriber(this));
    }

    /**
     * Reads one page of 10 comments for this photo from the local database, newest id first. Page
     * 2 gives offset 20, rows 21 to 30. Rows are appended, never replaced, so page must be 0 and
     * the list cleared to start over.
     */
    final void loadComments() {
        List<Comment> commentList = BaseApplication.getInstance()
                .getDaoSession().getCommentDao().queryBuilder()
                .where(CommentDao.Properties.groupPhotoUuid.eq(groupPhotoUuid)).orderDesc(CommentDao.Properties.id)
                .offset(page * 10).limit(10).list();
        for (Comment comment : commentList) {
            CommentListInfo info = new CommentListInfo();
            info.setContent(comment.getContent());
            info.setName(comment.getName());
            info.setShowPic(comment.getShowPic());
            info.setTime(comment.getCreatedTime());
            comments.add(info);
        }
        adapter.notifyDataSetChanged();
        recyclerView.setRefreshing(false);
        footerView.setStatus(LoadMoreFooterView.Status.GONE);
        // Checks the whole accumulated list, so an empty later page leaves earlier rows visible.
        if (comments.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        else {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    // 加载下一页评论
    @Override
    public void onLoadMore() {
        // Ignores the trigger while the footer is LOADING or the list is empty, so one scroll
        // cannot advance page twice.
        if (footerView.isIdleOrError() && adapter.getItemCount() > 0) {
            footerView.setStatus(LoadMoreFooterView.Status.LOADING);
            // page is advanced before loading so the offset points at the next 10 rows.
            page++;
            loadComments();
            recyclerView.setRefreshing(false);
        }
    }


    /**
     * Posts the comment as JSON with memberUuid, groupPhotoUuid and content;
     * CommentUploadSubscriber handles the reply. The groupPhotoUuid parameter, not the field, is
     * sent.
     */
    final void sendComment(String content, String groupPhotoUuid) {
        String memberUuid = SharedPref.getInstance(context).getString("login_member_uuid", "");
        List<Member> members = BaseApplication.getInstance().getDaoSession().getMemberDao().queryBuilder().where(MemberDao.Properties.uuid.eq(memberUuid)).list();
        Member member = null;
        if (!members.isEmpty())
            member = members.get(0);
        JSONObject jo = new JSONObject();
        try {
            jo.put("memberUuid", member.getUuid());
            jo.put("groupPhotoUuid", groupPhotoUuid);
            jo.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jo.toString());
        ApiManager.getGroupPhotoApi().postComment(null, body).compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler()).subscribe(new CommentUploadSubscriber(this));
    }

    /**
     * Pull-to-refresh goes to the server through fetchComments with the current page value.
     */
    @Override
    public void onRefresh() {
        fetchComments();
    }
}
