/*
 * Holds the header views of a shop page: avatar, name and type, address and phone rows, activity
 * and commodity sections each with a count, line image and label, and the option and type rows.
 * ButterKnife fills every annotated field from its id in the constructor.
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

public class ShopTitleViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.shop_header_iv)
    public ImageView shopHeaderIv;
    @BindView(R.id.head_rl)
    public RelativeLayout headRl;
    @BindView(R.id.shop_name_tv)
    public TextView shopNameTv;
    @BindView(R.id.shop_type_tv)
    public TextView shopTypeTv;
    @BindView(R.id.name_line_rl)
    public RelativeLayout nameLineRl;

    @BindView(R.id.shop_address_tv)
    public TextView shopAddressTv;
    @BindView(R.id.address_rl)
    public RelativeLayout addressRl;

    @BindView(R.id.shop_phone_tv)
    public TextView shopPhoneTv;
    @BindView(R.id.phone_rl)
    public RelativeLayout phoneRl;

    /**
     * The activi and commodity groups have the same shape: a count text, a line image, a label
     * text and the enclosing layout.
     */
    @BindView(R.id.activi_num_tv)
    public TextView activiNumTv;
    @BindView(R.id.activi_line_iv)
    public ImageView activiLineIv;
    @BindView(R.id.activi_ta_tv)
    public TextView activiTaTv;
    @BindView(R.id.activi_rl)
    public RelativeLayout activiRl;

    @BindView(R.id.commodity_num_tv)
    public TextView commodityNumTv;
    @BindView(R.id.commodity_line_iv)
    public ImageView commodityLineIv;
    @BindView(R.id.commodity_ta_tv)
    public TextView commodityTaTv;
    @BindView(R.id.commodity_rl)
    public RelativeLayout commodityRl;

    @BindView(R.id.opt_rl)
    public RelativeLayout optRl;
    @BindView(R.id.type_rl)
    public RelativeLayout typeRl;

    /**
     * Package-private, unlike the others. ButterKnife can still set it because its binding lives
     * in the same package, but code outside this package cannot reach it.
     */
    @BindView(R.id.shop_address_rl)
    RelativeLayout shopAddressRl;
    @BindView(R.id.shop_header_layout)
    public RelativeLayout shopHeaderLayout;

    public ShopTitleViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
