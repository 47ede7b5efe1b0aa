/*
 * Follows a feed photo from the new home page into full-screen view. A collect is seeded on the
 * server before the feed loads. The test checks the collect count on the photo screen, the local
 * collect row and the feed's own refreshed count. Then it waits past the double-tap gate and
 * checks that the download control writes the original into the external DCIM folder under its
 * network file name. Frame callbacks are paused and the media player is given fixed media info, so
 * the feed's endless animations and playback cannot keep the looper busy.
 */
package com.elreza.groupphoto.activity;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.TestSupport;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.fragment.WeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static com.elreza.groupphoto.fragment.WeFragmentTest.call;
import static com.elreza.groupphoto.fragment.WeFragmentTest.click;
import static com.elreza.groupphoto.fragment.WeFragmentTest.feedPhotos;
import static com.elreza.groupphoto.fragment.WeFragmentTest.json;
import static com.elreza.groupphoto.fragment.WeFragmentTest.post;
import static com.elreza.groupphoto.fragment.WeFragmentTest.waitUntil;
import static com.elreza.groupphoto.fragment.WeFragmentTest.weFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class LookUpPhotoActivityTest {

    /** A feed photo opens full screen with its collectors, and its original is saved to DCIM. */
    @Test
    public void feedPhotoOpensFullScreenAndSavesToTheGallery() {
        ShadowChoreographer.setPaused(true);   // the feed rows' music notes animate for ever
        // Every media source reports a 500000 ms duration and no preparation delay, so players in
        // the feed rows prepare at once.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500000, 0));
        Member me = TestSupport.loggedInMember("13900000031", "Me", "face-me4");
        post(me, "gp-view", "Garden");
        // A collect by the member on this photo, so the photo screen should report a count of 1.
        call(ApiManager.getGroupPhotoApi().addCollect(null, json("memberUuid", me.getUuid(), "groupPhotoUuid", "gp-view")));
        NewHomePageActivity home = Robolectric.buildActivity(NewHomePageActivity.class).setup().get();
        WeFragment we = weFragment(home);
        waitUntil(() -> we.getView().findViewById(R.id.item_we_img_iv) != null);

        click(we.getView(), R.id.item_we_img_iv);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(LookUpPhotoActivity.class.getName(), open.getComponent().getClassName());
        // Type 1 marks the photo as opened from this feed.
        assertEquals(1, open.getIntExtra("type", -1));
        // The photo taken from the intent supplies the network URL used to name the saved file
        // below.
        GroupPhoto photo = open.getParcelableExtra("groupphoto");
        LookUpPhotoActivity look = Robolectric.buildActivity(LookUpPhotoActivity.class, open).setup().get();

        waitUntil(() -> "1 收藏".equals(look.lookupCollectTv.getText().toString()));
        // The screen also mirrors the collect into the local database, giving one row.
        assertEquals(1, BaseApplication.getInstance().getDaoSession().getMemberCollectDao().count());
        waitUntil(() -> feedPhotos(we).get(0).getCollection() == 1);   // the feed heard refreshcollect
        // The member posted the photo, so the edit control shows the edit label and not the
        // correction one.
        assertEquals("编辑", look.lookupEditTv.getText().toString());   // my own photo: edit, not correct

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));   // past the 500 ms double-tap gate
        TestSupport.tap(look.findViewById(R.id.lookup_download_rl));
        // The saved file keeps the last path segment of the photo's network URL, placed under DCIM
        // in external storage.
        String name = new File(photo.getNetPhotoUrl()).getName();
        File saved = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        waitUntil(() -> "已保存至SD卡DCIM目录下!".equals(ShadowToast.getTextOfLatestToast()));
        // A non-zero length shows the original was actually downloaded, not just an empty file
        // created.
        assertTrue(saved.length() > 0);
    }
}
