/*
 * Shows a centred alert saying that a member has logged in to the app with a phone number, with
 * the number partly masked and shown in a highlight colour. The constructor inflates the layout
 * and builds the message at once, so the Member must be non-null when the dialog is constructed.
 * Touching outside does not cancel it. The confirm view is wired to an AlarmDismissListener built
 * with this dialog. onCreate then sizes the window to a fixed dimension wide and 30% of the screen
 * high.
 */
package com.elreza.groupphoto.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.utils.ScreenUtils;

/**
 * 自定义Dialog
 */
public class AlarmDialog extends Dialog {

    private Context context;
    private Member member;
    private TextView titleView;
    private TextView confirmView;


    public AlarmDialog(Context context, Member member) {
        super(context, R.style.default_dialog_style);
        this.context = context;
        this.member = member;
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.common_dialog, null);
        contentView.bringToFront();
        titleView = (TextView) contentView.findViewById(R.id.tv_title);
        titleView.setText(buildMessage());
        confirmView = (TextView) contentView.findViewById(R.id.tv_confirm);
        confirmView.setOnClickListener(new AlarmDismissListener(this));
        // 点击外部不可取消dialog
        setCanceledOnTouchOutside(false);
        // Centres the window early. onCreate sets the gravity again together with the final size.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        onWindowAttributesChanged(lp);
        // 设置contentView
        setContentView(contentView);
    }

    public SpannableStringBuilder buildMessage() {
        String text1 = member.getName() + "已使用手机号";
        SpannableString span1 = new SpannableString(text1);

        // With no phone, the span below is empty and the message reads the name followed directly
        // by the trailing text.
        String phone = "";
        if (!TextUtils.isEmpty(member.getPhone())) {
            // Keeps the first three characters and everything from index 7 on, replacing indexes
            // 3–6 with four asterisks, so 12345678901 becomes 123****8901. The phone needs at
            // least 7 characters, or substring throws.
            phone = member.getPhone().substring(0, 3) + "****" + member.getPhone().substring(7, member.getPhone().length());
        }
        SpannableString span2  = new SpannableString(phone);
        // Only the number part is coloured. The name text before it and the trailing text after it
        // keep the default colour.
        span2.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_highlight)),0,span2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        String text3 = "登录应用";
        SpannableString span3 = new SpannableString(text3);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(span1);
        builder.append(span2);
        builder.append(span3);
        return builder;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams WMlayoutParams = this.getWindow().getAttributes();

        // 宽度
        WMlayoutParams.width = getContext().getResources().getDimensionPixelSize(R.dimen.dialog_width_small);
        // 高度
        WMlayoutParams.height = (int) (ScreenUtils.getScreenHeight(getContext()) * 0.3f);

        WMlayoutParams.gravity = Gravity.CENTER;

        this.getWindow().setAttributes(WMlayoutParams);
    }
}
