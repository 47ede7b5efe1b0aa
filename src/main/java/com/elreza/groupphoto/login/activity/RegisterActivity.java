/*
 * Verifies a phone number with an SMS code in three modes, chosen by the "type" intent extra:
 * first registration, changing the registered phone, and adding a phone number for a member passed
 * in the intent. initData reads the mode, fetches the DAOs from the application's DAO session, and
 * sets the title and visible controls; in mode 0 it also wipes the local tables. Taps go through
 * onViewClicked to RegisterPresenter, which answers through onSendVcodeResult, onRegisterResult or
 * onUpdateResult. A successful first registration saves the member, stores its uuid under
 * "login_member_uuid" and hands off to LoginActivity.
 */
package com.elreza.groupphoto.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.db.CommentDao;
import com.elreza.groupphoto.db.GroupPhotoCollectDao;
import com.elreza.groupphoto.db.GroupPhotoDao;
import com.elreza.groupphoto.db.GroupPhotoFeatureDao;
import com.elreza.groupphoto.db.MemberCollectDao;
import com.elreza.groupphoto.db.MemberDao;
import com.elreza.groupphoto.db.MemberShareRelDao;
import com.elreza.groupphoto.db.ShareMemberDao;
import com.elreza.groupphoto.login.bean.LoginMember;
import com.elreza.groupphoto.login.bean.LoginMemberResult;
import com.elreza.groupphoto.sync.request.RegisterPresenter;

/**
 * 注册
 */
