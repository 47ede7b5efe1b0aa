/*
 * Shows one member's profile and lets the logged-in member edit their own. initData reads the
 * member uuid from the launching intent and compares it with the stored login uuid to pick
 * viewMode. It also loads any cached Member row and asks the presenter for fresh details, which
 * come back through onMemberDetailLoaded and are drawn by showMember. Edits arrive from option
 * dialogs and from sub-activities handled in onActivityResult, and are held in the text views and
 * in the fields sex, age, star, newName, firstLetter and newHeadPath. In edit mode, closing or
 * going back runs saveMember, which copies them into member, stores them and finishes.
 */
package com.elreza.groupphoto.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.OnResultListener;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.adapter.PhotoListAdapter;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.city.CityBean;
import com.elreza.groupphoto.city.ProvinceActivity;
import com.elreza.groupphoto.db.GroupPhotoDao;
import com.elreza.groupphoto.db.MemberDao;
import com.elreza.groupphoto.me.bean.MemberDetail;
import com.elreza.groupphoto.me.bean.MemberDetailResult;
import com.elreza.groupphoto.model.GenderSelectSth;
import com.elreza.groupphoto.model.SelectSth;
import com.elreza.groupphoto.presenter2.MemberDetailsPresenter;
import com.elreza.groupphoto.utils.CircleTransformation;
import com.elreza.groupphoto.utils.DateUtils;
import com.elreza.groupphoto.utils.PinyinUtils;
import com.elreza.groupphoto.utils.ScreenUtils;
import com.elreza.groupphoto.utils.imageprocess.utils.GlideLoader;
import com.elreza.groupphoto.utils.imageprocess.utils.ImageConfig;
import com.elreza.groupphoto.utils.imageprocess.utils.ImageSelectorLauncher;
import com.elreza.groupphoto.widget.ConsumerGenderSelectSthDialog;
import com.elreza.groupphoto.widget.OptDialog;
import com.elreza.groupphoto.widget.SelectListener;
import com.elreza.groupphoto.widget.SelectSthDialog;

import java.util.ArrayList;
import java.util.List;

public class MemberDetailsActivity extends XActivity<MemberDetailsPresenter> implements View.OnClickListener {

    @BindView(R.id.settings_iv)
    ImageView mSettingsIv;

    @BindView(R.id.add_days_tv)
    TextView mAddDaysTv;

    @BindView(R.id.head_rl)
    RelativeLayout headRl;
    @BindView(R.id.head_iv)
    ImageView mHeadIv;
    @BindView(R.id.camera_iv)
    ImageView mCameraIv;
    @BindView(R.id.member_header_layout)
    RelativeLayout memberHeaderLayout;
    @BindView(R.id.membername_tv)
    TextView membernameTv;

    /**
     * onActivityResult tells results apart only by these codes, so they must stay distinct;
     * REQUEST_PHOTO is also passed to the image picker.
     */
    public int REQUEST_PHOTO = 2000;
    public int REQUEST_SIGNATURE = 2001;
    public int REQUEST_NAME = 2002;
    public int REQUEST_JOB = 2003;
    public int REQUEST_AREA = 2004;

    /**
     * Built in initData around the shared photos list, and refilled by showMember through
     * setPhotos.
     */
    public PhotoListAdapter photoAdapter;

    @BindView(R.id.signature_rl)
    RelativeLayout signatureRl;
    @BindView(R.id.signature_iv)
    ImageView signatureIv;
    @BindView(R.id.signature_tv)
    TextView signatureTv;

    @BindView(R.id.close_iv)
    ImageView closeIv;
    @BindView(R.id.close_rl)
    RelativeLayout closeRl;

    @BindView(R.id.photo_rv)
    RecyclerView photoRv;
    /**
     * Passed to openMultiImagePicker as the picker's path list.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();

    @BindView(R.id.sex_iv)
    ImageView sexIv;

    @BindView(R.id.sex_tv)
    TextView sexTv;
    @BindView(R.id.sexrl)
    RelativeLayout sexrl;
    /**
     * Rebuilt each time the gender row is clicked, over the same genderOptions list.
     */
    private ConsumerGenderSelectSthDialog genderDialog;
    /**
     * Holds ids 1 and 2, which match the sex values that showMember reads and saveMember writes.
     */
    private ArrayList<GenderSelectSth> genderOptions = new ArrayList<>();

