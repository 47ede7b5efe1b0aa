/*
 * Holds the views of a member header row in a RecyclerView: the avatar, the name, age and star
 * fields, the address, job and signature lines, the collection and share counters, and an options
 * area. Its fields are declared with BindView ids and filled by TitleViewHolder_ViewBinding when
 * the constructor calls ButterKnife.bind. Every annotated id must be present in the row layout
 * with a compatible view type, or construction fails.
 */
package com.elreza.groupphoto.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elreza.groupphoto.R;

public class TitleViewHolder extends RecyclerView.ViewHolder {
  /**
   * The fields stay public and non-final because the binder assigns them from outside the class
   * after super has run.
   */
  @BindView(R.id.member_header_iv)
  public ImageView memberHeaderIv;
  @BindView(R.id.camera_iv)
  public ImageView cameraIv;
  @BindView(R.id.head_rl)
  public RelativeLayout headRl;
  @BindView(R.id.member_name_tv)
  public TextView memberNameTv;
  @BindView(R.id.member_sex_iv)
  public ImageView memberSexIv;
  @BindView(R.id.member_age_tv)
  public TextView memberAgeTv;
  @BindView(R.id.member_star_tv)
  public TextView memberStarTv;
  @BindView(R.id.member_edit_iv)
  public ImageView memberEditIv;

  @BindView(R.id.name_line_rl)
  public RelativeLayout nameLineRl;
  @BindView(R.id.joinus_tv)
  public TextView joinusTv;
  @BindView(R.id.member_header_layout)
  public RelativeLayout memberHeaderLayout;
  @BindView(R.id.member_address_tv)
  public TextView memberAddressTv;
  @BindView(R.id.address_rl)
  public RelativeLayout addressRl;

  @BindView(R.id.member_job_tv)
  public TextView memberJobTv;
  @BindView(R.id.job_rl)
  public RelativeLayout jobRl;

  @BindView(R.id.member_signature_tv)
  public TextView memberSignatureTv;
  @BindView(R.id.signature_rl)
  public RelativeLayout signatureRl;

  @BindView(R.id.member_address_rl)
  public RelativeLayout memberAddressRl;

  @BindView(R.id.collection_num_tv)
  public TextView collectionNumTv;
  @BindView(R.id.collection_my_tv)
  public TextView collectionMyTv;
  @BindView(R.id.collection_line_iv)
  public ImageView collectionLineIv;
  @BindView(R.id.collection_rl)
  public RelativeLayout collectionRl;

  @BindView(R.id.share_num_tv)
  public TextView shareNumTv;
  @BindView(R.id.share_my_tv)
  public TextView shareMyTv;
  @BindView(R.id.share_line_iv)
  public ImageView shareLineIv;
  @BindView(R.id.share_rl)
  public RelativeLayout shareRl;

  @BindView(R.id.opt_rl)
  public RelativeLayout optRl;

  public TitleViewHolder(View itemView) {
    super(itemView);
    // ButterKnife.bind finds this class's companion binder and runs its constructor on itemView,
    // so all twenty-seven fields are set before the constructor returns or an
    // IllegalStateException propagates.
    ButterKnife.bind(this, itemView);
  }
}
