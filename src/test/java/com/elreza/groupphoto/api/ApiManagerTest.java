/*
 * Points the API at a local port where nothing listens, through the groupphoto.server system
 * property. It then checks that ApiManager's techUrl and apiUrl derive from it. Next it presses
 * the recovery screen's start button and expects the network-error toast with the progress view
 * hidden.
 */
package com.elreza.groupphoto.api;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.TestSupport;
import com.elreza.groupphoto.activity.RecoveryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.time.Duration;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The groupphoto.server setting, and a server that doesn't answer ending in the screen's error path. */
@RunWith(RobolectricTestRunner.class)
public class ApiManagerTest {

    /** A local port where nothing listens, set before ApiManager reads the setting. */
    private static final String DEAD_SERVER = "http://127.0.0.1:" + freePort() + "/";

    static {
        // The static block runs when the class loads, so the property is in place before the test
        // method first refers to ApiManager.
        System.setProperty("groupphoto.server", DEAD_SERVER);
    }

    private static int freePort() {
        // Port 0 lets the system pick a free port. Closing the socket at the end of the try leaves
        // nothing bound there, so connections to it fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Test
    public void unreachableServerEndsInNetworkError() {
        assertEquals(DEAD_SERVER, ApiManager.techUrl);
        // apiUrl is asserted only after this call, which the test relies on to make it techUrl
        // plus "we/api/".
        ApiManager.getRecoverApi();
        assertEquals(DEAD_SERVER + "we/api/", ApiManager.apiUrl);
        BaseApplication.getInstance().initDatabase();
        // A login uuid is stored so the screen proceeds to the request, which cannot reach the
        // server.
        SharedPref.getInstance(RuntimeEnvironment.getApplication()).putString("login_member_uuid", "offline");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecoveryActivity.class).putExtra("type", 1);
        RecoveryActivity screen = Robolectric.buildActivity(RecoveryActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // ClickUtils drops taps in the first 500 ms
        screen.findViewById(R.id.start_btn_tv).performClick();
        TestSupport.waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        // Once the error toast appears, the progress view must be gone, not left spinning.
        assertEquals(View.GONE, screen.findViewById(R.id.login_progress).getVisibility());
    }
}
