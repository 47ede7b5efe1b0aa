/*
 * Runs StartUpActivity in several launch states and checks where it routes. Skipping, or a timer
 * of about three seconds, leads to LoginActivity with a type extra of 1 for a stored member. The
 * type is 2 when the stored uuid has no Member row. Each test prepares the server through
 * TestSupport and the preferences the screen reads, then builds activities and advances the main
 * looper by hand. A separate test checks that a startup picture on the server is downloaded into a
 * DynamicPicture row with a local file.
 */
package com.elreza.groupphoto.activity;

import android.content.Intent;
import android.os.Looper;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.TestSupport;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.DynamicPicture;
import com.elreza.groupphoto.login.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** At launch: the startup screen (StartUpActivity), its routing and its startup-picture sync. */
@RunWith(RobolectricTestRunner.class)
public class StartUpActivityTest {

    /**
     * Values put here go to the same preference store StartUpActivity and GuideActivity read.
     */
    private static SharedPref pref() {
        return SharedPref.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Launch of a member: guide -> startup screen, skipped -> one face login, which the licence check stops. */
    @Test
    public void launchGoesToFaceLogin() {
        TestSupport.server();
        TestSupport.loggedInMember("13800000011", "Launcher", "");
        pref().putBoolean("isGuide", true);
        pref().putString("rom_display_id", "");
        // The guide's first started intent is reused to build the splash, so the splash gets
        // whatever extras the guide passes.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        StartUpActivity splash = Robolectric.buildActivity(StartUpActivity.class,
                shadowOf(guide).getNextStartedActivity()).setup().get();
        while (shadowOf(guide).getNextStartedActivity() != null) {
            // the guide's permission request; only what the splash starts is looked at below
        }
        TestSupport.tap(splash.findViewById(R.id.skip_rl));
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1, login.getIntExtra("type", 0));
        assertTrue(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull("skipping cancels the timed start", shadowOf(splash).getNextStartedActivity());

        LoginActivity face = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        // Building LoginActivity with the splash's intent runs its startup checks; the toast and
        // the finishing state show it stopped straight away.
        assertEquals("识别引擎激活失败，重启应用尝试恢复", ShadowToast.getTextOfLatestToast());
        assertTrue(face.isFinishing());
    }

    /** A stored uuid without its Member row: after 3 s, face registering (type 2) and the uuid is cleared. */
    @Test
    public void uuidWithoutMemberGoesToFaceRegistering() {
        TestSupport.server();
        // The database is initialised without logging anyone in, so the uuid stored next matches
        // no Member row.
        BaseApplication.getInstance().initDatabase();
        pref().putString("login_member_uuid", "uuid-without-a-row");
        StartUpActivity splash = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        // Three seconds of idling reaches the screen's timed start; nothing is started before
        // that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent login = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(2, login.getIntExtra("type", 0));
        // A null read with a null default shows the key was removed from the preferences.
        assertNull(pref().getString("login_member_uuid", null));
    }

    /** Back on the startup screen before its 3 s are up: the screen closes and nothing is started after it. */
    @Test
    public void backBeforeTheTimedStart() {
        TestSupport.server();
        BaseApplication.getInstance().initDatabase();
        pref().putString("login_member_uuid", "uuid-without-a-row");
        ActivityController<StartUpActivity> splash = Robolectric.buildActivity(StartUpActivity.class).setup();
        splash.get().onBackPressed();
        assertTrue(splash.get().isFinishing());
        // The full lifecycle is run down, and the four seconds of idling that follow exceed the
        // three-second delay, so a timed start that was not cancelled would show up as a started
        // intent.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    /** The startup screen fetches a new startup picture: a DynamicPicture row and its file. */
    @Test
    public void startupPictureSync() {
        TestSupport.server();
        BaseApplication.getInstance().initDatabase();
        pref().putString("login_member_uuid", "");
        // The uploaded body is five bytes long, and the downloaded local file is checked against
        // that length at the end.
        RequestBody jpeg = RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        // uploadPhoto returns the stored server path in data; the startup picture record is added
        // with that path, and its id is kept for the lookups.
        String path = (String) ApiManager.getGroupPhotoApi()
                .uploadPhoto(MultipartBody.Part.createFormData("file", "startup.jpg", jpeg)).blockingFirst().data;
        long id = TestSupport.server().addStartupPicture(path);

        Robolectric.buildActivity(StartUpActivity.class).setup();
        // The row and its local file appear from work that runs after setup, so the test polls
        // until load returns a row whose local path is set.
        TestSupport.waitFor(() -> {
            DynamicPicture row = BaseApplication.getInstance().getDaoSession().getDynamicPictureDao().load(id);
            return row != null && row.getLocalPhotoUrl() != null;
        });
        DynamicPicture row = BaseApplication.getInstance().getDaoSession().getDynamicPictureDao().load(id);
        assertEquals(path, row.getPhotoUrl());
        assertEquals(5, new File(row.getLocalPhotoUrl()).length());
    }
}
