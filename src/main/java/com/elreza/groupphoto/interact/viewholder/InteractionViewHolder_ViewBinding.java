/*
 * Assigns each view field of an InteractionViewHolder from its item view and can later null them
 * all again. The constructor runs on the UI thread and needs a source view containing every listed
 * id. unbind may succeed only once, because it clears the stored target that it checks first.
 */
package com.elreza.groupphoto.interact.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elreza.groupphoto.R;

public class InteractionViewHolder_ViewBinding<T extends InteractionViewHolder> implements Unbinder {
  /**
   * Null after unbind; the check at the start of unbind relies on this to detect a repeated call.
   */
  protected T target;

  @UiThread
  public InteractionViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name is used in that error message.
    target.interactionHeadIv = Utils.findRequiredViewAsType(source, R.id.iv_interaction_head, "field 'interactionHeadIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'dateTv'", TextView.class);
    target.shareIv = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'shareIv'", ImageView.class);
    target.topRl = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'topRl'", RelativeLayout.class);
    target.middlePhotoIv = Utils.findRequiredViewAsType(source, R.id.iv_middle_photo, "field 'middlePhotoIv'", ImageView.class);
    target.middleRl = Utils.findRequiredViewAsType(source, R.id.rl_middle, "field 'middleRl'", RelativeLayout.class);
    target.chatRecordIv = Utils.findRequiredViewAsType(source, R.id.iv_chat_record, "field 'chatRecordIv'", ImageView.class);
    target.inputChatmessageEt = Utils.findRequiredViewAsType(source, R.id.et_input_chatmessage, "field 'inputChatmessageEt'", EditText.class);
    target.bottomRl = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'bottomRl'", RelativeLayout.class);
    target.commentRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_comment, "field 'commentRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call left this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.interactionHeadIv = null;
    target.nameTv = null;
    target.dateTv = null;
    target.shareIv = null;
    target.topRl = null;
    target.middlePhotoIv = null;
    target.middleRl = null;
    target.chatRecordIv = null;
    target.inputChatmessageEt = null;
    target.bottomRl = null;
    target.commentRecyclerView = null;

    // Dropping the reference marks this binding as used and no longer keeps the holder reachable
    // from here.
    this.target = null;
  }
}
