/*
 * Centered dialog listing member groups for tagging, with single selection. A click on a name view
 * takes the row index from the view's tag. The entry whose uuid is "-1" switches the dialog to tag
 * mode 1 and swaps the list for an empty-state layout; any other entry becomes the only selected
 * member and the adapter is refreshed. onCreate sizes the window from a dimension resource and the
 * screen height.
 */
package com.elreza.groupphoto.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.adapter.TaggingRelationAdapter;
import com.elreza.groupphoto.bean.MemberGroup;
import com.elreza.groupphoto.utils.ScreenUtils;

import java.util.List;

public class TaggingRelationDialog extends Dialog implements View.OnClickListener {
    /**
     * Starts at 0 and becomes 1 when the "-1" entry is clicked.
     */
    private int tagMode = 0;
    private List<MemberGroup> members;
    private TaggingRelationAdapter adapter;
    private RecyclerView recyclerView;
    private RelativeLayout emptyLayout;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.text_name) {
            // The tag must print as a decimal integer, such as an Integer row index; anything else
            // makes parseInt throw NumberFormatException, and an index outside members makes get
            // throw.
            int position = Integer.parseInt(String.valueOf(view.getTag()));
            MemberGroup m = members.get(position);
            // getUuid() must be non-null here, since equals is called on it.
            if (m.getUuid().equals("-1")){
                tagMode = 1;
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }else{
                // Walking the whole list clears any earlier selection so at most one member stays
                // selected; clicking row 2 of 4 leaves only index 2 true.
                for (int i=0;i<members.size();i++){
                    if (position == i){
                        members.get(i).setSelected(true);
                    }else{
                        members.get(i).setSelected(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //必须要在oncreate函数中设置大小
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // getDimensionPixelSize converts the dp_200 resource to whole pixels for the width.
        int weight = getContext().getResources().getDimensionPixelSize(R.dimen.dp_200);
        // 55% of screen height: on a 1920-pixel-high screen, (int)(1920 * 0.55f) = 1056.
        int height = (int) (ScreenUtils.getScreenHeight(getContext()) * 0.55f);
        params.width = weight;
        params.height = height;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
    }

    protected TaggingRelationDialog(Context context) {
        super(context);
    }
}
