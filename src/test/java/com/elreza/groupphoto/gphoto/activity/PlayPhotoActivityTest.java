/*
 * Starts the slideshow with three photos and a start index of 1, then moves the main looper's
 * clock by hand to watch the pager and the music player. Choreographer frames are paused and every
 * media source reports a 500 s duration with no preparation delay, so player state changes only as
 * the test idles the looper. The test reads the activity's photoPager, mediaPlayer,
 * musicNoteLayout and controlPanel fields directly, and compares MediaPlayer objects to show that
 * skipping builds a new player.
 */
package com.elreza.groupphoto.gphoto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.TestSupport;
import com.elreza.groupphoto.bean.GroupPhoto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PlayPhotoActivityTest {

    /** The slideshow opens on the photo chosen in the feed, moves on by itself, and plays music that the panel pauses and skips. */
    @Test
    public void slideshowStartsAtTheChosenPhotoMovesOnAndPlaysMusic() {
        // The returned server is not needed here; the call is made for its setup.
        TestSupport.server();
        ShadowChoreographer.setPaused(true);   // the music notes animate for ever: frames only as the clock moves
        // Duration 500000 ms and preparation delay 0: a track can't reach its end within the 11 s
        // or so the test runs, so STARTED isn't lost to completion.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500000, 0));
        ArrayList<GroupPhoto> images = new ArrayList<>();
        for (String uuid : new String[]{"gp-a", "gp-b", "gp-c"}) {
            GroupPhoto photo = new GroupPhoto();
            photo.setUuid(uuid);
            photo.setNetPhotoUrl("upload/" + uuid + ".jpg");
            images.add(photo);
        }
        Bundle bundle = new Bundle();           // as WeFragment's more menu sends it
        bundle.putInt("index", 1);
        bundle.putParcelableArrayList("images", images);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayPhotoActivity.class).putExtras(bundle);
        PlayPhotoActivity show = Robolectric.buildActivity(PlayPhotoActivity.class, intent).setup().get();

        // 300 ms lets the player prepare and start and the pager settle on the start index.
        idle(300);
        assertEquals(1, show.photoPager.getCurrentItem());
        assertTrue(show.photoPager.getHeight() > 0);   // the photos take the rest of the screen
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(show.mediaPlayer).getState());
        // From index 1, one 10 s interval moves the pager to index 2.
        idle(10000);                            // one slide every 10 s
        assertEquals(2, show.photoPager.getCurrentItem());

        TestSupport.tap(show.musicNoteLayout);              // the control panel
        assertEquals(View.VISIBLE, show.controlPanel.getVisibility());
        TestSupport.tap(show.findViewById(R.id.play_pause_button));
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(show.mediaPlayer).getState());
        android.media.MediaPlayer before = show.mediaPlayer;
        // Next is expected to replace the player object rather than restart the old one; 800 ms
        // covers the new one's preparation.
        TestSupport.tap(show.findViewById(R.id.next_button));
        idle(800);
        assertNotSame(before, show.mediaPlayer);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(show.mediaPlayer).getState());
    }

    /**
     * Moves the main looper's clock forward by millis, running each task that falls due; with
     * frames paused, this is what drives the slideshow and player timers.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