    @BindView(R.id.age_rl)
    RelativeLayout ageRl;
    @BindView(R.id.age_iv)
    ImageView ageIv;
    @BindView(R.id.age_tv)
    TextView ageTv;
    /**
     * ageOptions is filled once in initData, and initAgeOptions appends to it without clearing it
     * first.
     */
    SelectSthDialog ageDialog;
    ArrayList<SelectSth> ageOptions = new ArrayList<>();

    @BindView(R.id.star_rl)
    RelativeLayout starRl;
    @BindView(R.id.star_iv)
    ImageView starIv;
    @BindView(R.id.star_tv)
    TextView starTv;
    SelectSthDialog starDialog;
    ArrayList<SelectSth> starOptions = new ArrayList<>();

    @BindView(R.id.name_rl)
    RelativeLayout nameRl;
    @BindView(R.id.name_iv)
    ImageView nameIv;
    @BindView(R.id.name_tv)
    TextView nameTv;

    @BindView(R.id.job_rl)
    RelativeLayout jobRl;
    @BindView(R.id.job_iv)
    ImageView jobIv;
    @BindView(R.id.job_tv)
    TextView jobTv;

    @BindView(R.id.area_rl)
    RelativeLayout areaRl;
    @BindView(R.id.area_iv)
    ImageView areaIv;
    @BindView(R.id.area_val_tv)
    TextView areaValTv;

    @BindView(R.id.groupphoto_tip_tv)
    TextView groupphotoTipTv;
    @BindView(R.id.gxzl_tip_tv)
    TextView gxzlTipTv;
    @BindView(R.id.gxqm_tip_tv)
    TextView gxqmTipTv;

    /**
     * Key for the local member and photo queries and for the presenter load; it comes from the
     * "memberUuid" intent extra.
     */
    private String memberUuid;

    /**
     * Local path of a newly picked head image; when it is non-empty, saveMember takes the upload
     * path instead of a plain update.
     */
    private String newHeadPath;
    /**
     * Set by the name editor result; when it is non-empty, saveMember renames the member and sets
     * firstLetter too.
     */
    private String newName;
    private int viewMode; //1:观察模式  0:编辑模式
    /**
     * Cached local row or one built from the server detail; while it is null, showMember and
     * saveMember do nothing.
     */
    private Member member;
    /**
     * Defaults to 1 until showMember copies the member's value; saveMember writes it back as is.
     */
    int sex = 1;
    /**
     * Replaced by a fresh query in showMember, then handed to the adapter.
     */
    List<GroupPhoto> photos = new ArrayList<>();

    OptDialog photoDialog;

    /**
     * Opens the picker in multi-select mode capped at one image, with the camera and cropping on;
     * the picked paths come back to onActivityResult under requestCode in the "select_result"
     * list.
     */
    final void openSingleImagePicker(int requestCode) {
        ImageConfig.Builder builder = new ImageConfig.Builder(new GlideLoader());
        builder.titleBgColor(getResources().getColor(R.color.backgroundColor));
        builder.statusBarColor(getResources().getColor(R.color.backgroundColor));
        builder.titleTextColor(getResources().getColor(R.color.colorPrimary));
        builder.titleSubmitTextColor(getResources().getColor(R.color.colorPrimary));
        builder.multiSelect();
        builder.multiSelectMaxSize(1);
        builder.showCamera();
        builder.crop();
        builder.filePath("/WEME/picture");
        builder.requestCode(requestCode);
        ImageConfig imageConfig = builder.build();
        ImageSelectorLauncher.openFromActivity(this, imageConfig);
    }

    /**
     * Same picker set-up without a size cap or cropping, with selectedPhotos passed in through
     * pathList.
     */
    final void openMultiImagePicker(int requestCode) {
        ImageConfig.Builder builder = new ImageConfig.Builder(new GlideLoader());
        builder.titleBgColor(getResources().getColor(R.color.backgroundColor));
        builder.statusBarColor(getResources().getColor(R.color.backgroundColor));
        builder.titleTextColor(getResources().getColor(R.color.colorPrimary));
        builder.titleSubmitTextColor(getResources().getColor(R.color.colorPrimary));
        builder.multiSelect();
        builder.pathList(selectedPhotos);
        builder.showCamera();
        builder.filePath("/WEME/picture");
        builder.requestCode(requestCode);
        ImageConfig imageConfig = builder.build();
        ImageSelectorLauncher.openFromActivity(this, imageConfig);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_member_details;
    }

