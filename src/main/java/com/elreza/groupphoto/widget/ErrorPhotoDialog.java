/*
 * Centered dialog telling the user a photo failed. It is built like DeletePhotoDialog but uses its
 * own layout and button ids and is sized taller. The constructor inflates the layout, gives both
 * buttons the one listener the caller supplies and finds the title view. onCreate then sets the
 * width from a dimension resource and the height from the screen height.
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
 * 照片出错时的提示对话框
 */

public class ErrorPhotoDialog extends Dialog {

    private Context context;
    private TextView positiveButton;
    private TextView negativeButton;
    private TextView messageView;
    /**
     * The caller's single listener handles both dialog_positive_2 and dialog_negative_2, so it
     * tells them apart by the clicked view's id.
     */
    private View.OnClickListener clickListener;

    public ErrorPhotoDialog(Context context, View.OnClickListener clickListener) {
        super(context, R.style.dialog_center);
        this.context = context;
        ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(
                R.layout.dialog_error_photo, null);
        root.bringToFront();
        this.clickListener = clickListener;
        positiveButton = (TextView) root.findViewById(R.id.dialog_positive_2);
        positiveButton.setOnClickListener(this.clickListener);
        negativeButton = (TextView) root.findViewById(R.id.dialog_negative_2);
        negativeButton.setOnClickListener(this.clickListener);
        messageView = (TextView) root.findViewById(R.id.tv_dialog_title);
        setCanceledOnTouchOutside(true);
        // Gravity is set here before the content is attached, and again in onCreate along with the
        // size.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        onWindowAttributesChanged(params);
        setContentView(root);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = getContext().getResources().getDimensionPixelSize(R.dimen.confirm_dialog_width);
        // Height is 45% of the screen height, truncated: 1920 px gives 864 px.
        params.height = (int) (ScreenUtils.getScreenHeight(getContext()) * 0.45f);
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
    }
}
