/*
 * Binds a list of Advert items to RecyclerView rows. Each row shows a square cover image, a title,
 * a circular shop avatar, the shop name, the address, an optional price and a description that
 * ends with a "more" icon. The constructor stores the context, the list and one shared click
 * listener, and reads the screen width once. onBindViewHolder fills each row and tags five
 * clickable views with the row position, each under its own resource id, so the single listener
 * can tell which control and which row was tapped. setData swaps the list and redraws every row; a
 * null list gives zero items.
 */
package com.elreza.groupphoto.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.db.GroupPhotoDao;
import com.elreza.groupphoto.settings.bean.Advert;
import com.elreza.groupphoto.utils.CircleTransformation;
import com.elreza.groupphoto.viewholder.AdListViewHolder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

// 广告列表适配器
public class AdListAdapter extends RecyclerView.Adapter<AdListViewHolder> {

    private Context context;

    private LayoutInflater inflater;

    private View.OnClickListener clickListener;

    private List<Advert> adList;

    DateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");

    GroupPhotoDao groupPhotoDao = null;

    /**
     * Width in pixels, read once in the constructor; each bound cover is given this width and the
     * same height, so it is square.
     */
    public int screenWidth;

    public AdListAdapter(Context context, List<Advert> adList, View.OnClickListener clickListener) {
        this.context = context;
        this.adList = adList;
        this.clickListener = clickListener;
        inflater = LayoutInflater.from(context);
        groupPhotoDao = BaseApplication.getInstance().getDaoSession().getGroupPhotoDao();

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
    }

    @Override
    public AdListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_image_show_item, parent, false);

        return new AdListViewHolder(itemView);
    }

    private SpannableStringBuilder buildDescription(String description, int position) {
        // Both CRLF and LF breaks are removed so the text runs straight into the icon, e.g.
        // "a\r\nb" becomes "ab".
        String convertString = description.replaceAll("(\r\n|\n)", "");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SpannableString descriptionSpan = new SpannableString(convertString);
        descriptionSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_color_desc)),
                0, convertString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The text is two spaces followed by four characters; the ImageSpan below covers indices 2
        // to 6, so those four characters are drawn as the home_more icon and the two spaces stay
        // as a gap.
        SpannableString moreDescriptionSpan = new SpannableString("  更多内容");
        Drawable drawable = context.getResources().getDrawable(R.drawable.home_more);
        // An ImageSpan draws its drawable inside the drawable's bounds, so the bounds are set to
        // the intrinsic size here to show the icon unscaled.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
        moreDescriptionSpan.setSpan(imageSpan, 2, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.append(descriptionSpan);
        spannableStringBuilder.append(moreDescriptionSpan);
        return spannableStringBuilder;
    }

    @Override
    public void onBindViewHolder(AdListViewHolder holder, int position) {
        // The cast requires the cover image to sit in a ConstraintLayout, otherwise a
        // ClassCastException is thrown.
        ViewGroup.MarginLayoutParams lp = (ConstraintLayout.LayoutParams) holder.itemWeImgIv.getLayoutParams();
        lp.width = screenWidth;
        lp.height = lp.width;

        Advert current = adList.get(position);
        // The cover uses group_avatar both while loading and on failure, and is center-cropped to
        // fill the square.
        DrawableRequestBuilder adUrlBd = Glide.with(context).load(current.getPic());
        adUrlBd.placeholder(R.drawable.group_avatar);
        adUrlBd.error(R.drawable.group_avatar);
        adUrlBd.centerCrop();
        adUrlBd.into(holder.itemWeImgIv);


        holder.itemAdNameTv.setText(current.getTitle());

        // The shop avatar uses user_avatar as placeholder and error image, and is center-cropped
        // before CircleTransformation makes it round.
        DrawableRequestBuilder adHeaderUrlBd = Glide.with(context).load(current.getShoperFace());
        adHeaderUrlBd.placeholder(R.drawable.user_avatar);
        adHeaderUrlBd.error(R.drawable.user_avatar);
        adHeaderUrlBd.centerCrop();
        adHeaderUrlBd.transform(new CircleTransformation(context));
        adHeaderUrlBd.into(holder.itemShopHeaderIv);


        holder.itemShopNameTv.setText(current.getShop_name());
        holder.itemAdLocTv.setText(current.getAddress());

        // The price is shown with a "¥ " prefix only when the gift type is -1 and the price is
        // non-empty; otherwise it is GONE, so it takes no space.
        if (current.getGiftType() == -1 && !TextUtils.isEmpty(current.getPrice())) {
            holder.itemAdPriceTv.setVisibility(View.VISIBLE);
            holder.itemAdPriceTv.setText("¥ " + current.getPrice());
        } else {
            holder.itemAdPriceTv.setVisibility(View.GONE);
        }

        String description = current.getDescription();
        // With gift type -1 the text is blanked and only the icon is shown; otherwise longer text
        // is cut to its first 32 characters, e.g. 40 characters become 32.
        if (current.getGiftType() == -1) {
            description = "";
        } else if (description.length() > 32) {
            description = description.substring(0, 32);
        }
        SpannableStringBuilder builder = buildDescription(description, position);
        holder.itemAdTipsTv.setText(builder);
        // Each clickable view stores the position under a different tag key, so the shared
        // listener has to read the key that belongs to the view it receives.
        holder.itemAdTipsTv.setTag(R.id.im_buy_it, position);
        holder.itemAdTipsTv.setOnClickListener(clickListener);

        holder.itemAdShareTv.setTag(R.id.iv_share, position);
        holder.itemAdShareTv.setOnClickListener(clickListener);

        holder.itemAdPhoneTv.setTag(R.id.im_phone, position);
        holder.itemAdPhoneTv.setOnClickListener(clickListener);

        holder.itemCloseIv.setTag(R.id.addr_item_container, position);
        holder.itemCloseIv.setOnClickListener(clickListener);

        holder.itemAdShopRl.setTag(R.id.im_advert_details, position);
        holder.itemAdShopRl.setOnClickListener(clickListener);

    }

    /**
     * Replaces the list reference without copying it, then rebinds all rows.
     */
    public void setData(List<Advert> adList) {
        this.adList = adList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return adList != null ? adList.size() : 0;
    }
}