    /**
     * Tag 1 shows data as a toast and redraws from member; tag 3 only shows the toast; tag 2 does
     * nothing. data must be non-null for tags 1 and 3.
     */
    public void onResultMessage(int tag, Object data) {

        switch (tag) {
            case 1:
                getvDelegate().toastShort(data.toString());

                showMember();
                break;
            case 2:
                break;

            case 3:
                getvDelegate().toastShort(data.toString());
                break;

        }

    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Gives the status bar the transparent colour resource so the header can show through it.
        com.jaeger.library.StatusBarUtil.setColor(MemberDetailsActivity.this, getResources().getColor(R.color.transparent), 0);
        Intent intent = getIntent();
        if (intent != null) {
            memberUuid = intent.getStringExtra("memberUuid");

            SharedPref sharedPref = SharedPref.getInstance(context);
            String uuid = sharedPref.getString("login_member_uuid", null);
            // The screen is editable (0) only when the requested uuid equals the logged-in
            // member's uuid; any other member opens read-only (1).
            if (uuid.equals(memberUuid)) {
                viewMode = 0;
            } else {

                viewMode = 1;
            }

        }
        // The adapter gets photoClickListener, which is already set because field initialisers run
        // at construction, before any lifecycle call.
        photoAdapter = new PhotoListAdapter(context, photos, photoClickListener);


        // Three photos per grid row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(context, 3);
        photoRv.setLayoutManager(mLayoutManager);
        photoRv.setAdapter(photoAdapter);
        // The option lists must be filled before showMember runs, because it maps the stored age
        // and star numbers to labels through them.
        initGenderOptions();
        initAgeOptions();
        initStarOptions();

        // If several rows share the uuid, the first is taken; if none exist, member stays null and
        // the detail callback inserts a new row.
        List<Member> members = BaseApplication.getInstance().getDaoSession().getMemberDao().queryBuilder().where(MemberDao.Properties.Uuid.eq(memberUuid)).list();
        if (!members.isEmpty()) {
            member = members.get(0);
        }
        // The reply comes back through onMemberDetailLoaded.
        getP().loadMemberDetail(memberUuid);


        // Read-only mode disables each edit row and hides its indicator icon, the settings icon
        // and the camera; edit mode turns the same set of views back on.
        if (viewMode == 1) {
            mSettingsIv.setVisibility(View.GONE);
            mCameraIv.setEnabled(false);
            mCameraIv.setVisibility(View.GONE);

            signatureRl.setEnabled(false);
            sexrl.setEnabled(false);
            ageRl.setEnabled(false);
            starRl.setEnabled(false);
            nameRl.setEnabled(false);
            jobRl.setEnabled(false);
            areaRl.setEnabled(false);

            signatureIv.setVisibility(View.GONE);
            nameIv.setVisibility(View.GONE);

            sexIv.setVisibility(View.GONE);
            areaIv.setVisibility(View.GONE);
            ageIv.setVisibility(View.GONE);
            starIv.setVisibility(View.GONE);

            jobIv.setVisibility(View.GONE);

        } else if (viewMode == 0) {
            mSettingsIv.setVisibility(View.VISIBLE);
            mCameraIv.setEnabled(true);
            mCameraIv.setVisibility(View.VISIBLE);

            signatureRl.setEnabled(true);
            sexrl.setEnabled(true);
            ageRl.setEnabled(true);
            starRl.setEnabled(true);
            nameRl.setEnabled(true);
            jobRl.setEnabled(true);
            areaRl.setEnabled(true);

            signatureIv.setVisibility(View.VISIBLE);
            nameIv.setVisibility(View.VISIBLE);

            sexIv.setVisibility(View.VISIBLE);
            areaIv.setVisibility(View.VISIBLE);
            ageIv.setVisibility(View.VISIBLE);
            starIv.setVisibility(View.VISIBLE);

            jobIv.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public MemberDetailsPresenter newP() {
        return new MemberDetailsPresenter();
    }

    /**
     * Each selection callback is a separate class that is given this activity.
     */
    private OnResultListener genderListener = new MemberDetailsSexListener(this);
    SelectListener ageListener = new MemberAgeSelectListener(this);
    SelectListener starListener = new MemberStarSelectListener(this);

    /**
     * Tag 0 is ignored. For tag 1, data must be a MemberDetailResult, and a null detail leaves the
     * screen as it was.
     */
    public void onMemberDetailLoaded(int tag, Object data) {

        switch (tag) {
            case 0:
                break;
            case 1:
                MemberDetailResult detailResult = (MemberDetailResult) data;
                MemberDetail detail = detailResult.data;
                if (detail != null) {

                    if (detail != null) {
                        // Updating an existing row changes only the in-memory member; job and
                        // createdTime are kept, and storage is written later by saveMember.
                        if (member != null) { //update

                            member.setName(detail.getName());
                            member.setShowPic(detail.getShowPic());
                            member.setSex(detail.getSex());
                            member.setAge(detail.getAge());
                            member.setStar(detail.getStar());
                            member.setArea(detail.getArea());

                            // An empty or null server signature is replaced by a fixed
                            // placeholder, and saveMember later stores it because it is non-empty.
                            if (TextUtils.isEmpty(detail.getSignature())) {
                                member.setSignature("本宝宝忙着发照片，还没时间写签名。");
                            } else {
                                member.setSignature(detail.getSignature());
                            }
                        } else { //insert

                            // A new row is keyed by the uuid from the intent, not by anything in
                            // the detail.
                            member = new Member();
                            member.setUuid(memberUuid);

                            member.setName(detail.getName());
                            member.setShowPic(detail.getShowPic());
                            member.setSex(detail.getSex());
                            member.setAge(detail.getAge());
                            member.setStar(detail.getStar());
                            member.setArea(detail.getArea());

                            // The server sends the count of days since joining, which is turned
                            // back into a creation timestamp; zero or a negative count leaves
                            // createdTime unset, so showMember shows day 1.
                            if (detail.getDays() > 0) {   //days
                                long createdTime = DateUtils.createdTimeFromDays(detail.getDays());
                                member.setCreatedTime(createdTime);
                            }

                            if (TextUtils.isEmpty(detail.getSignature())) {
                                member.setSignature("本宝宝忙着发照片，还没时间写签名。");
                            } else {
                                member.setSignature(detail.getSignature());
                            }

                            // Only the insert branch writes to the DAO here.
                            BaseApplication.getInstance().getDaoSession().getMemberDao().save(member);

                        }
                    }
                    showMember();
                }
                break;
        }
    }





    /**
     * Copies member into every field view and reloads the photo grid, and does nothing while
     * member is null.
     */
    public void showMember() {
        if (member != null) {

            // The join timestamp in milliseconds. 0 means unknown.
            long createdTime = member.getCreatedTime();
            // The day counter starts at 1: a createdTime of 0 gives day 1, and if daysBetween
            // returns 10, the label reads day 11.
            int days = 0;
            if (createdTime != 0) {

                long today = System.currentTimeMillis();
                days = ScreenUtils.daysBetween(createdTime, today);
            }
            days = days + 1;
            mAddDaysTv.setText("加入we第" + days + "天");


            // The avatar URL is ApiManager.techUrl + "we/" + showPic; the default avatar shows
            // while it loads and if it fails, and the image is cropped to a circle.
            com.bumptech.glide.DrawableRequestBuilder glideRequest = com.bumptech.glide.Glide.with(context).load(ApiManager.techUrl + "we/" + member.getShowPic());

            glideRequest.placeholder(R.mipmap.default_avatar);
            glideRequest.error(R.mipmap.default_avatar);
            glideRequest.fitCenter();

            glideRequest.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{
                    new CircleTransformation(context)});
            glideRequest.into(mHeadIv);

            // A sex value other than 1 or 2 leaves sexTv's text unchanged.
            sex = member.getSex();
            if (sex == 1) {
                sexTv.setText("男");
            } else if (sex == 2) {
                sexTv.setText("女");
            }
            signatureTv.setText(member.getSignature());
            // Labels are found by comparing each option's string id with the stored number, so an
            // age of 4 matches id "4"; a value with no matching id, such as 0, leaves the text
            // unchanged.
            age = member.getAge();

            for (SelectSth sth : ageOptions) {
                if (sth.getId().equals(String.valueOf(age))) {
                    ageTv.setText(sth.getName());
                }
            }

            star = member.getStar();
            for (SelectSth sth : starOptions) {
                if (sth.getId().equals(String.valueOf(star))) {
                    starTv.setText(sth.getName());
                }
            }
            nameTv.setText(member.getName());
            membernameTv.setText(member.getName());
            jobTv.setText(member.getJob());
            areaValTv.setText(member.getArea());

            // Both modes list only this member's photos whose Status is 1.
            if (viewMode == 0) {
                photos = BaseApplication.getInstance().getDaoSession().getGroupPhotoDao().queryBuilder().where(GroupPhotoDao.Properties.MemberUuid.eq(memberUuid), GroupPhotoDao.Properties.Status.eq(1)).list();
            } else {
                photos = BaseApplication.getInstance().getDaoSession().getGroupPhotoDao().queryBuilder().where(GroupPhotoDao.Properties.MemberUuid.eq(memberUuid), GroupPhotoDao.Properties.Status.eq(1)).list();

            }
            // The adapter gets the new list reference before it is told to redraw.
            photoAdapter.setPhotos(photos);
            photoAdapter.notifyDataSetChanged();



        }
    }

    public View.OnClickListener photoClickListener = new MemberPhotoClickListener(this);

    /**
     * Copies the pending edits into member and persists them, then finishes; if member is null,
     * nothing happens and the screen stays open.
     */
    public void saveMember() {
        if (member != null) {

            // Reloads the stored row so that featureCode and comparisonPic, which this screen
            // never edits, are carried over to the object that gets written.
            Member existsMember =
                    (Member) BaseApplication.getInstance().getDaoSession().getMemberDao().queryBuilder().where(MemberDao.Properties.Uuid.eq(member.getUuid())).unique();
            if (existsMember != null) {
                member.setFeatureCode(existsMember.getFeatureCode());
                member.setComparisonPic(existsMember.getComparisonPic());
            }

            // firstLetter is always set whenever newName is non-empty, because onActivityResult
            // sets both together.
            if (!TextUtils.isEmpty(newName)) {   //有更新名称
                member.setName(newName);
                member.setFirstLetter(firstLetter.toUpperCase());

            }
            // sex, age and star are always written, but each text field is written only when
            // non-empty, so clearing one keeps the old value.
            member.setSex(sex);
            member.setAge(age);
            if (!TextUtils.isEmpty(signatureTv.getText().toString())) {
                member.setSignature(signatureTv.getText().toString());
            }
            member.setStar(star);
            if (!TextUtils.isEmpty(jobTv.getText().toString())) {
                member.setJob(jobTv.getText().toString());
            }
            if (!TextUtils.isEmpty(areaValTv.getText().toString())) {
                member.setArea(areaValTv.getText().toString());

            }

            // With a new head image, the presenter gets the member and the local path and no local
            // update is made here. Otherwise the row is updated locally and sent through
            // updateMember. The screen finishes right after either call.
            if (!TextUtils.isEmpty(newHeadPath)) { //有更新头像
                getP().uploadPhoto(member, newHeadPath);
            } else { //无更新的更新
                BaseApplication.getInstance().getDaoSession().getMemberDao().update(member);

                getP().updateMember(member);
            }

            finish();
        }
    }

    /**
     * Clears the list first, so a repeat call leaves exactly the two entries, ids 1 and 2.
     */
    private void initGenderOptions() {
        genderOptions.clear();
        GenderSelectSth sth = new GenderSelectSth();
        sth.setId(1);
        sth.setName("男");

        GenderSelectSth sth2 = new GenderSelectSth();
        sth2.setId(2);
        sth2.setName("女");

        genderOptions.add(sth);
        genderOptions.add(sth2);
    }

    /**
     * age and star hold the numeric form of the chosen option ids; firstLetter comes from
     * PinyinUtils for the new name.
     */
    int age;
    int star;
    private String firstLetter;

    /**
     * Seven options with string ids "1" to "7"; members store the id as an int.
     */
    private void initAgeOptions() {
        SelectSth sth1 = new SelectSth("1", "50后", false);
        SelectSth sth2 = new SelectSth("2", "60后", false);
        SelectSth sth3 = new SelectSth("3", "70后", false);
        SelectSth sth4 = new SelectSth("4", "80后", false);
        SelectSth sth5 = new SelectSth("5", "90后", false);
        SelectSth sth6 = new SelectSth("6", "00后", false);
        SelectSth sth7 = new SelectSth("7", "10后", false);
        ageOptions.add(sth1);
        ageOptions.add(sth2);
        ageOptions.add(sth3);
        ageOptions.add(sth4);
        ageOptions.add(sth5);
        ageOptions.add(sth6);
        ageOptions.add(sth7);
    }

    /**
     * Twelve options with string ids "1" to "12", matched against star the same way as age.
     */
    private void initStarOptions() {
        SelectSth sth1 = new SelectSth("1", "水瓶座", false);
        SelectSth sth2 = new SelectSth("2", "双鱼座", false);
        SelectSth sth3 = new SelectSth("3", "白羊座", false);
        SelectSth sth4 = new SelectSth("4", "金牛座", false);
        SelectSth sth5 = new SelectSth("5", "双子座", false);
        SelectSth sth6 = new SelectSth("6", "巨蟹座", false);

        SelectSth sth7 = new SelectSth("7", "狮子座", false);
        SelectSth sth8 = new SelectSth("8", "处女座", false);
        SelectSth sth9 = new SelectSth("9", "天秤座", false);
        SelectSth sth10 = new SelectSth("10", "天蝎座", false);
        SelectSth sth11 = new SelectSth("11", "射手座", false);
        SelectSth sth12 = new SelectSth("12", "摩羯座", false);
        starOptions.add(sth1);
        starOptions.add(sth2);
        starOptions.add(sth3);
        starOptions.add(sth4);
        starOptions.add(sth5);
        starOptions.add(sth6);
        starOptions.add(sth7);
        starOptions.add(sth8);
        starOptions.add(sth9);
        starOptions.add(sth10);
        starOptions.add(sth11);
        starOptions.add(sth12);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any "-1" entry is removed before the first remaining path is used. The image is only
        // previewed from the local file here and is uploaded in saveMember.
        if (requestCode == REQUEST_PHOTO) {

            if (resultCode == Activity.RESULT_OK && data != null) {

                List<String> newPhotos = data.getStringArrayListExtra("select_result");
                if (newPhotos != null && newPhotos.contains("-1")) {
                    newPhotos.remove("-1");
                }
                if (newPhotos != null && newPhotos.size() > 0) {
                    newHeadPath = newPhotos.get(0);
                    com.bumptech.glide.DrawableRequestBuilder glideRequest = com.bumptech.glide.Glide.with(context).load(newPhotos.get(0));
                    glideRequest.placeholder(R.mipmap.default_avatar);
                    glideRequest.error(R.mipmap.default_avatar);
                    glideRequest.fitCenter();
                    glideRequest.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{
                            new CircleTransformation(context)});
                    glideRequest.into(mHeadIv);

                }

            }
        } else if (requestCode == REQUEST_SIGNATURE) {

            // The edited signature comes back in the "data" extra and is read from signatureTv
            // when saving.
            if (resultCode == Activity.RESULT_OK && data != null) {
                String sign = data.getStringExtra("data");
                signatureTv.setText(sign);

            }
        } else if (requestCode == REQUEST_NAME) {

            // An empty name returns early; newName is then empty, so saveMember skips the rename.
            if (resultCode == Activity.RESULT_OK && data != null) {
                newName = data.getStringExtra("data");
                if (TextUtils.isEmpty(newName)) {
                    return;
                }
                firstLetter = PinyinUtils.getFirstLetter(newName);

                nameTv.setText(newName);
                membernameTv.setText(newName);

            }
        } else if (requestCode == REQUEST_JOB) {

            if (resultCode == Activity.RESULT_OK && data != null) {
                String job = data.getStringExtra("data");
                jobTv.setText(job);

            }
        } else if (requestCode == REQUEST_AREA) {

            // Builds the text as province name, a space, then city name and/or area name; for
            // example, province P with city C and no area gives "P C". province must be non-null
            // whenever city or area is.
            if (resultCode == Activity.RESULT_OK && data != null) {

                CityBean area = data.getParcelableExtra("area");
                CityBean city = data.getParcelableExtra("city");
                CityBean province = data.getParcelableExtra("province");

                StringBuffer sb = new StringBuffer();


                if (city != null) {

                    sb.append(province.getName());
                    sb.append(" ");
                    sb.append(city.getName());
                }

                if (area != null) {

                    sb.append(province.getName());
                    sb.append(" ");
                    sb.append(area.getName());
                }

                areaValTv.setText(sb.toString());
            }
        }
    }

