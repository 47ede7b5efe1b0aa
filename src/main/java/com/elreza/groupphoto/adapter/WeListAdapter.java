/*
 * Binds each GroupPhoto to an item_we row. Glide loads a circular avatar and the main photo,
 * turning the photo by one of four rotate codes, and the row's texts and icons are filled from the
 * bean. Every clickable view is tagged with its position and sends clicks to one shared listener.
 * When the local photo file is absent but a network URL exists, binding also queues a background
 * download on a cached thread pool. The music-controls flags are read only during binding, so
 * callers must refresh the list after changing them.
 */
package com.elreza.groupphoto.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableRequestBuilder;
import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.Constants;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.db.GroupPhotoDao;
import com.elreza.groupphoto.utils.CircleTransformation;
import com.elreza.groupphoto.utils.PhotoImageDownloader;
import com.elreza.groupphoto.viewholder.WeListViewHolder;
import com.elreza.groupphoto.widget.RotateTransformation;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WeListAdapter extends RecyclerView.Adapter<WeListViewHolder> {
    private Context context;
    /**
     * Held by reference and may be null; getItemCount then reports 0, so no row is bound.
     */
    private List<GroupPhoto> photos;
    private LayoutInflater inflater;
    DateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
    /**
     * The same listener serves every clickable view in every row. It tells rows apart by the
     * position in the tag, and tells views apart by the view it is given.
     */
    private View.OnClickListener clickListener;
    private TextView.OnEditorActionListener editorListener;
    private boolean showMusicOpts;
    /**
     * Starts true, so rows show the playing icon until setPlaying(false) is called and the rows
     * are rebound.
     */
    private boolean playing = true;
    GroupPhotoDao photoDao = null;

    /**
     * A cached pool makes threads on demand and reuses idle ones. Each downloadPhoto call submits
     * one task.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();

    public WeListAdapter(Context context, List<GroupPhoto> photos,TextView.OnEditorActionListener editorListener,View.OnClickListener clickListener) {
        this.context = context;
        this.photos = photos;
        this.editorListener = editorListener;
        this.clickListener = clickListener;
        inflater = LayoutInflater.from(context);
        // Reads the DAO from the application's session, so the application instance must already
        // be set up when an adapter is built.
        photoDao = BaseApplication.getInstance().getDaoSession().getGroupPhotoDao();
    }

    public void downloadPhoto(GroupPhoto bean) {
        // Builds one task from the bean and runs it on a pool thread; the call returns at once.
        // Nothing here tracks tasks in flight, so each bind that still finds no local file submits
        // another task.
        PhotoImageDownloader downloader = new PhotoImageDownloader(context, bean);
        executor.execute(downloader);
    }

    @Override
    public void onBindViewHolder(WeListViewHolder holder, int position) {
        // Holders are recycled, so every branch below sets each view's state explicitly rather
        // than relying on its layout default.
        GroupPhoto photo = photos.get(position);
        holder.czzlIv.setVisibility(View.GONE);
        // For a null bean, only czzlIv is reset, and the rest of the row keeps whatever the holder
        // last showed.
        if (photo != null) {
            //合影头像
            DrawableRequestBuilder drawableRequestBuilder;
            // A showPic containing Constants.EXTERNAL_ROOT is loaded as given. Any other value is
            // treated as a name under the server path, so "a.jpg" loads techUrl + "/we/a.jpg".
            if (!TextUtils.isEmpty(photo.getShowPic()) && photo.getShowPic().contains(Constants.EXTERNAL_ROOT)) {
                drawableRequestBuilder = Glide.with(context).load(photo.getShowPic());
                drawableRequestBuilder.placeholder(R.drawable.head_placeholder_circle);
                drawableRequestBuilder.error(R.drawable.head_placeholder_circle);
                drawableRequestBuilder.fitCenter();
                drawableRequestBuilder.transform(new CircleTransformation(context));
            } else {
                drawableRequestBuilder = Glide.with(context).load(ApiManager.techUrl + "/we/" + photo.getShowPic());
                drawableRequestBuilder.placeholder(R.drawable.head_placeholder_circle);
                drawableRequestBuilder.error(R.drawable.head_placeholder_circle);
                drawableRequestBuilder.fitCenter();
                drawableRequestBuilder.transform(new CircleTransformation(context));
            }
            // into() starts this load for the view and cancels any earlier Glide request still
            // tied to that recycled view.
            drawableRequestBuilder.into(holder.itemWeHeaderIv);
            // Glide keeps its request in the ImageView's plain tag, so the position goes under a
            // keyed tag instead. The listener must read it with getTag(R.id.item_we_header_iv).
            holder.itemWeHeaderIv.setTag(R.id.item_we_header_iv,position);
            holder.itemWeHeaderIv.setOnClickListener(clickListener);
            //合影人物
            holder.itemWeNameTv.setText(photo.getName());
            //合影时间
            holder.itemWeTimeTv.setText(photo.getPhotoTime());
            //合影地点
            if (!TextUtils.isEmpty(photo.getPhotoPlace())) {
                holder.itemWeLocTv.setVisibility(View.VISIBLE);
                holder.itemWeLocTv.setText(photo.getPhotoPlace());
            } else {
                holder.itemWeLocTv.setVisibility(View.INVISIBLE);
            }
            // A download is queued when the local path is empty or names a missing file, and only
            // if a network URL is present.
            if (TextUtils.isEmpty(photo.getLocalPhotoUrl())) {
                if (!TextUtils.isEmpty(photo.getNetPhotoUrl())) {
                    downloadPhoto(photo);
                }
            } else {
                File localPhoto = new File(photo.getLocalPhotoUrl());
                if (!localPhoto.exists()) {
                    if (!TextUtils.isEmpty(photo.getNetPhotoUrl())) {
                        downloadPhoto(photo);
                    }
                }
            }
            //显示图片
            //正常
            if (photo.getRotate() == 0) {
                // The source is the local file when its path is set and the file exists; otherwise
                // it is techUrl + "/we/" + netPhotoUrl. The download above runs in the background,
                // so a first bind usually uses the network URL.
                if (!TextUtils.isEmpty(photo.getLocalPhotoUrl())) {
                    File localFile = new File(photo.getLocalPhotoUrl());
                    if (localFile.exists()) {
                        drawableRequestBuilder = Glide.with(context).load(photo.getLocalPhotoUrl());
                    } else {
                        drawableRequestBuilder = Glide.with(context).load(ApiManager.techUrl + "/we/" + photo.getNetPhotoUrl());
                    }
                } else {
                    drawableRequestBuilder = Glide.with(context).load(ApiManager.techUrl + "/we/" + photo.getNetPhotoUrl());
                }
                drawableRequestBuilder.placeholder(R.drawable.photo_placeholder);
                drawableRequestBuilder.error(R.drawable.photo_placeholder);
                // Only this unrotated branch sets a loading placeholder; the rotated branches
                // below set only an error drawable.
                drawableRequestBuilder.into(holder.itemWeImgIv);
            }
            //旋转90度
            else if (photo.getRotate() == 1) {
                if (!TextUtils.isEmpty(photo.getLocalPhotoUrl())) {
                    File localFile = new File(photo.getLocalPhotoUrl());
                    if (localFile.exists()) {
                        drawableRequestBuilder = Glide.with(context).load(photo.getLocalPhotoUrl());
                        // The rotation is applied as a Glide transformation, so it is part of the
                        // request rather than a change to the file.
                        drawableRequestBuilder.transform(new RotateTransformation(context, 90f));
                    } else {
                        drawableRequestBuilder = Glide.with(context).load(ApiManager.techUrl + "/we/" + photo.getNetPhotoUrl());
                        drawableRequestBuilder.transform(new RotateTransformation(context, 90f));
                    }
                } else {
                    drawableRequestBuilder = Glide.with(context).load(ApiManager.techUrl + "/we/" + photo.getNetPhotoUrl());
                    drawableRequestBuilder.transform(new RotateTransformation(context, 90f));
                }
                drawableRequestBuilder.error(R.drawable.photo_placeholder);
                drawableRequestBuilder.into(holder.itemWeImgIv);
            }
            //旋转180度
            else if (photo.getRotate() == 2) {
                if (!TextUtils.isEmpty(photo.getLocalPhotoUrl())) {
                    File localFile = new File(photo.getLocalPhotoUrl());
                    if (localFile.exists()) {
                        drawableRequestBuilder = Glide.with(context).load(photo.getLocalPhotoUrl());
                        drawableRequestBuilder.transform(new RotateTransformation(context, 180f));
                    } else {
                        drawableRequestBuilder = Glide.with(context).load(ApiManager.techUrl + "/we/" + photo.getNetPhotoUrl());
                        drawableRequestBuilder.transform(new RotateTransformation(context, 180f));
                    }
                } else {
                    drawableRequestBuilder = Glide.with(context).load(ApiManager.techUrl + "/we/" + photo.getNetPhotoUrl());
                    drawableRequestBuilder.transform(new RotateTransformation(context, 180f));
                }
                drawableRequestBuilder.error(R.drawable.photo_placeholder);
                drawableRequestBuilder.into(holder.itemWeImgIv);
            }
            //旋转270度
            else if (photo.getRotate() == 3) {
                if (!TextUtils.isEmpty(photo.getLocalPhotoUrl())) {
                    File localFile = new File(photo.getLocalPhotoUrl());
                    if (localFile.exists()) {
                        drawableRequestBuilder = Glide.with(context).load(photo.getLocalPhotoUrl());
                        drawableRequestBuilder.transform(new RotateTransformation(context, 270f));
                    } else {
                        drawableRequestBuilder = Glide.with(context).load(ApiManager.techUrl + "/we/" + photo.getNetPhotoUrl());
                        drawableRequestBuilder.transform(new RotateTransformation(context, 270f));
                    }
                } else {
                    drawableRequestBuilder = Glide.with(context).load(ApiManager.techUrl + "/we/" + photo.getNetPhotoUrl());
                    drawableRequestBuilder.transform(new RotateTransformation(context, 270f));
                }
                drawableRequestBuilder.error(R.drawable.photo_placeholder);
                drawableRequestBuilder.into(holder.itemWeImgIv);
            }
            // A keyed tag is used for the same reason as on the avatar; the listener reads it with
            // getTag(R.id.item_we_img_iv).
            holder.itemWeImgIv.setTag(R.id.item_we_img_iv,position);
            holder.itemWeImgIv.setOnClickListener(clickListener);
            //合影点赞(已点赞，未点赞)
            Drawable drawable ;
            // A collection value of 0 shows the not-collected icon and 1 shows the collected icon.
            // Any other value leaves the icon from the holder's last binding.
            if (photo.getCollection() == 0) {
                drawable = context.getResources().getDrawable(R.drawable.ic_not_collected);
                // setCompoundDrawables draws with the drawable's own bounds, so without setBounds
                // the icon would have zero size and not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.itemWeCollectionTv.setCompoundDrawables(null, drawable, null, null);
            } else if (photo.getCollection() == 1) {
                drawable = context.getResources().getDrawable(R.drawable.ic_collected);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.itemWeCollectionTv.setCompoundDrawables(null, drawable, null, null);
            }
            // String.valueOf is needed because setText(int) would look the number up as a string
            // resource ID.
            holder.itemWeCollectionTv.setText(String.valueOf(photo.getCollectionCount()));
            // Plain tags are used from here on because Glide does not load into these views.
            holder.itemWeCollectionTv.setTag(position);
            holder.itemWeCollectionTv.setOnClickListener(clickListener);
            //合影评论
            holder.itemWeCommentTv.setText(String.valueOf(photo.getCommentCount()));
            holder.itemWeCommentTv.setTag(position);
            holder.itemWeCommentTv.setOnClickListener(clickListener);
            //合影分享
            holder.itemWeShareTv.setTag(position);
            holder.itemWeShareTv.setOnClickListener(clickListener);
            //合影音乐操纵2
            holder.itemWeMusicIv.setTag(position);
            holder.itemWeMusicIv.setOnClickListener(clickListener);
            //合影更多
            holder.itemWeMoreTv.setTag(position);
            holder.itemWeMoreTv.setOnClickListener(clickListener);
            //合影音乐操作
            if (showMusicOpts) {
                holder.itemMusicOptRl.setVisibility(View.VISIBLE);
            } else {
                holder.itemMusicOptRl.setVisibility(View.GONE);
            }
            //下一首
            holder.itemNextMusicIv.setTag(position);
            holder.itemNextMusicIv.setOnClickListener(clickListener);
            //播放和暂停
            if (playing) {
                holder.itemPlayMusicIv.setImageResource(R.drawable.ic_music_playing);
            } else {
                holder.itemPlayMusicIv.setImageResource(R.drawable.ic_music_paused);
            }
            holder.itemPlayMusicIv.setTag(position);
            holder.itemPlayMusicIv.setOnClickListener(clickListener);
            //视频
            if(photo.getpType()==0){
                holder.itemVideoIv.setVisibility(View.GONE);
            }else{
                holder.itemVideoIv.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setPlaying(boolean playing){
        // The icon updates only on the next bind, so callers must notify the adapter afterward.
        this.playing = playing;
    }

    public void setShowMusicOpts(boolean show){
        // Like setPlaying, this takes effect only once rows are rebound.
        this.showMusicOpts = show;
    }

    @Override
    public int getItemCount() {
        return photos != null ? photos.size() : 0;
    }

    @Override
    public WeListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflating with the parent but without attaching gives the view the parent's layout
        // params; RecyclerView attaches the view itself.
        View view = inflater.inflate(R.layout.item_we, parent, false);
        return new WeListViewHolder(view);
    }

    /**
     * 设置数据并刷新列表
     */
    public void setData(List<GroupPhoto> photos) {
        // The list is stored by reference, so later changes to it show up at the next bind.
        // notifyDataSetChanged rebinds every visible row.
        this.photos = photos;
        notifyDataSetChanged();
    }

}
