/*
 * Uploads a small APK payload, publishes it on the server as version 99.0, and starts
 * StartUpActivity until Constants.versionBean is filled. An AppUpdateDialog built from that bean
 * is shown and confirmed. The test then waits for a VIEW intent, typed as an Android package
 * archive, whose file holds exactly the uploaded bytes.
 */
package com.elreza.groupphoto.widget;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.elreza.groupphoto.Constants;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.TestSupport;
import com.elreza.groupphoto.activity.StartUpActivity;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.utils.ScreenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import standin.server.GroupPhotoServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update prompt (StartUpActivity learns the newest version; AppUpdateDialog offers and downloads it). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppUpdateDialogTest {

    @Test
    public void updatePrompt() throws Exception {
        GroupPhotoServer server = TestSupport.server();
        TestSupport.loggedInMember("13860000001", "Me", "");
        byte[] apk = "PK-new-app".getBytes("UTF-8");
        String path = (String) ApiManager.getGroupPhotoApi().uploadPhoto(MultipartBody.Part.createFormData("file", "we.apk",
                RequestBody.create(MediaType.parse("application/octet-stream"), apk))).blockingFirst().data;
        // 99.0 is asserted below to count as newer than the app's own version; the uploaded path
        // becomes the download source.
        server.setAndroidVersion("99.0", path);

        StartUpActivity startUp = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        // versionBean is static state filled during startup, so the test waits on it rather than
        // on a screen change.
        TestSupport.waitFor(() -> Constants.versionBean != null);
        // The prompt as WeFragment.checkAppUpdate opens it (the feed itself is not started here).
        assertTrue(ScreenUtils.isVersionNewer(startUp, Constants.versionBean.getVersion()));
        Dialog prompt = new AppUpdateDialog(startUp, Constants.versionBean);
        prompt.show();
        assertEquals("发现新版本 !", ((TextView) prompt.findViewById(R.id.tv_message)).getText().toString());
        shadowOf(android.os.Looper.getMainLooper()).idle();   // its first frame lays it out
        TestSupport.tap(prompt.findViewById(R.id.tv_confirm));

        // The download runs after the click, so the next intent is only peeked, leaving it queued,
        // until one with ACTION_VIEW appears. It is then taken with getNextStartedActivity.
        TestSupport.waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // A byte-for-byte comparison shows the downloaded file is the uploaded payload.
        assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }
}
