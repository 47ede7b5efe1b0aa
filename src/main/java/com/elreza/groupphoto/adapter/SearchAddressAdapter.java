/*
 * Lists AMap PoiItem search results in two row types. Items whose poi id is "-1" use a hint layout
 * that shows only the title; every other item shows a title plus a joined address line.
 * getItemViewType decides the type, and both onCreateViewHolder and onBindViewHolder switch on it,
 * so holder classes must stay paired with types 0 and 1. setData replaces the results and the
 * keyword, and the first match of the keyword in each POI title is coloured green.
 */
package com.elreza.groupphoto.adapter;

import com.elreza.groupphoto.R;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.elreza.groupphoto.utils.PoiSelectListener;

import java.util.List;

public class SearchAddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	PoiSelectListener listener;
	private List<PoiItem> items;
	private Context context;
	/**
	 * Starting as "" means no title is highlighted until setData supplies a keyword.
	 */
	private String keyword = "";
	private int selectedIndex = -1;

	public SearchAddressAdapter(Context context, List<PoiItem> list) {
		super();
		this.context = context;
		items = list;
	}

	public void setListener(PoiSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * A null result list is allowed here and yields zero rows through getItemCount.
	 */
	public void setData(List<PoiItem> pSearchResults, String pKeyword) {
		selectedIndex = 0;
		keyword = pKeyword;
		items = pSearchResults;
		notifyDataSetChanged();
	}



	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}

	public void setSelectedIndex(int pSelectedIndex) {
	}

	@Override
	public int getItemViewType(int position) {
		PoiItem item = items.get(position);
		// Calling equals on the literal avoids a NullPointerException when the poi id is null;
		// such an item becomes a POI row.
		if ("-1".equals(item.getPoiId())) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		PoiItem item = items.get(position);
		int type = getItemViewType(position);
		switch (type) {
			case 0:
				SearchHintViewHolder hintViewHolder = (SearchHintViewHolder) viewHolder;
				hintViewHolder.itemView.setTag(position);
				String title = item.getTitle();
				hintViewHolder.titleView.setText(title);
				// Hint rows and POI rows get different listener classes. A new listener is built
				// on each bind and given this adapter.
				hintViewHolder.itemView.setOnClickListener(new SearchAddressTagClickListener(this));
				break;
			case 1:
				PoiViewHolder poiViewHolder = (PoiViewHolder) viewHolder;
				poiViewHolder.itemView.setTag(position);
				String title2 = item.getTitle();
				if (!TextUtils.isEmpty(keyword)) {
					// Any exception while slicing or parsing falls back to the plain title.
					try {
						if (title2 != null && title2.contains(keyword)) {
							// Only the first occurrence is coloured. Example: title "Central Park
							// West" with keyword "Park" gives start 8 and len 4, which splits into
							// "Central ", "Park" and " West" before the middle part is wrapped in
							// the font tag.
							int start = title2.indexOf(keyword);
							int len = keyword.length();
							String startStr = title2.substring(0, start);
							String endtStr = title2.substring(start + len, title2.length());
							String fontStr = title2.substring(start, start + len);

							Spanned spanned = Html.fromHtml(startStr + "<font color=#19ad19>"
									+ fontStr + "</font>" + endtStr);
							poiViewHolder.titleView.setText(spanned);
						} else {
							poiViewHolder.titleView.setText(title2);
						}
					} catch (Exception e) {
					    e.printStackTrace();
						poiViewHolder.titleView.setText(title2);
					}
				} else {
					poiViewHolder.titleView.setText(title2);
				}
				// The four parts are joined with no separator, and a null part appears as the text
				// "null".
				poiViewHolder.addressView.setText(item.getProvinceName() +
						item.getCityName() + item.getAdName() + item.getSnippet());

				poiViewHolder.itemView.setOnClickListener(new SearchAddressClickListener(this));
				break;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		// Only 0 and 1 are handled; getItemViewType never returns anything else.
		RecyclerView.ViewHolder holder = null;
		switch (viewType) {
			case 0:
				View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_search_hint, viewGroup, false);
				holder = new SearchHintViewHolder(v);
				break;
			case 1:
				// Inflates with the adapter's context, while the hint row uses the parent's
				// context.
				holder = new PoiViewHolder(LayoutInflater.from(context)
						.inflate(R.layout.item_search_poi, viewGroup, false));
				break;
		}
		return holder;
	}

	static class PoiViewHolder extends RecyclerView.ViewHolder {
		TextView titleView, addressView;

		public PoiViewHolder(View itemView) {
			super(itemView);
			titleView = (TextView) itemView.findViewById(R.id.tv_title);
			addressView = (TextView) itemView.findViewById(R.id.tv_address);
		}
	}

	/**
	 * Declared non-static, so each holder keeps a reference to its enclosing adapter, unlike the
	 * static PoiViewHolder.
	 */
	class SearchHintViewHolder extends RecyclerView.ViewHolder {

		private TextView titleView;

		public SearchHintViewHolder(View itemView) {
			super(itemView);
			titleView = (TextView) itemView.findViewById(R.id.tv_title);
		}
	}
}
