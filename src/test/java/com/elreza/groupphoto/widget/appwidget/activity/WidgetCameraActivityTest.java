/*
 * Robolectric tests of the widget camera and the upload screen it opens. They run with native
 * graphics so drawn bitmaps have real pixels for the face engine. face paints a simple face, and
 * code turns a picture into the Base64 feature string a member is enrolled with. behindLicence
 * puts an initialised FaceEngine into a screen's private field, and serverPhoto reads a record
 * back from the server TestSupport provides, over HTTP. shootRecogniseUpload enrols a member with
 * a face, shoots the same face larger, and checks that the photo is stored, linked to that member
 * and uploaded; tapControls checks the camera's buttons.
 */
package com.elreza.groupphoto.widget.appwidget.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.util.Base64;

import com.arcsoft.face.FaceEngine;
import com.arcsoft.face.FaceFeature;
import com.arcsoft.face.FaceInfo;
import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.TestSupport;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.GroupPhotoFeature;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.db.GroupPhotoDao;
import com.elreza.groupphoto.db.GroupPhotoFeatureDao;
import com.elreza.groupphoto.utils.FaceEngineUtil;
import com.elreza.groupphoto.utils.ImageUtils;
import com.elreza.groupphoto.widget.appwidget.WeWidgetTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The widget camera shoots, recognises and uploads (WeWidget → WidgetCameraActivity → WidgetUploadActivity). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetCameraActivityTest {

    /** A face on white: an oval head with two eyes and a mouth. */
    static Bitmap face(int width, int height) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.WHITE);
        Canvas c = new Canvas(b);
        Paint p = new Paint();
        // Sizes are laid out for a 300-pixel-high picture and scaled by s. For face(800, 600), s
        // is 2 and the centre is (400, 300), so the head oval spans x 260 to 540 and y 110 to 490.
        float s = height / 300f, x = width / 2f, y = height / 2f;
        p.setColor(Color.rgb(120, 80, 60));
        c.drawOval(x - 70 * s, y - 95 * s, x + 70 * s, y + 95 * s, p);
        // Eyes and mouth are painted white over the head, leaving light holes in the dark oval.
        p.setColor(Color.WHITE);
        c.drawCircle(x - 30 * s, y - 30 * s, 12 * s, p);
        c.drawCircle(x + 30 * s, y - 30 * s, 12 * s, p);
        c.drawRect(x - 40 * s, y + 40 * s, x + 40 * s, y + 52 * s, p);
        return b;
    }

    /** The face code the engine gives the face in the picture, as a member's enrolment stores it. */
    static String code(Bitmap b) {
        FaceEngine engine = new FaceEngine();
        engine.init(RuntimeEnvironment.getApplication(), 0, 1, 16, 1, 5);
        // The BGR24 bytes must match the CP_PAF_BGR24 format and the width and height passed to
        // both detection and extraction.
        byte[] bgr = ImageUtils.bitmapToBgr24(b);
        List<FaceInfo> faces = new ArrayList<>();
        engine.detectFaces(bgr, b.getWidth(), b.getHeight(), FaceEngine.CP_PAF_BGR24, faces);
        FaceFeature feature = new FaceFeature();
        // The first detected face is used; if no face is found, faces.get(0) throws
        // IndexOutOfBoundsException.
        engine.extractFaceFeature(bgr, b.getWidth(), b.getHeight(), FaceEngine.CP_PAF_BGR24, faces.get(0), feature);
        return Base64.encodeToString(feature.getFeatureData(), Base64.DEFAULT);
    }

    /** Stands in for the refused licence check: hands the screen the engine a successful activation gives, initialised as its initFaceEngine does. */
    static void behindLicence(Object screen) throws Exception {
        FaceEngine engine = new FaceEngine();
        engine.init(RuntimeEnvironment.getApplication(), 4294967295L,
                FaceEngineUtil.getOrientPriority(RuntimeEnvironment.getApplication()), 32, 50, 5);
        // getDeclaredField searches only the screen's own class, so faceEngine must be declared
        // there, and setAccessible allows writing the private field. It is called after setup,
        // when the screen's own failed initialisation is done, and before the submit tap, so the
        // upload uses this engine.
        Field field = screen.getClass().getDeclaredField("faceEngine");
        field.setAccessible(true);
        field.set(screen, engine);
    }

    /** The photo record the server stand-in holds, as GET we/api/find/groupPhoto answers it. */
    static String serverPhoto(String uuid) throws Exception {
        try (InputStream in = new URL(TestSupport.server().baseUrl() + "we/api/find/groupPhoto?uuid=" + uuid).openStream()) {
            // The \A delimiter makes next() return the whole body as one token; an empty body
            // makes it throw NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void shootRecogniseUpload() throws Exception {
        // Cat is enrolled from the face at 400 by 300, and the shot below is the same drawing at
        // 800 by 600, so recognition has a matching face to find.
        Member cat = TestSupport.loggedInMember("13900003901", "Cat", code(face(400, 300)));
        WeWidgetTest.placeWidget(1).findViewById(R.id.iv_camera).performClick();
        Intent toCamera = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // One default camera is registered before the activity starts, so camera lookups inside it
        // see camera id 0.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        WidgetCameraActivity camera = Robolectric.buildActivity(WidgetCameraActivity.class, toCamera).setup().get();
        // The camera hands over the shot as a JPEG (Robolectric's camera has no picture of its own).
        ByteArrayOutputStream shot = new ByteArrayOutputStream();
        face(800, 600).compress(Bitmap.CompressFormat.JPEG, 95, shot);
        // The picture callback is driven directly, with the JPEG bytes and a null camera.
        camera.onPictureTaken(shot.toByteArray(), null);
        // Handing over the shot finishes the camera screen. The upload screen it started is then
        // built from its recorded intent.
        assertTrue(camera.isFinishing());

        WidgetUploadActivity upload = Robolectric.buildActivity(WidgetUploadActivity.class,
                shadowOf(camera).getNextStartedActivity()).setup().get();
        // The upload screen's own engine fails to initialise during setup, which is why
        // behindLicence comes next.
        assertEquals("初始化失败", ShadowToast.getTextOfLatestToast());
        behindLicence(upload);
        TestSupport.tap(upload.findViewById(R.id.submit_iv));

        GroupPhotoDao photos = BaseApplication.getInstance().getDaoSession().getGroupPhotoDao();
        // The upload completes asynchronously, so the test polls until exactly one of Cat's photos
        // carries the uploaded flag.
        TestSupport.waitFor(() -> photos.queryBuilder().where(GroupPhotoDao.Properties.MemberUuid.eq(cat.getUuid()),
                GroupPhotoDao.Properties.IsUploaded.eq(1)).count() == 1);
        // unique() throws if Cat has more than one photo, so this also checks that a single record
        // was made.
        GroupPhoto photo = photos.queryBuilder().where(GroupPhotoDao.Properties.MemberUuid.eq(cat.getUuid())).unique();
        List<GroupPhotoFeature> faces = BaseApplication.getInstance().getDaoSession().getGroupPhotoFeatureDao()
                .queryBuilder().where(GroupPhotoFeatureDao.Properties.GroupPhotoUuid.eq(photo.getUuid())).list();
        // A single face row linked to Cat shows that the face in the shot was recognised as Cat.
        assertEquals(1, faces.size());
        assertEquals(cat.getUuid(), faces.get(0).getRegisterUuid());
        assertTrue(serverPhoto(photo.getUuid()).contains("\"memberUuid\":\"" + cat.getUuid() + "\""));
        assertEquals("照片上传成功", ShadowToast.getTextOfLatestToast());
    }

    /** The widget camera's controls on a phone screen, tapped where a person sees them; close leaves. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void tapControls() {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        WidgetCameraActivity camera = Robolectric.buildActivity(WidgetCameraActivity.class).setup().get();
        // No preview surface here, so the shutter has no camera to ask; one camera, so there is none to flip to.
        TestSupport.tap(camera.findViewById(R.id.capture_iv));
        TestSupport.tap(camera.findViewById(R.id.flip_iv));
        // Neither the shutter tap nor the flip tap closes the screen; only close does.
        assertFalse(camera.isFinishing());
        TestSupport.tap(camera.findViewById(R.id.close_iv));
        assertTrue(camera.isFinishing());
    }
}
