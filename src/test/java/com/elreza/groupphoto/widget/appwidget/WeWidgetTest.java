/*
 * Robolectric tests for the home-screen widget, driven as a launcher would drive it. photo writes
 * a one-colour JPEG under Constants.CAMERA_DIR and saves a GroupPhoto row through the app's DAO,
 * so the widget reads the same database the test fills. placeWidget finds the app's update
 * receiver, binds a widget id to it, asks the app to refresh, runs the main looper, and returns
 * the views pushed for that id. Each test logs a member in through TestSupport before calling it.
 * The camera and thumbnail tests reuse placeWidget to click the widget's buttons.
 */
package com.elreza.groupphoto.widget.appwidget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.Constants;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.TestSupport;
import com.elreza.groupphoto.activity.GuideActivity;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.utils.DateUtils;
import com.elreza.groupphoto.utils.ScreenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The home-screen widget shows today's newest photo and count, and opens the app (WeWidget). */
@RunWith(RobolectricTestRunner.class)
public class WeWidgetTest {

    /** A photo of the member's, stored as an upload leaves it: a JPEG saved at the given time; answers its path. */
    private static String photo(Member owner, int color, long time) throws Exception {
        // The colour only changes the pixels; the tests tell files apart by the path each shown
        // bitmap was decoded from.
        Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        File file = new File(Constants.CAMERA_DIR, UUID.randomUUID() + ".jpg");
        // Creates the folder on first use; without it the FileOutputStream below throws
        // FileNotFoundException.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        GroupPhoto p = new GroupPhoto();
        p.setUuid(UUID.randomUUID().toString());
        p.setMemberUuid(owner.getUuid());
        p.setLocalPhotoUrl(file.getPath());
        p.setCreatedTime(time);
        p.setStatus(1);
        BaseApplication.getInstance().getDaoSession().getGroupPhotoDao().save(p);
        return file.getPath();
    }

    /**
     * The launcher's part: finds the app's widget receiver and its provider xml as AppWidgetService does, binds a
     * widget id to it; the app's own refresh (ScreenUtils.refresh) then broadcasts the update to it; answers the
     * views it shows.
     */
    public static View placeWidget(int id) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName());
        // GET_META_DATA is needed for metaData to be filled. The first matching receiver is taken,
        // and an empty result throws IndexOutOfBoundsException.
        ActivityInfo receiver = app.getPackageManager()
                .queryBroadcastReceivers(update, PackageManager.GET_META_DATA).get(0).activityInfo;
        assertEquals(R.xml.we_widget_info, receiver.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        ShadowAppWidgetManager launcher = shadowOf(manager);
        // The shadow binds only when binding is allowed, so this must come before the bind call.
        launcher.setAllowedToBindAppWidgets(true);
        manager.bindAppWidgetIdIfAllowed(id, new ComponentName(app, receiver.name));
        // The refresh only queues the update broadcast. Idling the main looper runs the receiver,
        // so the views exist before getViewFor reads them.
        ScreenUtils.refresh(app);
        shadowOf(Looper.getMainLooper()).idle();
        // dayWithoutPhoto expects null here when no member is logged in.
        return launcher.getViewFor(id);
    }

    @Test
    public void todaysNewestPhotoAndCount() throws Exception {
        Member ann = TestSupport.loggedInMember("13900003801", "Ann", "code38");
        photo(ann, Color.RED, DateUtils.getTodayStart() - 60000);
        photo(ann, Color.GREEN, DateUtils.getTodayStart() + 1000);
        String newest = photo(ann, Color.BLUE, System.currentTimeMillis());

        View widget = placeWidget(1);
        // Red, at today's start minus 60 s, is yesterday's and is left out. Green, at start plus 1
        // s, and blue, taken now, are counted, giving "2"; blue is the newest.
        assertEquals("2", ((TextView) widget.findViewById(R.id.tv_today_pic_num)).getText().toString());
        Bitmap shown = ((BitmapDrawable) ((ImageView) widget.findViewById(R.id.iv_pic)).getDrawable()).getBitmap();
        // Robolectric records the path a bitmap was decoded from, so this proves the newest file
        // was loaded without comparing pixels.
        assertEquals(newest, shadowOf(shown).getCreatedFromPath());
        widget.findViewById(R.id.iv_pic).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), opened.getComponent().getClassName());
    }

    /** A day with no photo shows the widget's own picture and 0; with nobody logged in the code asks to log in. */
    @Test
    public void dayWithoutPhoto() throws Exception {
        Member bob = TestSupport.loggedInMember("13900003802", "Bob", "code38b");
        // The only photo is from yesterday, so today's count is 0 and the default picture is
        // shown.
        photo(bob, Color.RED, DateUtils.getTodayStart() - 60000);

        View widget = placeWidget(2);
        assertEquals("0", ((TextView) widget.findViewById(R.id.tv_today_pic_num)).getText().toString());
        assertEquals(R.drawable.img_we_widget_default_bg,
                shadowOf(((ImageView) widget.findViewById(R.id.iv_pic)).getDrawable()).getCreatedFromResId());

        SharedPref.getInstance(RuntimeEnvironment.getApplication()).putString("login_member_uuid", "");
        // A fresh id, 3, is used so that the views already bound to id 2 cannot be returned.
        assertNull(placeWidget(3));
        assertEquals("请先注册并登录WE!", ShadowToast.getTextOfLatestToast());
    }
}
