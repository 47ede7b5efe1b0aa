/*
 * Backs a list of image folders with one extra row at position 0 that stands for all photos
 * together, so rows 1..n map to folders 0..n-1. setAlbums fills the folder list and
 * setSelectedIndex marks one row. Both refresh the list, so getView redraws each row's title,
 * photo count and cover (loaded through the ImageConfig image loader), and shows the check mark on
 * the selected row.
 */
package com.elreza.groupphoto.utils.album.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.utils.album.ImageFolder;
import com.elreza.groupphoto.utils.imageprocess.utils.ImageConfig;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends BaseAdapter
{
	
	/**
	 * Folder list, never null; a folder row at position p reads index p-1.
	 */
	private List<ImageFolder> albums = new ArrayList<ImageFolder>();
	/**
	 * Row index, not folder index, of the selected entry; 0 is the all-photos row.
	 */
	private int selectedIndex = 0;
	private LayoutInflater inflater;
	private Context context;
	private ImageConfig imageConfig;

	public AlbumAdapter(Context context, ImageConfig imageConfig) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.imageConfig = imageConfig;
	}

	/**
	 * Sums the image counts of every folder for the all-photos row, e.g. folders of 3 and 5 images
	 * give 8; with no folders it yields 0.
	 */
	private int countPhotos()
	{
		int size = 0;
		if (albums != null && albums.size() > 0)
		{
			for (ImageFolder album : albums)
				size += album.images.size();
		}
		return size;
	}

	public int getSelectedIndex()
	{
		return selectedIndex;
	}

	public void setSelectedIndex(int selected)
	{
		// Skips the refresh when the selection does not change.
		if (selectedIndex == selected)
			return;
		selectedIndex = selected;
		notifyDataSetChanged();
	}

	public void setAlbums(List<ImageFolder> albums)
	{
		// A non-empty list is appended to the current folders; a null or empty one empties them.
		if (albums != null && albums.size() > 0)
			this.albums.addAll(albums);
		else
			this.albums.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		// One more than the folder count for the all-photos row, so an empty adapter still shows
		// one row.
		return albums.size() + 1;
	}

	@Override
	public ImageFolder getItem(int position)
	{
		// Position 0 has no folder behind it, so callers get null there.
		if (position == 0)
			return null;
		return albums.get(position-1);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		AlbumViewHolder holder;
		if (convertView == null) 
		{
			convertView = inflater.inflate(R.layout.item_album, parent, false);
			holder = new AlbumViewHolder(convertView);
		} 
		else
		{
			// Recycled rows carry their holder as the view tag, which the holder's constructor
			// sets.
			holder = (AlbumViewHolder) convertView.getTag();
		}
		if (holder != null)
		{
			if (position == 0)
			{
				holder.title.setText(R.string.album_all);
				holder.count.setText("" + countPhotos() + context.getResources().getText(R.string.photo_count_unit));
				// The all-photos row borrows the first folder's cover and loads none when there
				// are no folders.
				if (albums.size() > 0)
				{
					ImageFolder imageFolder = albums.get(0);
					imageConfig.getImageLoader().displayImage(context, imageFolder.cover.path, holder.cover);
				}
			}
			else
			{
				ImageFolder album = getItem(position);
				holder.title.setText(album.name);
				holder.count.setText("" + album.images.size() + context.getResources().getText(R.string.photo_count_unit));
				imageConfig.getImageLoader().displayImage(context, album.cover.path, holder.cover);
			}
			
			// Visibility is set in both branches because a recycled row keeps the state of the row
			// it showed before.
			if (selectedIndex == position) {
				holder.check.setVisibility(View.VISIBLE);
			} else {
				holder.check.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}

	class AlbumViewHolder
	{
		ImageView cover;
		TextView title;
		TextView count;
		ImageView check;
		AlbumViewHolder(View view)
		{
			cover = (ImageView) view.findViewById(R.id.cover);
			title = (TextView) view.findViewById(R.id.title);
			count = (TextView) view.findViewById(R.id.count);
			check = (ImageView) view.findViewById(R.id.check);
			view.setTag(this);
		}
	}
}
