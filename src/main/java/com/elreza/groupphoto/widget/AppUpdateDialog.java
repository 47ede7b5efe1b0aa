/*
 * Asks the user whether to update the app, offering download and cancel buttons. The constructor
 * inflates the layout, and initViews wires both buttons to onClick. Download hands the
 * VersionBean's download URL to an AppUpdater. Cancel calls the UpdateCancelListener when one is
 * set. Both then dismiss the dialog. Touching outside does not cancel it, and onCreate makes the
 * window background transparent and sizes the window to a fixed width and 40% of the screen
 * height.
 */
package com.elreza.groupphoto.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.find.bean.VersionBean;
import com.elreza.groupphoto.model.UpdateCancelListener;
import com.elreza.groupphoto.utils.ScreenUtils;

/**
 * 自定义Dialog
 */
public class AppUpdateDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private TextView titleView;
    private TextView messageView;
    private TextView cancelView;
    private TextView downloadView;

    private VersionBean version;
    private UpdateCancelListener callback;

    public AppUpdateDialog(Context context, VersionBean version) {
        super(context, R.style.default_dialog_style);
        this.context = context;
        this.version = version;
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.app_update_dialog, null);
        contentView.bringToFront();
        initViews(contentView);
        // 点击外部不可取消dialog
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        onWindowAttributesChanged(lp);
        // 设置contentView
        setContentView(contentView);

    }

    private void initViews(View contentView) {
        titleView = (TextView) contentView.findViewById(R.id.tv_title);
        titleView.setText("版本更新提示");
        downloadView = (TextView) contentView.findViewById(R.id.tv_confirm);
        cancelView = (TextView) contentView.findViewById(R.id.tv_cancel);
        messageView = (TextView) contentView.findViewById(R.id.tv_message);
        cancelView.setOnClickListener(this);
        downloadView.setOnClickListener(this);
        // With no version, the message view keeps whatever text the layout gives it.
        if (version != null) {
            messageView.setText("发现新版本 !");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                String downloadUrl = version.getDownloadUrl();
                // An empty or null URL skips the updater, but the dialog is still dismissed after
                // the switch.
                if (!TextUtils.isEmpty(downloadUrl)) {
                    AppUpdater updater = new AppUpdater(getContext());
                    updater.showUpdate(downloadUrl);
                }
                break;
            case R.id.tv_cancel:
                if (callback != null) {
                    callback.onCancel();
                }
                break;
            // Clicks from any other view return before dismiss, so the dialog stays open.
            default:
                return;
        }
        dismiss();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        // A fully transparent background lets the layout's own background show instead of the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams params = window.getAttributes();


        // 显示位置
        params.gravity = Gravity.CENTER;
        // 宽度
        params.width = context.getResources().getDimensionPixelSize(R.dimen.dialog_width_middle);
        // 高度
        params.height = (int) (ScreenUtils.getScreenHeight(context) * 0.4f);
        window.setAttributes(params);
    }

}
