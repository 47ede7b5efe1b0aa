/*
 * Exercises login-mode screens with synthetic touch gestures on PatternLockView and a main looper
 * driven by hand. Setting a gesture stores the drawn dots as a digit string in the
 * "gesture_password" preference. Gesture login compares a drawn pattern with that string and
 * passes RESULT_OK back to LoginActivity, which then opens the new home page. The face-check test
 * toggles the "is_validate_logon" preference and shows that LoginActivity's launch skips the face
 * when it is off. It then drives FaceRecognitionManager directly to upload and store a re-recorded
 * face.
 */
package com.elreza.groupphoto.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;
import com.arcsoft.face.FaceEngine;
import com.arcsoft.face.FaceFeature;
import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.TestSupport;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.login.activity.LoginActivity;
import com.elreza.groupphoto.utils.face.FaceFeatureListener2;
import com.elreza.groupphoto.utils.face.FaceInfo2;
import com.elreza.groupphoto.utils.face.FaceRecognitionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import static com.elreza.groupphoto.activity.CapturePictures.face;
import static com.elreza.groupphoto.activity.CapturePictures.nv21;
import static com.elreza.groupphoto.activity.CapturePictures.serverPicture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Gesture login, setting the gesture, the face check settings (LoginModeActivity). */
@RunWith(RobolectricTestRunner.class)
public class LoginModeActivityTest {

