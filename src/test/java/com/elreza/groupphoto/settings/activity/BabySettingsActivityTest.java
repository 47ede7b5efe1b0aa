/*
 * Exercises a baby's settings screen: its phone is changed through the registration screen, then
 * its face is recorded twice through the face screen. The baby is created straight through the
 * API, the list row's delete icon opens BabySettingsActivity, and each later screen is built from
 * the intent the previous one started. showFace builds a FaceRecognitionManager over a synthetic
 * NV21 frame, detects a face, extracts its feature and hands both to verifyFace with the open
 * LoginActivity, which reports by toast. The two frames differ only in their light mark, so the
 * second feature code must differ from the first, while server and local Member row must agree
 * after each run.
 */
package com.elreza.groupphoto.settings.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.arcsoft.face.FaceEngine;
import com.arcsoft.face.FaceFeature;
import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.TestSupport;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.db.MemberDao;
import com.elreza.groupphoto.login.activity.LoginActivity;
import com.elreza.groupphoto.login.activity.RegisterActivity;
import com.elreza.groupphoto.settings.bean.BabyMember;
import com.elreza.groupphoto.utils.face.FaceFeatureListener2;
import com.elreza.groupphoto.utils.face.FaceInfo2;
import com.elreza.groupphoto.utils.face.FaceRecognitionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import standin.server.GroupPhotoServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A baby's phone (BabySettingsActivity -> RegisterActivity type 2) and a baby's face (LoginActivity
 * type 8 from BabySettings, type 9 as AddBabyAccountActivity opens it), behind the face engine's refused
 * licence check: the camera's frame goes through the face code as FaceFeatureCallback hands it on.
 */
@RunWith(RobolectricTestRunner.class)
public class BabySettingsActivityTest {
    /**
     * Preview size shared by every frame and by the manager; the frame's byte length is derived
     * from it.
     */
    private static final int W = 320;
    private static final int H = 240;

