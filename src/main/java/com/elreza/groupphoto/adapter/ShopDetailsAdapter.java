/*
 * Drives a shop details screen with one header row followed by either the shop's commodity adverts
 * or its activity adverts. displayMode chooses which list: 2 for commodities, 3 for activities.
 * Callers supply data through setCounts, setHeaderAdvert and the two list setters. Each list
 * setter also sets the mode, so the last one called decides what is listed. The header shows the
 * shop's name, avatar, optional address, phone and type, plus two tab rows whose highlight follows
 * the mode. Item rows show a rounded, center-cropped picture and title, and both tabs and pictures
 * report clicks to one shared listener.
 */
package com.elreza.groupphoto.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.settings.bean.Advert;
import com.elreza.groupphoto.utils.CircleTransformation;
import com.elreza.groupphoto.utils.ScreenUtils;
import com.elreza.groupphoto.viewholder.ShopTitleViewHolder;
import com.elreza.groupphoto.viewholder.ShopViewHolder;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ShopDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<Advert> commodityAdverts = new ArrayList<Advert>();
    private ArrayList<Advert> activityAdverts = new ArrayList<Advert>();
    private View.OnClickListener clickListener;
    private Context context;
    /**
     * Any value other than 2 or 3 makes getItemCount return 0, so not even the header is shown.
     */
    private int displayMode;
    /**
     * The view-type ids are fixed: 1 for the header row and 3 for advert rows. The counts are only
     * shown as text in the header.
     */
    private int commodityCount, activityCount, headerViewType = 1, itemViewType = 3;
    private RoundedCornersTransformation cornerTransform;
    private Advert headerAdvert;

    public ShopDetailsAdapter(Context context, View.OnClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;

        // Corner radius 25 with margin 0 on all four corners, shared by every item picture.
        cornerTransform = new RoundedCornersTransformation(this.context, 25, 0, RoundedCornersTransformation.CornerType.ALL);
    }

    public int getDisplayMode() {
        return displayMode;
    }

    /**
     * These numbers are only displayed in the header. The row count still comes from the list
     * sizes.
     */
    public void setCounts(int commodityCount, int activityCount) {
        this.commodityCount = commodityCount;
        this.activityCount = activityCount;
    }

    /**
     * Overwrites displayMode as well, so calling this after setCommodityAdverts switches the list
     * to activities.
     */
    public void setActivityAdverts(int displayMode, ArrayList<Advert> advertArrayList) {
        this.displayMode = displayMode;
        this.activityAdverts = advertArrayList;
    }

    public void setHeaderAdvert(Advert headerAdvert) {
        this.headerAdvert = headerAdvert;
    }

    /**
     * A null advert leaves the header holder untouched, keeping whatever it showed before. Empty
     * address, phone or type values hide their whole row with GONE.
     */
    public void bindHeader(ShopTitleViewHolder holder, Advert shopAdvert) {
        if (shopAdvert != null) {
            holder.shopNameTv.setText(shopAdvert.getShop_name());
            DrawableRequestBuilder bRequest = Glide.with(context).load(shopAdvert.getShoperFace());
            bRequest.placeholder(R.mipmap.ic_head_placeholder);
            bRequest.error(R.mipmap.ic_head_placeholder);
            bRequest.fitCenter();
            // The shop avatar is fitted, then cropped to a circle.
            bRequest.transform(new BitmapTransformation[]{new CircleTransformation(context)});
            bRequest.into(holder.shopHeaderIv);

            if (!TextUtils.isEmpty(shopAdvert.getAddress())) {
                holder.shopAddressTv.setText(shopAdvert.getAddress());
            } else {
                holder.addressRl.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(shopAdvert.getPhone())) {
                holder.shopPhoneTv.setText(shopAdvert.getPhone());
            } else {
                holder.phoneRl.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(shopAdvert.getShoperDirectoryName())) {
                holder.shopTypeTv.setText(shopAdvert.getShoperDirectoryName());
            } else {
                holder.typeRl.setVisibility(View.GONE);
            }

            // Both tab rows use the same listener, which has to tell them apart by the clicked
            // view.
            holder.commodityRl.setOnClickListener(clickListener);
            holder.activiRl.setOnClickListener(clickListener);

            // Counts get Chinese measure-word suffixes; for example, 5 commodities display as
            // "5件".
            holder.commodityNumTv.setText(commodityCount + "件");
            holder.activiNumTv.setText(activityCount + "条");

            // Mode 2 colors the commodity tab with the theme accent and shows its underline while
            // dimming the activity tab. Mode 3 does the reverse, and any other mode leaves the
            // colors as they were.
            if (displayMode == 2) {
                holder.commodityNumTv.setTextColor(context.getResources().getColor(R.color.theme_accent));
                holder.commodityTaTv.setTextColor(context.getResources().getColor(R.color.theme_accent));
                holder.commodityLineIv.setVisibility(View.VISIBLE);
                holder.activiNumTv.setTextColor(context.getResources().getColor(R.color.tab_text_normal));
                holder.activiTaTv.setTextColor(context.getResources().getColor(R.color.tab_text_normal));
                holder.activiLineIv.setVisibility(View.GONE);
            } else if (displayMode == 3) {
                holder.commodityNumTv.setTextColor(context.getResources().getColor(R.color.tab_text_normal));
                holder.commodityTaTv.setTextColor(context.getResources().getColor(R.color.tab_text_normal));
                holder.commodityLineIv.setVisibility(View.GONE);
                holder.activiNumTv.setTextColor(context.getResources().getColor(R.color.theme_accent));
                holder.activiTaTv.setTextColor(context.getResources().getColor(R.color.theme_accent));
                holder.activiLineIv.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setCommodityAdverts(int displayMode, ArrayList<Advert> advertArrayList) {
        this.displayMode = displayMode;
        this.commodityAdverts = advertArrayList;
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header. For example, 6 commodities in mode 2 give 7 rows. A null
        // list gives 0.
        if (displayMode == 2) {
            if (commodityAdverts != null) {
                return commodityAdverts.size() + 1;
            }
        } else if (displayMode == 3) {
            if (activityAdverts != null) {
                return activityAdverts.size() + 1;
            }
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // 第一项为店铺头部，其余为图片项
        return position == 0 ? headerViewType : itemViewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 0 is always the header; every later position is an advert.
        int viewType = getItemViewType(position);
        if (viewType == headerViewType) {
            bindHeader((ShopTitleViewHolder) holder, headerAdvert);
        } else if (viewType == itemViewType) {
            Advert advert = null;
            if (displayMode == 2) {
                // Subtracting 1 skips the header, so position 1 maps to list index 0.
                advert = commodityAdverts.get(position - 1);
            } else if (displayMode == 3) {
                advert = activityAdverts.get(position - 1);
            }

            if (advert != null) {
                BitmapRequestBuilder bRequest = Glide.with(context).load(advert.getPic()).asBitmap();
                bRequest.override(250, 250);
                bRequest.placeholder(R.drawable.photo_placeholder);
                bRequest.error(R.drawable.photo_placeholder);
                bRequest.transform(new CenterCrop(context), cornerTransform);
                ShopViewHolder shopViewHolder = (ShopViewHolder) holder;
                bRequest.into(shopViewHolder.shopImageIv);
                // The tag holds the adapter position, not the list index, so the listener must
                // subtract 1 to find the advert.
                shopViewHolder.shopImageIv.setTag(R.id.shop_image_iv, position);
                shopViewHolder.shopImageIv.setOnClickListener(clickListener);
                shopViewHolder.shopTextTv.setText(advert.getTitle());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        RecyclerView.ViewHolder holder = null;
        if (viewType == headerViewType) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_title, parent, false);
            holder = new ShopTitleViewHolder(itemView);
        } else if (viewType == itemViewType) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_ad, parent, false);

            // Item cells are a third of the screen wide and 110 px taller than wide, leaving room
            // for the title. For example, 1080 px gives 360×470.
            int w = ScreenUtils.getScreenWidth(context);
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = w / 3;
            layoutParams.height = layoutParams.width + 110;
            itemView.setLayoutParams(layoutParams);

            holder = new ShopViewHolder(itemView);
        }

        // Returns null for any other view type, but getItemViewType only produces 1 and 3.
        return holder;
    }
}
