/*
 * Shows Company entries as rows with the shop name and address. A tap on a row reaches the
 * caller's listener, which finds the row through the position stored under the R.id.company_layout
 * tag key. setData replaces the list without notifying, and a null list gives no rows.
 */
package com.elreza.groupphoto.settings.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.settings.bean.Company;
import com.elreza.groupphoto.settings.viewholder.SelectCompanyViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SelectCompanyListAdapter extends RecyclerView.Adapter<SelectCompanyViewHolder> {

    private Context context;
    private List<Company> companies = new ArrayList<>();
    private View.OnClickListener onClickListener;

    public SelectCompanyListAdapter(Context context, List<Company> companies, View.OnClickListener onClickListener) {
        this.context = context;
        this.companies = companies;
        this.onClickListener = onClickListener;
    }

    @Override
    public void onBindViewHolder(SelectCompanyViewHolder holder, int position) {
        Company company = companies.get(position);
        holder.nameText.setText(company.getShopName());
        holder.addressText.setText(company.getAddress());
        // The position is stored under a key, so the listener must call
        // getTag(R.id.company_layout). This code sets no plain tag for getTag() to return.
        holder.container.setTag(R.id.company_layout, position);
        holder.container.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        // The null check lets setData(null) clear the list without getItemCount throwing.
        if (companies != null) {
            return companies.size();
        }
        return 0;
    }

    @Override
    public SelectCompanyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_select_company_list_item, parent, false);
        return new SelectCompanyViewHolder(view);
    }

    /**
     * Only the reference changes. The caller must notify the adapter before the RecyclerView
     * reflects the new companies.
     */
    public void setData(List<Company> companies) {
        this.companies = companies;
    }
}
