/*
 * Centred confirm/cancel dialog that shows a message. The caller's listener goes on the confirm
 * view in the constructor, and the cancel view closes the dialog through
 * PhoneDialogDismissListener. setMessage fills the text, and onCreate sizes the window when the
 * dialog is first shown.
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
import android.widget.TextView;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.utils.ScreenUtils;

public class PhoneDialog extends Dialog {

    private Context context;

    private TextView confirmButton;
    private TextView cancelButton;
    private TextView messageView;
    private View.OnClickListener confirmListener;

    public PhoneDialog(Context context,  View.OnClickListener confirmListener) {
        super(context, R.style.DialogCloseAnimTransparent);

        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup container = (ViewGroup) inflater.inflate(R.layout.dialog_phone, null);
        container.bringToFront();

        this.confirmListener = confirmListener;
        confirmButton = (TextView) container.findViewById(R.id.phone_confirm_textView);
        // The caller's listener is attached directly, so tapping confirm leaves the dialog open
        // unless that listener dismisses it.
        confirmButton.setOnClickListener(this.confirmListener);

        cancelButton = (TextView) container.findViewById(R.id.phone_cancel_textView);
        cancelButton.setOnClickListener(new PhoneDialogDismissListener(this));

        messageView = (TextView) container.findViewById(R.id.phone_textView);
        
        // Unlike OptDialog, tapping outside closes this dialog.
        setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams localLayoutParams = getWindow()
                .getAttributes();
        localLayoutParams.gravity = Gravity.CENTER;
        onWindowAttributesChanged(localLayoutParams);

        setContentView(container);
    }


    /**
     * Works before or after show, since messageView is set in the constructor.
     */
    public void setMessage(String message) {
        if(messageView != null) {
            messageView.setText(message);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        // Width is the p290 dimension and height a quarter of the screen height, e.g. a 1920px
        // screen gives a 480px tall window.
        params.width = getContext().getResources().getDimensionPixelSize(R.dimen.p290);
        params.height = (int) (ScreenUtils.getScreenHeight(getContext()) * 0.25f);
        params.gravity = Gravity.CENTER;

        window.setAttributes(params);
    }
}
