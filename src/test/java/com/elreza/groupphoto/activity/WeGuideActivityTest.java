/*
 * Builds the guide screen on its own and taps its root layout three times. After two taps the
 * screen is still open and the "weGuide" preference is not yet true. The third tap finishes the
 * screen with RESULT_OK and sets the preference.
 */
package com.elreza.groupphoto.activity;

import android.app.Activity;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Orphan screen: the feed guide, three taps through its pages, then marked as seen. */
@RunWith(RobolectricTestRunner.class)
public class WeGuideActivityTest {

    @Test
    public void threeTapsFinishAndMarkSeen() {
        WeGuideActivity guide = Robolectric.buildActivity(WeGuideActivity.class).setup().get();
        TestSupport.tap(guide.findViewById(R.id.guide_we_rl));
        TestSupport.tap(guide.findViewById(R.id.guide_we_rl));
        assertFalse(guide.isFinishing());
        // The default passed is false, so this holds whether the key is absent or stored as false.
        assertFalse(SharedPref.getInstance(guide).getBoolean("weGuide", false));
        TestSupport.tap(guide.findViewById(R.id.guide_we_rl));
        assertTrue(guide.isFinishing());
        // The result code is read from the shadow, because the finished activity has no caller to
        // receive it.
        assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());
        assertTrue(SharedPref.getInstance(guide).getBoolean("weGuide", false));
    }
}
