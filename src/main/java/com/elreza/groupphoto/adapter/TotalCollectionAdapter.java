/*
 * Lists collections, each as its name plus a circular head image loaded from the server. The image
 * URL is ApiManager.techUrl + "we/" + the collection's showPic. No local file is checked first, so
 * every bind goes through Glide's network path and cache. The list can be swapped with setData,
 * and a null list counts as empty.
 */
package com.elreza.groupphoto.adapter;

import com.elreza.groupphoto.R;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.GroupPhotoCollect;
import com.elreza.groupphoto.utils.CircleTransformation;
import com.elreza.groupphoto.viewholder.TotalCollectionViewHolder;

import java.util.List;

public class TotalCollectionAdapter extends RecyclerView.Adapter<TotalCollectionViewHolder> {
    private List<GroupPhotoCollect> collects;
    public View.OnClickListener clickListener;
    private Context context;

    public TotalCollectionAdapter(Context context, List<GroupPhotoCollect> data, View.OnClickListener clickListener) {
        this.context = context;
        this.collects = data;
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(TotalCollectionViewHolder holder, int position) {
        GroupPhotoCollect collect = collects.get(position);
        holder.collectionTv.setText(collect.getName());

        // An empty showPic still builds a URL ending in "we/". A failed load shows the collector
        // head placeholder.
        DrawableRequestBuilder bRequest = Glide.with(context).load(ApiManager.techUrl + "we/" + collect.getShowPic());
        bRequest.placeholder(R.drawable.collector_head_placeholder);
        bRequest.error(R.drawable.collector_head_placeholder);
        // The image is fitted first and then cropped to a circle.
        bRequest.fitCenter();
        bRequest.transform(new BitmapTransformation[]{new CircleTransformation(context)});
        bRequest.into(holder.headerIv);
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, so binds never run against it.
        if (collects != null) {
            return collects.size();
        } else {
            return 0;
        }
    }

    @Override
    public TotalCollectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_total_collection, parent, false);
        TotalCollectionViewHolder holder = new TotalCollectionViewHolder(itemView);
        return holder;
    }

    /**
     * Replaces the list reference only. The adapter is not notified here, so the caller must
     * refresh it.
     */
    public void setData(List<GroupPhotoCollect> data) {
        this.collects = data;
    }
}
