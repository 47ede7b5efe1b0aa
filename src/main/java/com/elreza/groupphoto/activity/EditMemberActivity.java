/*
 * Shows one member's profile from the local database and lets it be edited and saved when that
 * member is the logged-in user. initData reads the uuid from the intent, picks view or edit mode,
 * builds the gender, age and star option lists, loads the member and calls showMemberInfo to fill
 * the views. Each row click opens a dialog or a child activity. Text and area results come back
 * through onActivityResult into fields and text views. saveMember then copies that state into the
 * member, persists it or uploads a new head picture through the presenter, and finishes.
 */
package com.elreza.groupphoto.activity;

import android.content.Intent;
import android.os.Bundle;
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

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.OnResultListener;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.city.CityBean;
import com.elreza.groupphoto.city.ProvinceActivity;
import com.elreza.groupphoto.db.MemberDao;
import com.elreza.groupphoto.model.GenderSelectSth;
import com.elreza.groupphoto.model.SelectSth;
import com.elreza.groupphoto.presenter2.MemberDetailsPresenter;
import com.elreza.groupphoto.utils.CircleTransformation;
import com.elreza.groupphoto.utils.PinyinUtils;
import com.elreza.groupphoto.utils.imageprocess.utils.GlideLoader;
import com.elreza.groupphoto.utils.imageprocess.utils.ImageConfig;
import com.elreza.groupphoto.utils.imageprocess.utils.ImageSelectorLauncher;
import com.elreza.groupphoto.widget.ConsumerGenderSelectSthDialog;
import com.elreza.groupphoto.widget.OptDialog;
import com.elreza.groupphoto.widget.SelectListener;
import com.elreza.groupphoto.widget.SelectSthDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EditMemberActivity extends XActivity<MemberDetailsPresenter> implements View.OnClickListener {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.member_header_layout)
    RelativeLayout memberHeaderLayout;
    @BindView(R.id.head_rl)
    RelativeLayout headRl;
    @BindView(R.id.sexrl)
    RelativeLayout sexrl;
    @BindView(R.id.signature_rl)
    RelativeLayout signatureRl;
    @BindView(R.id.age_rl)
    RelativeLayout ageRl;
    @BindView(R.id.star_rl)
    RelativeLayout starRl;
    @BindView(R.id.name_rl)
    RelativeLayout nameRl;
    @BindView(R.id.job_rl)
    RelativeLayout jobRl;
    @BindView(R.id.area_rl)
    RelativeLayout areaRl;
    @BindView(R.id.camera_iv)
    ImageView mCameraIv;

    //头像
    @BindView(R.id.head_iv)
    ImageView mHeadIv;

    //性别
    @BindView(R.id.sex_iv)
    ImageView sexIv;

    @BindView(R.id.sex_tv)
    TextView sexTv;

    //年龄
    @BindView(R.id.age_iv)
    ImageView ageIv;

    @BindView(R.id.age_tv)
    TextView ageTv;

    //星座
    @BindView(R.id.star_iv)
    ImageView starIv;

    @BindView(R.id.star_tv)
    TextView starTv;

    //姓名
    @BindView(R.id.name_iv)
    ImageView nameIv;

    @BindView(R.id.name_tv)
    TextView nameTv;

    //签名
    @BindView(R.id.signature_iv)
    ImageView signatureIv;

    @BindView(R.id.signature_tv)
    TextView signatureTv;

    //工种
    @BindView(R.id.job_iv)
    ImageView jobIv;

    @BindView(R.id.job_tv)
    TextView jobTv;

    //地区
    @BindView(R.id.areaIv)
    ImageView areaIv;

    @BindView(R.id.area_val_tv)
    TextView areaValTv;

    /**
     * The member row matched by memberUuid. It stays null when the database has no such row, and
     * then showMemberInfo and saveMember do nothing.
     */
    private Member member;
    /**
     * Set in initData: 0 when the intent's memberUuid equals the stored login_member_uuid,
     * otherwise 1. Only mode 0 enables the rows and saves on leaving.
     */
    private int mode;// 0 编辑模式  1 查看模式

    private String memberUuid;

    /**
     * Path of the picture picked for the head image. When it is non-empty, saveMember hands the
     * member to the presenter's uploadPhoto instead of doing the local update.
     */
    private String headPicPath;

    /**
     * Set only from a non-empty REQUEST_NAME result, together with firstLetter. So whenever name
     * is non-empty, firstLetter has been set as well.
     */
    private String name; //姓名

    private String firstLetter;//姓名首字母

    /**
     * Gender id as used in genderList, 1 for 男 and 2 for 女. showMemberInfo overwrites this default
     * with the stored value.
     */
    int sex = 1;       //性别

    /**
     * Star and age hold the ids used by starList and ageList as numbers. For example, age 4
     * matches the option with id "4", shown as 80后.
     */
    int star;
    int age;//年龄

    /**
     * These five distinct request codes let onActivityResult tell apart the results of the child
     * activities and the image selector.
     */
    public int REQUEST_HEAD_PIC = 2000;

    public int REQUEST_SIGNATURE = 2001;

    public int REQUEST_NAME = 2002;

    public int REQUEST_JOB = 2003;

    public int REQUEST_AREA = 2004;

    /**
     * Passed to the multi-picture selector as its original paths. Nothing in this class adds to
     * it.
     */
    private ArrayList<String> selectedPicPaths = new ArrayList<>();

    OptDialog optDialog;
    private ConsumerGenderSelectSthDialog genderDialog;
    SelectSthDialog ageDialog;
    SelectSthDialog starDialog;
    private ArrayList<GenderSelectSth> genderList = new ArrayList<>();
    ArrayList<SelectSth> ageList = new ArrayList<>();
    ArrayList<SelectSth> starList = new ArrayList<>();

    //性别选择监听
    private OnResultListener genderListener = new EditMemberSexListener(this);
    /**
     * Each listener is built with this activity and is handed to the dialog opened for its row in
     * onClick.
     */
    SelectListener ageListener = new EditMemberAgeSelectListener(this);
    SelectListener starListener = new EditMemberStarSelectListener(this);

    //选择图片
    final void pickPhoto(int tag) {
        // Selector for a single picture: camera off, preview on, and a maximum count of one even
        // though multi-select is enabled. The given tag becomes the request code that
        // onActivityResult receives.
        ImageConfig imageConfig = new ImageConfig.Builder(new GlideLoader())
                // 设置状态栏颜色
                .setStatusBarColor(getResources().getColor(R.color.common_item_bg_color))
                // 设置标题栏颜色
                .setToolbarColor(getResources().getColor(R.color.common_item_bg_color))
                // 设置Toolbar字体颜色
                .setToolbarTextColor(getResources().getColor(R.color.black1))
                .setTitleColor(getResources().getColor(R.color.black1))
                .disableShowCamera()
                .setMaxCount(1)
                // 多选
                .enableMultiSelect()
                // 开启预览
                .enablePreview()
                // 设置文件夹路径
                .setFilePath("/WEME/picture")
                // 设置返回码
                .setRequestCode(tag)
                .build();
        ImageSelectorLauncher.openFromActivity(EditMemberActivity.this, imageConfig);
    }

    //选择图片
    final void pickMultiPhoto(int tag) {
        // Same styling as pickPhoto, but with no count limit and no preview, and with
        // selectedPicPaths passed as the original paths.
        ImageConfig imageConfig = new ImageConfig.Builder(new GlideLoader())
                // 设置状态栏颜色
                .setStatusBarColor(getResources().getColor(R.color.common_item_bg_color))
                // 设置标题栏颜色
                .setToolbarColor(getResources().getColor(R.color.common_item_bg_color))
                // 设置Toolbar字体颜色
                .setToolbarTextColor(getResources().getColor(R.color.black1))
                .setTitleColor(getResources().getColor(R.color.black1))
                .disableShowCamera()
                .setOriginalPaths(selectedPicPaths)
                // 多选
                .enableMultiSelect()
                // 设置文件夹路径
                .setFilePath("/WEME/picture")
                // 设置返回码
                .setRequestCode(tag)
                .build();
        ImageSelectorLauncher.openFromActivity(EditMemberActivity.this, imageConfig);
    }

    //初始化年龄选项
    private void initAgeList() {
        // Ids 1 to 7 run through the decades in order. showMemberInfo and the age dialog match the
        // member's age value, converted to text, against these ids.
        SelectSth ageSelect50th = new SelectSth("1", "50后", false);
        SelectSth ageSelect60th = new SelectSth("2", "60后", false);
        SelectSth ageSelect70th = new SelectSth("3", "70后", false);
        SelectSth ageSelect80th = new SelectSth("4", "80后", false);
        SelectSth ageSelect90th = new SelectSth("5", "90后", false);
        SelectSth ageSelect00th = new SelectSth("6", "00后", false);
        SelectSth ageSelect10th = new SelectSth("7", "10后", false);
        // The list is appended to without being cleared, so it holds seven entries only while this
        // runs once per activity.
        ageList.add(ageSelect50th);
        ageList.add(ageSelect60th);
        ageList.add(ageSelect70th);
        ageList.add(ageSelect80th);
        ageList.add(ageSelect90th);
        ageList.add(ageSelect00th);
        ageList.add(ageSelect10th);
    }

    //初始化性别选项
    private void initGenderList() {
        // Cleared first, so a second call rebuilds exactly two options instead of appending
        // duplicates.
        genderList.clear();
        GenderSelectSth genderMan = new GenderSelectSth();
        // Ids 1 and 2 are compared with the int field sex in onClick and in showMemberInfo.
        genderMan.setId(1);
        genderMan.setName("男");
        GenderSelectSth genderWoman = new GenderSelectSth();
        genderWoman.setId(2);
        genderWoman.setName("女");
        genderList.add(genderMan);
        genderList.add(genderWoman);
    }

    //初始化星座选项
    private void initStarList() {
        // Ids 1 to 12 run from 水瓶座 to 摩羯座 in this order. For example, a stored star of 12 is shown
        // as 摩羯座.
        SelectSth water_bottle = new SelectSth("1", "水瓶座", false);
        SelectSth double_fish = new SelectSth("2", "双鱼座", false);
        SelectSth ram = new SelectSth("3", "白羊座", false);
        SelectSth calf = new SelectSth("4", "金牛座", false);
        SelectSth gemini = new SelectSth("5", "双子座", false);
        SelectSth crab = new SelectSth("6", "巨蟹座", false);
        SelectSth lion = new SelectSth("7", "狮子座", false);
        SelectSth virgin = new SelectSth("8", "处女座", false);
        SelectSth scales = new SelectSth("9", "天秤座", false);
        SelectSth scorpion = new SelectSth("10", "天蝎座", false);
        SelectSth archer = new SelectSth("11", "射手座", false);
        SelectSth Capricorn = new SelectSth("12", "摩羯座", false);
        starList.add(water_bottle);
        starList.add(double_fish);
        starList.add(ram);
        starList.add(calf);
        starList.add(gemini);
        starList.add(crab);
        starList.add(lion);
        starList.add(virgin);
        starList.add(scales);
        starList.add(scorpion);
        starList.add(archer);
        starList.add(Capricorn);
    }

    /**
     * Fills the views from member and does nothing when member is null. It also copies sex, age
     * and star into the fields. The dialogs then preselect the stored values, and saveMember
     * writes them back unchanged if nothing was picked.
     */
    public void showMemberInfo() {
        if (member != null) {
            DrawableRequestBuilder<String> request;
            //显示头像
            if (!TextUtils.isEmpty(member.getLocalShowPic())) {
                if (new File(member.getLocalShowPic()).exists()) {
                    request = Glide.with(context).load(member.getLocalShowPic());
                    request.placeholder(R.mipmap.circle_icon_silhouette);
                    request.error(R.mipmap.circle_icon_silhouette);
                    request.fitCenter();
                    request.transform(new CircleTransformation(context));
                } else {
                    request = Glide.with(context).load(ApiManager.techUrl + "we/" + member.getShowPic());
                    request.placeholder(R.mipmap.circle_icon_silhouette);
                    request.error(R.mipmap.circle_icon_silhouette);
                    request.fitCenter();
                    request.transform(new CircleTransformation(context));
                }
            } else {
                request = Glide.with(context).load(ApiManager.techUrl + "we/" + member.getShowPic());
                request.placeholder(R.mipmap.circle_icon_silhouette);
                request.error(R.mipmap.circle_icon_silhouette);
                request.fitCenter();
                request.transform(new CircleTransformation(context));
            }
            request.into(mHeadIv);

            //显示性别
            sex = member.getSex();
            // Only ids 1 and 2 have labels; any other value leaves sexTv as it was.
            if (sex == 1) {
                sexTv.setText("男");
            } else if (sex == 2) {
                sexTv.setText("女");
            }
            //显示签名
            signatureTv.setText(member.getSignature());

            age = member.getAge();
            // Linear search over the options. If no id matches, for example age 0, the age text is
            // left unchanged.
            for (SelectSth model : ageList) {
                if (model.getId().equals(String.valueOf(age))) {
                    ageTv.setText(model.getName());
                }
            }

            star = member.getStar();
            for (SelectSth model : starList) {
                if (model.getId().equals(String.valueOf(star))) {
                    starTv.setText(model.getName());
                }
            }

            nameTv.setText(member.getName());

            jobTv.setText(member.getJob());

            areaValTv.setText(member.getArea());
        }

    }

    /**
     * Copies the edited state into member, persists it and finishes the activity. It does nothing
     * when member is null.
     */
    public void saveMember() {

        if (member != null) {
            // Re-reads the stored row by uuid and carries over its feature code and comparison
            // picture. The write below therefore keeps the values now in the database rather than
            // those from when the screen opened.
            Member tempMember = BaseApplication.getInstance().getDaoSession().getMemberDao().queryBuilder().where(MemberDao.Properties.uuid.eq(member.getUuid())).unique();
            if (tempMember != null) {
                member.setFeatureCode(tempMember.getFeatureCode());
                member.setComparisonPic(tempMember.getComparisonPic());
            }
            // The name and its upper-cased first letter change only when a non-empty name is held.
            // Otherwise the stored name stays.
            if (!TextUtils.isEmpty(name)) {
                member.setName(name);
                member.setFirstLetter(firstLetter.toUpperCase());
            }

            member.setSex(sex);
            member.setAge(age);
            // Signature and job are written as empty strings when their text views are empty. An
            // empty area text leaves the stored area unchanged.
            if (!TextUtils.isEmpty(signatureTv.getText().toString())) {
                member.setSignature(signatureTv.getText().toString());
            } else {
                member.setSignature("");
            }
            member.setStar(star);
            member.setJob(!TextUtils.isEmpty(jobTv.getText().toString()) ? jobTv.getText().toString() : "");

            if (!TextUtils.isEmpty(areaValTv.getText().toString())) {
                member.setArea(areaValTv.getText().toString());
            }

            // With a new head picture, the member goes to the presenter's uploadPhoto. Without
            // one, the local row is updated before the presenter's updateMember call.
            if (!TextUtils.isEmpty(headPicPath)) {
                getP().uploadPhoto(member, headPicPath);
            } else {
                //更新本地数据库
                BaseApplication.getInstance().getDaoSession().getMemberDao().update(member);
                //上传服务器
                getP().updateMember(member);
            }
            // Finishes in both branches, right after the presenter call has been made.
            finish();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_member;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Tints the status bar with colorPrimary at alpha 0.
        StatusBarUtil.setColor(EditMemberActivity.this, getResources().getColor(R.color.colorPrimary), 0);
        Intent intent = getIntent();
        if (intent != null) {
            // The logged-in uuid comes from shared preferences under login_member_uuid. Only when
            // it equals the requested uuid does the screen open in edit mode 0; opening any other
            // member's profile gives mode 1.
            memberUuid = intent.getStringExtra("memberUuid");
            String loginMemberUuid = SharedPref.getInstance(context).getString("login_member_uuid", null);
            if (loginMemberUuid.equals(memberUuid)) {
                mode = 0;
            } else {
                mode = 1;
            }
        }

        tvMiddle.setText("编辑个人资料");
        ivLeft.setImageResource(R.drawable.arrow_big_chevron_back);
        ivLeft.setOnClickListener(this);
        // The option lists must be built before showMemberInfo runs, because it looks up the age
        // and star labels in them.
        initGenderList();
        initAgeList();
        initStarList();


        // Takes the first row whose uuid matches. If there is none, member stays null.
        List<Member> memberList = BaseApplication.getInstance().getDaoSession().getMemberDao().queryBuilder().where(MemberDao.Properties.uuid.eq(memberUuid)).list();
        if (!memberList.isEmpty()) {
            member = memberList.get(0);
        }

        // View mode disables every editable row and hides the camera icon and each row's indicator
        // icon. Edit mode enables and shows them again.
        if (mode == 1) {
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

        } else if (mode == 0) {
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

        showMemberInfo();
    }

    @Override
    public MemberDetailsPresenter newP() {
        return new MemberDetailsPresenter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each branch acts only on RESULT_OK with non-null data, so a cancelled child activity
        // leaves the current values in place.
        if (requestCode == REQUEST_HEAD_PIC) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // The selector returns paths under select_result. A "-1" entry is removed, and
                    // the first remaining path becomes headPicPath and is shown round straight
                    // away.
                    ArrayList<String> pathList = data.getStringArrayListExtra("select_result");
                    if (pathList.contains("-1")) {
                        pathList.remove("-1");
                    }
                    if (pathList != null && pathList.size() > 0) {
                        headPicPath = pathList.get(0);

                        DrawableRequestBuilder<String> request = Glide.with(context).load(pathList.get(0));
                        request.placeholder(R.mipmap.circle_icon_silhouette);
                        request.error(R.mipmap.circle_icon_silhouette);
                        request.fitCenter();
                        request.transform(new CircleTransformation(context));
                        request.into(mHeadIv);
                    }
                }
            }
        } else if (requestCode == REQUEST_SIGNATURE) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String signatureValue = data.getStringExtra("data");
                    signatureTv.setText(signatureValue);
                }
            }
        } else if (requestCode == REQUEST_NAME) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // An empty name returns early and leaves name empty, so saveMember keeps the
                    // stored name. Otherwise PinyinUtils supplies the first letter, which
                    // saveMember upper-cases.
                    name = data.getStringExtra("data");
                    if (TextUtils.isEmpty(name)) {
                        return;
                    }
                    firstLetter = PinyinUtils.getFirstLetter(name); //取得姓名首字母
                    nameTv.setText(name);
                }
            }
        } else if (requestCode == REQUEST_JOB) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String jobValue = data.getStringExtra("data");
                    jobTv.setText(jobValue);
                }
            }
        } else if (requestCode == REQUEST_AREA) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // With a city, the province and city names are joined by a space. With an
                    // area, the province name, a space and the area name are appended.
                    CityBean area = data.getParcelableExtra("area");
                    CityBean city = data.getParcelableExtra("city");
                    CityBean province = data.getParcelableExtra("province");
                    String str;
                    StringBuffer stringBuffer = new StringBuffer();
                    if (city != null) {
                        stringBuffer.append(province.getName());
                        stringBuffer.append(" ");
                        stringBuffer.append(city.getName());
                    }
                    if (area != null) {
                        stringBuffer.append(province.getName());
                        stringBuffer.append(" ");
                        stringBuffer.append(area.getName());
                    }
                    str = stringBuffer.toString();
                    areaValTv.setText(str);

                }
            }
        }
    }


    @Override
    public void onBackPressed() {
        // After the default back handling, edit mode also saves the member.
        super.onBackPressed();
        if (mode == 0) {
            saveMember();
        }
    }

    /**
     * ButterKnife routes clicks on these ids here. initData also registers this activity directly
     * on ivLeft.
     */
    @OnClick({R.id.iv_take_photo, R.id.rl_signture, R.id.rl_sex, R.id.rl_age, R.id.rl_star, R.id.rl_name, R.id.rl_job, R.id.iv_left, R.id.rl_area})
    @Override
    public void onClick(View v) {

        Intent intent;
        switch (v.getId()) {
            // The take-photo icon opens OptDialog with the bottom animation style. Its album and
            // photo listeners are built around this activity.
            case R.id.iv_take_photo: {
                //点击头像弹框
                optDialog = new OptDialog(context);
                optDialog.getWindow().setWindowAnimations(R.style.bottom_dialog_animStyle);
                optDialog.setAlbumListener(new EditMemberPrimaryClickListener(this));
                optDialog.setPhotoListener(new EditMemberSecondaryClickListener(this));
                optDialog.show();
                break;
            }
            case R.id.rl_signture: { //编辑个性签名
                // Signature, name and job all use InputInfoActivity, told apart by type 0, 1 and 2
                // and given the current text under data. Each result returns on its own request
                // code.
                intent = new Intent(context, InputInfoActivity.class);
                intent.putExtra("data", signatureTv.getText().toString());
                intent.putExtra("type", 0);
                startActivityForResult(intent, REQUEST_SIGNATURE);
                break;
            }
            case R.id.rl_sex: {
                // Marks only the option whose id equals sex as selected, so the new dialog opens
                // on the current gender.
                for (GenderSelectSth model : genderList) {
                    if (model.getId() == sex) {
                        model.setSelected(true);
                    } else {
                        model.setSelected(false);
                    }
                }
                genderDialog = new ConsumerGenderSelectSthDialog(context, genderList, genderListener);
                genderDialog.setTitleText("选择性别");
                genderDialog.show();
                break;
            }
            case R.id.rl_age: {
                // Age and star use the same preselection, comparing the field as text with each
                // option id. A new single-choice dialog is created on every click.
                for (SelectSth model : ageList) {
                    if (String.valueOf(age).equals(model.getId())) {
                        model.setSelected(true);
                    } else {
                        model.setSelected(false);
                    }
                }
                ageDialog = new SelectSthDialog(context, ageList, ageListener);
                ageDialog.setTitleText("选择年龄");
                ageDialog.setSingleChoice(true);
                ageDialog.show();
                break;
            }
            case R.id.rl_star: {
                for (SelectSth model : starList) {
                    if (String.valueOf(star).equals(model.getId())) {
                        model.setSelected(true);
                    } else {
                        model.setSelected(false);
                    }
                }
                starDialog = new SelectSthDialog(context, starList, starListener);
                starDialog.setTitleText("选择星座");
                starDialog.setSingleChoice(true);
                starDialog.show();
                break;
            }
            case R.id.rl_name: {
                intent = new Intent(context, InputInfoActivity.class);
                intent.putExtra("data", nameTv.getText().toString());
                intent.putExtra("type", 1);
                startActivityForResult(intent, REQUEST_NAME);
                break;
            }
            case R.id.rl_job: {
                intent = new Intent(context, InputInfoActivity.class);
                intent.putExtra("data", jobTv.getText().toString());
                intent.putExtra("type", 2);
                startActivityForResult(intent, REQUEST_JOB);
                break;
            }
            case R.id.rl_area: {
                //选择地区
                startActivityForResult(new Intent(EditMemberActivity.this, ProvinceActivity.class), REQUEST_AREA);
                break;
            }
            case R.id.iv_left: {
                // In edit mode the back arrow saves, and saveMember itself finishes when a member
                // is loaded. In view mode it only finishes.
                if (mode == 0) {
                    saveMember();
                } else {
                    finish();
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields and click handlers to this activity after the superclass
        // setup.
        ButterKnife.bind(this);

    }

    @Override
    protected void onDestroy() {
        // Adds nothing beyond the superclass teardown.
        super.onDestroy();
    }
}
