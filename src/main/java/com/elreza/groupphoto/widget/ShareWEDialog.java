/*
 * Bottom share sheet with four items and a cancel view, all reporting to the caller's single click
 * listener, so the caller decides what each tap does, closing included. The constructor removes
 * the window's decor padding and sets bottom gravity. onCreate then sizes the window to the full
 * screen when the dialog is first shown.
 */
package com.elreza.groupphoto.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.utils.ScreenUtils;

public class ShareWEDialog extends Dialog {
    private RelativeLayout firstItem;
    private RelativeLayout secondItem;
    private RelativeLayout thirdItem;
    private RelativeLayout fourthItem;
    private Context context;
    private View.OnClickListener itemListener;
    private TextView cancelText;
    public ShareWEDialog(Context context, View.OnClickListener itemListener) {
        super(context, R.style.DialogCloseTransparent);

        this.context = context;
        this.itemListener = itemListener;
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup container = (ViewGroup) inflater.inflate(R.layout.dialog_we_share, null);
        container.bringToFront();

        // These are the same ids ShareDialog uses, looked up in dialog_we_share, so one listener
        // sees identical view ids from either sheet.
        firstItem = (RelativeLayout) container.findViewById(R.id.dialog_share_first);
        secondItem = (RelativeLayout) container.findViewById(R.id.dialog_share_second);
        thirdItem = (RelativeLayout) container.findViewById(R.id.dialog_share_third);
        fourthItem = (RelativeLayout) container.findViewById(R.id.dialog_share_fourth);
        cancelText = (TextView)container.findViewById(R.id.dialog_share_cancel);

        firstItem.setOnClickListener(this.itemListener);
        secondItem.setOnClickListener(this.itemListener);
        thirdItem.setOnClickListener(this.itemListener);
        fourthItem.setOnClickListener(this.itemListener);
        cancelText.setOnClickListener(this.itemListener);

        // Outside taps do not close the sheet.
        setCanceledOnTouchOutside(false);
        setContentView(container);
        Window dialogWindow = getWindow();
        // Zero decor padding lets the content reach the window edges instead of being inset by any
        // decor padding.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Only gravity is set here; the size is left to onCreate.
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams localLayoutParams = getWindow()
                .getAttributes();
        int width = ScreenUtils.getScreenWidth(getContext());
        int height = ScreenUtils.getScreenHeight(getContext());
        // Unlike ShareDialog's setLayout(-1, -1), the size is explicit pixel values from
        // ScreenUtils, giving a window the size of the screen as ScreenUtils reports it.
        localLayoutParams.width = width;
        localLayoutParams.height = height;
        getWindow().setAttributes(localLayoutParams);
    }
}
