/*
 * Binds a list of CommentListInfo items to item_comment_list rows in a RecyclerView. Each row
 * shows an avatar loaded with Glide, the comment text, the author name and the time string. The
 * constructor stores the caller's list reference, so the caller changes that list and then calls a
 * notify method to refresh the rows.
 */
package com.elreza.groupphoto.interact.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.interact.bean.CommentListInfo;
import com.elreza.groupphoto.interact.viewholder.CommentListViewHolder;
import com.elreza.groupphoto.utils.CircleTransformation;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends RecyclerView.Adapter<CommentListViewHolder> {

    /**
     * This empty list is replaced in the constructor by the caller's list, which is not copied.
     */
    private List<CommentListInfo> comments = new ArrayList<>();
    private Context context;
    private View.OnClickListener clickListener;
    private String memberUuid;

    public CommentListAdapter(Context context, List<CommentListInfo> comments, View.OnClickListener clickListener) {
        this.comments = comments;
        this.context = context;
        this.clickListener = clickListener;
        // Reads the logged-in member uuid from shared preferences, or the default "" when none was
        // saved.
        memberUuid = SharedPref.getInstance(context).getString("login_member_uuid", "");
    }

    @Override
    public void onBindViewHolder(CommentListViewHolder holder, int position) {
        CommentListInfo info = comments.get(position);
        // The avatar URL is ApiManager.techUrl, then "we/", then the comment's showPic.
        // default_avatar is shown while loading and on failure, and the image passes through
        // CircleTransformation.
        Glide.with(context).load(ApiManager.techUrl + "we/" + info.getShowPic())
                .placeholder(R.drawable.default_avatar)
                .error(R.drawable.default_avatar)
                .fitCenter()
                .transform(new BitmapTransformation[]{new CircleTransformation(context)})
                .into(holder.avatarIv);
        holder.contentTv.setText(info.getContent());
        holder.nameTv.setText(info.getName());
        holder.timeTv.setText(info.getTime());

    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public CommentListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed for layout params, with attachToRoot false because RecyclerView
        // attaches the row view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_comment_list, parent, false);
        return new CommentListViewHolder(itemView);
    }
}
