/*
 * Shows a list of SelectSth items in a RecyclerView and toggles their selected flags in place as
 * rows are tapped, in single- or multi-choice mode. The adapter reports taps through onItemClick,
 * which edits the list and refreshes the adapter. The caller's SelectListener is kept for the
 * confirm and cancel listeners, which receive this dialog. The dialog holds the caller's own list
 * rather than a copy, so the caller sees every selection change directly.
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
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.adapter.SelectSthAdapter;
import com.elreza.groupphoto.model.SelectSth;
import com.elreza.groupphoto.utils.ScreenUtils;

import java.util.ArrayList;

public class SelectSthDialog extends Dialog implements OnItemClickListener{

    private Context context;
    private TextView confirmButton;
    private TextView cancelButton;
    private TextView titleText;
    private RecyclerView recyclerView;
    private SelectSthAdapter adapter;

    ArrayList<SelectSth> items = new ArrayList<SelectSth>();

    /**
     * False by default; onItemClick reads it on every tap, so setSingleChoice takes effect from
     * the next tap on.
     */
    private boolean singleChoice = false;
    /**
     * Nothing in this class changes it from true. It makes row 0 an exclusive choice in
     * multi-choice mode.
     */
    private boolean autoSelectFirst = true;

    SelectListener callback;

    public SelectSthDialog(Context context, ArrayList<SelectSth> list, SelectListener callback) {
        super(context, R.style.DialogCloseAnimTransparent);

        this.context = context;
        this.items = list;
        this.callback = callback;

        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup container = (ViewGroup) inflater.inflate(R.layout.dialog_select_something, null);
        container.bringToFront();
        cancelButton = (TextView) container.findViewById(R.id.select_something_cancel_textView);
        confirmButton = (TextView) container.findViewById(R.id.select_something_confirm_textView);
        titleText = (TextView) container.findViewById(R.id.select_something_title);
        cancelButton = (TextView) container.findViewById(R.id.select_something_cancel_textView);

        recyclerView = (RecyclerView) container.findViewById(R.id.select_something_recycler_view);
        // The adapter works on the same list object that onItemClick edits, so
        // notifyDataSetChanged shows the new flags.
        adapter = new SelectSthAdapter(getContext(), items, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        adapter.setListener(this);

        setCancelListener();
        setConfirmListener();
        setCanceledOnTouchOutside(true);
        setContentView(container);
    }

    public void setCancelListener() {
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new SelectSthCancelListener(this));
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Single choice makes the tapped row the only selected one, e.g. tapping 2 in a list of 4
        // leaves only index 2 selected. Tapping a row that is already selected keeps it selected.
        if(singleChoice) {
            for(int i = 0 ; i < items.size(); i++) {
                if (position == i) {
                    items.get(i).setSelected(true);
                } else {
                    items.get(i).setSelected(false);
                }
            }
        } else {
            // In multi choice, tapping a selected row simply clears it, and that includes row 0.
            if(items.get(position).isSelected()) {
                items.get(position).setSelected(false);
            } else {
                // Selecting row 0 clears every other row, e.g. with rows 2 and 3 selected, tapping
                // 0 leaves only row 0.
                if(position == 0) {
                    if(autoSelectFirst) {
                        for(int i = 0 ; i < items.size(); i++) {
                            if (position == i) {
                            } else {
                                items.get(i).setSelected(false);
                            }
                        }
                    }
                } else {
                    // Selecting any other row clears row 0 first, so a tap on another row never
                    // leaves row 0 selected.
                    if(autoSelectFirst && items.get(0).isSelected()) {
                        items.get(0).setSelected(false);
                    }
                }
                items.get(position).setSelected(true);
            }
        }

        // Refreshes the whole list because one tap can change many rows.
        adapter.notifyDataSetChanged();
    }

    public void setTitleText(String name) {
        if(titleText != null) {
            titleText.setText(name);
        }
    }

    public void setSingleChoice(boolean singleChoice) {
        this.singleChoice = singleChoice;
    }

    public void setConfirmListener() {
        if (confirmButton != null) {
            confirmButton.setOnClickListener(new SelectSthConfirmListener(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams localLayoutParams = getWindow()
                .getAttributes();
        // Set in onCreate, so the size applies when the dialog is first shown: the p285 dimension
        // wide and 55% of the screen high, e.g. a 1000px screen gives 550px.
        localLayoutParams.gravity = Gravity.CENTER;
        localLayoutParams.width = getContext().getResources().getDimensionPixelSize(R.dimen.p285);
        localLayoutParams.height = (int)(ScreenUtils.getScreenHeight(getContext()) * 0.55f);
        onWindowAttributesChanged(localLayoutParams);
    }
}
