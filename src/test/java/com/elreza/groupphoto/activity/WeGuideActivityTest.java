package com.elreza.groupphoto.activity;

import android.app.Activity;

import com.elreza.groupphoto.R;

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
        guide.findViewById(R.id.guide_we_rl).performClick();
        guide.findViewById(R.id.guide_we_rl).performClick();
        assertFalse(guide.isFinishing());
        assertFalse(SharedPref.getInstance(guide).getBoolean("weGuide", false));
        guide.findViewById(R.id.guide_we_rl).performClick();
        assertTrue(guide.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());
        assertTrue(SharedPref.getInstance(guide).getBoolean("weGuide", false));
    }
}
