/*
 * Shows the settings screen: an app version line, the logged-in member's phone number with
 * characters 3 to 6 masked, and rows that open other screens. The member's uuid is read once from
 * SharedPref in initData. The member row itself is re-read from the database on every onStart, so
 * the masked number follows the stored value. The logout row opens a confirmation
 * DeletePhotoDialog wired to logoutListener. deleteRecursive, run by ClearCacheThread, empties and
 * removes the external root directory depth first.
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
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.jaeger.library.StatusBarUtil;
import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.Constants;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.db.MemberDao;
import com.elreza.groupphoto.login.activity.RegisterActivity;
import com.elreza.groupphoto.settings.activity.AutoShareMemberActivity;
import com.elreza.groupphoto.settings.activity.BabyAccountActivity;
import com.elreza.groupphoto.settings.activity.SyncActivity;
import com.elreza.groupphoto.utils.ScreenUtils;
import com.elreza.groupphoto.widget.DeletePhotoDialog;

import java.io.File;

public class SettingsActivity extends XActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.recovery_rl)
    RelativeLayout recoveryRl;
    @BindView(R.id.autoshare_rl)
    RelativeLayout autoshareRl;
    @BindView(R.id.replace_phone_rl)
    RelativeLayout replacePhoneRl;
    @BindView(R.id.about_rl)
    RelativeLayout aboutRl;
    @BindView(R.id.baby_rl)
    RelativeLayout babyRl;
    @BindView(R.id.version_val_tv)
    TextView versionValTv;
    @BindView(R.id.logout_rl)
    RelativeLayout logoutRl;
    @BindView(R.id.recovery_val_tv)
    TextView recoveryValTv;
    @BindView(R.id.autoshare_val_tv)
    TextView autoshareValTv;
    @BindView(R.id.login_face_rl)
    RelativeLayout loginFaceRl;
    @BindView(R.id.phone_val_tv)
    TextView phoneValTv;

    /**
     * Read once in initData; an empty value skips the database lookup in refreshPhone.
     */
    private String memberUuid;
    /**
     * Re-queried on each refreshPhone; keeps its previous value when memberUuid is empty.
     */
    private Member member;
    private MemberDao memberDao;
    DeletePhotoDialog deleteDialog;

    @Override
    public void initData(Bundle savedInstanceState) {

        // Status bar color with alpha 0.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorBlackText),0);

        tvMiddle.setText("设置");
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.bt_get_back);

        // The version name is shown with a "WE " prefix.
        versionValTv.setText("WE "+ ScreenUtils.getVersionName(context));

        memberDao = BaseApplication.getInstance().getDaoSession().getMemberDao();
        memberUuid = SharedPref.getInstance(context).getString("login_member_uuid", "");


    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the screen, so a number changed on another screen shows up here.
        refreshPhone();
    }

    public void refreshPhone() {
        // greenDAO's detachAll empties the DAO's identity scope, so the query below builds the
        // member from the current row instead of returning a cached entity.
        memberDao.detachAll();
        if (!TextUtils.isEmpty(memberUuid)) {
            member = memberDao.queryBuilder()
                    .where(MemberDao.Properties.uuid.eq(memberUuid)).unique();
        }

        // Keeps the first three characters and everything from index 7, with "****" between them.
        // For example, "12345678901" becomes "123****8901". The phone needs at least seven
        // characters.
        phoneValTv.setText(member.getPhone().substring(0,3)+"****"+member.getPhone().substring(7,member.getPhone().length()));
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.settings_activity;
    }

    @OnClick({R.id.iv_left, R.id.login_face_rl, R.id.about_rl, R.id.logout_rl,R.id.replace_phone_rl,
            R.id.recovery_rl,R.id.autoshare_rl,R.id.baby_rl})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.autoshare_rl:
                intent = new Intent(this, AutoShareMemberActivity.class);
                // AutoShareMemberActivity is opened with extra type 0.
                intent.putExtra("type",0);
                this.startActivity(intent);
                break;
            case R.id.recovery_rl:
                intent = new Intent(this, SyncActivity.class);
                this.startActivity(intent);
                break;
            case R.id.replace_phone_rl:
                intent = new Intent(this, RegisterActivity.class);
                // RegisterActivity is opened with extra type 1.
                intent.putExtra("type",1);
                this.startActivity(intent);
                break;
            case R.id.baby_rl:
                intent = new Intent(this, BabyAccountActivity.class);
                this.startActivity(intent);
                break;
            case R.id.iv_left:
                this.finish();
                break;
            case R.id.login_face_rl:
                intent = new Intent(this, LoginModeActivity.class);
                this.startActivity(intent);
                break;
            case R.id.about_rl:
                intent = new Intent(this, AboutUsActivity.class);
                this.startActivity(intent);
                break;
            case R.id.logout_rl:

                // A new dialog is built on each tap, with logoutListener passed to it.
                deleteDialog = new DeletePhotoDialog(context, logoutListener);
                deleteDialog.setMessage("确定要退出登录吗？");
                deleteDialog.show();

                break;

        }
    }

    /**
     * Created during construction with this activity.
     */
    public View.OnClickListener logoutListener=new SettingsLogoutListener(this);

    /**
     * Runs the recursive delete off the UI thread.
     */
    class  ClearCacheThread extends Thread{
        @Override
        public void run() {
            super.run();
            SettingsActivity.deleteRecursive(new File(Constants.EXTERNAL_ROOT));
        }
    }

    /**
     * Deletes children before their parent because File.delete fails on a non-empty directory. It
     * stops and returns false at the first child that cannot be deleted. Any exception, including
     * a null list from dir.list(), is printed and gives false.
     */
    private static boolean deleteRecursive(File dir) {
        try {
            if (dir.isDirectory()) {
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++) {
                    boolean success = deleteRecursive(new File(dir, children[i]));
                    if (!success) {
                        return false;
                    }
                }
            }
            // Removes the entry itself last, so a call on EXTERNAL_ROOT deletes the root directory
            // too.
            return dir.delete();
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

}
