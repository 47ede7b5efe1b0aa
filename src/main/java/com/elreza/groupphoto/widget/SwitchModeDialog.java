/*
 * Full-screen dialog with a switch-mode control whose container and label both forward clicks to
 * one caller-supplied listener. The constructor inflates the layout, wires the listener, stops
 * outside touches from dismissing it, and asks the window for match-parent size anchored at the
 * bottom. onCreate then overrides the width and height with the screen dimensions from
 * ScreenUtils.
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

public class SwitchModeDialog extends Dialog {
    private Context context;
    private RelativeLayout modeLayout;
    private TextView modeText;
    private View.OnClickListener clickListener;

    public SwitchModeDialog(Context context,View.OnClickListener clickListener) {
        super(context, R.style.FullScreenDialog);
        this.context = context;
        this.clickListener = clickListener;
        ViewGroup container = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_switch_mode, null);
        container.bringToFront();

        modeLayout = container.findViewById(R.id.layout_switch_mode);
        // Both views share one listener, so a caller that needs to tell them apart can only do it
        // by the clicked view's id.
        modeLayout.setOnClickListener(this.clickListener);
        modeText = container.findViewById(R.id.text_switch_mode);
        modeText.setOnClickListener(this.clickListener);

        // Only outside touches are blocked; the back key still cancels the dialog by default.
        setCanceledOnTouchOutside(false);
        setContentView(container);
        Window window = getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //必须要在oncreate函数中设置大小
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // weight holds the screen width; both values go straight into params, which the window
        // reads as pixels, replacing the MATCH_PARENT layout from the constructor.
        int weight = ScreenUtils.getScreenWidth(getContext());
        int height = ScreenUtils.getScreenHeight(getContext());
        params.width = weight;
        params.height = height;
        getWindow().setAttributes(params);
    }
}
