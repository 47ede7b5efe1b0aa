/*
 * Home screen whose four tab buttons swap fragments in the speed container. Each tab switch first
 * pops the entire fragment back stack and then commits one replace with addToBackStack. The home,
 * interaction and mine tabs get a fresh fragment on every switch, while the group tab reuses the
 * instance created in initFragments. A broadcast receiver, registered in onCreate and unregistered
 * in onDestroy, refreshes the red dot or, on logout, returns to the home tab. Back presses follow
 * a two-press rule: the first shows a toast and posts a delayed message, and a second press while
 * the flag is set kills the process.
 */
package com.elreza.groupphoto.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.router.Router;

import com.arcsoft.face.FaceEngine;
import com.elreza.groupphoto.BaseActivity;
import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.Constants;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.GroupPhotoFeature;
import com.elreza.groupphoto.gphoto.fragment.GroupPhotoListFragment;
import com.elreza.groupphoto.gphoto.fragment.NewGroupPhotoListFragment;
import com.elreza.groupphoto.interact.fragment.InteractionListFragment;
import com.elreza.groupphoto.login.activity.LoadingActivity;
import com.elreza.groupphoto.me.fragment.MyFragment;
import com.elreza.groupphoto.utils.ScreenUtils;
import com.elreza.groupphoto.widget.CustomRadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页 Activity
 */
public class HomePageActivity extends BaseActivity implements View.OnClickListener {

    private CustomRadioButton tabHome,tabGroup,tabInteraction,tabMine;
    /**
     * Support fragment manager, assigned in initFragments and used by switchTab and the logout
     * branch of the receiver.
     */
    public android.support.v4.app.FragmentManager fragmentManager;
    /**
     * Begun in initFragments but not committed there; onCreate commits it once with the default
     * home fragment.
     */
    private FragmentTransaction pendingTransaction;
    /**
     * Created once in initFragments and reused every time tab 1 is shown.
     */
    private GroupPhotoListFragment groupPhotoListFragment;
    private NewGroupPhotoListFragment newGroupPhotoListFragment;
    private InteractionListFragment interactionListFragment;
    private MyFragment myFragment;
    private BaseApplication app;
    private ImageView cameraButton;
    private FaceEngine faceEngine;
    private ImageView groupTipView;
    private ImageView newRedDot;

    private int tabIndex = 0;
    private String keyword = "";
    private int engineType = -1;

    int sessionCount = 0;

    private List<GroupPhotoFeature> photoFeatures = new ArrayList<>();
    private List<GroupPhoto> groupPhotos = new ArrayList<>();