    private static SharedPref pref() {
        return SharedPref.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Advances the main looper's clock by ms and runs every task that falls due, such as the
     * delayed tip changes and finishes the screens post.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Draws the dots (row * 3 + column) with one touch gesture, as a finger on the view would. */
    private static void draw(PatternLockView view, int... dots) {
        // All events share one timestamp t; the view reads the path from positions, not timing.
        long t = SystemClock.uptimeMillis();
        float x = 0, y = 0;
        for (int i = 0; i < dots.length; i++) {
            // Column is dot % 3 and row is dot / 3, and the point is the centre of that third of
            // the view. For dot 4 on a 300-pixel-wide view: column 1, so x = 1.5 × 100 = 150. For
            // dot 6: column 0 and row 2, so x = width/6 and y = 5·height/6.
            x = (dots[i] % 3 + 0.5f) * view.getWidth() / 3f;
            y = (dots[i] / 3 + 0.5f) * view.getHeight() / 3f;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // ACTION_UP reuses the last dot's coordinates, which ends the pattern on that dot.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Login settings -> gesture editor; the same pattern twice is stored. */
    @Test
    public void setGesture() {
        // An empty stored gesture means the editor starts from scratch and asks for the pattern
        // twice.
        pref().putString("gesture_password", "");
        LoginModeActivity mode = Robolectric.buildActivity(LoginModeActivity.class).setup().get();
        TestSupport.tap(mode.findViewById(R.id.gesture_password_rl));
        GestureEditActivity edit = Robolectric.buildActivity(GestureEditActivity.class,
                shadowOf(mode).getNextStartedActivity()).setup().get();
        draw(edit.mPatternLockView, 0, 1, 2, 4, 6);
        // 600 ms lets the editor's delayed switch to the second-draw prompt run.
        idleFor(600);
        assertEquals("再次绘制手势密码", edit.gestureTips1Tv.getText().toString());
        draw(edit.mPatternLockView, 0, 1, 2, 4, 6);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // The gesture is checked only after the delayed work has run, because the toast appears
        // before the preference and the finish.
        idleFor(1000);
        // The pattern is stored as its dot indices joined in drawing order: 0, 1, 2, 4, 6 becomes
        // "01246".
        assertEquals("01246", pref().getString("gesture_password", null));
        assertTrue(edit.isFinishing());
    }

    /** The face login screen's switch -> gesture check: a wrong pattern is refused, the stored one opens the home page. */
    @Test
    public void gestureLogin() {
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10)); // past ClickUtils' double-tap guard
        TestSupport.server();
        TestSupport.loggedInMember("13800000031", "Gesturer", "a-face-code");
        pref().putString("gesture_password", "01246");
        // Type 1 is the launch's face-login mode, whose switch offers the gesture check.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LoginActivity.class).putExtra("type", 1)).setup().get();
        TestSupport.tap(login.findViewById(R.id.tv_switch));
        TestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.text_switch_mode));
        Intent check = shadowOf(login).getNextStartedActivityForResult().intent;
        GestureVerifyActivity verify = Robolectric.buildActivity(GestureVerifyActivity.class, check).setup().get();
        // Same start as the stored pattern but ending on dot 8 instead of 6, so the check refuses
        // it.
        draw(verify.mPatternLockView, 0, 1, 2, 4, 8);
        assertEquals("输入错误", ((TextView) verify.findViewById(R.id.tv_gesture_tips2)).getText().toString());
        // After a second, the screen is still open, so a wrong pattern allows another try instead
        // of closing.
        idleFor(1000);
        assertFalse(verify.isFinishing());
        draw(verify.mPatternLockView, 0, 1, 2, 4, 6);
        idleFor(300);
        assertTrue(verify.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        // Passes the verify screen's code and intent back into LoginActivity's onActivityResult,
        // which then starts the home page.
        shadowOf(login).receiveResult(check, shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
        assertEquals(NewHomePageActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** Settings -> login settings: the face check switch, and re-recording the face (LoginActivity type 3, stopped by the licence check). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void faceCheckSettings() throws Exception {
        TestSupport.server();
        Member me = TestSupport.loggedInMember("13800000041", "Switcher", "a-face-code");
        // Validation starts on, so the first tap on the switch row turns it off.
        pref().putBoolean("is_validate_logon", true);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TestSupport.tap(settings.findViewById(R.id.login_face_rl));
        LoginModeActivity mode = Robolectric.buildActivity(LoginModeActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        TestSupport.tap(mode.findViewById(R.id.loginver_rl));
        // Idling with zero time runs tasks already posted by the tap, such as the preference
        // write, without advancing the clock.
        idleFor(0);
        assertFalse(pref().getBoolean("is_validate_logon", true));
        // With the check off, the launch's face screen syncs the shares and goes home without a face.
        LoginActivity launch = Robolectric.buildActivity(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LoginActivity.class).putExtra("type", 1)).setup().get();
        // Polls the start queue, since with the check off the launch screen syncs in the
        // background before going home.
        TestSupport.waitFor(() -> {
            Intent next = shadowOf(launch).getNextStartedActivity();
            return next != null && NewHomePageActivity.class.getName().equals(next.getComponent().getClassName());
        });
        TestSupport.tap(mode.findViewById(R.id.loginver_rl));
        idleFor(0);
        assertTrue(pref().getBoolean("is_validate_logon", false));

        TestSupport.tap(mode.findViewById(R.id.login_face_rl));
        Intent face = shadowOf(mode).getNextStartedActivity();
        // Type 3 is the re-record mode the face row opens LoginActivity with.
        assertEquals(3, face.getIntExtra("type", 0));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, face).setup().get();
        // Activation fails in the test, so the screen toasts and finishes before any camera work.
        // The rest of the test drives the face manager by hand.
        assertEquals("识别引擎激活失败，重启应用尝试恢复", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        // Behind the check: the new face, as the camera's FaceRecognitionManager hands it on, is uploaded and stored.
        byte[] frame = nv21(face(0, 640, 480));
        // The test builds its own engine, so detection can run even though LoginActivity finished.
        FaceEngine engine = new FaceEngine();
        engine.init(RuntimeEnvironment.getApplication(), 0L, 2, 16, 5, 157);
        AtomicReference<FaceFeature> feature = new AtomicReference<>();
        // Camera.Size is an inner class of Camera, so an opened Camera is needed just to create
        // the preview size.
        FaceRecognitionManager manager = new FaceRecognitionManager.FaceRecognitionBuilder().faceEngine(engine).threadCount(5)
                .previewSize(Camera.open().new Size(640, 480)).listener(new FaceFeatureListener2() {
                    public void onFaceFeatureGet(FaceFeature f, byte[] data, FaceInfo2 info) {
                        feature.set(f);
                    }

                    public void onFaceError(Exception e) {
                    }
                }).build();
        FaceInfo2 info = manager.detectFaces(frame).get(0);
        // Feature extraction runs on the manager's worker threads and reports through the
        // listener, hence the poll below.
        manager.requestFeature(frame, info, 640, 480, FaceEngine.CP_PAF_NV21);
        TestSupport.waitFor(() -> feature.get() != null);
        // login serves as the activity the manager works against; the success toast confirms the
        // upload and the database write.
        manager.verifyFace(me.getUuid(), frame, 640, 480, info, feature.get(), login);
        TestSupport.waitFor(() -> "更新人脸信息成功".equals(ShadowToast.getTextOfLatestToast()));
        // The member is reloaded from the database, because the object created earlier does not
        // see the stored update.
        me = BaseApplication.getInstance().getDaoSession().getMemberDao().load(me.getId());
        // The stored feature code is the DEFAULT Base64 encoding of the extracted feature bytes.
        assertEquals(Base64.encodeToString(feature.get().getFeatureData(), Base64.DEFAULT), me.getFeatureCode());
        assertTrue(me.getComparisonPic().startsWith("upload/"));
        assertNotNull(serverPicture(me.getComparisonPic()));
    }
}
