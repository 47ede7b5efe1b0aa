/*
 * Connects the view fields of a ShopTitleViewHolder to the views in its inflated layout, and later
 * disconnects them. The constructor looks up twenty-one views by resource id and writes each one
 * straight into a holder field. unbind sets those same fields back to null and drops the holder
 * reference. Binding happens once, at construction, and unbind can succeed only once afterwards.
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

public class ShopTitleViewHolder_ViewBinding<T extends ShopTitleViewHolder> implements Unbinder {
  /**
   * The holder whose fields this binder fills. It is kept so unbind can clear them, and it becomes
   * null after unbind, which marks this binder as spent.
   */
  protected T target;

  /**
   * Meant to run on the main thread. Every lookup is required: findRequiredViewAsType throws
   * IllegalStateException, naming the quoted field, if source has no view with that id or the view
   * is not of the given class.
   */
  @UiThread
  public ShopTitleViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Fields are assigned directly on target, so they cannot be private. Lookups run top to bottom
    // and stop at the first failure, so later fields keep their previous values.
    target.shopHeaderIv = Utils.findRequiredViewAsType(source, R.id.shop_header_iv, "field 'shopHeaderIv'", ImageView.class);
    target.headRl = Utils.findRequiredViewAsType(source, R.id.head_rl, "field 'headRl'", RelativeLayout.class);
    target.shopNameTv = Utils.findRequiredViewAsType(source, R.id.shop_name_tv, "field 'shopNameTv'", TextView.class);
    target.nameLineRl = Utils.findRequiredViewAsType(source, R.id.name_line_rl, "field 'nameLineRl'", RelativeLayout.class);
    target.shopHeaderLayout = Utils.findRequiredViewAsType(source, R.id.shop_header_layout, "field 'shopHeaderLayout'", RelativeLayout.class);
    target.shopAddressTv = Utils.findRequiredViewAsType(source, R.id.shop_address_tv, "field 'shopAddressTv'", TextView.class);
    target.addressRl = Utils.findRequiredViewAsType(source, R.id.address_rl, "field 'addressRl'", RelativeLayout.class);
    target.shopPhoneTv = Utils.findRequiredViewAsType(source, R.id.shop_phone_tv, "field 'shopPhoneTv'", TextView.class);
    target.phoneRl = Utils.findRequiredViewAsType(source, R.id.phone_rl, "field 'phoneRl'", RelativeLayout.class);
    target.shopTypeTv = Utils.findRequiredViewAsType(source, R.id.shop_type_tv, "field 'shopTypeTv'", TextView.class);
    target.typeRl = Utils.findRequiredViewAsType(source, R.id.type_rl, "field 'typeRl'", RelativeLayout.class);
    target.shopAddressRl = Utils.findRequiredViewAsType(source, R.id.shop_address_rl, "field 'shopAddressRl'", RelativeLayout.class);
    target.commodityNumTv = Utils.findRequiredViewAsType(source, R.id.commodity_num_tv, "field 'commodityNumTv'", TextView.class);
    target.commodityTaTv = Utils.findRequiredViewAsType(source, R.id.commodity_ta_tv, "field 'commodityTaTv'", TextView.class);
    target.commodityLineIv = Utils.findRequiredViewAsType(source, R.id.commodity_line_iv, "field 'commodityLineIv'", ImageView.class);
    target.commodityRl = Utils.findRequiredViewAsType(source, R.id.commodity_rl, "field 'commodityRl'", RelativeLayout.class);
    target.activiNumTv = Utils.findRequiredViewAsType(source, R.id.activi_num_tv, "field 'activiNumTv'", TextView.class);
    target.activiTaTv = Utils.findRequiredViewAsType(source, R.id.activi_ta_tv, "field 'activiTaTv'", TextView.class);
    target.activiLineIv = Utils.findRequiredViewAsType(source, R.id.activi_line_iv, "field 'activiLineIv'", ImageView.class);
    target.activiRl = Utils.findRequiredViewAsType(source, R.id.activi_rl, "field 'activiRl'", RelativeLayout.class);
    target.optRl = Utils.findRequiredViewAsType(source, R.id.opt_rl, "field 'optRl'", RelativeLayout.class);
  }

  /**
   * Overrides of this method must call it through super, per CallSuper, or the holder keeps its
   * view references.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The second call finds target already null and throws here, so each binder can be unbound
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shopHeaderIv = null;
    target.headRl = null;
    target.shopNameTv = null;
    target.nameLineRl = null;
    target.shopHeaderLayout = null;
    target.shopAddressTv = null;
    target.addressRl = null;
    target.shopPhoneTv = null;
    target.phoneRl = null;
    target.shopTypeTv = null;
    target.typeRl = null;
    target.shopAddressRl = null;
    target.commodityNumTv = null;
    target.commodityTaTv = null;
    target.commodityLineIv = null;
    target.commodityRl = null;
    target.activiNumTv = null;
    target.activiTaTv = null;
    target.activiLineIv = null;
    target.activiRl = null;
    target.optRl = null;

    // Cleared after the fields, so the holder is released and any later unbind call hits the check
    // above.
    this.target = null;
  }
}
