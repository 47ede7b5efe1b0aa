/*
 * Application subclass that holds the process-wide instance and the app's database session.
 * onCreate publishes the instance, replaces the VM StrictMode policy on Android 7+, loads city
 * data, starts crash reporting and registers the stats lifecycle hooks. initDatabase is a separate
 * step: it opens the writable "groupphoto_db" database, builds the DaoMaster and DaoSession, and
 * registers AppNetProvider with XApi. getDaoSession returns null until initDatabase has run.
 */
package com.elreza.groupphoto;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.StrictMode;

import cn.droidlover.xdroidmvp.net.XApi;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;
import com.elreza.groupphoto.bean.SQLiteOpenHelper;
import com.elreza.groupphoto.city.CityListLoader;
import com.elreza.groupphoto.db.DaoMaster;
import com.elreza.groupphoto.db.DaoSession;
import com.elreza.groupphoto.db.DatabaseManager;

public class BaseApplication extends Application {
    private final String TAG = BaseApplication.class.toString();
    private DaoSession daoSession;
    private SQLiteDatabase database;
    private DaoMaster daoMaster;
    private SQLiteOpenHelper dbHelper;

    public static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * Must run before getDaoSession is used. Each call opens a new helper and session and
     * registers another AppNetProvider, replacing the previous fields.
     */
    public void initDatabase() {
        new DatabaseManager(BaseApplication.this);
//        db start
        dbHelper = new SQLiteOpenHelper(BaseApplication.this, "groupphoto_db", null);
        database = dbHelper.getWritableDatabase();
        daoMaster = new DaoMaster(database);
        daoSession = daoMaster.newSession();
        XApi.registerProvider(new AppNetProvider(this));

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so the calls made later in this method can already reach getInstance.
        instance = BaseApplication.this;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            // A policy built with no options replaces the earlier VM policy, so VM checks set
            // before this, such as Android 7's file URI exposure check, no longer apply.
            StrictMode.setVmPolicy(builder.build());
        }
        //加载城市
        CityListLoader.getInstance().loadProData(this);

        //bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

//腾讯统计
        StatConfig.setDebugEnable(false);
        StatService.registerActivityLifecycleCallbacks(this);
    }
}
