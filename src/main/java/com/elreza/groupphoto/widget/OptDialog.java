/*
 * Centred, full-screen dialog with album, photo and cancel entries. The cancel view closes it
 * through OptDialogDismissListener. Callers attach their own handlers to the other two with
 * setAlbumListener and setPhotoListener after construction. The constructor inflates the views,
 * and onCreate, which runs when the dialog is first shown, stretches the window to the screen
 * size.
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

public class OptDialog extends Dialog implements View.OnClickListener{

    private Context context;

    private TextView albumButton;
    private TextView photoButton;
    private TextView cancelButton;

    public OptDialog(Context context) {
        super(context, R.style.DialogCloseAnimTransparent);

        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup container = (ViewGroup)inflater.inflate(R.layout.dialog_opt, null);
        container.bringToFront();

        // The album and photo views get no listener here and respond to taps only after the
        // setters are called.
        albumButton = (TextView) container.findViewById(R.id.opt_album_textView);
        photoButton= (TextView) container.findViewById(R.id.opt_photo_textView);
        cancelButton = (TextView) container.findViewById(R.id.opt_cancel_textView);

        cancelButton.setOnClickListener(new OptDialogDismissListener(this));
        
        setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams localLayoutParams = getWindow()
                .getAttributes();
        localLayoutParams.gravity = Gravity.CENTER;
        // onWindowAttributesChanged applies the centred gravity to the window before the content
        // view is set.
        onWindowAttributesChanged(localLayoutParams);

        setContentView(container);
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        // Width and height come from ScreenUtils, so the window covers the whole screen as
        // ScreenUtils reports it.
        params.width = ScreenUtils.getScreenWidth(getContext());
        params.height = ScreenUtils.getScreenHeight(getContext());

        window.setAttributes(params);
    }

    public void setAlbumListener(View.OnClickListener listener) {
        // The null check covers a layout without this id; calling a setter again replaces the
        // earlier listener on that view.
        if(albumButton != null) {
            albumButton.setOnClickListener(listener);
        }
    }

    public void setPhotoListener(View.OnClickListener listener) {
        if(photoButton != null) {
            photoButton.setOnClickListener(listener);
        }
    }
}
