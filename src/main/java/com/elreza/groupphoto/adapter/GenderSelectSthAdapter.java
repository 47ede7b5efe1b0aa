/*
 * Shows GenderSelectSth entries as rows, each with a checkbox and a name. Binding copies each
 * item's selected flag onto its checkbox and tags the checkbox with the row position. The click
 * listener is handed to each view holder when the holder is created.
 */
package com.elreza.groupphoto.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.elreza.groupphoto.OnItemClickListener;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.model.GenderSelectSth;
import com.elreza.groupphoto.viewholder.DeviceSelectSthViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GenderSelectSthAdapter extends RecyclerView.Adapter<DeviceSelectSthViewHolder> {

    private List<GenderSelectSth> items = new ArrayList<>();

    private Context context;

    public OnItemClickListener listener;

    public GenderSelectSthAdapter(Context context, List<GenderSelectSth> items, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Holders already created keep the listener they were given in onCreateViewHolder; only later
     * holders receive the new one.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(DeviceSelectSthViewHolder holder, int position) {
        CheckBox selectBox = holder.selectBox;
        // This sets the view's selected state, not its checked state, so the checked value is left
        // unchanged.
        if (items.get(position).isSelected()) {
            selectBox.setSelected(true);
        } else {
            selectBox.setSelected(false);
        }

        holder.selectBox.setTag(position);
        // A null or empty name is shown as empty text.
        holder.nameText.setText(TextUtils.isEmpty(items.get(position).getName()) ? "" : items.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // The list is read directly, so a list must have been supplied in the constructor.
        return items.size();
    }

    @Override
    public DeviceSelectSthViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_device_bottom_item, parent, false);
        return new DeviceSelectSthViewHolder(itemView, listener);
    }
}
