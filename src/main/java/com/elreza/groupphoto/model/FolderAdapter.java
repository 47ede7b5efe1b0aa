/*
 * Shows the picker's folders as rows that it builds in code, with one extra "all photos" row at
 * the top. setData copies the caller's folders into its own list. setSelectedFolder or
 * setSelectedPosition decides which row gets the check mark. getView fills a recycled
 * FolderViewHolder with the folder's name, photo count and cover, which Glide loads. Every adapter
 * position is one more than the folder's index in the list.
 */
package com.elreza.groupphoto.model;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elreza.groupphoto.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Folder list of the photo picker popup. Position 0 is the "all photos" row; the real folders sit
 * at position - 1, so getItem(0) is null. The selected row shows a check mark.
 */
public class FolderAdapter extends BaseAdapter {

    private Context context;
    /**
     * Owned by the adapter: setData copies references into it, so later changes to the caller's
     * list do not reach it.
     */
    private List<FolderInfo> folders = new ArrayList<>();
    /**
     * Held as an adapter position, not a folder index: 0 is the "all" row, and folder i is i + 1.
     */
    private int selectedPosition = 0;

    public FolderAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the folders; null empties the list.
     */
    public void setData(List<FolderInfo> data) {
        // Clearing first makes this a full replace; calling it twice with the same list does not
        // duplicate rows.
        folders.clear();
        if (data != null) {
            folders.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Does the same as setData.
     */
    public void setFolders(List<FolderInfo> data) {
        setData(data);
    }

    /**
     * Returns the same value as getSelectedPosition.
     */
    public int getSelectIndex() {
        return selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        // Skips the redraw when the row is already selected.
        if (selectedPosition == position) {
            return;
        }
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Selects the row of the given folder; null selects the "all photos" row.
     */
    public void setSelectedFolder(FolderInfo folder) {
        // indexOf uses FolderInfo.equals, so paths are matched without regard to case. With
        // folders [A, B, C], a folder whose path equals B's gives index 1 and position 2. A folder
        // that is not in the list gives -1, and that selects row 0, the same as null.
        int index = folder == null ? -1 : folders.indexOf(folder);
        setSelectedPosition(index < 0 ? 0 : index + 1);
    }

    /**
     * Adds up the photos of every folder, and a folder whose photos list is null counts as 0. It
     * runs again on each bind of row 0.
     */
    private int countPhotos() {
        int count = 0;
        for (FolderInfo folder : folders) {
            if (folder.photos != null) {
                count += folder.photos.size();
            }
        }
        return count;
    }

    @Override
    public int getCount() {
        // Always one more than the number of folders, so with no folders the list still shows the
        // "all" row.
        return folders.size() + 1;
    }

    @Override
    public FolderInfo getItem(int position) {
        if (position == 0) {
            return null;
        }
        // Moves from adapter position back to list index; position 1 is folders.get(0).
        return folders.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FolderViewHolder holder;
        // A new row stores its holder as its tag, and a recycled row gets the holder back from
        // that tag.
        if (convertView == null) {
            holder = new FolderViewHolder(context);
            convertView = holder.itemView;
        } else {
            holder = (FolderViewHolder) convertView.getTag();
        }

        String coverPath = null;
        if (position == 0) {
            holder.title.setText(context.getString(R.string.folder_all));
            // The "all" count is the sum from countPhotos, for example 3 + 5 = "8张".
            holder.count.setText(countPhotos() + "张");
            // The "all" row borrows the cover of the first folder.
            if (!folders.isEmpty() && folders.get(0).cover != null) {
                coverPath = folders.get(0).cover.getPath();
            }
        } else {
            FolderInfo folder = getItem(position);
            holder.title.setText(folder.name);
            holder.count.setText((folder.photos == null ? 0 : folder.photos.size()) + "张");
            if (folder.cover != null) {
                coverPath = folder.cover.getPath();
            }
        }
        // A row with no cover has its image cleared, so a recycled view does not keep the cover of
        // the last row it showed.
        if (coverPath != null) {
            Glide.with(context).load(new File(coverPath)).centerCrop().into(holder.cover);
        } else {
            holder.cover.setImageDrawable(null);
        }
        // INVISIBLE still keeps the mark's space, so the text column is the same width on every
        // row.
        holder.check.setVisibility(selectedPosition == position ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    /**
     * Turns dp into pixels with the screen density and drops the fraction: 10 dp at density 2.0
     * gives 20 px.
     */
    private static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Row built in code: cover, name over count, and a check mark on the right.
     */
    static class FolderViewHolder {
        final LinearLayout itemView;
        final ImageView cover;
        final TextView title;
        final TextView count;
        final TextView check;

        FolderViewHolder(Context context) {
            int padding = dp(context, 10);
            itemView = new LinearLayout(context);
            itemView.setOrientation(LinearLayout.HORIZONTAL);
            itemView.setGravity(Gravity.CENTER_VERTICAL);
            itemView.setBackgroundColor(Color.WHITE);
            itemView.setPadding(padding, padding, padding, padding);
            // The params are AbsListView.LayoutParams because the row is added straight into the
            // list view.
            itemView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            int coverSize = dp(context, 64);
            cover = new ImageView(context);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            itemView.addView(cover, new LinearLayout.LayoutParams(coverSize, coverSize));

            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(padding, 0, padding, 0);
            title = new TextView(context);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setTextColor(Color.BLACK);
            title.setSingleLine(true);
            count = new TextView(context);
            count.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            count.setTextColor(Color.GRAY);
            texts.addView(title);
            texts.addView(count);
            // A width of 0 with weight 1 gives the text column all the space the cover and the
            // check mark leave.
            itemView.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

            check = new TextView(context);
            check.setText("\u2713");
            check.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            check.setTextColor(Color.parseColor("#2e8a57"));
            itemView.addView(check, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // getView reads this tag back when it reuses the row.
            itemView.setTag(this);
        }
    }
}