public class RegisterActivity extends XActivity<RegisterPresenter> {
    @BindView(R.id.activity_camera)
    ConstraintLayout activityCamera;
    @BindView(R.id.edit_mobile)
    EditText mobileValEt;
    @BindView(R.id.edit_vcode)
    EditText vcodeValEt;
    @BindView(R.id.btn_vcode)
    Button vcodeBtn;
    @BindView(R.id.btn_submit)
    Button submitBtn;
    @BindView(R.id.checkbox_protocol)
    CheckBox protocolCb;
    @BindView(R.id.tv_protocol)
    TextView protocolTv;
    @BindView(R.id.iv_close)
    ImageView closeiv;
    @BindView(R.id.pb_register)
    ProgressBar registerProgress;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_vcode_tips)
    TextView vcodeTv;
    @BindView(R.id.view_divide_line)
    View divideLine2;
    @BindView(R.id.tv_tips)
    TextView tipsTv;
    /**
     * Mode from the "type" extra, 0 when the extra is absent; it picks the title in initData and
     * the submit path in onViewClicked.
     */
    private int registerType;
    private String memberUuid;
    private Member member;
    /**
     * Must stay above countdownTimer, because field initializers run in order. In this order the
     * timer is built with 60 * 1000 = 60000 ms and 1000 ms ticks; moved below, the timer would be
     * built with 0 ms.
     */
    private int countdownSeconds = 60;
    private String TAG = RegisterActivity.class.getSimpleName();

    /**
     * Built once per activity and started in onSendVcodeResult; what happens on each tick and at
     * the end lives in VcodeCountDownTimer.
     */
    private CountDownTimer countdownTimer = new VcodeCountDownTimer(this, countdownSeconds * 1000, 1000L);
    MemberDao memberDao;
    MemberCollectDao memberCollectDao;
    GroupPhotoDao groupPhotoDao;
    GroupPhotoFeatureDao groupPhotoFeatureDao;
    GroupPhotoCollectDao groupPhotoCollectDao;
    MemberShareRelDao memberShareRelDao;
    ShareMemberDao shareMemberDao;
    CommentDao commentDao;

    @Override
    public void initData(Bundle savedInstanceState) {
        protocolTv.setMovementMethod(LinkMovementMethod.getInstance());
        protocolTv.setText(buildProtocolText());
        Intent intent = getIntent();
        if (intent != null) {
            registerType = intent.getIntExtra("type", 0);
        }
        // The DAOs are fetched before the mode switch because mode 0 calls clearLocalData, which
        // uses every one of them.
        memberCollectDao = BaseApplication.getInstance().getDaoSession().getMemberCollectDao();
        memberDao = BaseApplication.getInstance().getDaoSession().getMemberDao();
        groupPhotoDao = BaseApplication.getInstance().getDaoSession().getGroupPhotoDao();
        groupPhotoFeatureDao = BaseApplication.getInstance().getDaoSession().getGroupPhotoFeatureDao();
        commentDao = BaseApplication.getInstance().getDaoSession().getCommentDao();
        memberShareRelDao = BaseApplication.getInstance().getDaoSession().getMemberShareRelDao();
        shareMemberDao = BaseApplication.getInstance().getDaoSession().getShareMemberDao();
        groupPhotoCollectDao = BaseApplication.getInstance().getDaoSession().getGroupPhotoCollectDao();

        // 0: 首次注册, 1: 更换注册手机, 2: 添加宝宝手机号码
        switch (registerType) {
            case 0:
                titleTv.setText("手机验证");
                clearLocalData();
                tipsTv.setVisibility(View.GONE);
                break;
            case 1:
                titleTv.setText("更换注册手机");
                tipsTv.setVisibility(View.GONE);
                // When no uuid is stored, the lookup is skipped and member keeps its previous
                // value, null on a fresh start.
                memberUuid = SharedPref.getInstance(this).getString("login_member_uuid", "");
                if (!TextUtils.isEmpty(memberUuid)) {
                    member = memberDao.queryBuilder().where(MemberDao.Properties.uuid.eq(memberUuid)).unique();
                }
                // Modes 1 and 2 swap the close icon for a back icon and hide the agreement row.
                // INVISIBLE, rather than GONE, keeps the row's space in the layout.
                closeiv.setImageResource(R.drawable.camera_icon_back);
                protocolCb.setVisibility(View.INVISIBLE);
                protocolTv.setVisibility(View.INVISIBLE);
                break;
            case 2:
                titleTv.setText("添加宝宝手机号码");
                tipsTv.setVisibility(View.VISIBLE);
                // Mode 2 takes the member from the "member" parcelable extra instead of from the
                // database.
                member = intent.getParcelableExtra("member");
                closeiv.setImageResource(R.drawable.camera_icon_back);
                protocolCb.setVisibility(View.INVISIBLE);
                protocolTv.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Builds the agreement line from four parts in order: a gray lead-in, a blue tappable user
     * agreement, a gray connector and a blue tappable privacy policy. The tappable parts only
     * respond to taps because initData first sets LinkMovementMethod on protocolTv.
     */
    public SpannableStringBuilder buildProtocolText() {
        SpannableString protocol1 = new SpannableString("我已阅读并同意");
        String protocolStr = "《用户协议》";
        // The range 0 to 7 is the full length of the seven-character lead-in; if that text
        // changes, this end index must change with it.
        protocol1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.protocol_gray)), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString protocol2 = new SpannableString(protocolStr);
        ProtocolLinkSpan protocolLinkSpan = new ProtocolLinkSpan(this);
        // The click span and the colour span cover the same full range, so the whole bracketed
        // title is both blue and tappable.
        protocol2.setSpan(protocolLinkSpan, 0, protocol2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocol2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.protocol_blue)), 0, protocol2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString protocol3 = new SpannableString("和");
        protocol3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.protocol_gray)), 0, protocol3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString protocol4 = new SpannableString("《隐私政策》");
        ProtocolClickableSpan protocolClickableSpan = new ProtocolClickableSpan(this);
        protocol4.setSpan(protocolClickableSpan, 0, protocol4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocol4.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.protocol_blue)), 0, protocol4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(protocol1);
        ssb.append(protocol2);
        ssb.append(protocol3);
        ssb.append(protocol4);
        return ssb;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public RegisterPresenter newP() {
        return new RegisterPresenter();
    }

    /**
     * @param type 0表示获取验证码 1表示手机注册
     */
    private boolean validateInput(int type) {
        // Type 0 (code request) needs a non-empty phone that passes isValidPhone. Type 1 (submit)
        // needs both fields non-empty and the agreement box ticked, but does not check the phone
        // pattern. Any other type returns false. Checks stop at the first failure, which shows its
        // own toast.
        switch (type) {
            case 0:
                if (TextUtils.isEmpty(mobileValEt.getText().toString())) {
                    getvDelegate().toastShort("请先输入手机号码！");
                    return false;
                }
                if (!isValidPhone(mobileValEt.getText().toString())) {
                    getvDelegate().toastShort("请输入正确的手机号码！");
                    return false;
                }
                break;
            case 1:
                if (TextUtils.isEmpty(mobileValEt.getText().toString()) || TextUtils.isEmpty(vcodeValEt.getText().toString())) {
                    getvDelegate().toastShort("手机号和验证码请输入完整！");
                    return false;
                }
                if (!protocolCb.isChecked()) {
                    getvDelegate().toastShort("使用WE需同意用户协议及隐私政策");
                    return false;
                }
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Deletes every row of the eight local tables in a fixed order. An exception is only printed,
     * so the tables after the failing one keep their data.
     */
    private void clearLocalData() {
        try {
            memberDao.deleteAll();
            memberCollectDao.deleteAll();
            groupPhotoDao.deleteAll();
            groupPhotoFeatureDao.deleteAll();
            commentDao.deleteAll();
            memberShareRelDao.deleteAll();
            shareMemberDao.deleteAll();
            groupPhotoCollectDao.deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.btn_vcode, R.id.btn_submit, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The code request is sent only after validateInput(0) passes; the presenter answers
            // through onSendVcodeResult.
            case R.id.btn_vcode:
                if (!validateInput(0)) {
                    return;
                }
                getP().requestVcode(mobileValEt.getText().toString());
                break;
            case R.id.btn_submit:
                // Mode 0 validates the input and calls register. Modes 1 and 2 call updatePhone
                // with the current member's uuid without running validateInput. Any other mode
                // does nothing on submit. The progress bar shown here is hidden again by
                // onRegisterResult or onUpdateResult.
                switch (registerType) {
                    case 0:
                        if (!validateInput(1)) {
                            return;
                        }
                        registerProgress.setVisibility(View.VISIBLE);
                        getP().register(mobileValEt.getText().toString(), vcodeValEt.getText().toString());
                        break;
                    case 1:
                    case 2:
                        registerProgress.setVisibility(View.VISIBLE);
                        getP().updatePhone(member.getUuid(), mobileValEt.getText().toString(), vcodeValEt.getText().toString());
                        break;
                }
                break;
            case R.id.iv_close:
                finish();
                break;
        }
    }


    /**
     * 发送验证码结果
     */
    public void onSendVcodeResult(boolean success, final Object resObj) {
        // On success, focus moves to the code field and the 60 s countdown starts; on failure,
        // only a toast appears.
        if (success) {
            vcodeValEt.requestFocus();
            getvDelegate().toastShort("验证码已成功下发,请注意查收");
            countdownTimer.start();
        } else {
            getvDelegate().toastShort("验证码下发失败，请检查网络");
        }
    }

    /**
     * Copies the server fields into a new Member, maps memberUuid to uuid, and always sets status
     * to 1.
     */
    private Member toMember(LoginMemberResult loginMember) {
        Member member = new Member();
        member.setAge(loginMember.getAge());
        member.setArea(loginMember.getArea());
        member.setComparisonPic(loginMember.getComparisonPic());
        member.setFeatureCode(loginMember.getFeatureCode());

        member.setFirstLetter(loginMember.getFirstLetter());
        member.setJob(loginMember.getJob());
        member.setName(loginMember.getName());
        member.setPhone(loginMember.getPhone());
        member.setSex(loginMember.getSex());
        member.setSignature(loginMember.getSignature());
        member.setShowPic(loginMember.getShowPic());
        member.setStar(loginMember.getStar());
        member.setUuid(loginMember.getMemberUuid());
        member.setStatus(1);
        return member;
    }

    /**
     * 注册请求返回
     */
    public void onRegisterResult(boolean success, final Object res) {
        // Any result string other than "0" counts as success, while "0" shows the server message.
        // On success with data, the member is saved, its uuid is stored, and LoginActivity opens
        // with type 2 when featureCode is empty, otherwise 4; for example, result "1" with
        // featureCode "" gives jumpToLogin(2). Success without data does nothing. On failure, a
        // String res is shown unless it is empty, in which case nothing appears; a null res shows
        // the generic message.
        registerProgress.setVisibility(View.GONE);
        if (success) {
            final LoginMember result = (LoginMember) res;
            if (!TextUtils.equals(result.result, "0")) {
                if (result.data != null) {
                    Member member = toMember(result.data);
                    memberDao.save(member);
                    SharedPref.getInstance(getApplicationContext()).putString("login_member_uuid", member.getUuid());
                    jumpToLogin(TextUtils.isEmpty(member.getFeatureCode()) ? 2 : 4);
                }
            } else {
                getvDelegate().toastShort(result.message);
            }
        } else {
            if (res != null) {
                final String err = (String) res;
                if (TextUtils.isEmpty(err)) {
                    return;
                }
                getvDelegate().toastShort(err);
            } else {
                getvDelegate().toastShort("注册失败");
            }
        }
    }

    /**
     * Same failure rules as onRegisterResult. On success the local member keeps the new phone and
     * the screen closes.
     */
    public void onUpdateResult(boolean success, final Object res) {
        registerProgress.setVisibility(View.GONE);
        if (success) {
            // The phone saved is whatever the edit text holds when the reply arrives, not a copy
            // of the value that was sent.
            member.setPhone(mobileValEt.getText().toString());
            memberDao.save(member);
            getvDelegate().toastShort("更新成功");
            finish();
        } else {
            if (res != null) {
                final String err = (String) res;
                if (TextUtils.isEmpty(err)) {
                    return;
                }
                getvDelegate().toastShort(err);
            } else {
                getvDelegate().toastShort("更新失败");
            }
        }
    }

    /**
     * Finishing right after the launch takes this screen off the back stack, so Back does not
     * return to it.
     */
    public void jumpToLogin(int type) {
        LoginActivity.launch2(this, type);
        finish();
    }

    /**
     * Accepts exactly 11 digits: a three-digit prefix from the listed set followed by eight more
     * digits. For example, "13812345678" passes. "14612345678" fails because only 5, 7 or 9 may
     * follow 14, and "16612345678" fails because no 16 prefix is listed.
     */
    public boolean isValidPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        } else {
            return phone.matches("^((13[0-9])|(14[579])|(15[0-35-9])|(18[0-9])|(17[0135678])|(19[59]))\\d{8}$");
        }
    }
}
