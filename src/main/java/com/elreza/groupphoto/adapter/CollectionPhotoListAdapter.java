/*
 * Fills grid cells, each half the screen wide, from CollectionGroup entries. Each cell shows the
 * group's first photo as a blurred cover, the photo count, the member's round avatar and the
 * member's name. Both images prefer a local file and fall back to the server URL, techUrl + "we/"
 * + the net path. A background downloader is queued on the shared executor when the cover's local
 * file is missing, and when the avatar's local path is empty or its file is missing. Only the
 * cover is clickable, tagged with the row position.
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
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.model.CollectionGroup;
import com.elreza.groupphoto.utils.BlurTransformation;
import com.elreza.groupphoto.utils.CircleTransformation;
import com.elreza.groupphoto.utils.MemberImageDownloader;
import com.elreza.groupphoto.utils.PhotoImageDownloader;
import com.elreza.groupphoto.utils.ScreenUtils;
import com.elreza.groupphoto.viewholder.CollectionPhotoViewHolder;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class CollectionPhotoListAdapter extends RecyclerView.Adapter<CollectionPhotoViewHolder> {

    private List<CollectionGroup> collectionItems;

    private Context context;

    private View.OnClickListener clickListener;

    /**
     * A single blur transformation instance is reused for every cover.
     */
    private BlurTransformation imageLoadListener;

    /**
     * The executor is supplied by the caller; this adapter only submits download tasks to it.
     */
    private ExecutorService executor;

    public CollectionPhotoListAdapter(Context context, List<CollectionGroup> collectionItems,
                                      View.OnClickListener clickListener, ExecutorService executor) {
        this.context = context;
        this.collectionItems = collectionItems;
        this.clickListener = clickListener;
        this.executor = executor;
        // Covers are blurred with radius 25, as TargetFragment's are.
        this.imageLoadListener = new BlurTransformation(context, 25.0F);
    }

    /**
     * Queues the download and returns at once; the photo is fetched off the UI thread.
     */
    public void downloadPhoto(GroupPhoto photo) {
        executor.execute(new PhotoImageDownloader(context, photo));
    }

    public void downloadMember(Member member) {
        executor.execute(new MemberImageDownloader(context, member));
    }


    @Override
    public void onBindViewHolder(CollectionPhotoViewHolder holder, int position) {
        CollectionGroup collectionGroup = collectionItems.get(position);

        BitmapRequestBuilder bd = null;

        // Every group must hold at least one photo, since get(0) on an empty list throws
        // IndexOutOfBoundsException.
        if (!TextUtils.isEmpty(((GroupPhoto) collectionGroup.getPhotos().get(0)).getLocalPhotoUrl())) {

            File current = new File(((GroupPhoto) collectionGroup.getPhotos().get(0)).getLocalPhotoUrl());
            // A local path is recorded but the file is gone, so the remote copy is shown and the
            // photo is queued for download again.
            if (!current.exists()) {
                bd = Glide.with(context).load(ApiManager.techUrl + "we/" + ((GroupPhoto) collectionGroup.getPhotos().get(0)).getNetPhotoUrl()).asBitmap();
                // Covers are decoded at 350x350 before blurring, whatever the cell size.
                bd.override(350, 350);
                bd.placeholder(R.drawable.group_avatar);
                bd.error(R.drawable.group_avatar);
                bd.transform(imageLoadListener);

                bd.into(holder.primaryImage);
                downloadPhoto((GroupPhoto) collectionGroup.getPhotos().get(0));
            } else {

                bd = Glide.with(context).load(((GroupPhoto) collectionGroup.getPhotos().get(0)).getLocalPhotoUrl()).asBitmap();
                bd.override(350, 350);
                bd.placeholder(R.drawable.group_avatar);
                bd.error(R.drawable.group_avatar);
                bd.transform(imageLoadListener);

                bd.into(holder.primaryImage);
            }
        } else {
            // There is no local path at all; the remote cover is shown but, unlike the
            // missing-file case, no download is queued.
            bd = Glide.with(context).load(ApiManager.techUrl + "we/" + ((GroupPhoto) collectionGroup.getPhotos().get(0)).getNetPhotoUrl()).asBitmap();
            bd.override(350, 350);
            bd.placeholder(R.drawable.group_avatar);
            bd.error(R.drawable.group_avatar);
            bd.transform(imageLoadListener);

            bd.into(holder.primaryImage);
        }

        // The photo count is shown with the suffix 张, e.g. three photos give "3张".
        holder.subText.setText(String.valueOf(collectionGroup.getPhotos().size()) + "张");

        if (!TextUtils.isEmpty(collectionGroup.getMember().getLocalShowPic())) {
            File current = new File(collectionGroup.getMember().getLocalShowPic());
            // The avatar's local file is missing, so the remote image loads and the member is
            // queued for download.
            if (!current.exists()) {
                DrawableRequestBuilder iconBd = Glide.with(context).load(ApiManager.techUrl + "we/" + collectionGroup.getMember().getShowPic());
                iconBd.placeholder(R.drawable.icon_primary_phone);
                iconBd.error(R.drawable.icon_primary_phone);
                iconBd.fitCenter();

                iconBd.transform(new CircleTransformation(context));
                iconBd.into(holder.secondaryImage);
                downloadMember(collectionGroup.getMember());
            } else {

                DrawableRequestBuilder iconBd = Glide.with(context).load(collectionGroup.getMember().getLocalShowPic());
                iconBd.placeholder(R.drawable.icon_primary_phone);
                iconBd.error(R.drawable.icon_primary_phone);
                iconBd.fitCenter();

                iconBd.transform(new CircleTransformation(context));
                iconBd.into(holder.secondaryImage);
            }
        } else {
            // Unlike the cover, an avatar with no local path is also queued for download.
            DrawableRequestBuilder iconBd = Glide.with(context).load(ApiManager.techUrl + "we/" + collectionGroup.getMember().getShowPic());
            iconBd.placeholder(R.drawable.icon_primary_phone);
            iconBd.error(R.drawable.icon_primary_phone);
            iconBd.fitCenter();

            iconBd.transform(new CircleTransformation(context));
            iconBd.into(holder.secondaryImage);
            downloadMember(collectionGroup.getMember());
        }
        holder.infoText.setText(collectionGroup.getMember().getName());

        // The position is tagged under R.id.container, the key the shared click listener receives
        // with the cover.
        holder.primaryImage.setTag(R.id.container, position);
        holder.primaryImage.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return collectionItems != null ? collectionItems.size() : 0;
    }

    @Override
    public CollectionPhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_collection_photo_item, parent, false);

        // The cell is half the screen wide and 60 px taller than it is wide, e.g. a 1080 px screen
        // gives 540 x 600.
        int screenWidth = ScreenUtils.getScreenWidth(context);
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        lp.width = screenWidth / 2;
        lp.height = lp.width + 60;
        itemView.setLayoutParams(lp);

        return new CollectionPhotoViewHolder(itemView);
    }
}
