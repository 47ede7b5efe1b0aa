/*
 * Two Robolectric tests run on the app as built. The first checks that the application singleton
 * comes up with its city data loaded, and that the statistics SDK logs a resumed activity. The
 * second enrols two members from drawn portraits through FaceFeatureTask and saves their feature
 * codes in the database. It then feeds FaceDetector a grey NV21 frame holding one of the drawn
 * faces, and expects the detected feature to carry the group photo id and the matching member's
 * uuid. The drawing and frame helpers build all the image input, so no camera or image file from
 * outside is needed.
 */
package com.elreza.groupphoto;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.arcsoft.face.ErrorInfo;
import com.arcsoft.face.FaceEngine;
import com.elreza.groupphoto.bean.GroupPhotoFeature;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.city.CityListLoader;
import com.elreza.groupphoto.gphoto.bean.LocalGpFeatureEntity;
import com.elreza.groupphoto.login.activity.ProtocolActivity;
import com.elreza.groupphoto.utils.face.FaceDetector;
import com.elreza.groupphoto.utils.face.FaceFeatureListener;
import com.elreza.groupphoto.utils.image.FaceFeatureTask;
import com.tencent.stat.StatConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The app's start with Bugly and MTA, and the app's own face code behind the refused licence check. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SdkTest {

    @Test
    public void applicationStartsAndMtaSeesActivities() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // The instance Robolectric created must be the one the app's static accessor returns.
        assertSame(app, BaseApplication.getInstance());
        // Non-empty province data shows the city list was loaded during application start.
        assertFalse(CityListLoader.getInstance().getProListData().isEmpty());
        // Debug mode must be on before the activity starts, or the SDK writes no log line to
        // match.
        StatConfig.setDebugEnable(true);
        // ProtocolActivity is given the agreement URL as its url extra, and setup runs it through
        // resume.
        Robolectric.buildActivity(ProtocolActivity.class, new Intent(app, ProtocolActivity.class)
                .putExtra("url", Constants.AGREEMENT_URL)).setup();
        // the hook onCreate registered (com.tencent.stat.c.a_2) logs each resumed activity
        assertTrue(ShadowLog.getLogsForTag("MtaSDK").stream()
                .anyMatch(l -> l.msg.equals("onActivityResumed ProtocolActivity")));
    }

    @Test
    public void faceInGroupPhotoMatchesItsMemberOnly() throws Exception {
        BaseApplication app = BaseApplication.getInstance();
        // The database must be ready before enrol saves members through the DAO session.
        app.initDatabase();
        FaceEngine engine = new FaceEngine();
        int code = FaceDetector.getInstance().activateEngine(engine, app);
        // Activation must have failed, neither succeeding nor reporting an earlier activation, yet
        // the engine is still initialised below.
        assertTrue(code != ErrorInfo.MOK && code != ErrorInfo.MERR_ASF_ALREADY_ACTIVATED);
        engine.init(app, 4294967295L, 2, 32, 50, 5);

        // The other member is enrolled first, so a match cannot come just from picking the first
        // or the last member saved.
        Member other = enrol(engine, "member-b", 1);
        Member member = enrol(engine, "member-a", 0);
        // Distinct codes show the two drawn shapes gave different features.
        assertNotEquals(member.getFeatureCode(), other.getFeatureCode());

        Bitmap frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(Color.WHITE);
        // Shape 0 is the same drawing member-a was enrolled from, placed at 380,140 with a 150 px
        // side, so it fits inside the 640x480 frame.
        drawFace(canvas, 0, 380, 140, 150);
        FaceDetector detector = FaceDetector.getInstance();
        // Cleared so that features from an earlier run cannot satisfy the wait.
        detector.clear();
        detector.submitFrame(nv21(frame), "group-photo-1", app, 640, 480);
        // Detection finishes off the main thread, so the test polls until a feature shows up.
        TestSupport.waitFor(() -> !detector.getFeatures().isEmpty());
        GroupPhotoFeature face = detector.getFeatures().get(0);
        assertEquals("group-photo-1", face.getGroupPhotoUuid());
        assertEquals(member.getUuid(), face.getRegisterUuid());
    }

    /** A member enrolled from a portrait: the face code FaceFeatureTask extracts, saved as the member's. */
    private static Member enrol(FaceEngine engine, String uuid, int shape) throws Exception {
        // The portrait is saved as a JPEG file because FaceFeatureTask takes a file path, not a
        // bitmap.
        Bitmap portrait = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(portrait);
        canvas.drawColor(Color.WHITE);
        drawFace(canvas, shape, 100, 100, 200);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), uuid + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            portrait.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        final HashMap<String, List<LocalGpFeatureEntity>> found = new HashMap<>();
        FaceFeatureListener listener = new FaceFeatureListener() {
            public void setCurrentNum() { }
            // Only the result map matters; the other callbacks are left empty.
            public void faceFeatureExtra(HashMap<String, List<LocalGpFeatureEntity>> map) { found.putAll(map); }
            public void faceFeatureFailed() { }
            public void processFinish() { }
            public boolean hasMoreTask() { return false; }
        };
        // Called with run() on the test thread, so the map is filled before the next line reads
        // it.
        new FaceFeatureTask(RuntimeEnvironment.getApplication(), null, engine, file.getPath(), listener).run();
        Member m = new Member();
        m.setUuid(uuid);
        // The map must hold the file's path with at least one feature; otherwise this lookup
        // throws and the test fails.
        m.setFeatureCode(found.get(file.getPath()).get(0).getFeatureCode());
        BaseApplication.getInstance().getDaoSession().getMemberDao().save(m);
        return m;
    }

    /** Shape 0: a round face with two eyes and a mouth; shape 1: a triangle with one round eye. */
    private static void drawFace(Canvas canvas, int shape, float left, float top, float size) {
        Paint dark = new Paint(Paint.ANTI_ALIAS_FLAG);
        dark.setColor(Color.rgb(60, 40, 30));
        Paint light = new Paint(Paint.ANTI_ALIAS_FLAG);
        light.setColor(Color.WHITE);
        if (shape == 0) {
            canvas.drawCircle(left + size / 2, top + size / 2, size / 2, dark);
            canvas.drawCircle(left + size * 0.32f, top + size * 0.38f, size * 0.09f, light);
            canvas.drawCircle(left + size * 0.68f, top + size * 0.38f, size * 0.09f, light);
            canvas.drawRect(left + size * 0.3f, top + size * 0.68f, left + size * 0.7f, top + size * 0.76f, light);
        } else {
            Path triangle = new Path();
            triangle.moveTo(left + size / 2, top);
            triangle.lineTo(left + size, top + size);
            triangle.lineTo(left, top + size);
            triangle.close();
            canvas.drawPath(triangle, dark);
            canvas.drawCircle(left + size / 2, top + size * 0.62f, size * 0.14f, light);
        }
    }

    /** A camera preview frame as the camera code hands it on: NV21, grey in the Y plane. */
    private static byte[] nv21(Bitmap frame) {
        int w = frame.getWidth(), h = frame.getHeight();
        // NV21 is a full-size Y plane followed by interleaved chroma at a quarter of the size per
        // channel: 640x480 gives 307200 + 153600 = 460800 bytes.
        byte[] data = new byte[w * h * 3 / 2];
        // A chroma value of 128 means no colour, so the frame reads as grey.
        java.util.Arrays.fill(data, w * h, data.length, (byte) 128);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = frame.getPixel(x, y);
                // Luma from integer weights that sum to 1000. A white pixel gives 255, stored as
                // the signed byte -1; the dark face colour gives (17940 + 23480 + 3420) / 1000 =
                // 44.
                data[y * w + x] = (byte) ((299 * Color.red(c) + 587 * Color.green(c) + 114 * Color.blue(c)) / 1000);
            }
        }
        return data;
    }
}
