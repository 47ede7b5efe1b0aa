package com.elreza.groupphoto.login.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.View;

import com.arcsoft.face.FaceEngine;
import com.arcsoft.face.FaceFeature;
import com.arcsoft.face.FaceInfo;
import com.elreza.groupphoto.TestSupport;
import com.elreza.groupphoto.activity.NewHomePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The face login's last step, behind the refused licence check: the login camera's frames on LoginActivity type 1. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginActivityTest {

    /** A w x h preview frame (NV21): a dark face on a light background, with light marks at {x0, y0, x1, y1}. */
    private static byte[] frame(int w, int h, int[]... marks) {
        byte[] nv21 = new byte[w * h * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int fx = x - w / 2 + 60, fy = y - h / 2 + 60;
                boolean face = fx >= 0 && fx < 120 && fy >= 0 && fy < 120;
                nv21[y * w + x] = (byte) (face ? 40 : 200);
                for (int[] m : marks) {
                    if (face && fx >= m[0] && fx < m[2] && fy >= m[1] && fy < m[3]) {
                        nv21[y * w + x] = (byte) 250;
                    }
                }
            }
        }
        return nv21;
    }

    private static String started(LoginActivity login) {
        Intent next = shadowOf(login).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    /** My stored face code: the engine's feature of my face, Base64 as the app stores it. */
    private static String featureCode(byte[] nv21, int w, int h) {
        FaceEngine engine = new FaceEngine();
        engine.init(RuntimeEnvironment.getApplication(), 0L, 3, 16, 5, 157);
        List<FaceInfo> faces = new ArrayList<>();
        engine.detectFaces(nv21, w, h, FaceEngine.CP_PAF_NV21, faces);
        FaceFeature feature = new FaceFeature();
        engine.extractFaceFeature(nv21, w, h, FaceEngine.CP_PAF_NV21, faces.get(0), feature);
        return Base64.encodeToString(feature.getFeatureData(), Base64.DEFAULT);
    }

    /** Lets the app's clock run until its delayed task arms the login (sets pendingRetry). */
    private static void waitArmed(LoginActivity login) {
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return login.pendingRetry;
        });
    }

    /** Another face is retried with the code's tips; mine, once the retry tips are gone, logs me in and goes home. */
    @Test
    public void faceLoginGoesHomeOnlyForMyFace() {
        TestSupport.server();
        int[][] mine = {{20, 25, 45, 45}, {75, 25, 100, 45}};
        int[][] other = {{20, 80, 100, 100}};
        TestSupport.loggedInMember("13800000071", "Face", featureCode(frame(320, 240, mine), 320, 240));
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front); // the phone's front camera
        // As StartUpActivity starts it; the refused activation toasts and finishes, the engine is still initialised.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LoginActivity.class).putExtra("type", 1)).setup().get();
        SurfaceHolder holder = login.cameraMysurfaceview.getHolder();
        for (SurfaceHolder.Callback callback : ((ShadowSurfaceView.FakeSurfaceHolder) holder).getCallbacks()) {
            callback.surfaceCreated(holder); // the preview surface exists: the camera opens and the recogniser is built
        }
        int w = login.previewSize.width, h = login.previewSize.height;

        login.cameraHelper.onPreviewFrame(frame(w, h, other), null); // the first face only arms the login, 1 s later
        waitArmed(login);
        login.cameraHelper.onPreviewFrame(frame(w, h, other), null);
        TestSupport.waitFor(() -> !login.pendingRetry); // retried: the tips show and the login waits
        assertFalse(login.loginFinished);
        assertNull(started(login));

        waitArmed(login); // the tips hide and the login is armed again
        assertEquals(View.GONE, login.loginResultTv.getVisibility());
        login.cameraHelper.onPreviewFrame(frame(w, h, mine), null);
        TestSupport.waitFor(() -> NewHomePageActivity.class.getName().equals(started(login)));
        assertTrue(login.loginFinished);
        assertEquals("登录成功!", login.loginTipsTv.getText().toString());
    }
}
