/*
 * Holds the views of one interaction item: a header image with name, date and share icon, a middle
 * photo, a chat record icon with a message input, and a nested comment RecyclerView. Every field
 * is filled by ButterKnife as soon as the holder is constructed.
 */
package com.elreza.groupphoto.interact.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elreza.groupphoto.R;

public class InteractionViewHolder extends RecyclerView.ViewHolder {

    /**
     * The fields are public and not private because the binding class assigns them directly and
     * the adapter reads them.
     */
    @BindView(R.id.iv_interaction_head)  public ImageView   interactionHeadIv;
    @BindView(R.id.tv_name)              public TextView    nameTv;
    @BindView(R.id.tv_date)              public TextView    dateTv;
    @BindView(R.id.iv_share)             public ImageView   shareIv;
    @BindView(R.id.rl_top)               public RelativeLayout       topRl;
    @BindView(R.id.iv_middle_photo)      public ImageView   middlePhotoIv;
    @BindView(R.id.rl_middle)            public RelativeLayout       middleRl;
    @BindView(R.id.iv_chat_record)       public ImageView   chatRecordIv;
    @BindView(R.id.et_input_chatmessage) public EditText    inputChatmessageEt;
    @BindView(R.id.rl_bottom)            public RelativeLayout       bottomRl;
    @BindView(R.id.recyclerView_comment) public RecyclerView commentRecyclerView;

    public InteractionViewHolder(View itemView) {
        super(itemView);

        // ButterKnife.bind finds InteractionViewHolder_ViewBinding for this class and runs its
        // constructor, which fills every field above; the returned Unbinder is discarded.
        ButterKnife.bind(this, itemView);
    }
}
