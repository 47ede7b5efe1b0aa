/*
 * Connects the twenty-seven view fields of a TitleViewHolder to the views in its inflated layout,
 * and later clears them. The constructor requires each id to be present with the stated type and
 * assigns the result directly into the holder. unbind nulls the same fields in the same order and
 * forgets the holder. The ordering that matters is construct, then unbind once; a second unbind
 * throws.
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

public class TitleViewHolder_ViewBinding<T extends TitleViewHolder> implements Unbinder {
  /**
   * The bound holder, kept only so unbind can reach its fields. Null after unbind, and that null
   * is the single flag separating a live binder from a spent one.
   */
  protected T target;

  /**
   * Must be called on the main thread, since it reads the view tree. Any id that is absent, or any
   * view that is not the stated class, makes findRequiredViewAsType throw IllegalStateException
   * with the quoted field name in its message.
   */
  @UiThread
  public TitleViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups run in declaration order and stop at the first failure. For example, if the layout
    // has no collection_rl view, the twenty-one fields from memberHeaderIv through
    // collectionLineIv are already set when the throw happens, while shareNumTv through optRl are
    // left untouched.
    target.memberHeaderIv = Utils.findRequiredViewAsType(source, R.id.member_header_iv, "field 'memberHeaderIv'", ImageView.class);
    target.cameraIv = Utils.findRequiredViewAsType(source, R.id.camera_iv, "field 'cameraIv'", ImageView.class);
    target.headRl = Utils.findRequiredViewAsType(source, R.id.head_rl, "field 'headRl'", RelativeLayout.class);
    target.memberNameTv = Utils.findRequiredViewAsType(source, R.id.member_name_tv, "field 'memberNameTv'", TextView.class);
    target.memberSexIv = Utils.findRequiredViewAsType(source, R.id.member_sex_iv, "field 'memberSexIv'", ImageView.class);
    target.memberAgeTv = Utils.findRequiredViewAsType(source, R.id.member_age_tv, "field 'memberAgeTv'", TextView.class);
    target.memberStarTv = Utils.findRequiredViewAsType(source, R.id.member_star_tv, "field 'memberStarTv'", TextView.class);
    target.memberEditIv = Utils.findRequiredViewAsType(source, R.id.member_edit_iv, "field 'memberEditIv'", ImageView.class);
    // The separate name_line_rl and member_address_rl lookups are independent views; each needs
    // its own id in the layout, even though address_rl is also looked up.
    target.nameLineRl = Utils.findRequiredViewAsType(source, R.id.name_line_rl, "field 'nameLineRl'", RelativeLayout.class);
    target.joinusTv = Utils.findRequiredViewAsType(source, R.id.joinus_tv, "field 'joinusTv'", TextView.class);
    target.memberHeaderLayout = Utils.findRequiredViewAsType(source, R.id.member_header_layout, "field 'memberHeaderLayout'", RelativeLayout.class);
    target.memberAddressTv = Utils.findRequiredViewAsType(source, R.id.member_address_tv, "field 'memberAddressTv'", TextView.class);
    target.addressRl = Utils.findRequiredViewAsType(source, R.id.address_rl, "field 'addressRl'", RelativeLayout.class);
    target.memberJobTv = Utils.findRequiredViewAsType(source, R.id.member_job_tv, "field 'memberJobTv'", TextView.class);
    target.jobRl = Utils.findRequiredViewAsType(source, R.id.job_rl, "field 'jobRl'", RelativeLayout.class);
    target.memberSignatureTv = Utils.findRequiredViewAsType(source, R.id.member_signature_tv, "field 'memberSignatureTv'", TextView.class);
    target.signatureRl = Utils.findRequiredViewAsType(source, R.id.signature_rl, "field 'signatureRl'", RelativeLayout.class);
    target.memberAddressRl = Utils.findRequiredViewAsType(source, R.id.member_address_rl, "field 'memberAddressRl'", RelativeLayout.class);
    target.collectionNumTv = Utils.findRequiredViewAsType(source, R.id.collection_num_tv, "field 'collectionNumTv'", TextView.class);
    target.collectionMyTv = Utils.findRequiredViewAsType(source, R.id.collection_my_tv, "field 'collectionMyTv'", TextView.class);
    target.collectionLineIv = Utils.findRequiredViewAsType(source, R.id.collection_line_iv, "field 'collectionLineIv'", ImageView.class);
    target.collectionRl = Utils.findRequiredViewAsType(source, R.id.collection_rl, "field 'collectionRl'", RelativeLayout.class);
    target.shareNumTv = Utils.findRequiredViewAsType(source, R.id.share_num_tv, "field 'shareNumTv'", TextView.class);
    target.shareMyTv = Utils.findRequiredViewAsType(source, R.id.share_my_tv, "field 'shareMyTv'", TextView.class);
    target.shareLineIv = Utils.findRequiredViewAsType(source, R.id.share_line_iv, "field 'shareLineIv'", ImageView.class);
    target.shareRl = Utils.findRequiredViewAsType(source, R.id.share_rl, "field 'shareRl'", RelativeLayout.class);
    target.optRl = Utils.findRequiredViewAsType(source, R.id.opt_rl, "field 'optRl'", RelativeLayout.class);
  }

  /**
   * CallSuper requires any subclass binder that overrides unbind to call this version, so the
   * fields declared here are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Repeating unbind without a rebind is an error; this check turns it into an
    // IllegalStateException instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field lets the holder outlive its views without keeping the whole row
    // hierarchy reachable through them.
    target.memberHeaderIv = null;
    target.cameraIv = null;
    target.headRl = null;
    target.memberNameTv = null;
    target.memberSexIv = null;
    target.memberAgeTv = null;
    target.memberStarTv = null;
    target.memberEditIv = null;
    target.nameLineRl = null;
    target.joinusTv = null;
    target.memberHeaderLayout = null;
    target.memberAddressTv = null;
    target.addressRl = null;
    target.memberJobTv = null;
    target.jobRl = null;
    target.memberSignatureTv = null;
    target.signatureRl = null;
    target.memberAddressRl = null;
    target.collectionNumTv = null;
    target.collectionMyTv = null;
    target.collectionLineIv = null;
    target.collectionRl = null;
    target.shareNumTv = null;
    target.shareMyTv = null;
    target.shareLineIv = null;
    target.shareRl = null;
    target.optRl = null;

    // Done last, so a successful run both clears the fields and arms the check above for any later
    // call.
    this.target = null;
  }
}
