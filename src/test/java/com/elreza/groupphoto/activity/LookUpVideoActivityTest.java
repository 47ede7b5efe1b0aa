/*
 * Runs LookUpVideoActivity from the new home feed. A feed row opens the video screen, which
 * downloads the video into a local file, plays it and saves a copy to DCIM. The tests cover
 * deleting your own video, correcting a video that carries your face but was posted by someone
 * else, and a video missing from the server. Each flow passes the click gate before a tap and
 * polls for background work. The final state is checked through the result code 1000 and the
 * shared server and database status helpers.
 */
package com.elreza.groupphoto.activity;

import android.content.Intent;
import android.os.Environment;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.TestSupport;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.db.GroupPhotoDao;
import com.elreza.groupphoto.fragment.WeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static com.elreza.groupphoto.activity.LookUpPhotoDeleteTest.pastClickGate;
import static com.elreza.groupphoto.activity.LookUpPhotoDeleteTest.serverStatus;
import static com.elreza.groupphoto.activity.LookUpPhotoDeleteTest.status;
import static com.elreza.groupphoto.fragment.WeFragmentTest.click;
import static com.elreza.groupphoto.fragment.WeFragmentTest.post;
import static com.elreza.groupphoto.fragment.WeFragmentTest.upload;
import static com.elreza.groupphoto.fragment.WeFragmentTest.waitUntil;
import static com.elreza.groupphoto.fragment.WeFragmentTest.weFragment;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class LookUpVideoActivityTest {

    /**
     * Runs before each test, so no feed in this class can keep the looper busy with animation
     * frames or slow media preparation.
     */
    @Before
    public void pausedFrames() {
        ShadowChoreographer.setPaused(true);   // the feed rows' music notes animate for ever
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500000, 0));
    }

    /** A feed video downloads, plays in BDCloudVideoView, and is saved to DCIM; then it is deleted. */
    @Test
    public void feedVideoDownloadsPlaysAndSavesToTheGallery() throws Exception {
        Member me = TestSupport.loggedInMember("13900000041", "Me", "face-me5");
        // Bytes 0 to 4999 cast to byte wrap every 256 (300 becomes 44), giving a known pattern
        // that byte-for-byte comparisons can check.
        byte[] video = new byte[5000];
        for (int i = 0; i < video.length; i++) {
            video[i] = (byte) i;
        }
        // ptype 1 marks the post as a video; its videoUrl is the server path returned by the
        // upload helper.
        post(me, "gp-video", "Zoo", "ptype", "1", "videoUrl", upload("video.mp4", video));
        LookUpVideoActivity look = openFromFeed();

        // The local file must be downloaded and the view playing before its path and bytes are
        // checked.
        waitUntil(() -> look.hasLocalVideo && look.mPlayView.isPlaying());
        GroupPhoto stored = BaseApplication.getInstance().getDaoSession().getGroupPhotoDao().queryBuilder()
                .where(GroupPhotoDao.Properties.Uuid.eq("gp-video")).unique();
        // The player is fed the local copy recorded in the database, not the network URL.
        assertEquals(stored.getLocalVideoUrl(), shadowOf(look.mPlayView).getVideoPath());
        assertArrayEquals(video, Files.readAllBytes(new File(stored.getLocalVideoUrl()).toPath()));
        assertEquals("100%", look.progressTv.getText().toString());

        pastClickGate();
        TestSupport.tap(look.findViewById(R.id.lookup_download_rl));
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        // The DCIM name is the network photo name with ".jpg" replaced by ".mp4".
        File saved = new File(Environment.getExternalStorageDirectory(), "DCIM/"
                + new File(stored.getNetPhotoUrl()).getName().replace(".jpg", ".mp4"));
        assertTrue(saved.exists());
        assertArrayEquals(video, Files.readAllBytes(saved.toPath()));

        // On my own video: 删除 pauses it, 取消 closes the dialog and plays on, 确定 deletes it.
        pastClickGate();
        TestSupport.tap(look.findViewById(R.id.lookup_delete_rl));
        assertFalse(look.mPlayView.isPlaying());
        pastClickGate();
        TestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(look.mPlayView.isPlaying());
        pastClickGate();
        TestSupport.tap(look.findViewById(R.id.lookup_delete_rl));
        pastClickGate();
        TestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm));
        waitUntil(look::isFinishing);
        // As with photos, deletion finishes with result code 1000 and status 0 on the server and
        // in the database.
        assertEquals(1000, shadowOf(look).getResultCode());
        assertEquals(0, serverStatus("gp-video"));
        assertEquals(0, status("gp-video"));
    }

    /** On someone else's video tagged with my face: 纠错 and 确定 take it off my photos and hide it here. */
    @Test
    public void correctionTakesSomeoneElsesVideoOffMyPhotos() throws Exception {
        Member uncle = TestSupport.loggedInMember("13900000043", "Uncle", "face-uncle");
        Member me = TestSupport.loggedInMember("13900000044", "Me", "face-me7");
        // The uncle posts the video with one feature entry using the viewer's face code, so it
        // lands in the viewer's list though the viewer did not post it.
        ApiManager.getGroupPhotoApi().createGroupPhoto(null, RequestBody.create(MediaType.parse("application/json"),
                "{\"memberUuid\":\"" + uncle.getUuid() + "\",\"groupPhotoUuid\":\"gp-tagged\",\"photoUrl\":\"upload/none.jpg\",\"ptype\":1,"
                        + "\"videoUrl\":\"" + upload("tagged.mp4", new byte[100]) + "\",\"featureList\":[{\"featureCode\":\"face-me7\",\"showPic\":\"upload/f.jpg\"}]}"))
                .blockingFirst();
        LookUpVideoActivity look = openFromFeed();
        // The menu taps come after the download, since the screen is not ready while the video is
        // still loading.
        waitUntil(() -> look.hasLocalVideo);

        pastClickGate();
        TestSupport.tap(look.findViewById(R.id.lookup_edit_rl));
        assertEquals("纠错", look.lookupEditTv.getText().toString());
        pastClickGate();
        TestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_2));
        waitUntil(look::isFinishing);
        assertEquals(1000, shadowOf(look).getResultCode());
        assertTrue(ApiManager.getGroupPhotoApi().getFind(null, me.getUuid(), 1, 10, "1").blockingFirst().data.isEmpty());
        // The correction hides the video only for the viewer: the server keeps status 1, and the
        // local row drops to 0.
        assertEquals(1, serverStatus("gp-tagged"));
        assertEquals(0, status("gp-tagged"));
    }

    /** Opens the feed's first row, a video, as a tap on its picture does. */
    private static LookUpVideoActivity openFromFeed() {
        NewHomePageActivity home = Robolectric.buildActivity(NewHomePageActivity.class).setup().get();
        WeFragment we = weFragment(home);
        waitUntil(() -> we.getView().findViewById(R.id.item_we_img_iv) != null);
        click(we.getView(), R.id.item_we_img_iv);
        Intent open = shadowOf(home).getNextStartedActivity();
        // A video row opens LookUpVideoActivity rather than the photo screen.
        assertEquals(LookUpVideoActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(LookUpVideoActivity.class, open).setup().get();
    }

    /** A video the server no longer has: saving finds nothing, the download fails with the code's message and the screen closes. */
    @Test
    public void missingVideoEndsWithTheDownloadFailureMessage() {
        Member me = TestSupport.loggedInMember("13900000042", "Me", "face-me6");
        // The URL was never uploaded, so the download finds nothing on the server.
        post(me, "gp-gone", "Zoo", "ptype", "1", "videoUrl", "upload/gone.mp4");
        LookUpVideoActivity look = openFromFeed();
        pastClickGate();
        TestSupport.tap(look.findViewById(R.id.lookup_download_rl)); // nothing downloaded to save yet

        waitUntil(look::isFinishing);
        assertEquals("网络异常,下载失败!", ShadowToast.getTextOfLatestToast());
        // No local file was ever recorded, since the download failed before anything was saved.
        assertFalse(look.hasLocalVideo);
    }
}
