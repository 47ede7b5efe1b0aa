package com.elreza.groupphoto.utils.face;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.content.Intent;
import android.hardware.Camera;

import com.arcsoft.face.FaceEngine;
import com.arcsoft.face.FaceFeature;
import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.TestSupport;
import com.elreza.groupphoto.activity.CapturePictures;
import com.elreza.groupphoto.activity.NewHomePageActivity;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.login.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Behind the face engine's licence check (which the stand-in refuses): enrolling my face and
 * logging in with it, through the login camera's face code (FaceRecognitionManager).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceRecognitionManagerTest {
    private static final int W = 320;
    private static final int H = 240;

    /** A preview frame (NV21): a dark face on a light background, with light marks at {x0, y0, x1, y1}. */
    private static byte[] frame(int[]... marks) {
        byte[] nv21 = new byte[W * H * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                boolean face = x >= 100 && x < 220 && y >= 60 && y < 180;
                nv21[y * W + x] = (byte) (face ? 40 : 200);
                for (int[] m : marks) {
                    if (face && x >= 100 + m[0] && x < 100 + m[2] && y >= 60 + m[1] && y < 60 + m[3]) {
                        nv21[y * W + x] = (byte) 250;
                    }
                }
            }
        }
        return nv21;
    }

    /** Both listeners of the login camera, recording what they are told. */
    private static class Recorder implements FaceFeatureListener2, FaceLoginListener {
        volatile FaceFeature feature;
        HashMap<String, Object> event;
        Member member;
        boolean retried;

        public void onFaceFeatureGet(FaceFeature f, byte[] imageData, FaceInfo2 faceInfo) { feature = f; }

        public void onFaceError(Exception e) { }

        public void onFeatureResult(HashMap<String, Object> featureEvent) { event = featureEvent; }

        public void onRetry() { retried = true; }

        public void onMemberResult(Member m) { member = m; }
    }

    /** The frame goes through detection and feature extraction as CameraPreviewHandler hands it on. */
    private static FaceFeature featureOf(FaceRecognitionManager manager, Recorder rec, byte[] nv21) {
        rec.feature = null;
        List<FaceInfo2> faces = manager.detectFaces(nv21);
        assertEquals(1, faces.size());
        manager.requestFeature(nv21, faces.get(0), W, H, FaceEngine.CP_PAF_NV21);
        TestSupport.waitFor(() -> rec.feature != null);
        return rec.feature;
    }

    private static String started(LoginActivity login) {
        Intent next = shadowOf(login).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void enrolThenLogInByFace() throws Exception {
        TestSupport.server();
        Member me = TestSupport.loggedInMember("13800000061", "Face", "");
        FaceEngine engine = new FaceEngine();
        // LoginActivity.initFaceEngine goes on to init after the refused activation.
        assertEquals(0, engine.init(RuntimeEnvironment.getApplication(), 0L, 3, 16, 5, 157));
        Recorder rec = new Recorder();
        FaceRecognitionManager manager = new FaceRecognitionManager.FaceRecognitionBuilder().faceEngine(engine)
                .threadCount(5).previewSize(Camera.open().new Size(W, H)).listener(rec).build();
        byte[] myFace = frame(new int[]{20, 25, 45, 45}, new int[]{75, 25, 100, 45});
        byte[] otherFace = frame(new int[]{20, 80, 100, 100});

        // Enrolling (LoginActivity type 2): my face's code and picture, with my stored profile.
        manager.verifyFace(me.getUuid(), myFace, W, H, manager.detectFaces(myFace).get(0),
                featureOf(manager, rec, myFace), rec);
        assertTrue(new File((String) rec.event.get("comparisonPic")).length() > 0);
        assertEquals("Face", rec.event.get("name"));
        // The face screen after registering (as RegisterActivity starts it) takes the result: upload, then home.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LoginActivity.class).putExtra("type", 2)).setup().get();
        login.onFeatureResult(rec.event);
        TestSupport.waitFor(() -> NewHomePageActivity.class.getName().equals(started(login)));
        me = BaseApplication.getInstance().getDaoSession().getMemberDao().load(me.getId());
        assertEquals(rec.event.get("featureCode"), me.getFeatureCode());
        assertTrue(me.getShowPic().startsWith("upload"));
        // The picture the server holds is the face cut from the frame.
        Rect face = manager.detectFaces(myFace).get(0).getRect();
        Bitmap picture = CapturePictures.serverPicture(me.getShowPic());
        assertEquals(face.width() + "x" + face.height(), picture.getWidth() + "x" + picture.getHeight());

        // Logging in (LoginActivity type 1): another face is retried, mine logs me in.
        manager.matchFeature(me, featureOf(manager, rec, otherFace), rec);
        assertTrue(rec.retried);
        assertNull(rec.member);
        manager.matchFeature(me, featureOf(manager, rec, myFace), rec);
        assertSame(me, rec.member);
    }
}
