/*
 * Holds the views of one feed entry: image, location, time, author avatar and name, comment,
 * share, more and collection labels, music controls, close button and video play overlay.
 * ButterKnife fills the non-private fields from their ids when the holder is built.
 */
package com.elreza.groupphoto.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.utils.MusicalNoteLayout;

public class MemberWeListViewHolder extends RecyclerView.ViewHolder{
    @BindView(R.id.item_we_img_iv)
    public ImageView itemWeImgIv;
    @BindView(R.id.item_we_loc_tv)
    public TextView itemWeLocTv;
    @BindView(R.id.item_we_time_tv)
    public TextView itemWeTimeTv;
    @BindView(R.id.item_we_header_iv)
    public ImageView itemWeHeaderIv;
    @BindView(R.id.item_we_name_tv)
    public TextView itemWeNameTv;
    @BindView(R.id.item_we_comment_tv)
    public TextView itemWeCommentTv;
    @BindView(R.id.item_we_share_tv)
    public TextView itemWeShareTv;
    @BindView(R.id.item_we_more_tv)
    public TextView itemWeMoreTv;
    /**
     * Typed MusicalNoteLayout, not ImageView; the binding casts to that class, so the layout must
     * use it for this id.
     */
    @BindView(R.id.item_we_music_iv)
    public MusicalNoteLayout itemWeMusicIv;
    @BindView(R.id.item_music_opt_rl)
    public RelativeLayout itemMusicOptRl;
    @BindView(R.id.item_next_music_iv)
    public ImageView itemNextMusicIv;
    @BindView(R.id.item_play_music_iv)
    public ImageView itemPlayMusicIv;
    @BindView(R.id.item_we_collection_tv)
    public TextView itemWeCollectionTv;
    @BindView(R.id.item_close_iv)
    public ImageView itemCloseIv;
    @BindView(R.id.item_video_iv)
    public ImageView itemVideoIv;
    @BindView(R.id.play_rl)
    public RelativeLayout playRl;
    public MemberWeListViewHolder(View itemView) {
        super(itemView);
        // Every id must be present in itemView, or the generated binding throws.
        ButterKnife.bind(this, itemView);
    }
}
