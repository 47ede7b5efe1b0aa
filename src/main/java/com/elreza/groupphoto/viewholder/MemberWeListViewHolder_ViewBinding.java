/*
 * Fills and clears the sixteen view fields of a MemberWeListViewHolder. The constructor finds each
 * id in the row view and stores the cast view in the holder. unbind nulls each of those fields and
 * then its own target, which makes any later unbind throw.
 */
package com.elreza.groupphoto.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.utils.MusicalNoteLayout;

public class MemberWeListViewHolder_ViewBinding<T extends MemberWeListViewHolder> implements Unbinder {
  /**
   * Protected so a subclass binding can reach the holder; unbind sets it to null.
   */
  protected T target;

  @UiThread
  public MemberWeListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the quoted field, if the id is absent or
    // the view is not of the given class. A layout change therefore shows up when the holder is
    // created rather than at first use.
    target.itemWeImgIv = Utils.findRequiredViewAsType(source, R.id.item_we_img_iv, "field 'itemWeImgIv'", ImageView.class);
    target.itemWeLocTv = Utils.findRequiredViewAsType(source, R.id.item_we_loc_tv, "field 'itemWeLocTv'", TextView.class);
    target.itemWeTimeTv = Utils.findRequiredViewAsType(source, R.id.item_we_time_tv, "field 'itemWeTimeTv'", TextView.class);
    target.itemWeHeaderIv = Utils.findRequiredViewAsType(source, R.id.item_we_header_iv, "field 'itemWeHeaderIv'", ImageView.class);
    target.itemWeNameTv = Utils.findRequiredViewAsType(source, R.id.item_we_name_tv, "field 'itemWeNameTv'", TextView.class);
    target.itemWeCommentTv = Utils.findRequiredViewAsType(source, R.id.item_we_comment_tv, "field 'itemWeCommentTv'", TextView.class);
    target.itemWeShareTv = Utils.findRequiredViewAsType(source, R.id.item_we_share_tv, "field 'itemWeShareTv'", TextView.class);
    target.itemWeMoreTv = Utils.findRequiredViewAsType(source, R.id.item_we_more_tv, "field 'itemWeMoreTv'", TextView.class);
    // Cast to the app's own MusicalNoteLayout class rather than a platform widget.
    target.itemWeMusicIv = Utils.findRequiredViewAsType(source, R.id.item_we_music_iv, "field 'itemWeMusicIv'", MusicalNoteLayout.class);
    target.itemMusicOptRl = Utils.findRequiredViewAsType(source, R.id.item_music_opt_rl, "field 'itemMusicOptRl'", RelativeLayout.class);
    target.itemNextMusicIv = Utils.findRequiredViewAsType(source, R.id.item_next_music_iv, "field 'itemNextMusicIv'", ImageView.class);
    target.itemPlayMusicIv = Utils.findRequiredViewAsType(source, R.id.item_play_music_iv, "field 'itemPlayMusicIv'", ImageView.class);
    target.itemWeCollectionTv = Utils.findRequiredViewAsType(source, R.id.item_we_collection_tv, "field 'itemWeCollectionTv'", TextView.class);
    target.itemCloseIv = Utils.findRequiredViewAsType(source, R.id.item_close_iv, "field 'itemCloseIv'", ImageView.class);
    target.itemVideoIv = Utils.findRequiredViewAsType(source, R.id.item_video_iv, "field 'itemVideoIv'", ImageView.class);
    target.playRl = Utils.findRequiredViewAsType(source, R.id.play_rl, "field 'playRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemWeImgIv = null;
    target.itemWeLocTv = null;
    target.itemWeTimeTv = null;
    target.itemWeHeaderIv = null;
    target.itemWeNameTv = null;
    target.itemWeCommentTv = null;
    target.itemWeShareTv = null;
    target.itemWeMoreTv = null;
    target.itemWeMusicIv = null;
    target.itemMusicOptRl = null;
    target.itemNextMusicIv = null;
    target.itemPlayMusicIv = null;
    target.itemWeCollectionTv = null;
    target.itemCloseIv = null;
    target.itemVideoIv = null;
    target.playRl = null;

    // Dropping the holder reference last lets the binding release it.
    this.target = null;
  }
}
