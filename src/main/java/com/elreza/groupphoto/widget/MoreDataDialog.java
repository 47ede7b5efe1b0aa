/*
 * Builds a bottom-anchored, full-window dialog that shows a given text in a scrollable TextView,
 * with a close view wired to DismissDialogClickListener. All setup happens in the constructor, so
 * the text is fixed once the dialog exists.
 */
package com.elreza.groupphoto.widget;

import android.view.Gravity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.elreza.groupphoto.R;

public class MoreDataDialog extends Dialog {
    private TextView closeButton;
    private TextView messageView;
    private Context context;
    private String message;

    public MoreDataDialog(Context context, String message) {
        super(context, R.style.DialogCloseTransparent);

        this.context = context;
        this.message = message;
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup container = (ViewGroup) inflater.inflate(R.layout.dialog_more_data, null);
        container.bringToFront();

        this.messageView = (TextView) container.findViewById(R.id.dialog_more_data_textView_content);
        messageView.setText(this.message);
        // ScrollingMovementMethod lets the TextView itself scroll long text without an enclosing
        // ScrollView.
        this.messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        this.closeButton = (TextView) container.findViewById(R.id.dialog_share_cancel);
        this.closeButton.setOnClickListener(new DismissDialogClickListener(this));

        // Touching outside does not close it; only the close view or the back key does.
        setCanceledOnTouchOutside(false);

        setContentView(container);
        Window dialogWindow = getWindow();
        // -1 is MATCH_PARENT for both sizes, so the window fills the screen, and Gravity.BOTTOM
        // pins the content to the bottom.
        dialogWindow.setLayout(-1, -1);
        dialogWindow.setGravity(Gravity.BOTTOM);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
