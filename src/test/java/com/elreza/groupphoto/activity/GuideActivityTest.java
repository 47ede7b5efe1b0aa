/*
 * Tests the launch routing in GuideActivity, which works from three shared preferences: whether
 * the guide was seen, the recorded ROM display id and the logged-in member uuid. The first test
 * starts from a fresh install. It walks the pager to the last page and registers, then reuses the
 * preferences that run left behind to check that a later start skips the pages. The second test
 * stores a display id that differs from the current one and checks that this logs the member out.
 * Both tests read every started activity from the Robolectric shadow's intent queue.
 */
package com.elreza.groupphoto.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.TestSupport;
import com.elreza.groupphoto.login.activity.RegisterActivity;
import com.elreza.groupphoto.utils.RomUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first run of the app (GuideActivity). */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    /**
     * SharedPref is taken from the Robolectric application, so the test and the activity read and
     * write the same preference store.
     */
    private static SharedPref pref() {
        return SharedPref.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Pops the next queued intent off the activity's shadow, so each call consumes it. If nothing
     * was started, the result is null and the chained getComponent() throws.
     */
    private static String started(GuideActivity guide) {
        return shadowOf(guide).getNextStartedActivity().getComponent().getClassName();
    }

    /** Guide pages and permissions; the last page's button opens the database and goes on to registering. */
    @Test
    public void firstRun() {
        TestSupport.server();
        pref().putBoolean("isGuide", false);
        pref().putString("rom_display_id", "");
        pref().putString("login_member_uuid", "");
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // containsAll lets the request carry more permissions than these two; it fails only if
        // camera or storage is missing.
        assertTrue(Arrays.asList(shadowOf(guide).getLastRequestedPermission().requestedPermissions)
                .containsAll(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)));
        assertEquals(RomUtils.getDisplayId(), pref().getString("rom_display_id", null));
        ViewPager pager = guide.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // The adapter has 3 pages, so index 2 is the last one, where the register button sits.
        // Passing false skips the scroll animation.
        pager.setCurrentItem(2, false);
        // Idling the main looper runs the page-change work already posted, so the register button
        // is ready before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.tap(guide.findViewById(R.id.register));
        assertEquals(RegisterActivity.class.getName(), started(guide));
        assertTrue(guide.isFinishing());
        assertTrue(pref().getBoolean("isGuide", false));
        assertNotNull(BaseApplication.getInstance().getDaoSession());

        // Later starts skip the pages: registered members go on to the startup screen.
        pref().putString("login_member_uuid", "uuid-of-a-member");
        // This build reuses the preferences the first one left, with isGuide true and the display
        // id current. Only the member uuid is new, so the activity routes to StartUpActivity
        // instead of showing pages.
        assertEquals(StartUpActivity.class.getName(), started(Robolectric.buildActivity(GuideActivity.class).setup().get()));
    }

    /** A new ROM build logs the member out and sends the app to registering. */
    @Test
    public void romChangeLogsOut() {
        TestSupport.server();
        // The guide is marked as seen, so only the ROM check below decides the route.
        pref().putBoolean("isGuide", true);
        // The stored display id differs from RomUtils.getDisplayId(), and that difference is what
        // triggers the forced logout.
        pref().putString("rom_display_id", "an-older-rom-build");
        pref().putString("login_member_uuid", "uuid-before-the-update");
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
        // Logout sets the member uuid to an empty string rather than removing the key, so the read
        // returns "" and not the null default.
        assertEquals("", pref().getString("login_member_uuid", null));
        assertEquals(RomUtils.getDisplayId(), pref().getString("rom_display_id", null));
        assertEquals(RegisterActivity.class.getName(), started(guide));
    }
}
