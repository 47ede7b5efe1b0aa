/*
 * Shows SelectSth items as rows, each with a select box that mirrors the item's selected flag and
 * a name. The OnItemClickListener is handed to each view holder when it is created, so setListener
 * reaches only holders created after the call. The select box carries its position as the tag.
 */
package com.elreza.groupphoto.adapter;

import com.elreza.groupphoto.R;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elreza.groupphoto.OnItemClickListener;
import com.elreza.groupphoto.model.SelectSth;
import com.elreza.groupphoto.viewholder.SelectSthViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SelectSthAdapter extends RecyclerView.Adapter<SelectSthViewHolder> {

	private List<SelectSth> items = new ArrayList<>();
	private Context context;
	private int selectedIndex = 0;
	public OnItemClickListener listener;

	public SelectSthAdapter(Context context, List<SelectSth> list, OnItemClickListener pListener) {
		super();
		this.context = context;
		items = list;
		listener = pListener;
	}

    public void setListener(OnItemClickListener pListener) {
        listener = pListener;
    }

	@Override
	public SelectSthViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
		View v = LayoutInflater.from(arg0.getContext()).inflate(R.layout.item_select_sth, arg0, false);
		// The holder keeps the listener passed here, and later setListener calls do not reach it.
		return new SelectSthViewHolder(v, listener);
	}

	@Override
	public void onBindViewHolder(SelectSthViewHolder holder, int position) {
		if (items.get(position).isSelected()) {
			holder.selectBox.setSelected(true);
		} else {
			holder.selectBox.setSelected(false);
		}
		holder.selectBox.setTag(position);
		// A null or empty name becomes "", so no text from a recycled row is left behind.
		String name = TextUtils.isEmpty(items.get(position).getName()) ? "" : items.get(position).getName();
		holder.nameText.setText(name);
	}

	@Override
	public int getItemCount() {
		// There is no null check, so the list given to the constructor must not be null.
		return items.size();
	}


}
