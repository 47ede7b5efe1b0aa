/*
 * Lists face features of a group photo as circular avatars, with a name label and sex badge for
 * registered ones. Each bind picks an image source in order: an existing local showPic file, then
 * the server copy of netShowPic, then the placeholder. Falling back to the server copy also queues
 * a FeatureImageDownloader on a shared thread pool to fetch the file locally. Unregistered
 * features, those with an empty registerUuid, get border type 1 and a hidden label and badge.
 * Registered ones get a border and badge chosen by sex. Taps reach the caller's listener with the
 * position stored in the avatar's tag.
 */
package com.elreza.groupphoto.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.GroupPhotoFeature;
import com.elreza.groupphoto.utils.FeatureImageDownloader;
import com.elreza.groupphoto.viewholder.TargetViewHolder;
import com.elreza.groupphoto.widget.CircleBitmapTransformation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TargetListAdapter extends RecyclerView.Adapter<TargetViewHolder> {
    private List<GroupPhotoFeature> features = new ArrayList<>();
    private View.OnClickListener clickListener;
    private Context context;
    /**
     * Pixel size of the avatar, passed to CircleBitmapTransformation so the circle matches the
     * view.
     */
    private int imageSize;
    /**
     * Shared by all download tasks; threads are created as needed and never shut down here.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();

    public TargetListAdapter(Context context, List<GroupPhotoFeature> features, View.OnClickListener clickListener) {
        this.context = context;
        this.features = features;
        this.clickListener = clickListener;
        imageSize = this.context.getResources().getDimensionPixelSize(R.dimen.target_avatar_size);
    }

    /**
     * Binding a feature again before its file arrives queues another download for it.
     */
    public void downloadFeaturePic(GroupPhotoFeature feature) {
        Log.i("we", "####本地特征码图片不存在，重新下载####");
        executor.execute(new FeatureImageDownloader(context, feature));
    }

    @Override
    public void onBindViewHolder(final TargetViewHolder holder, int position) {
        GroupPhotoFeature feature = features.get(position);

        // Unregistered feature: the border type is fixed at 1.
        if(TextUtils.isEmpty(feature.getRegisterUuid())) {
            // 未注册
            DrawableRequestBuilder bRequest = null;
            DrawableRequestBuilder bRequest1 = null;
            // With no local path, the server copy is used when a net path exists, and the
            // placeholder otherwise.
            if(TextUtils.isEmpty(feature.getShowPic())) {
                if(TextUtils.isEmpty(feature.getNetShowPic())) {
                    // The placeholder is loaded as the image itself, so it also gets the circular
                    // crop.
                    bRequest1 = Glide.with(context).load(Integer.valueOf(R.drawable.photo_placeholder));
                    bRequest1.placeholder(R.drawable.photo_placeholder);
                    bRequest1.error(R.drawable.photo_placeholder);
                    bRequest1.centerCrop();
                    bRequest1.transform(new BitmapTransformation[]{new CircleBitmapTransformation(context, 1, imageSize)});
                    bRequest1.into(holder.imageIv);
                } else {
                    // Builds ApiManager.techUrl + "we" + the platform file separator + the net
                    // path; on Android the separator is "/".
                    bRequest = Glide.with(context).load(ApiManager.techUrl + "we" + File.separator + feature.getNetShowPic());
                    bRequest.placeholder(R.drawable.photo_placeholder);
                    bRequest.error(R.drawable.photo_placeholder);
                    bRequest.centerCrop();
                    bRequest.transform(new BitmapTransformation[]{new CircleBitmapTransformation(context, 1, imageSize)});
                    bRequest.into(holder.imageIv);

                    downloadFeaturePic(feature);
                }
            } else {
                // The local path is set but may point to a deleted file, which makes it fall back
                // to the server copy or the placeholder.
                File file = new File(feature.getShowPic());
                if(file.exists()) {
                    bRequest = Glide.with(context).load(feature.getShowPic());
                    bRequest.placeholder(R.drawable.photo_placeholder);
                    bRequest.error(R.drawable.photo_placeholder);
                    bRequest.centerCrop();
                    bRequest.transform(new BitmapTransformation[]{new CircleBitmapTransformation(context, 1, imageSize)});
                    bRequest.into(holder.imageIv);
                } else {
                    if(TextUtils.isEmpty(feature.getNetShowPic())) {
                        bRequest1 = Glide.with(context).load(Integer.valueOf(R.drawable.photo_placeholder));
                        bRequest1.placeholder(R.drawable.photo_placeholder);
                        bRequest1.error(R.drawable.photo_placeholder);
                        bRequest1.centerCrop();
                        bRequest1.transform(new BitmapTransformation[]{new CircleBitmapTransformation(context, 1, imageSize)});
                        bRequest1.into(holder.imageIv);
                    } else {
                        bRequest = Glide.with(context).load(ApiManager.techUrl + "we" + File.separator + feature.getNetShowPic());
                        bRequest.placeholder(R.drawable.photo_placeholder);
                        bRequest.error(R.drawable.photo_placeholder);
                        bRequest.centerCrop();
                        bRequest.transform(new BitmapTransformation[]{new CircleBitmapTransformation(context, 1, imageSize)});
                        bRequest.into(holder.imageIv);

                        downloadFeaturePic(feature);
                    }
                }
            }

            // INVISIBLE rather than GONE keeps the label's space, so rows line up either way.
            holder.labelTv.setVisibility(View.INVISIBLE);
        } else {
            DrawableRequestBuilder bRequest = null;
            DrawableRequestBuilder bRequest1 = null;

            // Sex 2 selects border type 2; sex 1 and every other value select 0.
            int borderType = 0;
            final int sex = feature.getSex();
            if (sex == 1) {
                borderType = 0;
            } else if (sex == 2) {
                borderType = 2;
            } else {
                borderType = 0;
            }

            if(TextUtils.isEmpty(feature.getShowPic())) {
                if(TextUtils.isEmpty(feature.getNetShowPic())) {
                    bRequest1 = Glide.with(context).load(Integer.valueOf(R.drawable.photo_placeholder));
                    bRequest1.placeholder(R.drawable.photo_placeholder);
                    bRequest1.error(R.drawable.photo_placeholder);
                    bRequest1.centerCrop();
                    bRequest1.transform(new BitmapTransformation[]{new CircleBitmapTransformation(context, borderType, imageSize)});
                    bRequest1.into(holder.imageIv);
                } else {
                    bRequest = Glide.with(context).load(ApiManager.techUrl + "we" + File.separator + feature.getNetShowPic());
                    bRequest.placeholder(R.drawable.photo_placeholder);
                    bRequest.error(R.drawable.photo_placeholder);
                    bRequest.centerCrop();
                    bRequest.transform(new BitmapTransformation[]{new CircleBitmapTransformation(context, borderType, imageSize)});
                    bRequest.into(holder.imageIv);

                    downloadFeaturePic(feature);
                }
            } else {
                File file = new File(feature.getShowPic());
                if (file.exists()) {
                    if (TextUtils.isEmpty(feature.getShowPic())) {
                        if (TextUtils.isEmpty(feature.getNetShowPic())) {
                            bRequest1 = Glide.with(context).load(Integer.valueOf(R.drawable.photo_placeholder));
                            bRequest1.placeholder(R.drawable.photo_placeholder);
                            bRequest1.error(R.drawable.photo_placeholder);
                            bRequest1.centerCrop();
                            bRequest1.transform(new BitmapTransformation[]{new CircleBitmapTransformation(context, borderType, imageSize)});
                            bRequest1.into(holder.imageIv);
                        } else {
                            bRequest = Glide.with(context).load(ApiManager.techUrl + "we" + File.separator + feature.getNetShowPic());
                            bRequest.placeholder(R.drawable.photo_placeholder);
                            bRequest.error(R.drawable.photo_placeholder);
                            bRequest.centerCrop();
                            bRequest.transform(new BitmapTransformation[]{new CircleBitmapTransformation(context, borderType, imageSize)});
                            bRequest.into(holder.imageIv);
                        }
                    } else {
                        // Loads the existing local file. Unlike the server branches, this uses the
                        // head placeholder while loading or on error.
                        bRequest = Glide.with(context).load(feature.getShowPic());
                        bRequest.placeholder(R.mipmap.ic_head_placeholder);
                        bRequest.error(R.mipmap.ic_head_placeholder);
                        bRequest.centerCrop();
                        bRequest.transform(new BitmapTransformation[]{new CircleBitmapTransformation(context, borderType, imageSize)});
                        bRequest.into(holder.imageIv);
                    }
                } else {
                    // Reached when showPic is set but its file is missing. When a net path exists
                    // the server image is shown and a download is queued.
                    if(TextUtils.isEmpty(feature.getNetShowPic())) {
                        bRequest1 = Glide.with(context).load(Integer.valueOf(R.drawable.photo_placeholder));
                        bRequest1.placeholder(R.drawable.photo_placeholder);
                        bRequest1.error(R.drawable.photo_placeholder);
                        bRequest1.centerCrop();
                        bRequest1.transform(new BitmapTransformation[]{new CircleBitmapTransformation(context, borderType, imageSize)});
                        bRequest1.into(holder.imageIv);
                    } else {
                        bRequest = Glide.with(context).load(ApiManager.techUrl + "we" + File.separator + feature.getNetShowPic());
                        bRequest.placeholder(R.drawable.photo_placeholder);
                        bRequest.error(R.drawable.photo_placeholder);
                        bRequest.centerCrop();
                        bRequest.transform(new BitmapTransformation[]{new CircleBitmapTransformation(context, borderType, imageSize)});
                        bRequest.into(holder.imageIv);

                        downloadFeaturePic(feature);
                    }
                }
            }

            // Registered features show their name under the avatar.
            holder.labelTv.setVisibility(View.VISIBLE);
            holder.labelTv.setText(feature.getName());
        }


        // Keyed by a resource id so the shared listener can read back which position was tapped.
        holder.imageIv.setTag(R.id.adapter_target_iv, position);
        holder.imageIv.setOnClickListener(clickListener);

        // Registered features show a badge: female for sex 2, male for 1 and for any other value.
        if(TextUtils.isEmpty(features.get(position).getRegisterUuid())) {
            holder.badgeIv.setVisibility(View.INVISIBLE);
        } else {
            holder.badgeIv.setVisibility(View.VISIBLE);
            final int sex = feature.getSex();
            if (sex == 1) {
                holder.badgeIv.setImageResource(R.mipmap.ic_badge_male);
            } else if (sex == 2) {
                holder.badgeIv.setImageResource(R.mipmap.ic_badge_female);
            } else {
                holder.badgeIv.setImageResource(R.mipmap.ic_badge_male);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (features != null) {
            return features.size();
        } else {
            return 0;
        }
    }

    @Override
    public TargetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Falls back to the parent's context when none is held.
        if (context == null) {
            context = parent.getContext();
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_target, parent, false);
        TargetViewHolder holder = new TargetViewHolder(itemView);
        return holder;
    }

    /**
     * Only swaps the list reference; the caller has to notify the adapter for the change to show.
     */
    public void setData(List<GroupPhotoFeature> data) {
        this.features = data;
    }
}
