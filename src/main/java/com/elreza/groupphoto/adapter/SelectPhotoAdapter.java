/*
 * Shows SelectPhotoInfo items in a grid of equal square cells for picking media. Each cell decodes
 * its image at a fixed 250x250 and reflects the item's selected flag on the check icon. A mask
 * icon is shown when the item's type is 1. The image and the check area both report to the one
 * click listener, each carrying the position.
 */
package com.elreza.groupphoto.adapter;

import com.elreza.groupphoto.R;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.DrawableRequestBuilder;
import com.elreza.groupphoto.model.SelectPhotoInfo;
import com.elreza.groupphoto.utils.ScreenUtils;
import com.elreza.groupphoto.viewholder.SelectPhotoViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SelectPhotoAdapter extends RecyclerView.Adapter<SelectPhotoViewHolder> {

	private List<SelectPhotoInfo> photos = new ArrayList<>();
	private Context context;
	private int itemSize;
	private View.OnClickListener clickListener;

	public SelectPhotoAdapter(Context context, List<SelectPhotoInfo> list, View.OnClickListener listener) {
		super();
		this.context = context;
		this.photos = list;
		this.clickListener = listener;
		// Computed once, from the screen width minus 10 pixels split three ways. For example, a
		// 1080-pixel screen gives (1080 - 10) / 3 = 356. It is not recomputed afterwards.
		itemSize = (ScreenUtils.getScreenWidth(this.context) - 10) / 3;
	}

	@Override
	public SelectPhotoViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
		View v = LayoutInflater.from(arg0.getContext()).inflate(R.layout.item_select_photo, arg0, false);
		ViewGroup.LayoutParams params = v.getLayoutParams();
		params.width = params.height = itemSize;
		v.setLayoutParams(params);
		return new SelectPhotoViewHolder(v);
	}

	@Override
	public void onBindViewHolder(SelectPhotoViewHolder holder, int position) {
		SelectPhotoInfo item = photos.get(position);
		if (item.isSelected()) {
			holder.checkIcon.setSelected(true);
		} else {
			holder.checkIcon.setSelected(false);
		}
		DrawableRequestBuilder request = com.bumptech.glide.Glide.with(context).load(item.getPath());
		// The image is decoded at 250x250 whatever the cell size, and centerCrop then fills the
		// square without distortion.
		request.override(250, 250);
		request.placeholder(R.drawable.photo_placeholder);
		request.error(R.drawable.photo_placeholder);
		request.centerCrop();
		request.into(holder.photoImage);
		// The image stores the position under R.id.photo_iv, while the check layout uses the plain
		// tag.
		holder.photoImage.setTag(R.id.photo_iv, position);
		holder.photoImage.setOnClickListener(clickListener);
		holder.checkLayout.setTag(position);
		holder.checkLayout.setOnClickListener(clickListener);
		if (item.type == 1) {
			holder.maskIcon.setVisibility(View.VISIBLE);
		} else {
			holder.maskIcon.setVisibility(View.GONE);
		}
	}

	@Override
	public int getItemCount() {
		// There is no null check, so the list given to the constructor must not be null.
		return photos.size();
	}


}
