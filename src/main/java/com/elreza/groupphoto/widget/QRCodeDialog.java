/*
 * Centred dialog that renders the given content as a QR code image, with one of two hint lines
 * chosen by flag. The bitmap is built once in the constructor, and onCreate sizes the window when
 * the dialog is first shown.
 */
package com.elreza.groupphoto.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.utils.QrCodeUtils;
import com.elreza.groupphoto.utils.ScreenUtils;

public class QRCodeDialog extends Dialog {
    private ImageView qrImage;
    private TextView hintText;
    private Context context;

    public QRCodeDialog(Context context, String content, int flag) {
        super(context, R.style.DialogCloseAnimTransparent);

        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup container = (ViewGroup) inflater.inflate(R.layout.dialog_qr_code, null);
        container.bringToFront();

        qrImage = (ImageView) container.findViewById(R.id.qr_code_imageView);
        hintText = (TextView) container.findViewById(R.id.qr_code_textView);

        // QrCodeUtils builds the bitmap with size 500; when it returns null, the ImageView keeps
        // whatever the layout gave it.
        Bitmap bitmap = QrCodeUtils.createQrCode(content, 500);
        if (bitmap != null) {
            qrImage.setImageBitmap(bitmap);
        }
        // flag 0 selects the first hint text; any other value, e.g. 1 or -1, selects the second.
        if (flag == 0)
            hintText.setText("扫一扫，立得照片");
        else
            hintText.setText("扫一扫，查看详情");

        // Tapping outside closes the dialog.
        setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams localLayoutParams = getWindow()
                .getAttributes();
        localLayoutParams.gravity = Gravity.CENTER;
        onWindowAttributesChanged(localLayoutParams);

        setContentView(container);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        // Width is the p280 dimension and height 38% of the screen height, truncated: 1920 * 0.38
        // = 729.6, giving 729px.
        params.width = getContext().getResources().getDimensionPixelSize(R.dimen.p280);
        params.height = (int) (ScreenUtils.getScreenHeight(getContext()) * 0.38f);
        params.gravity = Gravity.CENTER;

        window.setAttributes(params);

    }
}
