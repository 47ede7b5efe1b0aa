/*
 * Binds MemberShareRel entries into member rows with a round avatar and a label. The avatar is
 * chosen this way: with a local path set, the local file if it exists, otherwise the server
 * picture; with no local path, the default drawable. The label shows the name, or the note when
 * the name is empty. A short click on the label and a long click on the whole row go to two
 * separate caller listeners, which find the row by its position tag. setData only swaps the list
 * reference.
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
import com.elreza.groupphoto.bean.MemberShareRel;
import com.elreza.groupphoto.settings.viewholder.SelectMemberViewHolder;
import com.elreza.groupphoto.utils.CircleTransformation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists share members with a round avatar and a name. A long click on a row deletes, a tap on the name edits the note.
 */
public class NewAutoShareMemberAdapter extends RecyclerView.Adapter<SelectMemberViewHolder> {

    private Context context;
    private List<MemberShareRel> members = new ArrayList<>();
    public View.OnClickListener onClickListener;
    public View.OnLongClickListener onLongClickListener;
    private int imageSize;

    public NewAutoShareMemberAdapter(Context context, List<MemberShareRel> members, View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener) {
        this.context = context;
        this.members = members;
        this.onClickListener = onClickListener;
        this.onLongClickListener =onLongClickListener;
        imageSize = this.context.getResources().getDimensionPixelSize(R.dimen.headiamge_size_100);
    }

    @Override
    public void onBindViewHolder(SelectMemberViewHolder holder, int position) {
        MemberShareRel member = members.get(position);
        DrawableRequestBuilder request;
        // Only the local path decides the branch. With no local path the default image shows even
        // when a server picture name is present.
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
                // Taken whenever the local file is missing, whatever showPic holds. The URL is
                // techUrl + "we" + File.separator + showPic. Remote avatars use fitCenter, while
                // local and default ones use centerCrop before the circle transform.
                request = Glide.with(context).load(ApiManager.techUrl + "we" + File.separator + member.getShowPic());
                request.placeholder(R.drawable.default_member_circe_image_100);
                request.error(R.drawable.default_member_circe_image_100);
                request.fitCenter();
                request.transform(new BitmapTransformation[]{new CircleTransformation(context)});
                request.into(holder.avatarImage);
            }
        } else {
            // The default drawable goes through Glide rather than setImageResource. This keeps the
            // circle transform and lets Glide replace any earlier request on the recycled
            // ImageView.
            request = Glide.with(context).load(Integer.valueOf(R.drawable.default_member_circe_image_100));
            request.placeholder(R.drawable.default_member_circe_image_100);
            request.error(R.drawable.default_member_circe_image_100);
            request.centerCrop();
            request.transform(new BitmapTransformation[]{new CircleTransformation(context)});
            request.into(holder.avatarImage);
        }
        // Visibility is set on every bind so a reused holder always shows the label.
        holder.nameText.setVisibility(View.VISIBLE);
        // An empty or null name shows the note instead. When both are empty, the label is blank.
        if (!TextUtils.isEmpty(member.getName())) {
            holder.nameText.setText(member.getName());
        } else {
            holder.nameText.setText(member.getNote());
        }
        // The label uses the plain tag, but the container stores the position under the
        // R.id.head_rl key. The long-click listener must therefore call getTag(R.id.head_rl), not
        // getTag().
        holder.nameText.setTag(position);
        holder.nameText.setOnClickListener(onClickListener);
        holder.container.setTag(R.id.head_rl, position);
        holder.container.setOnLongClickListener(onLongClickListener);
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    @Override
    public SelectMemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menber_list, parent, false);
        return new SelectMemberViewHolder(view);
    }

    public void setData(List<MemberShareRel> members) {
        this.members = members;
    }
}
