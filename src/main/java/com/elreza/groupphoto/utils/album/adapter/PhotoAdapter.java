/*
 * Feeds a photo grid in which, when showCamera is on, position 0 is a camera tile and the photos
 * shift down by one. Selection is a list of Photo objects that toggleSelection and
 * restoreSelection edit. When showCheck is on, getView draws a check mark and a mask for selected
 * photos. setItemSize turns every cell into a square of the column width, and only after that call
 * does getView load photos through the ImageConfig image loader.
 */
package com.elreza.groupphoto.utils.album.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.utils.album.Photo;
import com.elreza.groupphoto.utils.imageprocess.utils.ImageConfig;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends BaseAdapter
{
	private List<Photo> photos;
	private LayoutInflater inflater;
	private Context context;
	private ImageConfig imageConfig;
	/**
	 * Layout params applied to each cell; match-parent until setItemSize gives a square size.
	 */
	private AbsListView.LayoutParams itemLayoutParams;

	private boolean showCamera = true;
	private boolean showCheck = true;

	/**
	 * Cell side in pixels; stays 0 until setItemSize runs, which holds off image loading.
	 */
	private int itemSize;

	/**
	 * Selected photos in the order chosen; contains and remove go by Photo equality.
	 */
	private List<Photo> selectedPhotos = new ArrayList<Photo>();

	public PhotoAdapter(Context context, List<Photo> photos, ImageConfig imageConfig)
	{
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.photos = photos;
		this.imageConfig = imageConfig;

		itemLayoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	/**
	 * Linear scan comparing paths case-insensitively; returns the first match, or null when the
	 * list is null, empty or has no match.
	 */
	private Photo findPhotoByName(String name)
	{
		if (photos != null && photos.size() > 0)
		{
			for (Photo photo : photos)
			{
				if (photo.path.equalsIgnoreCase(name))
					return photo;
			}
		}
		return null;
	}

	public void setItemSize(int columnWidth)
	{
		if (this.itemSize == columnWidth)
		{
			return;
		}
		this.itemSize = columnWidth;
		// New params are built so cells take the new square size, e.g. a column width of 240 gives
		// 240 by 240.
		itemLayoutParams = new AbsListView.LayoutParams(itemSize, itemSize);
		notifyDataSetChanged();
	}

	public void toggleSelection(Photo photo)
	{
		// Toggling flips membership, so two calls with the same photo leave the selection as it
		// was.
		if (selectedPhotos.contains(photo))
			selectedPhotos.remove(photo);
		else
			selectedPhotos.add(photo);
		notifyDataSetChanged();
	}

	/**
	 * Maps saved paths back to Photo objects; paths with no matching photo are dropped, and the
	 * view refreshes only when the selection is non-empty afterwards.
	 */
	public void restoreSelection(ArrayList<String> path)
	{
		for (String name : path)
		{
			Photo photo = findPhotoByName(name);
			if (photo != null)
				selectedPhotos.add(photo);
		}
		if (selectedPhotos.size() > 0)
			notifyDataSetChanged();
	}

	public void setShowCamera(boolean showCamera)
	{
		if (this.showCamera == showCamera)
			return;
		this.showCamera = showCamera;
		notifyDataSetChanged();
	}

	public boolean isShowCamera()
	{
		return showCamera;
	}

	public void setShowCheck(boolean showCheck)
	{
		// Unlike the other setters this does not refresh; the change shows on the next redraw.
		this.showCheck = showCheck;
	}

	@Override
	public int getCount()
	{
		// Example: 10 photos give 11 positions with the camera tile and 10 without.
		return showCamera ? photos.size() + 1 : photos.size();
	}

	@Override
	public Photo getItem(int position)
	{
		if (showCamera)
		{
			if (position == 0)
				return null;
			// Shifted by one because position 0 is the camera tile.
			return photos.get(position - 1);
		}
		else
		{
			return photos.get(position);
		}
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public int getItemViewType(int position)
	{
		// Type 0 is the camera tile and type 1 a photo; getView picks the layout from this.
		if (showCamera && (position == 0))
			return 0;
		return 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		int viewType = getItemViewType(position);

		if (viewType == 0)
		{
			// The camera tile is inflated fresh each time and given a null tag, so if it comes
			// back as convertView for a photo position the photo branch sees no holder.
			convertView = inflater.inflate(R.layout.item_camera, parent, false);
			convertView.setTag(null);

		}
		else if (viewType == 1)
		{
			PhotoViewHolder2 holder;
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.item_photo, parent, false);
				holder = new PhotoViewHolder2(convertView);
			}
			else
			{
				holder = (PhotoViewHolder2) convertView.getTag();
				// A null tag marks a recycled camera tile, which has no photo views, so a photo
				// cell is inflated instead.
				if (holder == null)
				{
					convertView = inflater.inflate(R.layout.item_photo, parent, false);
					holder = new PhotoViewHolder2(convertView);
				}
			}
			if (showCheck)
			{
				holder.checkMark.setVisibility(View.VISIBLE);
				if (selectedPhotos.contains(getItem(position)))
				{
					holder.checkMark.setImageResource(R.drawable.ic_menu_checkbox_selected);
					holder.mask.setVisibility(View.VISIBLE);
				}
				else
				{
					holder.checkMark.setImageResource(R.drawable.ic_menu_checkbox_unchecked);
					// Both states are set explicitly because cells are reused.
					holder.mask.setVisibility(View.GONE);
				}
			}
			else
			{
				holder.checkMark.setVisibility(View.GONE);
			}

			// Images load only once the cell size is known.
			if (itemSize > 0)
				imageConfig.getImageLoader().displayImage(context, getItem(position).path, holder.photo);
		}

		// Applies the square params whenever the cell height differs from itemSize, so fresh and
		// reused cells both take the current size.
		if (((AbsListView.LayoutParams) convertView.getLayoutParams()).height != itemSize)
			convertView.setLayoutParams(itemLayoutParams);

		return convertView;
	}

	class PhotoViewHolder2
	{
		ImageView photo;
		View mask;
		ImageView checkMark;

		PhotoViewHolder2(View view)
		{
			photo = (ImageView) view.findViewById(R.id.imageview1);
			mask = view.findViewById(R.id.mask_view);
			checkMark = (ImageView) view.findViewById(R.id.checkmark);
			view.setTag(this);
		}
	}
}
