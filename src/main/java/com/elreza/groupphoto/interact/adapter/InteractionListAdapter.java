/*
 * Binds InteractionInfo posts to item_interaction_list rows: avatar, member name, creation date, a
 * photo, and a nested vertical list of comment previews taken from each post's comment list. The
 * message input, chat-record icon and share icon in each row are tagged with the row position and
 * given the listeners passed to the constructor. A caller's listener therefore reads the view's
 * tag to learn which post was acted on. The inner CommentPreviewAdapter draws the previews, using
 * the outer adapter's context and inflater.
 */
package com.elreza.groupphoto.interact.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.interact.bean.CommentListInfo;
import com.elreza.groupphoto.interact.bean.InteractionInfo;
import com.elreza.groupphoto.interact.viewholder.InteractionViewHolder;
import com.elreza.groupphoto.utils.CircleTransformation;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 主题交流板块列表适配器
 */
public class InteractionListAdapter extends RecyclerView.Adapter<InteractionViewHolder> {

    /**
     * One formatter shared by every row. It prints four-digit year, month and day joined by dots,
     * in the default locale and time zone.
     */
    DateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");

    private Context context;
    private List<InteractionInfo> interactions;
    private TextView.OnEditorActionListener editorActionListener;
    private View.OnClickListener clickListener;
    /**
     * Built once from the constructor's context and used by CommentPreviewAdapter to inflate
     * preview rows.
     */
    private LayoutInflater inflater;

    public InteractionListAdapter(Context context, List<InteractionInfo> interactions,
                                  TextView.OnEditorActionListener editorActionListener, View.OnClickListener clickListener) {
        this.context = context;
        this.interactions = interactions;
        this.editorActionListener = editorActionListener;
        this.clickListener = clickListener;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public void onBindViewHolder(InteractionViewHolder holder, int position) {
        InteractionInfo info = interactions.get(position);
        // A null entry skips all binding for that row.
        if (info != null) {
            // URLs here join techUrl, "/we/" and the picture path; the member picture is passed
            // through CircleTransformation.
            Glide.with(context).load(ApiManager.techUrl + "/we/" + info.getMemberShowPic())
                    .placeholder(R.drawable.head_default_ic)
                    .error(R.drawable.head_default_ic)
                    .fitCenter()
                    .transform(new BitmapTransformation[]{new CircleTransformation(context)})
                    .into(holder.interactionHeadIv);
            holder.nameTv.setText(info.getMemberName());
            // format(Object) boxes the long and reads it as milliseconds since the epoch, so
            // createdTime must be in milliseconds.
            holder.dateTv.setText(dateFormat.format(info.getCreatedTime()));

            // The post photo has no circle transformation but uses the same head placeholder while
            // loading and on failure.
            Glide.with(context).load(ApiManager.techUrl + "/we/" + info.getNetPhotoUrl())
                    .placeholder(R.drawable.head_default_ic)
                    .error(R.drawable.head_default_ic)
                    .fitCenter()
                    .into(holder.middlePhotoIv);
            // Tags and listeners are set on every bind because holders are recycled, so each tag
            // must be refreshed to the current position.
            holder.inputChatmessageEt.setTag(position);
            holder.inputChatmessageEt.setOnEditorActionListener(editorActionListener);
            holder.chatRecordIv.setTag(position);
            holder.chatRecordIv.setOnClickListener(clickListener);
            holder.shareIv.setTag(position);
            holder.shareIv.setOnClickListener(clickListener);

            // A new LinearLayoutManager and CommentPreviewAdapter are built on each bind. With no
            // comments the nested list is set GONE so it takes no space.
            if (info.getCommentList().size() > 0) {
                holder.commentRecyclerView.setVisibility(View.VISIBLE);
                LinearLayoutManager llm = new LinearLayoutManager(context);
                llm.setOrientation(LinearLayoutManager.VERTICAL);
                holder.commentRecyclerView.setLayoutManager(llm);
                CommentPreviewAdapter adapter = new CommentPreviewAdapter(info.getCommentList());
                holder.commentRecyclerView.setAdapter(adapter);
            }else {
                holder.commentRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return interactions != null ? interactions.size() : 0;
    }

    @Override
    public InteractionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .item_interaction_list, parent, false);
        return new InteractionViewHolder(view);
    }

    /**
     * Declared as an inner class so it can use the outer adapter's context and inflater.
     */
    private class CommentPreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        List<CommentListInfo> comments;

        public CommentPreviewAdapter(List<CommentListInfo> comments) {
            this.comments = comments;
        }

        @Override
        public int getItemCount() {
            // A null list yields zero preview rows.
            return comments != null ? comments.size() : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // This cast holds because onCreateViewHolder only creates CommentPreviewViewHolder.
            CommentPreviewViewHolder p_holder = (CommentPreviewViewHolder) holder;
            CommentListInfo info = comments.get(position);
            // Commenter avatars use the ic_head_placeholder mipmap while loading and on failure.
            Glide.with(context).load(ApiManager.techUrl + "/we/" + info.getShowPic())
                    .placeholder(R.mipmap.ic_head_placeholder)
                    .error(R.mipmap.ic_head_placeholder)
                    .fitCenter()
                    .transform(new BitmapTransformation[]{new CircleTransformation(context)})
                    .into(p_holder.photo);
            p_holder.content.setText(info.getContent());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_comment_preview, parent, false);
            return new CommentPreviewViewHolder(view);
        }

        /**
         * Looks up the photo and text views once per inflated preview row, so binding does not
         * search the view tree.
         */
        class CommentPreviewViewHolder extends RecyclerView.ViewHolder {
            ImageView photo;
            TextView content;

            public CommentPreviewViewHolder(View itemView) {
                super(itemView);
                photo = itemView.findViewById(R.id.iv_comment_photo);
                content = itemView.findViewById(R.id.tv_commet_content);
            }
        }
    }
}
