/*
 * Bottom-anchored, full-window share sheet. Seven item views and the cancel text all get the
 * caller's single click listener, so the caller decides what every tap does, cancel included.
 * showLastItem makes the share_we item visible, and setHeaderText changes the headline. The photo
 * passed in is kept in a field.
 */
package com.elreza.groupphoto.widget;

import android.view.Gravity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.bean.GroupPhoto;

public class ShareDialog extends Dialog {
    private RelativeLayout firstItem;
    private RelativeLayout secondItem;
    private RelativeLayout thirdItem;
    private RelativeLayout fourthItem;
    private RelativeLayout lastItem;
    private RelativeLayout fifthItem;
    private RelativeLayout sixthItem;
    private Context context;
    private View.OnClickListener itemListener;
    private GroupPhoto photo;
    private TextView headerText;
    private TextView cancelText;

    public ShareDialog(Context context, View.OnClickListener itemListener, GroupPhoto photo) {
        super(context, R.style.DialogCloseTransparent);

        this.context = context;
        this.itemListener = itemListener;
        this.photo = photo;
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup container = (ViewGroup) inflater.inflate(R.layout.dialog_share, null);
        container.bringToFront();

        headerText = (TextView) container.findViewById(R.id.share_headline);
        firstItem = (RelativeLayout) container.findViewById(R.id.dialog_share_first);
        secondItem = (RelativeLayout) container.findViewById(R.id.dialog_share_second);
        thirdItem = (RelativeLayout) container.findViewById(R.id.dialog_share_third);
        fourthItem = (RelativeLayout) container.findViewById(R.id.dialog_share_fourth);
        fifthItem =(RelativeLayout) container.findViewById(R.id.share_qr);
        sixthItem = (RelativeLayout) container.findViewById(R.id.dialog_share_sixth);
        cancelText = (TextView)container.findViewById(R.id.dialog_share_cancel);
        // fifthItem is the share_qr view and lastItem is share_we; the others follow
        // dialog_share_first through dialog_share_sixth.
        lastItem = (RelativeLayout) container.findViewById(R.id.share_we);

        firstItem.setOnClickListener(this.itemListener);
        secondItem.setOnClickListener(this.itemListener);
        thirdItem.setOnClickListener(this.itemListener);
        fourthItem.setOnClickListener(this.itemListener);
        fifthItem.setOnClickListener(this.itemListener);
        sixthItem.setOnClickListener(this.itemListener);
        // Cancel goes to the same listener, so a tap on it closes the dialog only if that listener
        // dismisses it.
        cancelText.setOnClickListener(this.itemListener);
        lastItem.setOnClickListener(this.itemListener);

        // Outside taps do not close the sheet.
        setCanceledOnTouchOutside(false);
        setContentView(container);
        Window dialogWindow = getWindow();
        // MATCH_PARENT both ways with bottom gravity, as in PhotoMoreMenuDialog.
        dialogWindow.setLayout(-1, -1);
        dialogWindow.setGravity(Gravity.BOTTOM);
    }

    public void showLastItem() {
        // lastItem is known to be non-null here, since the constructor already set its listener.
        lastItem.setVisibility(View.VISIBLE);
    }

    public void setHeaderText(String text) {
        if(headerText != null) {
            headerText.setText(text);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
