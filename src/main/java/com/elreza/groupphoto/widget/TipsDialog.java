/*
 * Centered message dialog that outside touches cannot dismiss; setMessage changes its text and
 * showIcon adds an uploading image above the text. The constructor builds the content and centers
 * the window, and onCreate then fixes the size to a dimension-resource width and 35% of screen
 * height.
 */
package com.elreza.groupphoto.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.utils.ScreenUtils;

public class TipsDialog extends Dialog {
    private Context context;
    private TextView messageText;

    public TipsDialog(Context context) {
        super(context, R.style.dialog2);
        this.context = context;
        ViewGroup container = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_tips, null);
        container.bringToFront();

        messageText = container.findViewById(R.id.text_message);

        setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        onWindowAttributesChanged(params);
        setContentView(container);
    }

    public void showIcon() {
        // If text_message is not found in the inflated layout, messageText is null and this method
        // does nothing.
        if (messageText != null) {
            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.img_uploading);
            // Only the top slot gets the drawable, drawn at its intrinsic size above the text; the
            // other three slots are cleared.
            messageText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
    }

    public void setMessage(String message) {
        // Same null guard as showIcon, so a missing text view turns this into a no-op.
        if (messageText != null) {
            messageText.setText(message);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //必须要在oncreate函数中设置大小
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // getDimensionPixelSize converts the dp_200 resource to whole pixels for the width.
        int weight = getContext().getResources().getDimensionPixelSize(R.dimen.dp_200);
        // On a 1920-pixel-high screen this gives (int)(1920 * 0.35f) = 672.
        int height = (int) (ScreenUtils.getScreenHeight(getContext()) * 0.35f);
        params.width = weight;
        params.height = height;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
    }
}
