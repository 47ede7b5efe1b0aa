/*
 * Checks logout from SettingsActivity while NewHomePageActivity is running as well. Confirming the
 * dialog must clear the stored login uuid and every Member row. It must also finish settings with
 * RESULT_OK and remove the external root folder. Finally the home screen must start GuideActivity
 * and finish. The home screen is built before the logout so its reaction can be observed.
 */
package com.elreza.groupphoto.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.Constants;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log out (SettingsActivity), back to the guide through the logout broadcast. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void logout() throws Exception {
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10)); // past any earlier click (ClickUtils' double-tap guard)
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0)); // the feed's music
        TestSupport.server();
        TestSupport.loggedInMember("13800000051", "Leaver", "");
        // createNewFile returns false when the file already exists, so the assert below also fails
        // if an earlier run left it behind.
        File cached = new File(Constants.GROUPPHOTO_PATH, "photo.0");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        NewHomePageActivity home = Robolectric.buildActivity(NewHomePageActivity.class).setup().get();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // getNextStartedActivity removes each start it returns, so the loop ends at the first null
        // with the queue empty.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // only what the logout starts is looked at below
        }

        TestSupport.tap(settings.findViewById(R.id.logout_rl));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The title text identifies the latest dialog as the logout confirmation before its
        // confirm button is clicked.
        assertEquals("确定要退出登录吗？", ((TextView) confirm.findViewById(R.id.tv_dialog_title)).getText().toString());
        confirm.findViewById(R.id.dialog_confirm).performClick();
        // Idling runs the work the confirm click posted to the main thread, so the checks below
        // see its effects.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(SharedPref.getInstance(RuntimeEnvironment.getApplication()).getString("login_member_uuid", null));
        assertEquals(0, BaseApplication.getInstance().getDaoSession().getMemberDao().count());
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        // The folder removal is not complete when the looper is idle, so the test polls for it
        // instead of asserting at once.
        TestSupport.waitFor(() -> !new File(Constants.EXTERNAL_ROOT).exists());
        assertEquals(GuideActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }
}
