package com.elreza.groupphoto.activity;

import android.app.Activity;
import android.content.Intent;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.TestSupport;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.me.bean.MemberDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Orphan screen: my old profile page shows my details from the server and saves an edit on back. */
@RunWith(RobolectricTestRunner.class)
public class MemberDetailsActivityTest {

    @Test
    public void editsMyJobAndSavesOnBack() {
        Member me = TestSupport.loggedInMember("13800000301", "Profile", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberDetailsActivity.class)
                .putExtra("memberUuid", me.getUuid());
        MemberDetailsActivity screen = Robolectric.buildActivity(MemberDetailsActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> "Profile".equals(screen.nameTv.getText().toString()));

        screen.findViewById(R.id.job_rl).performClick();
        Intent input = shadowOf(screen).getNextStartedActivity();
        assertEquals(InputInfoActivity.class.getName(), input.getComponent().getClassName());
        assertEquals(2, input.getIntExtra("type", -1));
        shadowOf(screen).receiveResult(input, Activity.RESULT_OK, new Intent().putExtra("data", "Teacher"));
        screen.onBackPressed();

        TestSupport.waitFor(() -> "Teacher".equals(
                ApiManager.getGroupPhotoApi().getMemberDetail(me.getUuid()).blockingFirst().data.getJob()));
        MemberDetail detail = ApiManager.getGroupPhotoApi().getMemberDetail(me.getUuid()).blockingFirst().data;
        assertEquals("Profile", detail.getName());
    }
}
