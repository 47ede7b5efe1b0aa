/*
 * Launch screen that checks runtime permissions and then routes the user. When the isGuide flag is
 * stored, it initializes the database and opens RegisterActivity or StartUpActivity, depending on
 * whether a member uuid is saved. Otherwise it builds a three-page guide pager with indicator
 * dots. On both paths, a changed ROM display id deletes the external root, cache and files
 * directories, blanks the stored member uuid and clears the app's user data. isRomChanged saves
 * the current display id, so each check compares against the id seen last time.
 */
package com.elreza.groupphoto.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.jaeger.library.StatusBarUtil;
import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.Constants;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.login.activity.RegisterActivity;
import com.elreza.groupphoto.utils.RomUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 引导界面
 */

public class GuideActivity extends Activity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private ImageView[] indicators;
    private ViewGroup indicatorLayout;
    private ImageView indicatorView;
    /**
     * Static; onCreate assigns this activity to it, so it refers to the most recently created
     * instance.
     */
    private static Context appContext;
    
    /**
     * 启动页面权限列表
     */
    private String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.RECORD_AUDIO

    };

    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult to recognise
     * this screen's own request.
     */
    private int permissionRequestCode = 10000;
    /**
     * Filled by checkAndRequestPermissions with every permission not yet granted; the result
     * callback removes those that come back granted.
     */
    private List<String> deniedPermissions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_guide);
        appContext = this;

        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this, this.getResources().getColor(R.color.colorAccent), 0);

        // Runs before routeToStart. Below API 23, or when nothing is missing, the database is
        // initialized at once; otherwise only the system request is launched, which is
        // asynchronous, so routing continues without waiting for the answer.
        checkAndRequestPermissions();//检测并请求权限

        routeToStart();
    }

    Handler handler = new Handler();

    /**
     * 页面路由
     */
    private void routeToStart() {
        Log.e("devtag", "CacheDir >>> " + getCacheDir().getAbsolutePath());
        Log.e("devtag", "FilesDir >>> " + getFilesDir().getAbsolutePath());
        boolean isGuided;
        // Defaults to false, so a launch with no stored flag takes the guide branch.
        isGuided = SharedPref.getInstance(getApplicationContext()).getBoolean("isGuide", false);
        if (isGuided) {
            //初始化数据库
            BaseApplication.getInstance().initDatabase();

            //如果手机ROM有更改，或进行了大版本升级，则退出登录
            boolean romChanged = isRomChanged();
            // A changed display id shows a re-login toast, deletes the external root tree, blanks
            // the stored member uuid, deletes the cache and files directories, and finally clears
            // all app user data.
            if(romChanged) {
                Toast.makeText(getBaseContext(), "请重新登录", Toast.LENGTH_SHORT).show();
                File root = new File(Constants.EXTERNAL_ROOT);
                deleteRecursively(root);
                // Storing an empty string makes the TextUtils.isEmpty check below send the user to
                // RegisterActivity.
                SharedPref.getInstance(getApplicationContext()).putString("login_member_uuid", "");

                deleteRecursively(getApplicationContext().getCacheDir());
                deleteRecursively(getApplicationContext().getFilesDir());
                ActivityManager am = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
                am.clearApplicationUserData();
            }

            // TextUtils.isEmpty treats the null default and an empty string alike; either one
            // picks RegisterActivity, and any other value picks StartUpActivity.
            String memberUuid = SharedPref.getInstance(getApplicationContext()).getString("login_member_uuid", null);
            Intent intent = new Intent();
            intent.setClass(this, TextUtils.isEmpty(memberUuid) ? RegisterActivity.class : StartUpActivity.class);
            startActivity(intent);
            // Finishing removes this screen from the task, so pressing back on the next screen
            // does not return here.
            finish();
        } else {
            //如果手机ROM有更改，或进行了大版本升级，则退出登录
            boolean romChanged = isRomChanged();
            // Same ROM check and wipe as the guided branch, run before the guide pager is built.
            if(romChanged) {
                Toast.makeText(getBaseContext(), "请重新登录", Toast.LENGTH_SHORT).show();
                File root = new File(Constants.EXTERNAL_ROOT);
                deleteRecursively(root);
                SharedPref.getInstance(getApplicationContext()).putString("login_member_uuid", "");

                deleteRecursively(getApplicationContext().getCacheDir());
                deleteRecursively(getApplicationContext().getFilesDir());
                ActivityManager am = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
                am.clearApplicationUserData();
            }

            //只有首次启动才显示引导页面
            viewPager = (ViewPager) findViewById(R.id.viewPager);
            // The adapter supplies three pages: two image pages and a closing page that carries
            // the register action.
            viewPager.setAdapter(new DummyAdapter(getFragmentManager()));
            viewPager.addOnPageChangeListener(this);
            initIndicators();
        }
    }

    /**
     * Delete a directory recursively
     */
    private boolean deleteRecursively(File dir) {
        try {
            Log.e("devtag", "dir name >> " + dir.getName());

            // Children are deleted first because File.delete removes a directory only when it is
            // empty; the first failed child stops the walk and makes the whole call return false.
            if (dir.isDirectory()) {
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++) {
                    Log.e("devtag", "children name >> " + children[i]);

                    boolean success = deleteRecursively(new File(dir, children[i]));
                    if (!success) {
                        return false;
                    }
                }
            }

            // Reached for plain files and for directories whose children were all deleted; the
            // result is whatever File.delete reports.
            return dir.delete();
        } catch(Exception e) {
            // Any exception is printed and the method falls through to return false.
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 章节页面指示器
     */
    private void initIndicators() {
        indicatorLayout = (ViewGroup) findViewById(R.id.indicatorLayout);
        // The size must match DummyAdapter.getCount, because onPageSelected indexes this array by
        // page position.
        indicators = new ImageView[3];//显示三个指示器
        for (int i = 0; i < 3; i++) {//设置三个小圆点
            indicatorView = new ImageView(this);
            indicators[i] = indicatorView;
            // Page 0 is the current page at start, so its indicator gets the long 53x20 drawable;
            // the other two are 20x20 dots, and all three have 20 px left and right margins.
            if (i == 0) {
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(53, 20);//小圆点的宽、高
                param.setMargins(20, 0, 20, 0);//参数：左、上、右、下
                indicatorView.setLayoutParams(param);
                indicatorView.setBackgroundResource(R.drawable.indicator_long);
            } else {
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(20, 20);//小圆点的宽、高
                param.setMargins(20, 0, 20, 0);//参数：左、上、右、下
                indicatorView.setLayoutParams(param);
                indicatorView.setBackgroundResource(R.drawable.indicator);//其他页显示小圆点
            }
            indicatorLayout.addView(indicators[i]);
        }
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * 判断手机ROM是否有改变，如ROM升级
     */
    private boolean isRomChanged() {
        // The empty default means no id has been stored yet.
        String oldRomDisplayId = SharedPref.getInstance(getApplicationContext()).getString("rom_display_id", "");
        String newRomDisplayId = RomUtils.getDisplayId();

        // Turns a null or empty id from RomUtils into an empty string so it can be stored and
        // compared.
        newRomDisplayId = TextUtils.isEmpty(newRomDisplayId) ? "" : newRomDisplayId;

        // The first check only records the current id and reports no change; for example, stored
        // "" with current "A" saves "A" and returns false.
        if(TextUtils.isEmpty(oldRomDisplayId)) {
            SharedPref.getInstance(getApplicationContext()).putString("rom_display_id", newRomDisplayId);
            return false;
        }

        // A different id is saved before returning true, so the next check reports no change until
        // the id changes again.
        if(TextUtils.equals(oldRomDisplayId, newRomDisplayId)) {
            return false;
        } else {
            SharedPref.getInstance(getApplicationContext()).putString("rom_display_id", newRomDisplayId);
            return true;
        }
    }

    /**
     * 检测并请求权限
     */
    private void checkAndRequestPermissions() {
        // Runtime permissions start at API 23 (M); earlier versions grant them at install, so the
        // database is initialized straight away.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            BaseApplication.getInstance().initDatabase();
            return;
        }

        for (String permission : permissions) {
            // Checked against this process's pid and uid; every permission not granted is queued
            // so that all of them go out in one request.
            int res = checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
            if (res != PackageManager.PERMISSION_GRANTED)
                deniedPermissions.add(permission);
        }

        if (!deniedPermissions.isEmpty()) {
            String[] array = new String[deniedPermissions.size()];
            // The answer arrives later, asynchronously, through onRequestPermissionsResult with
            // permissionRequestCode.
            requestPermissions(deniedPermissions.toArray(array), permissionRequestCode);
            return;
        } else {
            BaseApplication.getInstance().initDatabase();
        }
    }

    /**
     * 在启动页面请求权限后的回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return;

        // Only answers to this activity's own request code are handled.
        if (requestCode == permissionRequestCode) {
            // permissions[i] is the callback's parameter, while this.permissions is the declared
            // list; each granted result that matches a declared permission is removed from
            // deniedPermissions, and denied ones stay.
            for (int i = 0; i < grantResults.length; i++) {
                for (String permission: this.permissions) {
                    if (permissions[i].equals(permission)) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            deniedPermissions.remove(permission);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // do nothing.
    }

    @Override
    public void onPageSelected(int position) {
        // Every indicator is reset on each page change. For example, position 2 gives the third
        // indicator the long 53x20 drawable and turns the first two into 20x20 dots.
        for (int i = 0; i < indicators.length; i++) {
            if (position != i) {
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(20, 20);//小圆点的宽、高
                param.setMargins(20, 0, 20, 0);//参数：左、上、右、下
                indicators[i].setLayoutParams(param);
                indicators[i].setBackgroundResource(R.drawable.indicator);
            } else {
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(53, 20);//小圆点的宽、高
                param.setMargins(20, 0, 20, 0);//参数：左、上、右、下
                indicators[i].setLayoutParams(param);
                indicators[i].setBackgroundResource(R.drawable.indicator_long);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // do nothing.
    }

    public class DummyAdapter extends FragmentPagerAdapter {

        public DummyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Three pages, matching the three entries of the indicators array.
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 and 1 become image pages; any other position, which is 2 here, becomes
            // the closing page.
            if (position == 0
                    || position == 1) {
                return GuidePageFragment.newInstance(position);
            } else {
                return new GuideEndFragment();
            }
        }
    }

    public static class GuidePageFragment extends Fragment {
        public static GuidePageFragment newInstance(int sectionNumber) {
            GuidePageFragment fragment = new GuidePageFragment();
            Bundle args = new Bundle();
            // The index is kept in the arguments bundle, which the framework restores when it
            // recreates the fragment.
            args.putInt("section_number", sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.guide_page_fragment, container, false);
            ImageView imageView = (ImageView) rootView.findViewById(R.id.imageView);

            int pageIndex = getArguments().getInt("section_number");
            
            // Indices 0 and 1 choose their guide images; any other index leaves the layout's image
            // as inflated.
            if (pageIndex == 0) {
                imageView.setImageResource(R.drawable.guide_first);
            } else if (pageIndex == 1) {
                imageView.setImageResource(R.drawable.guide_second);
            } else {
                // do nothing.
            }

            return rootView;
        }
    }

    public static class GuideEndFragment extends Fragment {

        @Override
        public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.guide_end_page_fragment, container, false);
            TextView register = (TextView) rootView.findViewById(R.id.register);
            // Clicks on the register text go to GuideRegisterClickListener, which is given this
            // fragment.
            register.setOnClickListener(new GuideRegisterClickListener(this));
            return rootView;
        }
    }
}
