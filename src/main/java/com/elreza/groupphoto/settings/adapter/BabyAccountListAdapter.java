/*
 * Binds Member entries into rows with a round avatar, a name, a sex icon, birthday text and
 * clickable action views. The avatar source is chosen in order. With no showPic it is the default
 * drawable. With a showPic but no local path it is the server picture, plus a background download
 * through MemberImageDownloader on a cached thread pool. With a local path it is that file if it
 * exists, and the server picture otherwise. Delete, arrow and account views report clicks to one
 * shared listener keyed by the position tag. setData swaps the list without notifying the
 * RecyclerView.
 */
package com.elreza.groupphoto.settings.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.settings.viewholder.BabyAccountListViewHolder;
import com.elreza.groupphoto.utils.CircleTransformation;
import com.elreza.groupphoto.utils.DateUtils;
import com.elreza.groupphoto.utils.MemberImageDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BabyAccountListAdapter extends RecyclerView.Adapter<BabyAccountListViewHolder> {

    private Context context;
    private List<Member> members = new ArrayList<>();
    public View.OnClickListener onClickListener;
    /**
     * A cached pool created once per adapter. Each bind of a row whose local avatar path is still
     * empty submits one download task to it.
     */
    private ExecutorService executor;

    public BabyAccountListAdapter(Context context, List<Member> members, View.OnClickListener onClickListener) {
        this.context = context;
        this.members = members;
        this.onClickListener = onClickListener;

        executor = Executors.newCachedThreadPool();
    }

    /**
     * Hands a MemberImageDownloader for this member to the pool and returns at once. The adapter
     * neither waits for the task nor rebinds the row when it ends.
     */
    public void downloadShowPic(Member member, Context context) {
        MemberImageDownloader task = new MemberImageDownloader(context, member);
        executor.execute(task);
    }

    @Override
    public void onBindViewHolder(BabyAccountListViewHolder holder, int position) {
        Member member = members.get(position);
        if (member != null) {
            /**
             * 显示头像
             */
            DrawableRequestBuilder request;
            // With no server picture name there is nothing to fetch. The default circle drawable
            // still goes through Glide, so it gets the same fitCenter and circle transform as real
            // avatars.
            if (TextUtils.isEmpty(member.getShowPic())) {
                request = Glide.with(context).load(Integer.valueOf(R.drawable.default_member_circe_image));
                request.placeholder(R.drawable.default_member_circe_image);
                request.error(R.drawable.default_member_circe_image);
                request.fitCenter();
                request.transform(new BitmapTransformation[]{new CircleTransformation(context)});
                request.into(holder.avatarImage);
            } else {
                // 本地路径为空时加载服务器上的图片并异步下载；本地文件存在则显示本地图片，否则加载服务器上的图片
                if (TextUtils.isEmpty(member.getLocalShowPic())) {
                    // The server URL is ApiManager.techUrl + "we/" + showPic. Glide shows this
                    // picture right away while downloadShowPic fetches a copy in the background.
                    request = Glide.with(context).load(ApiManager.techUrl + "we/" + member.getShowPic());
                    request.placeholder(R.drawable.default_member_circe_image);
                    request.error(R.drawable.default_member_circe_image);
                    request.fitCenter();
                    request.transform(new BitmapTransformation[]{new CircleTransformation(context)});
                    request.into(holder.avatarImage);
                    downloadShowPic(member, context);
                } else {
                    // A local path whose file no longer exists falls back to the server URL.
                    // Unlike the empty-path branch, this one starts no new download.
                    File f = new File(member.getLocalShowPic());
                    if (f.exists()) {
                        request = Glide.with(context).load(member.getLocalShowPic());
                        request.placeholder(R.drawable.default_member_circe_image);
                        request.error(R.drawable.default_member_circe_image);
                        request.fitCenter();
                        request.transform(new BitmapTransformation[]{new CircleTransformation(context)});
                    } else {
                        request = Glide.with(context).load(ApiManager.techUrl + "we/" + member.getShowPic());
                        request.placeholder(R.drawable.default_member_circe_image);
                        request.error(R.drawable.default_member_circe_image);
                        request.fitCenter();
                        request.transform(new BitmapTransformation[]{new CircleTransformation(context)});
                    }
                    // into is called once after either branch, so the local and the remote request
                    // both end in the same avatar ImageView.
                    request.into(holder.avatarImage);
                }
            }

            holder.nameText.setText(member.getName());
            // A sex of 1 shows the boy icon and 2 shows the girl icon. Any other value leaves
            // editImage unchanged.
            if (members.get(position).getSex() == 1) {
                holder.editImage.setImageResource(R.drawable.boys);
            } else if (members.get(position).getSex() == 2) {
                holder.editImage.setImageResource(R.drawable.girls);
            }

            holder.deleteImage.setTag(position);
            holder.deleteImage.setOnClickListener(onClickListener);
            holder.arrowImage.setTag(position);
            holder.arrowImage.setOnClickListener(onClickListener);
            // The account text is visible and clickable only while the member has no feature code.
            // Once a feature code is set, the view is hidden.
            if (TextUtils.isEmpty(members.get(position).getFeatureCode())) {
                holder.accountText.setVisibility(View.VISIBLE);
                holder.accountText.setTag(position);
                holder.accountText.setOnClickListener(onClickListener);
            } else {
                holder.accountText.setVisibility(View.GONE);
            }
        }
        // The birthday text is shown only when a birthday is present, and cleared otherwise.
        if (!TextUtils.isEmpty(members.get(position).getBirthday())) {
            // The stored birthday string goes through DateUtils.formatBirthday before display.
            // Clearing the text in the other branch keeps a recycled holder from showing an
            // earlier row's birthday.
            String returnStr = DateUtils.formatBirthday(members.get(position).getBirthday());
            holder.relationText.setText(returnStr);
        } else {
            holder.relationText.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so setData(null) empties the list here instead of
        // failing.
        if (members != null) {
            return members.size();
        }
        return 0;
    }

    @Override
    public BabyAccountListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_babyaccount_list_item, parent, false);
        return new BabyAccountListViewHolder(view);
    }

    /**
     * Only the list reference is replaced. The caller must call notifyDataSetChanged or a similar
     * method for the RecyclerView to show the change.
     */
    public void setData(List<Member> members) {
        this.members = members;
    }
}
