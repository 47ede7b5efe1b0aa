package com.elreza.groupphoto.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.util.Base64;
import android.widget.TextView;

import com.arcsoft.face.FaceEngine;
import com.arcsoft.face.FaceFeature;
import com.arcsoft.face.FaceInfo;
import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.Constants;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.TestSupport;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.GroupPhotoFeature;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.db.GroupPhotoDao;
import com.elreza.groupphoto.db.GroupPhotoFeatureDao;
import com.elreza.groupphoto.fragment.Camera2Fragment;
import com.elreza.groupphoto.utils.ImageUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 10-14: taking, re-shooting, picking and uploading group photos and videos. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureUploadTest {

    /** Job 10: a picture from the camera page is shown, its face matched to the member, saved and uploaded. */
    @Test
    public void takeGroupPhoto() throws Exception {
        Member ann = TestSupport.loggedInMember("13900001001", "Ann", code(face(0, 400, 300)));
        Camera2Fragment camera = cameraPage();
        // ImageSaveTask hands the saved JPEG to the camera page this way (capture type 0).
        camera.onErrorReceived(0, jpeg(face(0, 800, 600), "shot").getPath());
        TakepicActivity takepic = Robolectric.buildActivity(TakepicActivity.class,
                shadowOf(camera.getActivity()).getNextStartedActivity()).setup().get();
        takepic.findViewById(R.id.submitIv).performClick();

        GroupPhoto photo = uploaded(ann);
        assertEquals("照片上传成功", ShadowToast.getTextOfLatestToast());
        List<GroupPhotoFeature> faces = dao().getGroupPhotoFeatureDao().queryBuilder()
                .where(GroupPhotoFeatureDao.Properties.GroupPhotoUuid.eq(photo.getUuid())).list();
        assertEquals(1, faces.size());
        assertEquals(ann.getUuid(), faces.get(0).getRegisterUuid());
        JsonObject onServer = serverPhoto(photo.getUuid());
        assertEquals(0, onServer.get("ptype").getAsInt());
        assertEquals(1, onServer.getAsJsonArray("featureList").size());
        assertTrue(serverFile(onServer.get("photoUrl").getAsString()) > 1000);
        assertTrue(serverFile(onServer.getAsJsonArray("featureList").get(0).getAsJsonObject()
                .get("showPic").getAsString()) > 100);
    }

    /** Job 10, no face: a uniform picture gives the code's tip, saves and uploads nothing, and closes. */
    @Test
    public void pictureWithoutFace() throws Exception {
        Member bob = TestSupport.loggedInMember("13900001002", "Bob", code(face(0, 400, 300)));
        Bitmap blank = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.LTGRAY);
        Camera2Fragment camera = cameraPage();
        camera.onErrorReceived(0, jpeg(blank, "blank").getPath());
        TakepicActivity takepic = Robolectric.buildActivity(TakepicActivity.class,
                shadowOf(camera.getActivity()).getNextStartedActivity()).setup().get();
        takepic.findViewById(R.id.submitIv).performClick();
        TestSupport.waitFor(() -> "请上传人脸清晰的照片".equals(
                ((TextView) takepic.tipsDialog.findViewById(R.id.text_message)).getText().toString()));
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertTrue(takepic.isFinishing());
        assertEquals(0, dao().getGroupPhotoDao().queryBuilder()
                .where(GroupPhotoDao.Properties.MemberUuid.eq(bob.getUuid())).count());
    }

    // ---- helpers ----

    static com.elreza.groupphoto.db.DaoSession dao() {
        return BaseApplication.getInstance().getDaoSession();
    }

    static Camera2Fragment cameraPage() {
        NewHomePageActivity home = Robolectric.buildActivity(NewHomePageActivity.class).setup().get();
        for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof Camera2Fragment) {
                return (Camera2Fragment) f;
            }
        }
        throw new AssertionError("no camera page");
    }

    /** Waits for the member's photo to be marked uploaded and answers it. */
    static GroupPhoto uploaded(Member member) {
        TestSupport.waitFor(() -> dao().getGroupPhotoDao().queryBuilder()
                .where(GroupPhotoDao.Properties.MemberUuid.eq(member.getUuid()),
                        GroupPhotoDao.Properties.IsUploaded.eq(1)).count() == 1);
        return dao().getGroupPhotoDao().queryBuilder()
                .where(GroupPhotoDao.Properties.MemberUuid.eq(member.getUuid())).unique();
    }

    /** A face on white: an oval head, with eyes and mouth whose sizes vary with the variant. */
    static Bitmap face(int variant, int width, int height) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.WHITE);
        Canvas c = new Canvas(b);
        Paint p = new Paint();
        float s = height / 300f, x = width / 2f, y = height / 2f;
        p.setColor(Color.rgb(120, 80, 60));
        c.drawOval(x - 70 * s, y - 95 * s, x + 70 * s, y + 95 * s, p);
        p.setColor(Color.WHITE);
        float eye = (12 + 10 * variant) * s;
        c.drawCircle(x - 30 * s, y - 30 * s, eye, p);
        c.drawCircle(x + 30 * s, y - 30 * s, eye, p);
        c.drawRect(x - (40 - 15 * variant) * s, y + 40 * s, x + (40 - 15 * variant) * s, y + (52 + 20 * variant) * s, p);
        return b;
    }

    static File jpeg(Bitmap bitmap, String name) throws Exception {
        File dir = new File(Constants.CAMERA_DIR);
        dir.mkdirs();
        File file = new File(dir, name + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** The face code the engine gives the face in the picture, as a member's enrolment stores it. */
    static String code(Bitmap b) {
        FaceEngine engine = new FaceEngine();
        engine.init(RuntimeEnvironment.getApplication(), 0, 1, 16, 1, 5);
        byte[] bgr = ImageUtils.bitmapToBgr24(b);
        List<FaceInfo> faces = new ArrayList<>();
        engine.detectFaces(bgr, b.getWidth(), b.getHeight(), FaceEngine.CP_PAF_BGR24, faces);
        FaceFeature feature = new FaceFeature();
        engine.extractFaceFeature(bgr, b.getWidth(), b.getHeight(), FaceEngine.CP_PAF_BGR24, faces.get(0), feature);
        return Base64.encodeToString(feature.getFeatureData(), Base64.DEFAULT);
    }

    /** The photo record the server stand-in holds, as GET we/api/find/groupPhoto answers it. */
    static JsonObject serverPhoto(String uuid) throws Exception {
        URL url = new URL(TestSupport.server().baseUrl() + "we/api/find/groupPhoto?uuid=" + uuid);
        try (InputStream in = url.openStream()) {
            return JsonParser.parseString(new Scanner(in, "UTF-8").useDelimiter("\\A").next())
                    .getAsJsonObject().getAsJsonObject("data");
        }
    }

    /** Size of a file the server stand-in serves under we/, or -1 when it has none. */
    static long serverFile(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestSupport.server().baseUrl() + "we/" + path).openConnection();
        return c.getResponseCode() == 200 ? c.getContentLengthLong() : -1;
    }
}
