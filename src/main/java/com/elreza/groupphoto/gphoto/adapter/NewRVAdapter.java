/*
 * Shows group photos in a RecyclerView as sections, each a date header followed by that date's
 * photos. The constructor keeps the caller's lists and fills a fixed [section][row] table of photo
 * URLs, and binding reads that table, loads the image with Glide and attaches a click listener.
 * Section count and photos per section come from NewGroupPhotoListFragment's static dateKeys and
 * groupPhotos. Header text and the URL table come from this adapter's own dates and photos, so
 * both pairs must describe the same grouping in the same order.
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
import com.bumptech.glide.RequestManager;
import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.gphoto.fragment.NewGroupPhotoListFragment;
import com.elreza.groupphoto.widget.SquareImg;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Sectioned RecyclerView adapter showing group photos grouped by creation date
 */

public class NewRVAdapter extends SectionedRecyclerViewAdapter<NewRVAdapter.HeaderHolder, NewRVAdapter.PhotoHolder, NewRVAdapter.FooterHolder>  {
    Context context;
    public List<GroupPhoto> photos;
    public List<String> dates;
    /**
     * Static, so every instance shares it, and each constructor call overwrites it with that
     * call's date count.
     */
    public static int sectionCount;
    /**
     * Indexed [section][row]; both indices must stay below 1000, or filling or reading the table
     * throws ArrayIndexOutOfBoundsException.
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

        /**
         * Nothing in this adapter constructs a footer holder, since hasFooterInSection returns
         * false and the footer factory returns null.
         */
        protected FooterHolder() {
            super(null);
        }
    }



    public NewRVAdapter(List<GroupPhoto> photos, List<String> dates, Context context) {
        this.photos = photos;
        this.context = context;
        this.dates = dates;
        sectionCount = dates.size();
        // Bindings read only this table, so if the lists change later, buildPhotoUrls must run
        // again before the adapter is notified.
        buildPhotoUrls();
    }

    @Override
    public int getSectionCount() {
        // Returns 0 while the fragment's static dateKeys is unset, so the list shows no sections.
        if(NewGroupPhotoListFragment.dateKeys!=null)
            return NewGroupPhotoListFragment.dateKeys.size();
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
        holder.title.setText(dates.get(section));
    }

    @Override
    protected void onBindSectionFooterViewHolder(FooterHolder holder, int section) {

    }

    @Override
    public void onBindItemViewHolder(PhotoHolder holder, int section, int position) {

        // The cell must already hold a path from buildPhotoUrls for this section and row, because
        // contains is called on it directly.
        String photoPath = photoUrls[section][position];

        RequestManager requestManager = null;
        // Paths containing upload/user are prefixed with ApiManager.techUrl and we/ before
        // loading, and any other path is loaded unchanged.
        if (photoPath.contains("upload/user")) {
            requestManager = Glide.with(context);
            photoPath = ApiManager.techUrl + "we/" + photoPath;
        } else {
            requestManager = Glide.with(context);
        }
        DrawableRequestBuilder request = requestManager.load(photoPath);
        request.centerCrop();
        request.into(holder.photo);
        // The section index is passed as the listener's position so the listener can subtract the
        // header rows.
        holder.card.setOnClickListener(new NewPhotoClickListener(this, holder,section));

    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    @Override
    public int getItemCount() {
        // One row per photo plus one header per date, which matches the sectioned layout only
        // because footers are off; e.g. 5 photos over 2 dates gives 7 rows.
        return photos.size() + dates.size();
    }

    // counts the photos created on the date of the given section
    public int countPhotosOnDate(int section) {
        List<GroupPhoto> date_photos = new ArrayList<>();
        // Each creation time is formatted as yyyy-MM-dd and compared with the fragment's dateKeys
        // entry, so both must use this pattern and section must be a valid dateKeys index.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            for (int i = 0; i < NewGroupPhotoListFragment.groupPhotos.size(); i++) {
                String date = format.format(NewGroupPhotoListFragment.groupPhotos.get(i).getCreatedTime());
                if (NewGroupPhotoListFragment.dateKeys.get(section).equals(date)) {
                    date_photos.add(NewGroupPhotoListFragment.groupPhotos.get(i));
                }
            }
        return date_photos.size();
    }

    public void buildPhotoUrls() {
        // n walks photos in list order across all sections, so each date's photos must be
        // contiguous and in the same order as dates; e.g. photos on days A, A, B with dates [A, B]
        // fill [0][0], [0][1] and [1][0].
        int n = 0;
        for (int i = 0; i < dates.size(); i++) {
            for (int j = 0; j < countPhotosOnDate(i); j++) {
                String photoPath = photos.get(n).getNetPhotoUrl();
                photoUrls[i][j] = photoPath;
                n++;
            }
        }
    }

    // item click interface and listener
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * NewPhotoClickListener calls this without a null check, so it must be set before any card is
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
