/*
 * Binds each GroupPhoto to a feed row: a circle-cropped avatar, name, time, place, the photo
 * itself, collection and comment counts, music controls and a close button. Every clickable view
 * gets the one shared click listener plus a position tag, so the caller's listener finds the row
 * from the tag. When a row has no usable local photo file but has a network path, binding also
 * queues a PhotoImageDownloader on a cached thread pool. Two adapter-wide flags, set through
 * setPlaying and setMusicOptShown, decide the play icon and the music panel of every row at its
 * next bind.
 */
package com.elreza.groupphoto.adapter;

import com.elreza.groupphoto.R;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.elreza.groupphoto.Constants;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.utils.CircleTransformation;
import com.elreza.groupphoto.utils.PhotoImageDownloader;
import com.elreza.groupphoto.viewholder.MemberWeListViewHolder;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MemberWeListAdapter extends RecyclerView.Adapter<MemberWeListViewHolder> {

	private List<GroupPhoto> photos;
	DateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
	private TextView.OnEditorActionListener editorListener;
	private View.OnClickListener clickListener;
	private Context context;
	private LayoutInflater inflater;
	private boolean musicOptShown;    //控制音乐控制信息UI显示
	/**
	 * Starts true, so rows show the playing icon until setPlaying(false) is called and the rows
	 * are rebound.
	 */
	private boolean playing = true;
	/**
	 * 异步下载缩略图
	 */
	private ExecutorService executor = Executors.newCachedThreadPool();

	/**
	 * Keeps the caller's list by reference, so later edits to that list appear once the adapter is
	 * notified.
	 */
	public MemberWeListAdapter(Context context, List<GroupPhoto> list,
			TextView.OnEditorActionListener editorListener, View.OnClickListener clickListener) {
		super();
		this.context = context;
		this.photos = list;
		this.editorListener = editorListener;
		this.clickListener = clickListener;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 下载图片
	 */
	public void downloadPhoto(GroupPhoto item){
		// Each call builds a new downloader and hands it to the cached pool, which reuses an idle
		// thread or starts a new one. Rebinding a row before its file exists queues another
		// download for the same item.
		PhotoImageDownloader downloader = new PhotoImageDownloader(context, item);
		executor.execute(downloader);
	}

	@Override
	public MemberWeListViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
		// attachToRoot is false because RecyclerView adds the row view to the parent itself.
		View v = LayoutInflater.from(arg0.getContext()).inflate(R.layout.item_member_we, arg0, false);
		return new MemberWeListViewHolder(v);
	}

	@Override
	public void onBindViewHolder(final MemberWeListViewHolder holder, final int position) {
		// A null entry skips all binding, so a recycled holder keeps showing what it last
		// displayed.
		final GroupPhoto item = photos.get(position);
		if (item != null) {
			//绑定想聊头像--start
			if(!TextUtils.isEmpty(item.getShowPic()) && item.getShowPic().contains(Constants.EXTERNAL_ROOT)) {
				DrawableRequestBuilder request = com.bumptech.glide.Glide.with(context).load(item.getShowPic());
				request.placeholder(R.drawable.head_placeholder_circle);
				request.error(R.drawable.head_placeholder_circle);
				request.fitCenter();
				// Both branches share the same placeholder, fitCenter and circle crop; only the
				// source string differs.
				request.transform(new BitmapTransformation[]{new CircleTransformation(context)});
				request.into(holder.itemWeHeaderIv);
			} else {
				DrawableRequestBuilder request = com.bumptech.glide.Glide.with(context).load(ApiManager.techUrl + "/we/" + item.getShowPic());
				request.placeholder(R.drawable.head_placeholder_circle);
				request.error(R.drawable.head_placeholder_circle);
				request.fitCenter();
				request.transform(new BitmapTransformation[]{new CircleTransformation(context)});
				request.into(holder.itemWeHeaderIv);
			}
			// The position is stored under the view's own id as key rather than as the plain tag,
			// unlike the counter and button views further down.
			holder.itemWeHeaderIv.setTag(R.id.item_we_header_iv, position);
			holder.itemWeHeaderIv.setOnClickListener(clickListener);
			//想聊名字
			holder.itemWeNameTv.setText(item.getName());
			//想聊时间
			holder.itemWeTimeTv.setText(item.getPhotoTime());
			//想聊地点
			if (!TextUtils.isEmpty(item.getPhotoPlace())) {
				holder.itemWeLocTv.setVisibility(View.VISIBLE);
				holder.itemWeLocTv.setText(item.getPhotoPlace());
			} else {
				// INVISIBLE rather than GONE keeps the place view's space, so rows with and
				// without a place lay out the same.
				holder.itemWeLocTv.setVisibility(View.INVISIBLE);
			}
			//督促下载缩略图
			boolean hasThumb = false;
			// hasThumb ends true only when a network path exists and there is no usable local
			// file, meaning the local path is empty or names a file that does not exist. Example:
			// local "" with net "a.jpg" starts a download; a local path to an existing file never
			// does.
			if (TextUtils.isEmpty(item.getLocalPhotoUrl())) {
			    if (!TextUtils.isEmpty(item.getNetPhotoUrl())) {
			        hasThumb = true;
                }
            } else {
			    File file = new File(item.getLocalPhotoUrl());
			    if (!file.exists()) {
			        if (!TextUtils.isEmpty(item.getNetPhotoUrl())) {
			            hasThumb = true;
                    }
                }
            }
			if (hasThumb) {
			    downloadPhoto(item);
            }
			/** ############绑定想聊图片---start################ */
			if (item.getRotate() == 0) {
				if (!TextUtils.isEmpty(item.getLocalPhotoUrl())) {
					//判断本地图片是否存在
					File localFile = new File(item.getLocalPhotoUrl());
					if (localFile.exists()) {
						// Only this rotate-0 local case uses a drawable request with the photo
						// placeholder. Every other case loads a bitmap into a target object that
						// is given this adapter and the holder.
						DrawableRequestBuilder localRequest = com.bumptech.glide.Glide.with(context).load(item.getLocalPhotoUrl());
						localRequest.placeholder(R.drawable.photo_placeholder);
						localRequest.error(R.drawable.photo_placeholder);
						localRequest.into(holder.itemWeImgIv);
					} else {
						MemberPhotoTarget photoTarget = new MemberPhotoTarget(this, holder);
						com.bumptech.glide.Glide.with(context).load(ApiManager.techUrl + "/we/" + item.getNetPhotoUrl())
								.asBitmap()
								.into(photoTarget);
					}
				} else {
					MemberPhotoPlainTarget photoPlainTarget = new MemberPhotoPlainTarget(this, holder);
					com.bumptech.glide.Glide.with(context).load(ApiManager.techUrl + "/we/" + item.getNetPhotoUrl())
							.asBitmap()
							.into(photoPlainTarget);
				}
			} else if (item.getRotate() == 1) {
				if (!TextUtils.isEmpty(item.getLocalPhotoUrl())) {
					//判断本地图片是否存在
					File localFile = new File(item.getLocalPhotoUrl());
					if (localFile.exists()) {
						MemberPhotoRotate90Target photo90Target = new MemberPhotoRotate90Target(this, holder);
						com.bumptech.glide.Glide.with(context).load(item.getLocalPhotoUrl())
								.asBitmap()
								.into(photo90Target);
					} else {
						MemberPhotoRotate90FallbackTarget photo90FallbackTarget = new MemberPhotoRotate90FallbackTarget(this, holder);
						com.bumptech.glide.Glide.with(context).load(ApiManager.techUrl + "/we/" + item.getNetPhotoUrl())
								.asBitmap()
								.into(photo90FallbackTarget);
					}
				} else {
					MemberPhotoRotate90AltTarget photo90AltTarget = new MemberPhotoRotate90AltTarget(this, holder);
					com.bumptech.glide.Glide.with(context).load(ApiManager.techUrl + "/we/" + item.getNetPhotoUrl())
							.asBitmap()
							.into(photo90AltTarget);
				}
			} else if (item.getRotate() == 2) {
				if (!TextUtils.isEmpty(item.getLocalPhotoUrl())) {
					//判断本地图片是否存在
					File localFile = new File(item.getLocalPhotoUrl());
					if (localFile.exists()) {
						MemberPhotoRotate180Target photo180Target = new MemberPhotoRotate180Target(this, holder);
						com.bumptech.glide.Glide.with(context).load(item.getLocalPhotoUrl())
								.asBitmap()
								.into(photo180Target);
					} else {
						MemberPhotoRotate180FallbackTarget photo180FallbackTarget = new MemberPhotoRotate180FallbackTarget(this, holder);
						com.bumptech.glide.Glide.with(context).load(ApiManager.techUrl + "/we/" + item.getNetPhotoUrl())
								.asBitmap()
								.into(photo180FallbackTarget);
					}
				} else {
					MemberPhotoRotate180AltTarget photo180AltTarget = new MemberPhotoRotate180AltTarget(this, holder);
					com.bumptech.glide.Glide.with(context).load(ApiManager.techUrl + "/we/" + item.getNetPhotoUrl())
							.asBitmap()
							.into(photo180AltTarget);
				}
			} else if (item.getRotate() == 3) {
				if (!TextUtils.isEmpty(item.getLocalPhotoUrl())) {
					//判断本地图片是否存在
					File localFile = new File(item.getLocalPhotoUrl());
					if (localFile.exists()) {
						RotatedBitmapTarget target = new RotatedBitmapTarget(this, holder);
						com.bumptech.glide.Glide.with(context).load(item.getLocalPhotoUrl())
								.asBitmap()
								.into(target);
					} else {
						MemberPhotoRotate270FallbackTarget photo270FallbackTarget = new MemberPhotoRotate270FallbackTarget(this, holder);
						com.bumptech.glide.Glide.with(context).load(ApiManager.techUrl + "/we/" + item.getNetPhotoUrl())
								.asBitmap()
								.into(photo270FallbackTarget);
					}
				} else {
					MemberPhotoRotate270Target photo270Target = new MemberPhotoRotate270Target(this, holder);
					com.bumptech.glide.Glide.with(context).load(ApiManager.techUrl + "/we/" + item.getNetPhotoUrl())
							.asBitmap()
							.into(photo270Target);
				}
			}
			/** ############绑定想聊图片---end################ */


			holder.itemWeImgIv.setTag(R.id.item_we_img_iv, position);
			holder.itemWeImgIv.setOnClickListener(clickListener);
			//收藏
			Drawable leftDrawable;
			// A collection value other than 0 or 1 leaves whichever icon the holder had from its
			// previous binding.
			if (item.getCollection() == 0) {
				leftDrawable= context.getResources().getDrawable(R.drawable.ic_not_collected);
				// setCompoundDrawables draws nothing without bounds, so the bounds are set to the
				// drawable's minimum size first. The drawable goes in the second slot, which
				// places it above the text.
				leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
				holder.itemWeCollectionTv.setCompoundDrawables(null, leftDrawable, null, null);
			} else if (item.getCollection() == 1) {
				leftDrawable = context.getResources().getDrawable(R.drawable.ic_collected);
				leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
				holder.itemWeCollectionTv.setCompoundDrawables(null, leftDrawable, null, null);
			}
			holder.itemWeCollectionTv.setText(String.valueOf(item.getCollectionCount()));
			// The counters and buttons carry the position as the plain tag, while the two images
			// use id-keyed tags.
			holder.itemWeCollectionTv.setTag(position);
			holder.itemWeCollectionTv.setOnClickListener(clickListener);
			//评论
			holder.itemWeCommentTv.setText(String.valueOf(item.getCommentCount()));
			holder.itemWeCommentTv.setTag(position);
			holder.itemWeCommentTv.setOnClickListener(clickListener);
			//分享
			holder.itemWeShareTv.setTag(position);
			holder.itemWeShareTv.setOnClickListener(clickListener);
			//更多
			holder.itemWeMoreTv.setTag(position);
			holder.itemWeMoreTv.setOnClickListener(clickListener);
			//音乐图标
			holder.itemWeMusicIv.setTag(position);
			holder.itemWeMusicIv.setOnClickListener(clickListener);
			//音乐播放控制
			if (musicOptShown) {
				holder.itemMusicOptRl.setVisibility(View.VISIBLE);
			} else {
				holder.itemMusicOptRl.setVisibility(View.GONE);
			}
			//下一首
			holder.itemNextMusicIv.setTag(position);
			holder.itemNextMusicIv.setOnClickListener(clickListener);
			//播放按钮
			if (playing) {
				holder.itemPlayMusicIv.setImageResource(R.drawable.ic_music_playing);
			} else {
				holder.itemPlayMusicIv.setImageResource(R.drawable.ic_music_paused);
			}
			holder.itemPlayMusicIv.setTag(position);
			holder.itemPlayMusicIv.setOnClickListener(clickListener);

			//关闭
			holder.itemCloseIv.setTag(position);
			holder.itemCloseIv.setOnClickListener(clickListener);
			//窗口标识
			if (item.getpType() == 0) {
				//照片
				holder.itemVideoIv.setVisibility(View.GONE);
			} else {
				//视频
				holder.itemVideoIv.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Only stores the flag. Visible rows change only after the adapter is notified and rebinds
	 * them.
	 */
	public void setPlaying(boolean playing) {
        this.playing = playing;
	}

	public void setMusicOptShown(boolean shown) {
		this.musicOptShown = shown;
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero rows.
		return photos != null ? photos.size() : 0;
	}


	/**
	 * Replaces the list by reference and rebinds every visible row.
	 */
	public void setData(List<GroupPhoto> photos) {
		this.photos = photos;
		notifyDataSetChanged();
	}
}
