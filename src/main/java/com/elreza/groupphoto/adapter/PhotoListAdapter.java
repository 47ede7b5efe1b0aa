/*
 * Shows GroupPhoto thumbnails in a grid of square cells, each a third of the screen width. Binding
 * loads the local photo path when one is set, otherwise a URL built from ApiManager.techUrl and
 * the network path, and tags the image with its position for the shared click listener.
 */
package com.elreza.groupphoto.adapter;

import com.elreza.groupphoto.R;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.DrawableRequestBuilder;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.utils.ScreenUtils;
import com.elreza.groupphoto.viewholder.PhotoViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PhotoListAdapter extends RecyclerView.Adapter<PhotoViewHolder> {

	private List<GroupPhoto> photos = new ArrayList<>();
	private Context context;
	private View.OnClickListener clickListener;


	public PhotoListAdapter(Context context, List<GroupPhoto> photos, View.OnClickListener pClickListener) {
		super();
		this.context = context;
		this.photos = photos;
		this.clickListener = pClickListener;
	}

	@Override
	public void onBindViewHolder(PhotoViewHolder holder, int position) {
		GroupPhoto item = photos.get(position);
		DrawableRequestBuilder request = null;
		// A non-empty local path is used even if its file is gone; only an empty or null path
		// falls back to the network URL.
		if (!TextUtils.isEmpty(item.getLocalPhotoUrl())) {
			request = com.bumptech.glide.Glide.with(context).load(item.getLocalPhotoUrl());
		} else {
			request = com.bumptech.glide.Glide.with(context).load(ApiManager.techUrl + "we/" + item.getNetPhotoUrl());
		}
		request.placeholder(R.drawable.photo_placeholder);
		request.error(R.drawable.photo_placeholder);
		request.into(holder.photo);
		holder.photo.setTag(position);
		holder.photo.setOnClickListener(clickListener);
	}

	/**
	 * Swaps the list without notifying, so the grid redraws only after the caller calls a notify
	 * method.
	 */
	public void setPhotos(List<GroupPhoto> photos) {
		this.photos = photos;
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero cells.
		if (photos != null) {
			return photos.size();
		} else {
			return 0;
		}
	}

	@Override
	public PhotoViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
		View v = LayoutInflater.from(arg0.getContext()).inflate(R.layout.item_photo_grid, arg0, false);
		int screenWidth = ScreenUtils.getScreenWidth(context);
		ViewGroup.LayoutParams params = v.getLayoutParams();
		// Example: a 1080-pixel-wide screen gives 360-pixel squares. Integer division drops the
		// remainder, so a 1081-pixel screen also gives 360.
		params.width = params.height = screenWidth / 3;
		v.setLayoutParams(params);
		return new PhotoViewHolder(v);
	}
}
