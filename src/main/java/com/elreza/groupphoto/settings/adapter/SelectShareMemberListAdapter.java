/*
 * Binds SelectMember entries into selectable member rows whose layout adds a check overlay to the
 * avatar and name. The avatar is chosen as in SelectMemberListAdapter: an existing local file,
 * then the server picture named by showPic, then the default drawable. The overlay follows each
 * member's isCheack value on every bind. A tap on the avatar goes to one shared listener, which
 * finds the row through the position under the R.id.avatar_image tag key. setData swaps the list
 * without notifying.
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
import com.elreza.groupphoto.settings.bean.SelectMember;
import com.elreza.groupphoto.settings.viewholder.SelectShareMemberViewHolder;
import com.elreza.groupphoto.utils.CircleTransformation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectShareMemberListAdapter extends RecyclerView.Adapter<SelectShareMemberViewHolder> {

    private Context context;
    private List<SelectMember> members = new ArrayList<>();
    private View.OnClickListener onClickListener;
    private int imageSize;

    public SelectShareMemberListAdapter(Context context, List<SelectMember> members, View.OnClickListener onClickListener) {
        this.context = context;
        this.members = members;
        this.onClickListener = onClickListener;
        imageSize = this.context.getResources().getDimensionPixelSize(R.dimen.headiamge_size_100);
    }

    @Override
    public void onBindViewHolder(SelectShareMemberViewHolder holder, int position) {
        SelectMember member = members.get(position);
        if (member.getSex() == 1) {

        } else if (member.getSex() == 2) {

        } else {

        }
        DrawableRequestBuilder request;
        // Trace of the order. A set localShowPic with its file present loads the file. A missing
        // file or an empty localShowPic falls through to showPic, and an empty showPic gives the
        // default drawable.
        if (!TextUtils.isEmpty(member.getLocalShowPic())) {
            File file = new File(member.getLocalShowPic());
            if (file.exists()) {
                request = Glide.with(context).load(member.getLocalShowPic());
                request.placeholder(R.drawable.default_member_circe_image_100);
                request.error(R.drawable.default_member_circe_image_100);
                request.centerCrop();
                request.transform(new BitmapTransformation[]{new CircleTransformation(context)});
                request.into(holder.avatarImage);
            } else {
                if (!TextUtils.isEmpty(member.getShowPic())) {
                    // The remote URL is techUrl + "we" + File.separator + showPic. Remote avatars
                    // use fitCenter, while local and default images use centerCrop, all made round
                    // by CircleTransformation.
                    request = Glide.with(context).load(ApiManager.techUrl + "we" + File.separator + member.getShowPic());
                    request.placeholder(R.drawable.default_member_circe_image_100);
                    request.error(R.drawable.default_member_circe_image_100);
                    request.fitCenter();
                    request.transform(new BitmapTransformation[]{new CircleTransformation(context)});
                    request.into(holder.avatarImage);
                } else {
                    // The default image goes through Glide too, so it keeps the circle transform
                    // and replaces any pending request on the recycled ImageView.
                    request = Glide.with(context).load(Integer.valueOf(R.drawable.default_member_circe_image_100));
                    request.placeholder(R.drawable.default_member_circe_image_100);
                    request.error(R.drawable.default_member_circe_image_100);
                    request.centerCrop();
                    request.transform(new BitmapTransformation[]{new CircleTransformation(context)});
                    request.into(holder.avatarImage);
                }
            }
        } else {
            if (!TextUtils.isEmpty(member.getShowPic())) {
                request = Glide.with(context).load(ApiManager.techUrl + "we" + File.separator + member.getShowPic());
                request.placeholder(R.drawable.default_member_circe_image_100);
                request.error(R.drawable.default_member_circe_image_100);
                request.fitCenter();
                request.transform(new BitmapTransformation[]{new CircleTransformation(context)});
                request.into(holder.avatarImage);
            } else {
                request = Glide.with(context).load(Integer.valueOf(R.drawable.default_member_circe_image_100));
                request.placeholder(R.drawable.default_member_circe_image_100);
                request.error(R.drawable.default_member_circe_image_100);
                request.centerCrop();
                request.transform(new BitmapTransformation[]{new CircleTransformation(context)});
                request.into(holder.avatarImage);
            }
        }

        // An isCheack of 0 hides checkLayout, and any other value, such as 1, shows it. Both
        // branches set visibility so a recycled holder drops an earlier row's mark. The view
        // changes only when this method runs, so the row must be rebound after isCheack changes.
        if (member.getIsCheack() == 0) {
            holder.checkLayout.setVisibility(View.GONE);

        } else {
            holder.checkLayout.setVisibility(View.VISIBLE);
        }

        // Visibility is set on every bind so a reused holder always shows the name.
        holder.nameText.setVisibility(View.VISIBLE);
        holder.nameText.setText(member.getName());


        // The position is stored under a key, so the listener must call getTag(R.id.avatar_image)
        // to learn which member was tapped.
        holder.avatarImage.setTag(R.id.avatar_image, position);
        holder.avatarImage.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so setData(null) is handled here without throwing.
        if (members != null) {
            return members.size();
        }
        return 0;
    }

    @Override
    public SelectShareMemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_menber_list, parent, false);
        return new SelectShareMemberViewHolder(view);
    }

    /**
     * Replaces the reference only. The caller must notify the adapter for the RecyclerView to
     * redraw with the new members.
     */
    public void setData(List<SelectMember> members) {
        this.members = members;
    }
}
