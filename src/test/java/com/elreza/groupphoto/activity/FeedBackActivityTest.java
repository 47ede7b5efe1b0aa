/*
 * Robolectric test, run at a fixed 360×640 dp xxhdpi configuration, that builds the feedback
 * screen through setup(), so its views are created and laid out. It then checks that the
 * right-hand title icon is visible and that tapping the left-hand one finishes the activity.
 */
package com.elreza.groupphoto.activity;

import android.view.View;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Orphan screen: the feedback page opens with its title actions, and back closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class FeedBackActivityTest {

    @Test
    public void opensAndGoesBack() {
        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_right).getVisibility());
        // Tapping the left icon should finish the screen, so isFinishing() turns true without any
        // further looper work.
        TestSupport.tap(screen.findViewById(R.id.iv_left));
        assertTrue(screen.isFinishing());
    }
}
