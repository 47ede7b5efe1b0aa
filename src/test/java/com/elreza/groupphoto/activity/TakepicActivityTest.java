package com.elreza.groupphoto.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.Constants;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.TestSupport;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.fragment.Camera2Fragment;
import com.elreza.groupphoto.utils.face.FaceDetector;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import static com.elreza.groupphoto.activity.CapturePictures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A group photo or a video from the camera page, previewed, recognised and uploaded (TakepicActivity). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TakepicActivityTest {

    @Before
    public void frames() {
        // The app's waits (a 10 s video check, 2.5 s and 3 s tips) pass frame by frame: ten frames a second.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(100));
    }

    /** A picture of two members from the camera page is shown, each face matched to its member, saved and uploaded. */
    @Test
    public void takeGroupPhoto() throws Exception {
        // The server stand-in recognises among all its members, those of this class's other tests too: their face is variant 2.
        Member bob = TestSupport.loggedInMember("13900001004", "Bob", code(face(1, 400, 300)));
        Member ann = TestSupport.loggedInMember("13900001001", "Ann", code(face(0, 400, 300)));
        // A member stored without a face (no feature code) doesn't stop the others' faces from being matched.
        Member kid = new Member();
        kid.setUuid(UUID.randomUUID().toString());
        kid.setName("Kid");
        BaseApplication.getInstance().getDaoSession().getMemberDao().insert(kid);
        String shot = jpeg(group(600, 1, 0), Constants.CAMERA_DIR, "shot").getPath();
        // ImageSaveTask hands the saved JPEG to the camera page this way (capture type 0).
        TakepicActivity takepic = Robolectric.buildActivity(TakepicActivity.class,
                fromCameraPage(camera -> camera.onErrorReceived(0, shot))).setup().get();
        // The photo is shown: Glide puts it (2:1) fitted to the screen in place of the square placeholder.
        TestSupport.waitFor(() -> takepic.takepicIv.getDrawable().getIntrinsicWidth() == takepic.takepicIv.getDrawable().getIntrinsicHeight() * 2);
        TestSupport.tap(takepic.findViewById(R.id.submitIv));

        GroupPhoto photo = uploaded(ann);
        assertEquals("照片上传成功", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(photo.getLocalPhotoUrl()).length() > 1000);
        assertEquals(2, faces(photo).size());
        Set<String> onDevice = new HashSet<>();
        faces(photo).forEach(f -> onDevice.add(f.getRegisterUuid()));
        assertEquals(new HashSet<>(Arrays.asList(ann.getUuid(), bob.getUuid())), onDevice);
        JsonObject onServer = serverPhoto(photo.getUuid());
        assertEquals(0, onServer.get("ptype").getAsInt());
        assertEquals(2, onServer.getAsJsonArray("featureList").size());
        Set<String> tagged = new HashSet<>();
        onServer.getAsJsonArray("featureList").forEach(f -> tagged.add(f.getAsJsonObject().get("memberUuid").getAsString()));
        assertEquals(onDevice, tagged);
        assertTrue(serverFile(onServer.get("photoUrl").getAsString()) > 1000);
        assertTrue(serverFace(onServer) > 100);
    }

    /** Frames of a long-press recording go to face detection, the video is kept, shown and uploaded. */
    @Test
    public void recordVideo() throws Exception {
        Member ann = TestSupport.loggedInMember("13900001003", "Ann", code(face(2, 400, 300)));
        File video = clip(4096);
        GroupPhoto note = videoNote(ann, video, jpeg(face(2, 640, 480), Constants.CAMERA_DIR, "cover").getPath());
        TakepicActivity takepic = Robolectric.buildActivity(TakepicActivity.class, fromCameraPage(camera -> {
            // A long press starts a recording with no faces found yet.
            FaceDetector.getInstance().clear();
            // The frame reader hands every fifth recorded frame (NV21) to the camera page.
            camera.onImageSaved(nv21(face(2, 640, 480)), note.getUuid(), 640, 480);
            TestSupport.waitFor(() -> FaceDetector.getInstance().getFeatures().size() == 1);
            // CameraController.finishRecording hands over the kept video with the faces found.
            camera.onFeaturesExtracted(video.getPath(), note, new ArrayList<>(FaceDetector.getInstance().getFeatures()));
        })).setup().get();
        TestSupport.tap(takepic.findViewById(R.id.submitIv));
        shadowOf(Looper.getMainLooper()).idleFor(11, TimeUnit.SECONDS);

        GroupPhoto photo = uploaded(ann);
        assertEquals("照片上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, photo.getpType());
        assertEquals(ann.getUuid(), faces(photo).get(0).getRegisterUuid());
        JsonObject onServer = serverPhoto(photo.getUuid());
        assertEquals(1, onServer.get("ptype").getAsInt());
        assertEquals(4096, serverFile(onServer.get("videoUrl").getAsString()));
        assertTrue(serverFile(onServer.get("photoUrl").getAsString()) > 1000);
        // The face picture cut from the frame is a picture on the server.
        assertNotNull(serverPicture(onServer.getAsJsonArray("featureList").get(0).getAsJsonObject().get("showPic").getAsString()));
    }

    /** No face: a uniform picture, or a video without faces, gives the code's tip, saves and uploads nothing, and closes. */
    @Test
    public void pictureWithoutFace() throws Exception {
        Member bob = TestSupport.loggedInMember("13900001002", "Bob", code(face(2, 400, 300)));
        String shot = jpeg(blank(800, 600), Constants.CAMERA_DIR, "blank").getPath();
        TakepicActivity takepic = Robolectric.buildActivity(TakepicActivity.class,
                fromCameraPage(camera -> camera.onErrorReceived(0, shot))).setup().get();
        TestSupport.tap(takepic.findViewById(R.id.submitIv));
        TestSupport.waitFor(() -> idled()
                && "请上传人脸清晰的照片".equals(((TextView) takepic.tipsDialog.findViewById(R.id.text_message)).getText().toString()));
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertTrue(takepic.isFinishing());
        assertEquals(0, photoCount(bob));

        // A video in which no face was found: after the check, the video tip; the video is deleted.
        File video = clip(4096);
        GroupPhoto note = videoNote(bob, video, jpeg(blank(640, 480), Constants.CAMERA_DIR, "cover").getPath());
        TakepicActivity check = Robolectric.buildActivity(TakepicActivity.class,
                fromCameraPage(camera -> camera.onFeaturesExtracted(video.getPath(), note, new ArrayList<>()))).setup().get();
        TestSupport.tap(check.findViewById(R.id.submitIv));
        shadowOf(Looper.getMainLooper()).idleFor(10200, TimeUnit.MILLISECONDS);
        assertEquals("请上传人脸清晰的视频", ((TextView) check.tipsDialog.findViewById(R.id.text_message)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertTrue(check.isFinishing());
        TestSupport.waitFor(() -> !video.exists());
        assertEquals(0, photoCount(bob));
    }

    /** The camera page's controls on a phone screen, tapped where a person sees them: the mode, the shutter, the flip, the album. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void cameraPageControls() {
        Intent album = fromCameraPage(camera -> {
            shadowOf(Looper.getMainLooper()).idle();
            TextView mode = camera.getView().findViewById(R.id.recapture_tv);
            TestSupport.tap(mode);
            assertEquals("拍照", mode.getText().toString());
            TestSupport.tap(camera.getView().findViewById(R.id.recapture_iv));
            assertEquals("翻拍照片", mode.getText().toString());
            // No camera device here: the shutter and the flip reach CameraController, which has no camera to use.
            TestSupport.tap(camera.getView().findViewById(R.id.capture_iv));
            TestSupport.tap(camera.getView().findViewById(R.id.flip_iv));
            TestSupport.tap(camera.getView().findViewById(R.id.upload_rl));
        });
        assertEquals(SelectPhotoActivity.class.getName(), album.getComponent().getClassName());

        // On the home screen the camera is the first page (a swipe away from the feed); its close control goes back to the feed.
        TestSupport.loggedInMember("13900001004", "Ann", "");
        NewHomePageActivity home = Robolectric.buildActivity(NewHomePageActivity.class).setup().get();
        home.fragmentVp.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.tap(home.fragments.get(0).getView().findViewById(R.id.close_iv));
        assertEquals(1, home.fragmentVp.getCurrentItem());
    }

    /** The camera page below API 21 (CameraFragment: no old camera on this host), laid out on a phone screen: each control has a size inside it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void oldCameraPageControls() {
        DisplayMetrics screen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        ViewGroup page = (ViewGroup) LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.fragment_camera, null);
        page.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, screen.widthPixels, screen.heightPixels);
        for (int id : new int[] {R.id.close_iv, R.id.flip_iv, R.id.recapture_iv, R.id.capture_iv, R.id.upload_iv}) {
            View control = page.findViewById(id);
            Rect place = new Rect(0, 0, control.getWidth(), control.getHeight());
            page.offsetDescendantRectToMyCoords(control, place);
            assertTrue(control + " at " + place, !place.isEmpty() && new Rect(0, 0, screen.widthPixels, screen.heightPixels).contains(place));
        }
    }

    /** The record CameraController.buildVideoNote makes when a recording starts, with its cover picture. */
    private static GroupPhoto videoNote(Member member, File video, String cover) {
        GroupPhoto note = new GroupPhoto();
        note.setUuid(UUID.randomUUID().toString());
        note.setMemberUuid(member.getUuid());
        note.setCommitterUuid(member.getUuid());
        note.setCreatedTime(System.currentTimeMillis());
        note.setpType(1);
        note.setLocalVideoUrl(video.getPath());
        note.setLocalPhotoUrl(cover);
        return note;
    }
}
