/*
 * Fills and clears the view fields of an AdListViewHolder. The constructor looks up each id in the
 * row view and writes it into the holder. unbind sets each of those fields, and then its own
 * target, back to null, so it can run only once per binding.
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

public class AdListViewHolder_ViewBinding<T extends AdListViewHolder> implements Unbinder {
  /**
   * Null after unbind; that null is how a second unbind is detected.
   */
  protected T target;

  @UiThread
  public AdListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view is
    // not the given class; the quoted field name goes into that message.
    target.itemWeImgIv = Utils.findRequiredViewAsType(source, R.id.item_we_img_iv, "field 'itemWeImgIv'", ImageView.class);
    target.itemAdDetailsTv = Utils.findRequiredViewAsType(source, R.id.item_ad_details_tv, "field 'itemAdDetailsTv'", TextView.class);
    target.itemAdLocTv = Utils.findRequiredViewAsType(source, R.id.item_ad_loc_tv, "field 'itemAdLocTv'", TextView.class);
    target.itemShopHeaderIv = Utils.findRequiredViewAsType(source, R.id.item_shop_header_iv, "field 'itemShopHeaderIv'", ImageView.class);
    target.itemShopNameTv = Utils.findRequiredViewAsType(source, R.id.item_shop_name_tv, "field 'itemShopNameTv'", TextView.class);
    target.itemAdShopRl = Utils.findRequiredViewAsType(source, R.id.item_ad_shop_rl, "field 'itemAdShopRl'", RelativeLayout.class);
    target.itemAdTipsTv = Utils.findRequiredViewAsType(source, R.id.item_ad_tips_tv, "field 'itemAdTipsTv'", TextView.class);
    target.itemAdPriceTv = Utils.findRequiredViewAsType(source, R.id.item_ad_price_tv, "field 'itemAdPriceTv'", TextView.class);
    target.itemAdNameTv = Utils.findRequiredViewAsType(source, R.id.item_ad_name_tv, "field 'itemAdNameTv'", TextView.class);
    target.itemAdShareTv = Utils.findRequiredViewAsType(source, R.id.item_ad_share_tv, "field 'itemAdShareTv'", TextView.class);
    target.itemAdPhoneTv = Utils.findRequiredViewAsType(source, R.id.item_ad_phone_tv, "field 'itemAdPhoneTv'", TextView.class);
    // The field named itemCloseIv reads the view with id item_ad_close_iv.
    target.itemCloseIv = Utils.findRequiredViewAsType(source, R.id.item_ad_close_iv, "field 'itemCloseIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of nulling an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemWeImgIv = null;
    target.itemAdDetailsTv = null;
    target.itemAdLocTv = null;
    target.itemShopHeaderIv = null;
    target.itemShopNameTv = null;
    target.itemAdShopRl = null;
    target.itemAdTipsTv = null;
    target.itemAdPriceTv = null;
    target.itemAdNameTv = null;
    target.itemAdShareTv = null;
    target.itemAdPhoneTv = null;
    target.itemCloseIv = null;

    this.target = null;
  }
}
