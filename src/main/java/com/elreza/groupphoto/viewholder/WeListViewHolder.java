/*
 * Holds the views of one list entry in a RecyclerView: the image, location, time, author header
 * and name, the comment, share, more and collection counters, the music and video controls, and
 * the play area. The fields carry BindView ids, and the constructor's ButterKnife.bind call lets
 * WeListViewHolder_ViewBinding fill them. Each id must exist in the row layout with a compatible
 * type.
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

public class WeListViewHolder extends RecyclerView.ViewHolder {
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
   * Declared as MusicalNoteLayout, not ImageView, so the view with this id in the layout must be
   * that class or binding throws.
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
  @BindView(R.id.item_video_iv)
  public ImageView itemVideoIv;
  @BindView(R.id.play_rl)
  public RelativeLayout playRl;
  @BindView(R.id.czzl_iv)
  public ImageView czzlIv;

  public WeListViewHolder(View itemView) {
    super(itemView);
    // Binding runs once per holder, here, so every annotated field is set before the adapter can
    // use the holder.
    ButterKnife.bind(this, itemView);
  }
}
