/*
 * Binds each FindBean of a caller-owned list to one item_find_photo_list row. Each row gets three
 * Glide images, each built from ApiManager.techUrl plus "we/" plus a path from the bean, three
 * text views, and two icons that share one click listener. The list is kept by reference, so
 * getItemCount and every bind read it as it is at that moment; after changing it, the caller must
 * notify the adapter.
 */
package com.elreza.groupphoto.find.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.find.bean.FindBean;
import com.elreza.groupphoto.find.viewholder.FindPhotoListViewHolder;
import com.elreza.groupphoto.utils.CircleTransformation;

import java.util.List;

public class FindPhotoListAdapter extends RecyclerView.Adapter<FindPhotoListViewHolder> {
    /**
     * Every Glide request in a bind is started with this context rather than with the row view's
     * context.
     */
    private Context context;
    private List<FindBean> beans;
    /**
     * Set on both icons of every row; the listener tells them apart by which tag key holds the row
     * position.
     */
    private View.OnClickListener clickListener;

    public FindPhotoListAdapter(Context context, List<FindBean> beans, View.OnClickListener clickListener) {
        this.context = context;
        this.beans = beans;
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(final FindPhotoListViewHolder holder, final int position) {
        final FindBean bean = beans.get(position);

        // Thumbnail from showPic, scaled with fitCenter and then circle-cropped, with one fallback
        // drawable used both while loading and on error; into() comes last because it starts the
        // load with the options set so far.
        DrawableRequestBuilder thumbBuider = Glide.with(context)
                .load(ApiManager.techUrl + "we/" + bean.getShowPic());
        thumbBuider.placeholder(R.drawable.touxiang_big);
        thumbBuider.error(R.drawable.touxiang_big);
        thumbBuider.fitCenter();
        thumbBuider.transform(new CircleTransformation(context));
        thumbBuider.into(holder.thumbnailIv);
        holder.titleTv.setText(bean.getName());
        holder.countTv.setText(bean.getTime());

        // Cover from photoUrl uses centerCrop and no circle transform, so it fills its view.
        DrawableRequestBuilder coverBuider = Glide.with(context)
                .load(ApiManager.techUrl + "we/" + bean.getPhotoUrl());
        coverBuider.placeholder(R.drawable.touxiang_big);
        coverBuider.error(R.drawable.touxiang_big);
        coverBuider.centerCrop();
        coverBuider.into(holder.coverIv);

        // Badge from featurePhoto is configured the same way as the thumbnail.
        DrawableRequestBuilder badgeBuider = Glide.with(context)
                .load(ApiManager.techUrl + "we/" + bean.getFeaturePhoto());
        badgeBuider.placeholder(R.drawable.touxiang_big);
        badgeBuider.error(R.drawable.touxiang_big);
        badgeBuider.fitCenter();
        badgeBuider.transform(new CircleTransformation(context));
        badgeBuider.into(holder.badgeIv);

        // dateTv receives the similarity string unchanged, and countTv above receives time.
        holder.dateTv.setText(bean.getSimilarity());

        // Forced visible on each bind, so a reused holder always shows the icon.
        holder.checkIv.setVisibility(View.VISIBLE);
        // The stored index is the position at bind time; if items move without a rebind, a click
        // reports the old index.
        holder.checkIv.setTag(R.id.view_index, position);
        holder.checkIv.setOnClickListener(clickListener);
        holder.moreIv.setTag(R.id.iv_more, position);
        holder.moreIv.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    @Override
    public FindPhotoListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_find_photo_list, parent, false);
        return new FindPhotoListViewHolder(view);
    }
}
