/*
 * Collects the phone number of a person to share with and reports it through a ValueListener.
 * Views are found in onCreateView and wired in onActivityCreated, which runs later, so the fields
 * are set before they are used. Confirm validates the input and, when it passes, sends the number
 * to the listener. Cancel sends an empty string. Both then dismiss the dialog. onStart sizes the
 * window to 80% of the screen width and 40% of its height.
 */
package com.elreza.groupphoto.widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.callback.ValueListener;
import com.elreza.groupphoto.utils.ScreenUtils;

public class PhoneInputDialog extends DialogFragment implements View.OnClickListener {

    private View rootView;
    private TextView titleView;
    private TextView confirmView;
    private TextView cancelView;
    private EditText phoneInput;

    private ValueListener listener;

    /**
     * Takes no arguments, so the listener must be given through setListener after creation. As a
     * plain field, it is not restored if the fragment is recreated.
     */
    public static PhoneInputDialog newInstance() {
        PhoneInputDialog dialog = new PhoneInputDialog();
        return dialog;
    }

    public void setListener(ValueListener listener) {
        this.listener = listener;
    }

    /**
     * Empty input is checked first so each failure gets its own toast. Either failure returns
     * false, and onClick then leaves the dialog open.
     */
    public boolean submit() {
        String phone = phoneInput.getEditableText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(getActivity(),"请输入手机号",Toast.LENGTH_SHORT).show();
            return false;
        } else if (!isValidPhone(phone)) {
            Toast.makeText(getActivity(),"请输入正确格式的手机号",Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public boolean isValidPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        // Matches exactly 11 digits: one of the listed three-digit prefixes followed by eight
        // digits. For example, 13912345678 matches, 15412345678 fails because 15[0-35-9] skips
        // 154, and 16912345678 fails because no 16x prefix is listed.
        String regex = "^((13[0-9])|(14[579])|(15[0-35-9])|(18[0-9])|(17[0135678]))\\d{8}$";
        return phone.matches(regex);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        titleView.setText("输入分享人员手机号码");
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (listener != null) {
                    // The listener receives an empty string as the cancel signal.
                    listener.onResult("");
                }
                break;
            case R.id.tv_confirm:
                // submit runs only when a listener is set; invalid input keeps the dialog open.
                if (listener != null) {
                    if (!submit()) {
                        return;
                    }
                    listener.onResult(phoneInput.getEditableText().toString());
                }
                break;
            default:
                return;
        }
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the dialog title bar. A theme of 0 keeps the default dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Clears the window background so only the inflated layout's own background is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        rootView = inflater.inflate(R.layout.dialog_phone_input, container, false);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        confirmView = (TextView) rootView.findViewById(R.id.tv_confirm);
        cancelView = (TextView) rootView.findViewById(R.id.tv_cancel);
        phoneInput = rootView.findViewById(R.id.et_phone);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            int width = ScreenUtils.getScreenWidth(getActivity());
            // For example, a 1080×1920 screen gives an 864×768 window.
            int height = (int) (ScreenUtils.getScreenHeight(getActivity()) * 0.4);
            params.width = (int) (width * 0.8);
            params.height = height;
            if (window != null) {
                // setLayout applies the size to the window. Editing params alone would not take
                // effect without setAttributes.
                window.setLayout(params.width, params.height);
            }
        }
    }
}
