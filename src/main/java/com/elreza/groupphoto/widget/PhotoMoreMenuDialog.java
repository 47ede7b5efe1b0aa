/*
 * Bottom-anchored, full-window menu for one photo. Its three items share the caller's click
 * listener, and a delete entry is wired to PhotoMoreMenuDismissListener. The photo passed in is
 * kept in a field.
 */
package com.elreza.groupphoto.widget;

import android.view.Gravity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.bean.GroupPhoto;

public class PhotoMoreMenuDialog extends Dialog {
    private RelativeLayout firstItem;
    private RelativeLayout secondItem;
    private RelativeLayout thirdItem;
    private RelativeLayout deleteItem;
    private Context context;
    private View.OnClickListener itemListener;
    private GroupPhoto photo;

    public PhotoMoreMenuDialog(Context context, View.OnClickListener itemListener, GroupPhoto photo) {
        super(context, R.style.DialogCloseTransparent);

        this.context = context;
        this.itemListener = itemListener;
        this.photo = photo;
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup container = (ViewGroup) inflater.inflate(R.layout.dialog_photo_more_menu, null);
        container.bringToFront();

        firstItem = (RelativeLayout) container.findViewById(R.id.dialog_photo_more_menu_first);
        secondItem = (RelativeLayout) container.findViewById(R.id.dialog_photo_more_menu_second);
        thirdItem = (RelativeLayout) container.findViewById(R.id.dialog_photo_more_menu_third);
        deleteItem = (RelativeLayout) container.findViewById(R.id.dialog_photo_more_menu_delete);

        // All three items get the same listener object, so a listener that needs to tell them
        // apart has to check the clicked view's id.
        deleteItem.setOnClickListener(new PhotoMoreMenuDismissListener(this));
        firstItem.setOnClickListener(this.itemListener);
        secondItem.setOnClickListener(this.itemListener);
        thirdItem.setOnClickListener(this.itemListener);

        // Tapping outside the menu closes it.
        setCanceledOnTouchOutside(true);

        setContentView(container);
        Window dialogWindow = getWindow();
        // -1 for both sizes is MATCH_PARENT; with Gravity.BOTTOM the content sits at the foot of a
        // full-screen window.
        dialogWindow.setLayout(-1, -1);
        dialogWindow.setGravity(Gravity.BOTTOM);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
