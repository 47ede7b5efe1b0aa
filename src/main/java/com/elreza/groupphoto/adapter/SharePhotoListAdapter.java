/*
 * Shows a list of group photos as square cells two per screen width, each with a blurred,
 * center-cropped 350×350 bitmap loaded by Glide and a type badge. onBindViewHolder picks the image
 * source for each photo. It uses the local file when its recorded path exists, and otherwise falls
 * back to the server copy. If a local path was recorded but the file is gone, it also hands the
 * photo to downloadPhoto, which runs a PhotoImageDownloader on a shared thread pool. Taps go to
 * the caller's listener, which reads the item position from the photo view's tag.
 */
package com.elreza.groupphoto.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.utils.BlurTransformation;
import com.elreza.groupphoto.utils.PhotoImageDownloader;
import com.elreza.groupphoto.utils.ScreenUtils;
import com.elreza.groupphoto.viewholder.SharePhotoViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SharePhotoListAdapter extends RecyclerView.Adapter<SharePhotoViewHolder> {
    private List<GroupPhoto> photos = new ArrayList<>();
    private View.OnClickListener clickListener;
    private Context context;
    private int mode;
    private BlurTransformation blurTransformation;
    /**
     * A cached pool creates threads as needed, so many missing files bound at once each get their
     * own download task. Nothing in this class shuts it down.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();

    public SharePhotoListAdapter(Context context, List<GroupPhoto> photos, View.OnClickListener clickListener) {
        this.context = context;
        this.photos = photos;
        this.clickListener = clickListener;

        // One blur instance with radius 25 and no rounded corners is reused by every bind.
        blurTransformation = new BlurTransformation(context, 25.0F);
        blurTransformation.setCorners(false, false, false, false);
    }

    /**
     * Runs off the UI thread. Binding the same missing-file photo again before its download
     * finishes queues a second task.
     */
    public void downloadPhoto(GroupPhoto groupPhoto) {
        executor.execute(new PhotoImageDownloader(context, groupPhoto));
    }

    @Override
    public void onBindViewHolder(final SharePhotoViewHolder holder, int position) {

        final GroupPhoto groupPhoto = photos.get(position);

        BitmapRequestBuilder bRequest;
        // There are three cases. A local path whose file exists loads from disk. A local path
        // whose file is missing loads the server copy and queues a download. No local path loads
        // the server copy without downloading.
        if(!TextUtils.isEmpty(groupPhoto.getLocalPhotoUrl())) {
            File file = new File(groupPhoto.getLocalPhotoUrl());
            if(!file.exists()) {
                // The server URL is ApiManager.techUrl + "we/" + the photo's net path.
                bRequest = Glide.with(context).load(ApiManager.techUrl + "we/" + groupPhoto.getNetPhotoUrl()).asBitmap();
                bRequest.override(350, 350);
                bRequest.placeholder(R.drawable.photo_placeholder);
                bRequest.error(R.drawable.photo_placeholder);
                // CenterCrop runs first, so the blur works on the already cropped 350×350 square.
                bRequest.transform(new CenterCrop(context), blurTransformation);
                bRequest.into(holder.photo);

                downloadPhoto(groupPhoto);
            } else {
                bRequest = Glide.with(context).load(groupPhoto.getLocalPhotoUrl()).asBitmap();
                bRequest.override(350, 350);
                bRequest.placeholder(R.drawable.photo_placeholder);
                bRequest.error(R.drawable.photo_placeholder);
                bRequest.transform(new CenterCrop(context), blurTransformation);
                bRequest.into(holder.photo);
            }
        } else {
            bRequest = Glide.with(context).load(ApiManager.techUrl + "we/" + groupPhoto.getNetPhotoUrl()).asBitmap();
            bRequest.override(350, 350);
            bRequest.placeholder(R.drawable.photo_placeholder);
            bRequest.error(R.drawable.photo_placeholder);
            bRequest.transform(new CenterCrop(context), blurTransformation);
            bRequest.into(holder.photo);
        }

        // In mode 0, which is the field's default, the badge is shown: pType 0 gives the photo
        // badge and 1 the video badge. Any other pType keeps whatever image the recycled holder
        // last had. Mode 1 hides the badge.
        if (mode == 0) {
            holder.badge.setVisibility(View.VISIBLE);
            if (groupPhoto.getpType() == 0) {
                holder.badge.setImageResource(R.drawable.badge_photo);
            } else if (groupPhoto.getpType() == 1) {
                holder.badge.setImageResource(R.drawable.badge_video);
            }
        } else if (mode == 1) {
            holder.badge.setVisibility(View.GONE);
        }

        // The position is stored under a resource key so the one shared listener can tell which
        // cell was tapped.
        holder.photo.setTag(R.id.share_photo_photo, position);
        holder.photo.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never called for it.
        if (photos != null) {
            return photos.size();
        } else {
            return 0;
        }
    }

    @Override
    public SharePhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_photo, parent, false);

        // Each cell is half the screen width on both sides. For example, a 1080 px wide screen
        // gives 540×540 cells.
        int w = ScreenUtils.getScreenWidth(context);
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        layoutParams.width = w / 2;
        layoutParams.height = w / 2;
        itemView.setLayoutParams(layoutParams);

        SharePhotoViewHolder holder = new SharePhotoViewHolder(itemView);
        return holder;
    }

}
