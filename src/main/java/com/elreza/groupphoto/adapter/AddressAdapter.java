/*
 * Lists map search results (PoiItem) in two row styles. Rows whose POI id is "0" show only a
 * title, and all other rows show the title plus a concatenated address. In both styles the item
 * view carries its position as a tag and gets a click listener built around this adapter. The
 * adapter also stores a selected position and an optional PoiSelectListener; setData resets the
 * selection to -1 and refreshes the list.
 */
package com.elreza.groupphoto.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.utils.PoiSelectListener;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<PoiItem> poiItems;

    private Context context;

    /**
     * -1 means no row is selected; setData restores it whenever the list changes.
     */
    private int selectedPosition = -1;

    PoiSelectListener poiSelectListener;

    public AddressAdapter(Context context, List<PoiItem> poiItems) {
        this.context = context;
        this.poiItems = poiItems;
    }

    /**
     * notifyDataSetChanged rebinds every row, so both the old and the new selected rows are
     * redrawn.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setPoiSelectListener(PoiSelectListener poiSelectListener) {
        this.poiSelectListener = poiSelectListener;
    }

    public void setData(List<PoiItem> poiItems) {
        this.poiItems = poiItems;
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return poiItems == null ? 0 : poiItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The id "0" maps to view type 0, the plain title-only row, and any other id, including
        // null, maps to type 1. Calling equals on the literal "0" avoids a NullPointerException
        // when the id is null.
        if ("0".equals(poiItems.get(position).getPoiId())) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PoiItem current = poiItems.get(position);
        // The type is recomputed for the same position, so each cast matches the holder class
        // created in onCreateViewHolder.
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                PlainItemViewHolder plainHolder = (PlainItemViewHolder) holder;
                // The position goes into the view's tag, and a new listener that holds this
                // adapter is attached on every bind.
                plainHolder.itemView.setTag(position);
                plainHolder.titleView.setText(current.getTitle());
                plainHolder.itemView.setOnClickListener(new AddressViewClickListener(this));
                break;
            case 1:
                DetailItemViewHolder detailHolder = (DetailItemViewHolder) holder;
                detailHolder.itemView.setTag(position);
                detailHolder.titleView.setText(current.getTitle());
                // The address is shown only when a province name is present, else cleared. It is built as province
                // + city + district + snippet with no separators.
                if (!TextUtils.isEmpty(current.getProvinceName())) {
                    detailHolder.addressView.setText(current.getProvinceName()+current.getCityName()+current.getAdName()+current.getSnippet());
                } else {
                    detailHolder.addressView.setText("");
                }
                detailHolder.itemView.setOnClickListener(new AddressRowClickListener(this));
                break;
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder stays null for any view type other than 0 or 1; getItemViewType returns only
        // those two.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.activity_address_item, parent, false);
                holder = new PlainItemViewHolder(itemView);
                break;
            case 1:
                // The detail layout is inflated with the adapter's own context, while the plain
                // layout uses the parent's.
                holder = new DetailItemViewHolder(LayoutInflater.from(context).inflate(R.layout.activity_address_item_sth, parent, false));
                break;
        }
        return holder;
    }

    /**
     * Holds the title and address text views of a type-1 row.
     */
    class DetailItemViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        TextView addressView;

        public DetailItemViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.selected_room);
            addressView = (TextView) itemView.findViewById(R.id.tv_private);
        }
    }

    /**
     * Holds only the title text view of a type-0 (POI id "0") row.
     */
    class PlainItemViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        public PlainItemViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.selected_room);
        }
    }
}
