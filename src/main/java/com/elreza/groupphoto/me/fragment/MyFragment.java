/*
 * Shows and edits the logged-in member's profile: head photo, name, signature, sex, age group,
 * zodiac sign and job. initData builds the choice lists, loads the Member row whose uuid is stored
 * in shared preferences, and asks MemberDetailsPresenter for the details; these come back through
 * onMemberDetailLoaded, which fills the views and the gender, age and star fields. Row clicks open
 * choice dialogs or InputInfoActivity, and their results change only the views, newName or
 * photoPath. When the view is destroyed, saveProfile copies all of this into the Member and hands
 * it to the presenter.
 */
package com.elreza.groupphoto.me.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XFragment;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.OnResultListener;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.activity.InputInfoActivity;
import com.elreza.groupphoto.activity.SettingsActivity;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.db.MemberDao;
import com.elreza.groupphoto.me.bean.MemberDetail;
import com.elreza.groupphoto.me.bean.MemberDetailResult;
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

import java.util.ArrayList;
import java.util.List;

public class MyFragment extends XFragment<MemberDetailsPresenter> implements View.OnClickListener {

    @BindView(R.id.add_days_tv)
    TextView mAddDaysTv;
    @BindView(R.id.member_head_iv)
    ImageView mHeadIv;
    @BindView(R.id.member_settings_iv)
    ImageView mSettingsIv;
    @BindView(R.id.camera_iv)
    ImageView mCameraIv;
    @BindView(R.id.nameRl)
    RelativeLayout nameRl;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.signature_iv)
    TextView signatureTv;
    @BindView(R.id.signatureRl)
    RelativeLayout signatureRl;
    @BindView(R.id.sexTv)
    TextView sexTv;
    @BindView(R.id.sexrl)
    RelativeLayout sexrl;
    @BindView(R.id.ageRl)
    RelativeLayout ageRl;
    @BindView(R.id.ageTv)
    TextView ageTv;
    @BindView(R.id.starRl)
    RelativeLayout starRl;
    @BindView(R.id.starTv)
    TextView starTv;
    @BindView(R.id.jobRl)
    RelativeLayout jobRl;
    @BindView(R.id.jobTv)
    TextView jobTv;
    /**
     * onActivityResult tells results apart by these codes, so they must stay distinct from each
     * other and from any other request this fragment starts.
     */
    public int photoRequestCode = 2000;
    public int signatureRequestCode = 2001;
    public int nameRequestCode = 2002;
    public int jobRequestCode = 2003;
    @BindView(R.id.membername_tv)
    TextView membernameTv;

    OptDialog photoDialog;
    /**
     * Set only when a photo pick returns; a non-empty value makes saveProfile take the uploadPhoto
     * path instead of the plain update.
     */
    private String photoPath;
    /**
     * Passed to the multi-photo picker as its path list; nothing in this class adds to it.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();

    private ArrayList<GenderSelectSth> genderOptions = new ArrayList<>();
    /**
     * Sex code (1 or 2, matching genderOptions); first taken from the local Member, then replaced
     * by the loaded detail.
     */
    int gender = 1;
    private ConsumerGenderSelectSthDialog genderDialog;

    /**
     * Opens the image selector for one photo, with camera and crop enabled, saving camera shots
     * under the given path; the result comes back to onActivityResult under the request code
     * passed in.
     */
    final void pickSinglePhoto(int REQUEST_SELECT_PHOTO) {

        ImageConfig imageConfig = new ImageConfig.Builder(
                // GlideLoader 可用自己用的缓存库
                new GlideLoader())
                // 状态栏颜色
                .setStatusBarColor(getResources().getColor(R.color.color_header))
                // 标题的背景颜色
                .setTitleBgColor(getResources().getColor(R.color.color_header))
                // 照片列表界面右上角完成按钮颜色
                .setSubmitTextColor(getResources().getColor(R.color.white))
                // 照片列表界面右上角完成按钮背景颜色
                .setSubmitBgColor(getResources().getColor(R.color.white))
                .enableMultiSelect()
                .setMaxSelectCount(1)
                .enableCamera()
                .enableCrop()
                // 拍照保存路径
                .setFilePath("/WEME/picture")
                .setRequestCode(REQUEST_SELECT_PHOTO)
                .build();
        ImageSelectorLauncher.openFromFragment(this, imageConfig);
    }

    /**
     * Like pickSinglePhoto but with no maximum count and no crop, and the selector starts from the
     * paths in selectedPhotos.
     */
    final void pickMultiplePhotos(int REQUEST_SELECT_PHOTOS) {
        ImageConfig imageConfig = new ImageConfig.Builder(new GlideLoader())
                // 状态栏颜色
                .setStatusBarColor(getResources().getColor(R.color.color_header))
                // 标题的背景颜色
                .setTitleBgColor(getResources().getColor(R.color.color_header))
                // 照片列表界面右上角完成按钮颜色
                .setSubmitTextColor(getResources().getColor(R.color.white))
                // 照片列表界面右上角完成按钮背景颜色
                .setSubmitBgColor(getResources().getColor(R.color.white))
                .enableMultiSelect()
                .setPathList(selectedPhotos)
                .enableCamera()
                // 拍照保存路径
                .setFilePath("/WEME/picture")
                .setRequestCode(REQUEST_SELECT_PHOTOS)
                .build();
        ImageSelectorLauncher.openFromFragment(this, imageConfig);
    }

    private void initGenderOptions() {
        // Cleared first so that running initData again does not duplicate the two entries.
        genderOptions.clear();
        GenderSelectSth male = new GenderSelectSth();
        male.setSex(1);
        male.setName("男");
        GenderSelectSth female = new GenderSelectSth();
        female.setSex(2);
        female.setName("女");
        genderOptions.add(male);
        genderOptions.add(female);
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The option lists must exist before the detail load returns, because onMemberDetailLoaded
        // looks up the age and star labels in them.
        initGenderOptions();
        initAgeOptions();
        initZodiacOptions();
        // An empty default is used when no uuid is stored; only the first matching row is kept,
        // and if none matches, member stays null.
        String memberUuid = SharedPref.getInstance(getContext()).getString("login_member_uuid", "");
        List<Member> members = BaseApplication.getInstance().getDaoSession().getMemberDao().queryBuilder().where(MemberDao.Properties.Uuid.eq(memberUuid)).list();
        if (!members.isEmpty()) {
            member = members.get(0);
        }
        // With no local Member, no details are requested and saveProfile does nothing.
        if (member != null) {
            gender = member.getSex();
            age = member.getAge();
            star = member.getStar();
            getP().loadMemberDetail(member.getUuid());
        }
    }

    /**
     * Shows my details from the server. gender, age and star take its values, so saveProfile
     * writes them back unchanged.
     */
    public void onMemberDetailLoaded(MemberDetailResult result) {
        // If data is null, no view or field changes.
        MemberDetail detail = result.data;
        if (detail != null) {
            // Shows the stored day count plus one, e.g. days 0 gives "加入we第1天" and days 9 gives
            // "加入we第10天".
            mAddDaysTv.setText("加入we第" + (detail.getDays() + 1) + "天");
            nameTv.setText(detail.getName());
            membernameTv.setText(detail.getName());
            signatureTv.setText(detail.getSignature());
            jobTv.setText(detail.getJob());
            gender = detail.getSex();
            // Codes other than 1 or 2 leave the sex text as it was, while gender still takes the
            // new value.
            if (gender == 1) {
                sexTv.setText("男");
            } else if (gender == 2) {
                sexTv.setText("女");
            }
            age = detail.getAge();
            // Matches the numeric value against the String ids, e.g. age 4 becomes "4", which
            // matches the option labelled "80后"; with no match, the text stays unchanged.
            for (SelectSth option : ageOptions) {
                if (String.valueOf(age).equals(option.getId())) {
                    ageTv.setText(option.getName());
                }
            }
            star = detail.getStar();
            for (SelectSth option : starOptions) {
                if (String.valueOf(star).equals(option.getId())) {
                    starTv.setText(option.getName());
                }
            }
        }
    }

    @Override
    public MemberDetailsPresenter newP() {
        return new MemberDetailsPresenter();
    }

    SelectSthDialog ageDialog;
    SelectSthDialog starDialog;

    /**
     * Built with this fragment, so the gender dialog's choice can reach its state.
     */
    private OnResultListener genderSelectListener = new SexRequestCallback(this);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch acts only on RESULT_OK with non-null data; a cancelled result changes
        // nothing.
        if (requestCode == photoRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // The selector returns paths under "select_result"; an entry equal to "-1" is
                    // removed before the first remaining path is used.
                    List<String> images = data.getStringArrayListExtra("select_result");
                    if (images.contains("-1")) {
                        images.remove("-1");
                    }
                    if (images != null && images.size() > 0) {
                        // The new photo is only shown here; it is sent when saveProfile runs.
                        photoPath = images.get(0);
                        com.bumptech.glide.DrawableRequestBuilder requestBuilder = com.bumptech.glide.Glide.with(getContext()).load(images.get(0));
                        requestBuilder.placeholder(R.drawable.default_head);
                        requestBuilder.error(R.drawable.default_head);
                        requestBuilder.fitCenter();
                        // 强制转成圆形
                        requestBuilder.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleTransformation(getContext())});
                        requestBuilder.into(mHeadIv);
                    }
                }
            }
        } else if (requestCode == signatureRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // The signature lives only in the view; saveProfile reads it back from the
                    // TextView.
                    signatureTv.setText(data.getStringExtra("data"));
                }
            }
        } else if (requestCode == nameRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    newName = data.getStringExtra("data");
                    if (!TextUtils.isEmpty(newName)) {
                        // The first letter is computed now, so saveProfile can store it in upper
                        // case alongside the name; an empty result leaves the views unchanged.
                        nameFirstLetter = PinyinUtils.getFirstLetter(newName);
                        nameTv.setText(newName);
                        membernameTv.setText(newName);
                    }
                }
            }
        } else if (requestCode == jobRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    jobTv.setText(data.getStringExtra("data"));
                }
            }
        }
    }

    int age;
    /**
     * Ids "1" to "7" are compared with the int age by String.valueOf, both when showing a label
     * and when preselecting in the dialog.
     */
    ArrayList<SelectSth> ageOptions = new ArrayList<>();
    SelectListener ageSelectListener = new AgeSelectListener(this);

    private void initAgeOptions() {
        ageOptions.clear();
        // Each option is an id, a label and an initially unselected flag.
        SelectSth fifties = new SelectSth("1", "50后", false);
        SelectSth sixties = new SelectSth("2", "60后", false);
        SelectSth seventies = new SelectSth("3", "70后", false);
        SelectSth eighties = new SelectSth("4", "80后", false);
        SelectSth nineties = new SelectSth("5", "90后", false);
        SelectSth noughties = new SelectSth("6", "00后", false);
        SelectSth teens = new SelectSth("7", "10后", false);
        ageOptions.add(fifties);
        ageOptions.add(sixties);
        ageOptions.add(seventies);
        ageOptions.add(eighties);
        ageOptions.add(nineties);
        ageOptions.add(noughties);
        ageOptions.add(teens);
    }

    int star;
    ArrayList<SelectSth> starOptions = new ArrayList<>();
    SelectListener starSelectListener = new StarSelectListener(this);

    private void initZodiacOptions() {
        starOptions.clear();
        // Ids "1" to "12" are matched against the int star the same way as the age ids.
        SelectSth aquarius = new SelectSth("1", "水瓶座", false);
        SelectSth pisces = new SelectSth("2", "双鱼座", false);
        SelectSth aries = new SelectSth("3", "白羊座", false);
        SelectSth taurus = new SelectSth("4", "金牛座", false);
        SelectSth gemini = new SelectSth("5", "双子座", false);
        SelectSth cancer = new SelectSth("6", "巨蟹座", false);
        SelectSth leo = new SelectSth("7", "狮子座", false);
        SelectSth virgo = new SelectSth("8", "处女座", false);
        SelectSth libra = new SelectSth("9", "天秤座", false);
        SelectSth scorpio = new SelectSth("10", "天蝎座", false);
        SelectSth sagittarius = new SelectSth("11", "射手座", false);
        SelectSth capricorn = new SelectSth("12", "摩羯座", false);
        starOptions.add(aquarius);
        starOptions.add(pisces);
        starOptions.add(aries);
        starOptions.add(taurus);
        starOptions.add(gemini);
        starOptions.add(cancer);
        starOptions.add(leo);
        starOptions.add(virgo);
        starOptions.add(libra);
        starOptions.add(scorpio);
        starOptions.add(sagittarius);
        starOptions.add(capricorn);
    }

    /**
     * 保存资料
     */
    public void saveProfile() {
        // With no Member loaded, nothing is saved.
        if (member != null) {
            // Name and first letter change only after a non-empty name edit; newName is null until
            // then.
            if (!TextUtils.isEmpty(newName)) {
                member.setName(newName);
                member.setFirstLetter(nameFirstLetter.toUpperCase());
            }
            // Sex, age and star are always written, even when unchanged, so they must hold the
            // loaded values by this point.
            member.setSex(gender);
            member.setAge(age);
            // Signature and job are written only when their views show non-empty text, so clearing
            // one leaves the earlier value on the Member.
            if (!TextUtils.isEmpty(signatureTv.getText().toString())) {
                member.setSignature(signatureTv.getText().toString());
            }
            member.setStar(star);
            if (!TextUtils.isEmpty(jobTv.getText().toString())) {
                member.setJob(jobTv.getText().toString());
            }
            // With a new photo, the Member is handed to uploadPhoto together with the path;
            // without one, the local database row is updated first and then updateMember is
            // called.
            if (!TextUtils.isEmpty(photoPath)) {
                // 连同新头像一起提交
                getP().uploadPhoto(member, photoPath);
            } else {
                // 直接更新用户数据
                BaseApplication.getInstance().getDaoSession().getMemberDao().update(member);
                getP().updateMember(member);
            }
        }
    }

    @Override
    @OnClick({R.id.iv_my_settings, R.id.iv_camera, R.id.signature_rl, R.id.sex_rl, R.id.age_rl, R.id.star_rl, R.id.name_rl, R.id.job_rl})
    public void onClick(View v) {
        Intent intent = null;
        // Each row either opens a screen, a choice dialog, or the photo source dialog.
        switch (v.getId()) {
            case R.id.iv_my_settings:
                intent = new Intent(getContext(), SettingsActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_camera:
                // 设置头像
                photoDialog = new OptDialog(getContext());
                photoDialog.getWindow().setWindowAnimations(R.style.OptDialogAnim);
                // The album and photo actions are handled by listener objects that each receive
                // this fragment.
                photoDialog.setAlbumListener(new DialogConfirmClickListener(this));
                photoDialog.setPhotoListener(new DialogCancelClickListener(this));
                photoDialog.show();
                break;
            case R.id.signature_rl:
                // 个性签名
                intent = new Intent(getContext(), InputInfoActivity.class);
                intent.putExtra("data", signatureTv.getText().toString());
                // The type extra tells InputInfoActivity which field it is editing: 0 for the
                // signature, 1 for the name and 2 for the job, and the current text goes along as
                // "data".
                intent.putExtra("type", 0);
                startActivityForResult(intent, signatureRequestCode);
                break;
            case R.id.sex_rl:
                // 点击选择性别
                for (GenderSelectSth item : genderOptions) {
                    if (item.getSex() == gender) {
                        item.setSelected(true);
                    } else {
                        item.setSelected(false);
                    }
                }
                genderDialog = new ConsumerGenderSelectSthDialog(getContext(), genderOptions, genderSelectListener);
                genderDialog.setTitleText("选择性别");
                genderDialog.show();
                break;
            case R.id.age_rl:
                // Same preselection for the age group, by String id; if age matches no id, nothing
                // is shown as selected.
                for (SelectSth option : ageOptions) {
                    if (String.valueOf(age).equals(option.getId())) {
                        option.setSelected(true);
                    } else {
                        option.setSelected(false);
                    }
                }
                // 选择年龄
                ageDialog = new SelectSthDialog(getContext(), ageOptions, ageSelectListener);
                ageDialog.setTitleText("选择年龄");
                ageDialog.setSingleChoice(true);
                ageDialog.show();
                break;
            case R.id.star_rl:
                for (SelectSth option : starOptions) {
                    if (String.valueOf(star).equals(option.getId())) {
                        option.setSelected(true);
                    } else {
                        option.setSelected(false);
                    }
                }
                // 选择星座
                starDialog = new SelectSthDialog(getContext(), starOptions, starSelectListener);
                starDialog.setTitleText("选择星座");
                starDialog.setSingleChoice(true);
                starDialog.show();
                break;
            case R.id.name_rl:
                intent = new Intent(getContext(), InputInfoActivity.class);
                intent.putExtra("data", nameTv.getText().toString());
                intent.putExtra("type", 1);
                startActivityForResult(intent, nameRequestCode);
                break;
            case R.id.job_rl:
                intent = new Intent(getContext(), InputInfoActivity.class);
                intent.putExtra("data", jobTv.getText().toString());
                intent.putExtra("type", 2);
                startActivityForResult(intent, jobRequestCode);
                break;
        }
    }

    /**
     * Loaded once in initData and then mutated by saveProfile.
     */
    private Member member;

    private String newName;
    /**
     * Set together with newName and used only when newName is non-empty.
     */
    private String nameFirstLetter;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Saves whenever the view is torn down, so every edit made on this screen is submitted
        // without a separate save action.
        saveProfile();
    }

}
