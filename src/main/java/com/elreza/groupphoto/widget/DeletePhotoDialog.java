/*
 * Centered dialog asking the user to confirm deleting a photo. The constructor inflates the
 * layout, gives both buttons the single click listener the caller supplies and keeps the message
 * view for setMessage. onCreate then sizes the window. The caller's listener decides what each
 * button does and tells them apart by the clicked view.
 */
package com.elreza.groupphoto.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.utils.ScreenUtils;

/**
 * 删除照片的对话框
 */

public class DeletePhotoDialog extends Dialog {

    private Context context;
    private TextView positiveButton;
    private TextView negativeButton;
    private TextView messageView;
    /**
     * Shared by the confirm and cancel buttons, so its onClick receives either view and must check
     * the id.
     */
    private View.OnClickListener clickListener;

    public DeletePhotoDialog(Context context, View.OnClickListener clickListener) {
        super(context, R.style.dialog_center);
        this.context = context;
        ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(
                R.layout.dialog_delete_photo, null);
        root.bringToFront();
        this.clickListener = clickListener;
        positiveButton = (TextView) root.findViewById(R.id.dialog_confirm);
        positiveButton.setOnClickListener(this.clickListener);
        negativeButton = (TextView) root.findViewById(R.id.dialog_cancel);
        negativeButton.setOnClickListener(this.clickListener);
        messageView = (TextView) root.findViewById(R.id.tv_dialog_title);
        // Touching outside cancels the dialog.
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        onWindowAttributesChanged(params);
        setContentView(root);
    }

    public void setMessage(String message) {
        // Ignored if the layout had no title view.
        if (messageView != null)
            messageView.setText(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = getContext().getResources().getDimensionPixelSize(R.dimen.confirm_dialog_width);
        // Height is 28% of the screen height, truncated: 1920 px gives 537 px.
        params.height = (int) (ScreenUtils.getScreenHeight(getContext()) * 0.28f);
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
    }
}