    /**
     * Idles 2 s first, then clicks through performClick rather than a positioned tap.
     */
    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        view.performClick();
    }

    /** A preview frame: a dark face on a light background with one light mark at {x0, y0, x1, y1}. */
    private static byte[] frame(int x0, int y0, int x1, int y1) {
        // NV21 is a full-size luma plane followed by a half-size interleaved chroma plane, so 320
        // x 240 x 3 / 2 = 115200 bytes; filling with 128 leaves the chroma neutral.
        byte[] nv21 = new byte[W * H * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                // The face is a fixed 120 x 120 square from (100, 60) to (220, 180); the mark's
                // coordinates are offsets inside it.
                boolean face = x >= 100 && x < 220 && y >= 60 && y < 180;
                boolean mark = x >= 100 + x0 && x < 100 + x1 && y >= 60 + y0 && y < 60 + y1;
                // Only the luma plane is written: 200 outside the face, 250 on the mark, 40 on the
                // rest of the face. For frame(20, 25, 45, 45) the mark covers x 120 to 144 and y
                // 85 to 104.
                nv21[y * W + x] = (byte) (!face ? 200 : mark ? 250 : 40);
            }
        }
        return nv21;
    }

    /** Shows the baby's face to the started LoginActivity and waits for its message. */
    private static void showFace(LoginActivity screen, String uuid, byte[] nv21, String message) {
        FaceEngine engine = new FaceEngine();
        engine.init(RuntimeEnvironment.getApplication(), 0L, 2, 16, 5, 157);
        AtomicReference<Object[]> got = new AtomicReference<>();
        FaceRecognitionManager manager = new FaceRecognitionManager.FaceRecognitionBuilder().faceEngine(engine).threadCount(5)
                .previewSize(Camera.open().new Size(W, H)).listener(new FaceFeatureListener2() {
                    public void onFaceFeatureGet(FaceFeature f, byte[] data, FaceInfo2 info) {
                        got.set(new Object[]{f, info});
                    }

                    public void onFaceError(Exception e) {
                    }
                }).build();
        // The first detected face feeds requestFeature, whose listener may fire on another thread,
        // hence the AtomicReference and the wait that follows.
        manager.requestFeature(nv21, manager.detectFaces(nv21).get(0), W, H, FaceEngine.CP_PAF_NV21);
        TestSupport.waitFor(() -> got.get() != null);
        // verifyFace gets the open screen, which reports the outcome as a toast; the helper
        // returns once the expected message is the latest toast.
        manager.verifyFace(uuid, nv21, W, H, (FaceInfo2) got.get()[1], (FaceFeature) got.get()[0], screen);
        TestSupport.waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static BabyMember babyOnServer(Member parent) {
        return ApiManager.getGroupPhotoApi().getBabyInfo(null, parent.getUuid()).blockingFirst().data.get(0);
    }

    @Test
    public void babyPhoneAndFace() {
        GroupPhotoServer server = TestSupport.server();
        Member me = TestSupport.loggedInMember("13900000311", "Parent", "");
        // The baby is created directly through the API rather than the form, with sex 1 and
        // relationship 1.
        ApiManager.getGroupPhotoApi().addBabyInfo(RequestBody.create(MediaType.parse("application/json"), "{\"memberUuid\":\""
                + me.getUuid() + "\",\"name\":\"小宝\",\"sex\":1,\"birthday\":\"2020-05-06\",\"relationship\":1}")).blockingFirst();
        BabyAccountActivity list = Robolectric.buildActivity(BabyAccountActivity.class).setup().get();
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return list.babyaccountRecyclerview.findViewHolderForAdapterPosition(0) != null;
        });
        // The row's delete icon is what opens the baby's settings screen.
        click(list.babyaccountRecyclerview.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_img));
        BabySettingsActivity settings = Robolectric.buildActivity(BabySettingsActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();

        TestSupport.tap(settings.replacePhoneRl);
        RegisterActivity phone = Robolectric.buildActivity(RegisterActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        ((EditText) phone.findViewById(R.id.edit_mobile)).setText("13900000312");
        // Requesting a code makes the server record one for this phone, which is then read back
        // and typed in.
        phone.findViewById(R.id.btn_vcode).performClick();
        TestSupport.waitFor(() -> server.lastCode("13900000312") != null);
        ((EditText) phone.findViewById(R.id.edit_vcode)).setText(server.lastCode("13900000312"));
        phone.findViewById(R.id.btn_submit).performClick();
        TestSupport.waitFor(phone::isFinishing);
        assertEquals("13900000312", babyOnServer(me).getPhone());

        TestSupport.tap(settings.loginFaceRl);
        Intent compare = shadowOf(settings).getNextStartedActivity();
        // Face entry opened from the baby's settings uses type 8.
        assertEquals(8, compare.getIntExtra("type", 0));
        String uuid = babyOnServer(me).getMemberUuid();
        showFace(Robolectric.buildActivity(LoginActivity.class, compare).setup().get(), uuid, frame(20, 25, 45, 45), "更新人脸信息成功");
        String firstCode = babyOnServer(me).getFeatureCode();
        MemberDao members = BaseApplication.getInstance().getDaoSession().getMemberDao();
        members.detachAll();
        // After detachAll the query reads from the database, so the locally stored feature code
        // must equal the server's.
        assertEquals(firstCode, members.queryBuilder().where(MemberDao.Properties.uuid.eq(uuid)).unique().getFeatureCode());

        // type 9, with the extras AddBabyAccountActivity puts after adding a baby
        Intent record = new Intent(settings, LoginActivity.class).putExtra("type", 9)
                .putExtra("member", members.queryBuilder().where(MemberDao.Properties.uuid.eq(uuid)).unique());
        // A different mark position gives a different frame, so the recorded feature is expected
        // to change.
        showFace(Robolectric.buildActivity(LoginActivity.class, record).setup().get(), uuid, frame(20, 80, 100, 100), "录入宝宝人脸信息成功");
        members.detachAll();
        Member stored = members.queryBuilder().where(MemberDao.Properties.uuid.eq(uuid)).unique();
        assertEquals(babyOnServer(me).getFeatureCode(), stored.getFeatureCode());
        assertEquals(babyOnServer(me).getComparisonPic(), stored.getComparisonPic());
        assertNotEquals(firstCode, stored.getFeatureCode());
    }
}
