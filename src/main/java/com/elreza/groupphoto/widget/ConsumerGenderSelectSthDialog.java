/*
 * Lets the user pick a gender from a list inside a centered dialog. The constructor inflates the
 * layout, finds the buttons and the list, and attaches an adapter over the caller's genderItems
 * with this dialog as the item listener. Each tap updates the selected flags on those same item
 * objects and redraws the list, so the caller can read the choice from its own list. The confirm
 * and cancel buttons use separate listener classes that receive the dialog. onCreate sizes the
 * window once it exists.
 */
package com.elreza.groupphoto.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.elreza.groupphoto.OnItemClickListener;
import com.elreza.groupphoto.OnResultListener;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.adapter.GenderSelectSthAdapter;
import com.elreza.groupphoto.model.GenderSelectSth;
import com.elreza.groupphoto.utils.ScreenUtils;

import java.util.ArrayList;

/**
 * 选用户的性别的Dialog
 */
public class ConsumerGenderSelectSthDialog extends Dialog implements OnItemClickListener {
    private Context context;
    private TextView confirmView;
    private TextView cancelView;
    private TextView titleView;
    /**
     * Holds the caller's list itself, not a copy, so selection flags set here are visible to
     * whoever passed it in.
     */
    ArrayList<GenderSelectSth> genderItems = new ArrayList<>();
    private RecyclerView recyclerView;
    private GenderSelectSthAdapter adapter;
    public OnResultListener listener;
    private boolean singleSelect = true;
    /**
     * Index of the last tapped row, -1 until the first tap.
     */
    private int selectedPosition = -1;

    public ConsumerGenderSelectSthDialog(Context context, ArrayList<GenderSelectSth> genderItems, OnResultListener listener) {
        super(context, R.style.dialog_center);
        this.context = context;
        this.genderItems = genderItems;
        this.listener = listener;
        ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(
                R.layout.dialog_gender_select, null);
        root.bringToFront();
        // confirmView holds the dialog_cancel view and later gets GenderCancelClickListener, while
        // cancelView holds dialog_confirm and gets GenderConfirmClickListener, so each id ends up
        // with the listener named after it.
        confirmView = (TextView) root.findViewById(R.id.dialog_cancel);
        cancelView = (TextView) root.findViewById(R.id.dialog_confirm);
        titleView = (TextView) root.findViewById(R.id.tv_consumer_select_gender);
        confirmView = (TextView) root.findViewById(R.id.dialog_cancel);
        recyclerView = (RecyclerView) root.findViewById(R.id.rv_consumer_select_gender);
        adapter = new GenderSelectSthAdapter(getContext(), genderItems, this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The adapter receives this dialog both through its constructor and through setListener.
        adapter.setListener(this);
        bindConfirmListener();
        bindCancelListener();
        // Tapping outside the dialog cancels it.
        setCanceledOnTouchOutside(true);
        setContentView(root);
    }

    public void setTitleText(String content) {
        // Does nothing if the title view was not found in the layout.
        if (titleView != null) {
            titleView.setText(content);
        }
    }

    public void bindConfirmListener() {
        if (confirmView != null) {
            confirmView.setOnClickListener(new GenderCancelClickListener(this));
        }
    }

    public void bindCancelListener() {
        if (cancelView != null) {
            cancelView.setOnClickListener(new GenderConfirmClickListener(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // Width comes from a dimension resource and height is half the screen height, e.g. 960 px
        // on a 1920 px screen.
        params.width = getContext().getResources().getDimensionPixelSize(R.dimen.gender_dialog_width);
        params.height = (int) (ScreenUtils.getScreenHeight(getContext()) * 0.5f);
        onWindowAttributesChanged(params);
    }


    @Override
    public void onItemClick(View view, int position) {
        selectedPosition = position;
        // The tapped row becomes the only selected one: with three items and position 1 the flags
        // become false, true, false.
        if (singleSelect) {
            for (int index = 0; index < genderItems.size(); index++) {
                if (position == index) {
                    genderItems.get(index).setSelected(true);
                }
                else {
                    genderItems.get(index).setSelected(false);
                }
            }
        }
        else {
            if (genderItems.get(position).isSelected())
                genderItems.get(position).setSelected(false);
            else
                genderItems.get(position).setSelected(true);
        }
        // Full refresh so every row redraws with its new flag.
        adapter.notifyDataSetChanged();
    }

}
