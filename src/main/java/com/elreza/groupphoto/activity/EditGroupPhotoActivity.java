/*
 * Screen for editing one group photo's time and place. It reads a GroupPhoto parcelable from the
 * launching intent, loads the photo into a Glide target and shows its date and place. The date
 * view opens ChooseDateDialog, and the place view starts AMapActivity, whose result updates the
 * place text. The right title view sends the uuid with the currently shown date and place text as
 * JSON to updateGroupPhoto, and EditGroupPhotoUploadSubscriber receives the outcome. Clicks and
 * the submit read groupPhoto, which initData sets.
 */
package com.elreza.groupphoto.activity;

import android.app.Activity;
import com.elreza.groupphoto.R;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.XApi;

import com.amap.api.services.core.PoiItem;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.elreza.groupphoto.FaceEnginePresenter;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.utils.StatusBarUtils;
import com.elreza.groupphoto.widget.ChooseDateDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class EditGroupPhotoActivity extends XActivity<FaceEnginePresenter> {
    @BindView(R.id.date_rl)
    RelativeLayout dateRl;
    @BindView(R.id.date_tip_tv)
    TextView dateTipTv;
    @BindView(R.id.date_value_tv)
    TextView dateValueTv;
    /**
     * Set in initData from the intent; submitPhotoInfo takes only its uuid and reads date and
     * place from the views.
     */
    GroupPhoto groupPhoto;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.loaction_rl)
    RelativeLayout loactionRl;
    @BindView(R.id.location_tip_tv)
    TextView locationTipTv;
    @BindView(R.id.location_value_tv)
    TextView locationValueTv;
    @BindView(R.id.login_progress)
    ProgressBar loginProgress;
    /**
     * Last place returned by AMapActivity; the submit sends the place view's text, not this field.
     */
    public PoiItem poiItem;
    /**
     * Passed to startActivityForResult and matched again in onActivityResult.
     */
    public int poiRequestCode = 3000;
    @BindView(R.id.select_groupphot_iv)
    ImageView selectGroupphotIv;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.tv_right)
    TextView tvRight;

    /**
     * A null or empty map gives an empty string, so a body can still be built; otherwise Gson
     * writes the entries as one JSON object.
     */
    private String mapToJson(Map<String, Object> params) {
        if (params == null || params.isEmpty()) {
            return "";
        }
        return new Gson().toJson(params);
    }

    public void submitPhotoInfo() {
        // Date and place come from the view texts, so edits from the dialog and from the map
        // picker reach the server; for example, a cleared place is sent as an empty string.
        HashMap<String, Object> map = new HashMap<>();
        map.put("uuid", this.groupPhoto.getUuid());
        map.put("photoTime", this.dateValueTv.getText().toString());
        map.put("photoPlace", this.locationValueTv.getText().toString());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), mapToJson(map));
        // updateGroupPhoto gets null as its first argument; XApi's transformer and scheduler wrap
        // the call before the subscriber, built with this activity, handles the result.
        ApiManager.getGroupPhotoApi().updateGroupPhoto(null, requestBody).compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).subscribe(new EditGroupPhotoUploadSubscriber(this));
    }

    public int getLayoutId() {
        return R.layout.activity_edit_group_photo;
    }

    public void initData(Bundle savedInstanceState) {
        StatusBarUtils.setTranslucentStatus(this, true);
        StatusBarUtils.setStatusBarLightMode(this, true);
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#ffffff"));
        Intent intent = getIntent();
        if (intent != null) {
            // The launching intent must carry a GroupPhoto under the key "groupPhoto", because the
            // lines below read groupPhoto without a null check.
            this.groupPhoto = (GroupPhoto) intent.getExtras().getParcelable("groupPhoto");
        }
        this.ivLeft.setVisibility(View.VISIBLE);
        this.ivLeft.setImageResource(R.drawable.ic_edit_photo_back);
        this.tvMiddle.setVisibility(View.VISIBLE);
        this.tvMiddle.setTextColor(getResources().getColor(R.color.title_text_dark));
        this.tvMiddle.setText("编辑照片");
        this.tvRight.setVisibility(View.VISIBLE);
        this.dateValueTv.setText(this.groupPhoto.getPhotoTime());
        // An empty place leaves the place view with its layout text.
        if (!TextUtils.isEmpty(this.groupPhoto.getPhotoPlace())) {
            this.locationValueTv.setText(this.groupPhoto.getPhotoPlace());
        }
        // Prefer the local file, fall back to the server copy
        if (!TextUtils.isEmpty(this.groupPhoto.getLocalPhotoUrl())) {
            if (new File(this.groupPhoto.getLocalPhotoUrl()).exists()) {
                // Three different targets are used: this one for an existing local file, a scaled
                // one when the local path is set but the file is gone, and a plain one when no
                // local path is set.
                Glide.with(this).load(this.groupPhoto.getLocalPhotoUrl()).asBitmap().into(new EditGroupPhotoTarget(this));
            } else {
                // The server URL is techUrl + "we/" + the net path; a net path of a.jpg gives
                // techUrl + "we/a.jpg".
                Glide.with(this).load(ApiManager.techUrl + "we/" + this.groupPhoto.getNetPhotoUrl()).asBitmap().into(new EditGroupPhotoScaledBitmapTarget(this));
            }
        } else {
            Glide.with(this).load(ApiManager.techUrl + "we/" + this.groupPhoto.getNetPhotoUrl()).asBitmap().into(new EditGroupPhotoBitmapTarget(this));
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the location unchanged.
        if (requestCode == this.poiRequestCode && resultCode == Activity.RESULT_OK) {
            // data is read only on RESULT_OK, so a cancelled pick never reaches this line.
            this.poiItem = (PoiItem) data.getExtras().getParcelable("poiItem");
            if (this.poiItem != null) {
                // A poi id of "0" clears the place text; any other item shows its title.
                if ("0".equals(this.poiItem.getPoiId())) {
                    this.locationValueTv.setText("");
                } else {
                    this.locationValueTv.setText(this.poiItem.getTitle());
                }
            }
        }
    }

    /**
     * No presenter is built; the screen calls the API directly in submitPhotoInfo.
     */
    public FaceEnginePresenter newP() {
        return null;
    }

    /**
     * The generated binding wires these four ids; each case returns after its single action.
     */
    @OnClick({R.id.iv_left, R.id.date_value_tv, R.id.tv_right, R.id.location_value_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.date_value_tv:
                // The dialog gets the current date text as its start value and the date view
                // itself.
                ChooseDateDialog dateDialog = new ChooseDateDialog(this.context, this.dateValueTv.getText().toString(), this.dateValueTv);
                dateDialog.show();
                return;
            case R.id.iv_left:
                finish();
                return;
            case R.id.location_value_tv:
                Intent intent = new Intent(this.context, AMapActivity.class);
                // The picked place comes back through onActivityResult under poiRequestCode.
                startActivityForResult(intent, this.poiRequestCode);
                return;
            case R.id.tv_right:
                // The progress bar is made visible before the request is sent.
                this.loginProgress.setVisibility(View.VISIBLE);
                submitPhotoInfo();
                return;
            default:
                return;
        }
    }
}