    /**
     * In edit mode the edits are persisted through saveMember after the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (viewMode == 0) {
            saveMember();
        }

    }

    /**
     * Dialog cases only build a dialog and show it at the end; the text rows open
     * InputInfoActivity with the current text as "data" and type 0 (signature), 1 (name) or 2
     * (job).
     */
    @Override
    @OnClick({R.id.settings_iv, R.id.camera_iv, R.id.signatureRL, R.id.sexRL, R.id.ageRL,
            R.id.star_rl, R.id.nameRL, R.id.job_rl, R.id.closeRL, R.id.areaRl})
    public void onClick(View view) {
        Dialog dialog = null;
        Intent intent;
        switch (view.getId()) {

            case R.id.settings_iv:
                startActivity(new Intent(context, SettingsActivity.class));

                break;

            // Opens a bottom-animated dialog whose album and photo actions go to two listener
            // classes that are given this activity.
            case R.id.camera_iv:
            {
                photoDialog = new OptDialog(context);
                photoDialog.getWindow().setWindowAnimations(R.style.bottomDialogAnim);

                photoDialog.setAlbumListener(new MemberDetailsClickListener(this));
                photoDialog.setPhotoListener(new MemberDetailsConfirmClickListener(this));

                dialog = photoDialog;
            }
                break;

            case R.id.signatureRL:
                intent = new Intent(context, InputInfoActivity.class);
                intent.putExtra("data", signatureTv.getText().toString());
                intent.putExtra("type", 0);

                startActivityForResult(intent, REQUEST_SIGNATURE);
                break;
            // In edit mode saveMember both saves and finishes; read-only mode just finishes.
            case R.id.closeRL:

                if (viewMode == 0) {
                    saveMember();
                } else {
                    finish();
                }

                break;
            // The option lists are reused across openings, so the selected flags are reset to
            // match the current value before each dialog is built; age and star do the same below.
            case R.id.sexRL: {

                for (GenderSelectSth sth : genderOptions) {

                    if (sth.getId() == sex) {
                        sth.setSelected(true);
                    } else {
                        sth.setSelected(false);
                    }
                }
                genderDialog = new ConsumerGenderSelectSthDialog(context, genderOptions, genderListener);
                genderDialog.setTitleText("选择性别");
                dialog = genderDialog;
            }
                break;
            case R.id.ageRL: {
                for (SelectSth sth : ageOptions) {
                    if (sth.getId().equals(String.valueOf(age))) {
                        sth.setSelected(true);
                    } else {
                        sth.setSelected(false);
                    }
                }

                ageDialog = new SelectSthDialog(context, ageOptions, ageListener);
                ageDialog.setTitleText("选择年龄");
                ageDialog.setSingleChoice(true);
                dialog = ageDialog;
            }
                break;
            case R.id.star_rl: {

                for (SelectSth sth : starOptions) {
                    if (sth.getId().equals(String.valueOf(star))) {
                        sth.setSelected(true);
                    } else {
                        sth.setSelected(false);
                    }
                }
                starDialog = new SelectSthDialog(context, starOptions, starListener);
                starDialog.setTitleText("选择星座");
                starDialog.setSingleChoice(true);
                dialog = starDialog;
            }
                break;
            case R.id.nameRL:
                intent = new Intent(context, InputInfoActivity.class);
                intent.putExtra("data", nameTv.getText().toString());
                intent.putExtra("type", 1);
                startActivityForResult(intent, REQUEST_NAME);
                break;
            case R.id.job_rl:
                intent = new Intent(context, InputInfoActivity.class);
                intent.putExtra("data", jobTv.getText().toString());
                intent.putExtra("type", 2);
                startActivityForResult(intent, REQUEST_JOB);
                break;
            case R.id.areaRl:
                intent = new Intent(this, ProvinceActivity.class);
                startActivityForResult(intent, REQUEST_AREA);
                break;
        }

        // Only the gender, age, star and camera cases set dialog.
        if (dialog != null) {
            dialog.show();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
