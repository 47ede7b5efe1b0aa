/*
 * Shows group photos in a RecyclerView as sections, each a date header followed by the photos
 * created on that date. It keeps references to the caller's photos and dates lists and counts each
 * section by matching formatted creation times against dates. It also precomputes a [section][row]
 * table of image paths, choosing a local path or a server URL for each photo. Binding loads the
 * table entry with Glide and hooks the card to PhotoClickListener. Whenever the shared lists
 * change, buildPhotoUrls must run before notifyDataSetChanged so the table matches them.
 */
package com.elreza.groupphoto.gphoto.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.widget.SquareImg;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Sectioned RecyclerView adapter showing group photos grouped by creation date
 */

public class RVAdapter extends SectionedRecyclerViewAdapter<RVAdapter.HeaderHolder, RVAdapter.PhotoHolder, RVAdapter.FooterHolder>  {
    Context context;
    public List<GroupPhoto> photos = new ArrayList<>();
    public List<String> dates = new ArrayList<>();
    /**
     * Static and shared by every instance; each constructor call overwrites it with its own date
     * count.
     */
    public static int sectionCount;
    /**
     * Indexed [section][row]; both indices must stay below 1000, or the table access throws
     * ArrayIndexOutOfBoundsException.
     */
    String[][] photoUrls=new String[1000][1000];

    class HeaderHolder extends RecyclerView.ViewHolder {
        TextView title;

        public HeaderHolder(View view) {
            super(view);
            title = view.findViewById(R.id.item_header_title);
        }
    }

    class PhotoHolder extends RecyclerView.ViewHolder {
        CardView card;
        SquareImg photo;

        public PhotoHolder(View view) {
            super(view);
            card = view.findViewById(R.id.number_item_card);
            photo = view.findViewById(R.id.number_item_photo);
        }
    }

    class FooterHolder extends RecyclerView.ViewHolder {

        protected FooterHolder() {
            // Nothing in this adapter constructs a footer holder, since hasFooterInSection returns
            // false and the footer factory returns null.
            super(null);
        }
    }



    public RVAdapter(List<GroupPhoto> photos, List<String> dates, Context context) {
        // The lists are assigned, not copied, so GroupPhotoListFragment can refill them in place
        // and the adapter sees the new contents.
        this.photos = photos;
        this.context = context;
        this.dates = dates;
        sectionCount = dates.size();
        buildPhotoUrls();
    }

    @Override
    public int getSectionCount() {
        if(dates!=null)
            return dates.size();
        return 0;
    }

    @Override
    protected int getItemCountForSection(int section) {
        return countPhotosOnDate(section);
    }

    @Override
    protected FooterHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected HeaderHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.number_item_header, parent, false);
        return new HeaderHolder(itemView);
    }

    @Override
    protected PhotoHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.number_item, parent, false);
        return new PhotoHolder(itemView);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(HeaderHolder holder, int section) {
        // section indexes dates directly, so headers appear in the order of dates.
        holder.title.setText(dates.get(section));
    }

    @Override
    protected void onBindSectionFooterViewHolder(FooterHolder holder, int section) {

    }

    @Override
    public void onBindItemViewHolder(PhotoHolder holder, int section, int position) {

        try {
            // The table entry is passed as a string, so both local paths and the prefixed net URLs
            // from buildPhotoUrls load. Any exception here is printed and binding continues.
            DrawableRequestBuilder request = Glide.with(context).load(photoUrls[section][position]);
            request.centerCrop();
            request.into(holder.photo);
            // The section index goes to the listener, which subtracts section + 1 header rows from
            // the adapter position.
            holder.card.setOnClickListener(new PhotoClickListener(this, holder,section));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    @Override
    public int getItemCount() {
        // One row per photo plus one header per date, valid because no section has a footer; e.g.
        // 5 photos over 2 dates gives 7 rows.
        return photos.size() + dates.size();
    }

    // counts the photos created on the date of the given section
    public int countPhotosOnDate(int section) {
        List<GroupPhoto> date_photos = new ArrayList<>();
        // Matches the yyyy-MM-dd form of getCreatedTime, the same pattern the fragment uses to
        // build dates; a photo whose day is not in dates falls into no section.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            for (int i = 0; i < photos.size(); i++) {
                String date = format.format(photos.get(i).getCreatedTime());
                if (dates.get(section).equals(date)) {
                    date_photos.add(photos.get(i));
                }
            }
        return date_photos.size();
    }

    public void buildPhotoUrls() {
        // n walks photos in list order, so each date's photos must be contiguous and in the order
        // of dates; e.g. photos on days A, A, B with dates [A, B] fill [0][0], [0][1] and [1][0].
        int n = 0;
        for (int i = 0; i < dates.size(); i++) {
            for (int j = 0; j < countPhotosOnDate(i); j++) {
                // An isUploaded value of 0 selects the local path, and any other value builds a
                // URL from ApiManager.techUrl, we/ and the net path.
                if (photos.get(n).getIsUploaded()==0) {
                    String photoPath = photos.get(n).getLocalPhotoUrl();
                    photoUrls[i][j] = photoPath;
                } else {
                    String photoPath = ApiManager.techUrl + "we/" + photos.get(n).getNetPhotoUrl();
                    photoUrls[i][j] = photoPath;
                }

                n++;
            }
        }
    }

    // item click interface and listener
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * PhotoClickListener calls this without a null check, so it must be set before any card is
     * tapped.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    // item long click interface and listener
    public interface OnItemLongClickListener {
    }

    OnItemLongClickListener onItemLongClickListener;

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }
}
