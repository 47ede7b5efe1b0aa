/*
 * Holds the views of one ad row in a RecyclerView list: image, details, location, shop avatar and
 * name, tips, price, name, share, phone and close button. ButterKnife fills the fields from their
 * ids, so they must stay non-private.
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

public class AdListViewHolder extends RecyclerView.ViewHolder{
    @BindView(R.id.item_we_img_iv)
    public ImageView itemWeImgIv;
    @BindView(R.id.item_ad_details_tv)
    public TextView itemAdDetailsTv;
    @BindView(R.id.item_ad_loc_tv)
    public TextView itemAdLocTv;
    @BindView(R.id.item_shop_header_iv)
    public ImageView itemShopHeaderIv;
    @BindView(R.id.item_shop_name_tv)
    public TextView itemShopNameTv;
    @BindView(R.id.item_ad_shop_rl)
    public RelativeLayout itemAdShopRl;
    @BindView(R.id.item_ad_tips_tv)
    public TextView itemAdTipsTv;
    @BindView(R.id.item_ad_price_tv)
    public TextView itemAdPriceTv;
    @BindView(R.id.item_ad_name_tv)
    public TextView itemAdNameTv;
    @BindView(R.id.item_ad_share_tv)
    public TextView itemAdShareTv;
    @BindView(R.id.item_ad_phone_tv)
    public TextView itemAdPhoneTv;
    @BindView(R.id.item_ad_close_iv)
    public ImageView itemCloseIv;
    public AdListViewHolder(View itemView) {
        super(itemView);
        // bind runs AdListViewHolder_ViewBinding, which throws if any of these ids is missing from
        // itemView or has another view type.
        ButterKnife.bind(this,itemView);
    }
}
