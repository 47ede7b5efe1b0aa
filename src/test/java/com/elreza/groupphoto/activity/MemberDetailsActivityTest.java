/*
 * Tests the profile screen under Robolectric. open starts it for a logged-in member and waits for
 * the server details to arrive. opened and shown tap one row and report the activity it starts or
 * the dialog it shows. One test checks where each row leads. The other feeds a job back as if the
 * editor had returned it, closes the screen, and reads the member's record back from the server.
 */
package com.elreza.groupphoto.activity;

import android.app.Activity;
import android.content.Intent;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.TestSupport;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.city.ProvinceActivity;
import com.elreza.groupphoto.me.bean.MemberDetail;
import com.elreza.groupphoto.widget.ConsumerGenderSelectSthDialog;
import com.elreza.groupphoto.widget.SelectSthDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Orphan screen: my old profile page shows my details from the server, its rows open their editors, close saves. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MemberDetailsActivityTest {

    private static MemberDetailsActivity open(Member me) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberDetailsActivity.class)
                .putExtra("memberUuid", me.getUuid());
        MemberDetailsActivity screen = Robolectric.buildActivity(MemberDetailsActivity.class, intent).setup().get();
        // The member is created with the name "Profile", so the name row shows it only once the
        // details are loaded; rows are tapped only after that.
        TestSupport.waitFor(() -> "Profile".equals(screen.nameTv.getText().toString()));
        return screen;
    }

    /** Taps a row where it is shown and returns the screen that it starts. */
    private static String opened(MemberDetailsActivity screen, int row) {
        TestSupport.tap(screen.findViewById(row));
        // getNextStartedActivity takes the intent off the shadow's queue, so consecutive calls
        // each see the intent from their own tap.
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    /** Taps a row where it is shown and returns the dialog that it shows. */
    private static Class<?> shown(MemberDetailsActivity screen, int row) {
        TestSupport.tap(screen.findViewById(row));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Dismissing first keeps the open dialog from covering the next row's tap; getLatestDialog
        // still returns the same dialog afterwards, so its class can be read.
        ShadowDialog.getLatestDialog().dismiss();
        return ShadowDialog.getLatestDialog().getClass();
    }

    @Test
    public void rowsOpenTheirEditors() {
        MemberDetailsActivity screen = open(TestSupport.loggedInMember("13800000302", "Profile", ""));
        assertEquals(InputInfoActivity.class.getName(), opened(screen, R.id.nameRL));
        assertEquals(InputInfoActivity.class.getName(), opened(screen, R.id.signatureRL));
        assertEquals(ProvinceActivity.class.getName(), opened(screen, R.id.areaRl));
        // The two dialog rows are checked last, after the three rows that start activities.
        assertEquals(ConsumerGenderSelectSthDialog.class, shown(screen, R.id.sexRL));
        assertEquals(SelectSthDialog.class, shown(screen, R.id.ageRL));
    }

    @Test
    public void editsMyJobAndSavesOnClose() {
        Member me = TestSupport.loggedInMember("13800000301", "Profile", "");
        MemberDetailsActivity screen = open(me);

        TestSupport.tap(screen.findViewById(R.id.job_rl));
        Intent input = shadowOf(screen).getNextStartedActivity();
        assertEquals(InputInfoActivity.class.getName(), input.getComponent().getClassName());
        // The job row starts the same editor as name and signature; the type extra, 2 here, is
        // what sets it apart.
        assertEquals(2, input.getIntExtra("type", -1));
        // The editor's reply is handed straight to the screen with "Teacher" under "data", so
        // InputInfoActivity never runs.
        shadowOf(screen).receiveResult(input, Activity.RESULT_OK, new Intent().putExtra("data", "Teacher"));
        TestSupport.tap(screen.findViewById(R.id.closeRL));

        // The save goes out only on close and finishes asynchronously, so the server is polled
        // until the new job is there.
        TestSupport.waitFor(() -> "Teacher".equals(
                ApiManager.getGroupPhotoApi().getMemberDetail(me.getUuid()).blockingFirst().data.getJob()));
        MemberDetail detail = ApiManager.getGroupPhotoApi().getMemberDetail(me.getUuid()).blockingFirst().data;
        // The name is still "Profile", so saving the job left the other fields in place.
        assertEquals("Profile", detail.getName());
    }
}
