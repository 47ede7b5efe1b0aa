package com.elreza.groupphoto.member;

import android.content.Intent;
import com.elreza.groupphoto.TestSupport;
import com.elreza.groupphoto.activity.NewHomePageActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScratchT4Test {
    @Test
    public void home() throws Exception {
        TestSupport.server();
        TestSupport.loggedInMember("13900000001", "张三", "fc-1");
        ActivityController<NewHomePageActivity> c = Robolectric.buildActivity(NewHomePageActivity.class).setup();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        NewHomePageActivity a = c.get();
        System.out.println("FRAGS " + a.getSupportFragmentManager().getFragments());
        Intent next = shadowOf(a).getNextStartedActivity();
        System.out.println("NEXT " + next);
    }
}