    private String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE
    };

    private int permissionRequestCode = 10000;
    private List<String> deniedPermissions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        //透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // FLAG_TRANSLUCENT_STATUS exists from API 19 (KitKat), hence the version check.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        app = (BaseApplication) getApplication();

        // initViews runs before initFragments; both must finish before the default replace below,
        // which needs the tab buttons, pendingTransaction and newGroupPhotoListFragment.
        initUi();

        //设置默认选中首页
        setTabChecked(true, false, false, false);

        //设置默认Fragment
        pendingTransaction.replace(R.id.speed, newGroupPhotoListFragment, "newGroupPhotoListFragment")
                .addToBackStack(null)
                .commit();

        // Registered after the first fragment commit; onDestroy unregisters it.
        registerPushReceiver();
    }

    public class PushEntityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only these two actions, so at most one branch runs per broadcast.
            if(intent.getAction().equals(Constants.SHOW_WERED_ICON_ACTION)) {
                refreshRedDot();
            } else if(intent.getAction().equals(Constants.QUIT_LOGIN_ACTION)) {
                //回到首页
                fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                // Logout mirrors switchTab(0) without its token check: clear the stack, check the
                // home tab, then add a fresh list fragment.
                setTabChecked(true, false, false, false);

                newGroupPhotoListFragment = new NewGroupPhotoListFragment();


                // commitAllowingStateLoss lets the replace proceed even if the broadcast arrives
                // after the activity's state was saved, where commit would throw.
                fragmentManager.beginTransaction()
                        .replace(R.id.speed, newGroupPhotoListFragment, "newGroupPhotoListFragment")
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
            }
        }
    }

    private PushEntityReceiver pushReceiver = new PushEntityReceiver();

    private void registerPushReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constants.SHOW_WERED_ICON_ACTION);
        intentFilter.addAction(Constants.QUIT_LOGIN_ACTION);
        // Registered on the activity context; onDestroy must unregister it.
        registerReceiver(pushReceiver, intentFilter);
    }

    private void initFragments() {
        fragmentManager = getSupportFragmentManager();
        pendingTransaction = fragmentManager.beginTransaction();
        groupPhotoListFragment = new GroupPhotoListFragment();
        newGroupPhotoListFragment = new NewGroupPhotoListFragment();
        interactionListFragment = new InteractionListFragment();
        myFragment = new MyFragment();
    }

    private void initViews() {
        tabHome = ((CustomRadioButton) findViewById(R.id.tab_home));
        tabGroup = ((CustomRadioButton) findViewById(R.id.tab_group));
        tabInteraction = ((CustomRadioButton) findViewById(R.id.tab_interaction));
        tabMine = ((CustomRadioButton) findViewById(R.id.tab_mine));

        cameraButton = ((ImageView) findViewById(R.id.camera_button));
        groupTipView = ((ImageView) findViewById(R.id.group_tip));

        newRedDot = ((ImageView) findViewById(R.id.new_red_dot));
        // Called during view setup so the dot shows the stored flag from the start.
        refreshRedDot();

        bindClickListeners();
    }

    /**
     * 为控件绑定监听器
     */
    private void bindClickListeners() {
        tabHome.setOnClickListener(this);
        tabGroup.setOnClickListener(this);
        tabInteraction.setOnClickListener(this);
        tabMine.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
    }

    private void initUi() {
        initViews();
        initFragments();
    }

    private void switchTab(int index) {
        // Without a login token no tab changes; the loading screen is opened instead.
        if (TextUtils.isEmpty(ScreenUtils.getLoginToken(this))) {
            gotoLoadingActivity();
            return;
        }
        // Popping with a null name and POP_BACK_STACK_INCLUSIVE undoes every back-stack entry, so
        // each tab below starts from an empty stack and leaves exactly one entry.
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        switch (index) {
            case 0:
                setTabChecked(true, false, false, false);

                // A new instance on each visit, unlike tab 1 below, which reuses its instance from
                // initFragments.
                this.newGroupPhotoListFragment = new NewGroupPhotoListFragment();
                fragmentManager.beginTransaction()
                        .replace(R.id.speed, newGroupPhotoListFragment, "newGroupPhotoListFragment")
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
                break;
            case 1:
                setTabChecked(false, true, false, false);
                fragmentManager.beginTransaction()
                        .replace(R.id.speed, groupPhotoListFragment, "groupPhotoListFragment")
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
                break;
            case 2:
                break;
            case 3:
                setTabChecked(false, false, true, false);

                this.interactionListFragment = new InteractionListFragment();
                // Same manager as fragmentManager, since getSupportFragmentManager returns this
                // activity's single support manager.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.speed, interactionListFragment,"interactionListFragment")
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
                break;
            case 4:
                setTabChecked(false, false, false, true);

                this.myFragment = new MyFragment();
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.speed, myFragment, "myFragment")
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    /**
     * Set by the first back press; while it is true, the next back press ends the process.
     */
    boolean exitPending;

    /**
     * 双击退出逻辑使用的 Handler
     */
    Handler exitHandler = new HomePageHandler(this);

    /**
     * 处理后退事件，连续按两次时退出程序
     */
    public void handleBackPress() {
        // First press sets the flag, shows the exit prompt and posts message 0 to exitHandler
        // after 2000 ms; a press while the flag is set kills this process and calls System.exit.
        if (!exitPending) {
            exitPending = true;
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            //按两次时杀死进程
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
            System.gc();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Both branches call handleBackPress, and super.onBackPressed is never called, so back
            // presses do not pop the fragment stack; an exception here also ends in
            // handleBackPress.
            if (getSupportFragmentManager().getBackStackEntryCount() == 1 ) {
                handleBackPress();
            } else {
                handleBackPress();
            }
        } catch (Exception e) {
            e.printStackTrace();
            handleBackPress();
        }
    }

    @Override
    public void onClick(View v) {
        // View ids map to switchTab indices: home 0, group 1, camera 2, interaction 3, mine 4; any
        // other id returns without switching.
        int nextIndex = -1;

        switch (v.getId()) {
            case R.id.tab_home: {
                nextIndex = 0;
                break;
            }
            case R.id.tab_group:
                nextIndex = 1;
                break;
            case R.id.camera_button:
                nextIndex = 2;
                break;
            case R.id.tab_interaction:
                nextIndex = 3;
                break;
            case R.id.tab_mine:
                nextIndex = 4;
                break;
            default:
                return;
        }

        switchTab(nextIndex);
    }

    /**
     * 设置 Tab 是否被选中
     */
    private void setTabChecked(boolean home, boolean group, boolean interaction, boolean mine) {
        // Only the four tabs are toggled; the camera button has no checked state.
        tabHome.setChecked(home);
        tabGroup.setChecked(group);
        tabInteraction.setChecked(interaction);
        tabMine.setChecked(mine);
    }

    public static void start(Activity sourceActivity) {
        // Launches this activity through the Router builder with an empty extras bundle.
        Router.newIntent(sourceActivity)
                .to(HomePageActivity.class)
                .data(new Bundle())
                .launch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The face engine is released only when engineType is 0 and an engine exists.
        if (engineType == 0) {
            if (faceEngine != null) faceEngine.unInit();
        }

        if (pushReceiver != null) {
            unregisterReceiver(pushReceiver);
        }
    }

    public void refreshRedDot() {
        // The flag defaults to false, so the dot stays INVISIBLE, still taking its layout space,
        // until new_we_redicon is stored as true and this method runs again.
        newRedDot.setVisibility(SharedPref.getInstance(getApplicationContext()).getBoolean("new_we_redicon", false) ? View.VISIBLE : View.INVISIBLE);
    }

    public void gotoLoadingActivity() {
        Intent loadingIntent =new Intent(HomePageActivity.this, LoadingActivity.class);
        startActivity(loadingIntent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
