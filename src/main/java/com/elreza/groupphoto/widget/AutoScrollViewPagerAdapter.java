/*
 * A pager adapter that imitates an endless carousel: with more than one item it reports a million
 * pages and maps each page to an item by its position modulo the list size. Views removed in
 * destroyItem are kept and reused by createItemView. createItemView binds each view by loading the
 * photo with Glide from ApiManager.techUrl plus "we/" plus the item's net photo URL, using the
 * same drawable as placeholder and error image.
 */
package com.elreza.groupphoto.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.GroupPhoto;

import java.util.ArrayList;
import java.util.List;

public class AutoScrollViewPagerAdapter<T> extends PagerAdapter {
    List<T> items = new ArrayList<>();
    /**
     * Holds views taken out of the container; they are reused oldest first, so a new view is
     * inflated only when none is free.
     */
    private final ArrayList<View> recycledViews = new ArrayList<View>();
    private Context context;
    private int itemWidth;

    public AutoScrollViewPagerAdapter(List<T> data, Context context, int itemWidth) {
        this.items = data;
        this.context = context;
        this.itemWidth = itemWidth;
    }

    public View createItemView(GroupPhoto item) {
        View view;
        ImageView photoIv;
        if (recycledViews.isEmpty()) {
            view = LayoutInflater.from(context).inflate(R.layout.item_indicators, null);
            photoIv = (ImageView) view.findViewById(R.id.item_photo_iv);

            DrawableRequestBuilder request = com.bumptech.glide.Glide.with(context).load(ApiManager.techUrl + "we/" + item.getNetPhotoUrl());
            request.placeholder(R.drawable.default_error_placeholder);
            request.error(R.drawable.default_error_placeholder);
            request.into(photoIv);
        }
        else {
            view = recycledViews.remove(0);
            photoIv = (ImageView) view.findViewById(R.id.item_photo_iv);
            DrawableRequestBuilder request = com.bumptech.glide.Glide.with(context).load(ApiManager.techUrl + "we/" + item.getNetPhotoUrl());
            request.placeholder(R.drawable.default_error_placeholder);
            request.error(R.drawable.default_error_placeholder);
            request.into(photoIv);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        recycledViews.add(view);
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        }
        else {
            // A single item gets exactly one page, so it can't be swiped onto itself.
            if (items.size() == 1) {
                return 1;
            }
            else {
                return 1000000;
            }
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        if (items != null && items.size() > 0) {
            // With three items, page 7 binds item 1; the cast means the items must be GroupPhoto
            // objects, or this throws ClassCastException.
            view = createItemView((GroupPhoto) items.get(position % items.size()));
            container.addView(view);
        }
        // With a null or empty list, nothing is added and null is returned.
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the view itself as the page key, so an identity check is enough.
        return view == o;
    }
}
