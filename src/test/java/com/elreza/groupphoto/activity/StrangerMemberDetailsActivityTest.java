/*
 * Saves a second member with two status-1 group photos, created at 1000 and 2000 ms, and opens
 * StrangerMemberDetailsActivity on that member's uuid. The test checks that the title shows the
 * member's name. Tapping the photo must start MemberHomePageActivity with the photo uuids newest
 * first. The share icon must open a ShareDialog whose sixth option starts an SMS intent with a
 * share link for the newest photo.
 */
package com.elreza.groupphoto.activity;

import android.content.Intent;
import android.os.Looper;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.TestSupport;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.widget.ShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Orphan screen: another member's page shows their newest photo, opens their photos, offers sharing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StrangerMemberDetailsActivityTest {

    @Test
    public void showsNewestPhotoOpensStreamAndSharesBySms() {
        TestSupport.loggedInMember("13800000601", "Viewer", "");
        Member other = new Member();
        other.setUuid("stranger-1");
        other.setName("Stranger");
        BaseApplication.getInstance().getDaoSession().getMemberDao().save(other);
        // createdTime of 1000 * i gives sp-2 the later time, 2000, so sp-2 counts as newest and is
        // listed first and shared.
        for (int i = 1; i <= 2; i++) {
            GroupPhoto p = new GroupPhoto();
            p.setUuid("sp-" + i);
            p.setMemberUuid(other.getUuid());
            p.setStatus(1);
            p.setCreatedTime(1000L * i);
            BaseApplication.getInstance().getDaoSession().getGroupPhotoDao().save(p);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StrangerMemberDetailsActivity.class)
                .putExtra("memberUuid", other.getUuid());
        StrangerMemberDetailsActivity screen = Robolectric.buildActivity(StrangerMemberDetailsActivity.class, intent).setup().get();
        assertEquals("Stranger", screen.tvMiddle.getText().toString());

        TestSupport.tap(screen.photoIv);
        Intent stream = shadowOf(screen).getNextStartedActivity();
        assertEquals(MemberHomePageActivity.class.getName(), stream.getComponent().getClassName());
        assertEquals(Arrays.asList("sp-2", "sp-1"), stream.getStringArrayListExtra("uuids"));

        // Idling before the share tap lets pending main-thread work run first.
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.tap(screen.findViewById(R.id.iv_right));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The sixth share option is expected to start ACTION_SENDTO with an "sms_body" extra
        // ending in the newest photo's uuid.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_sixth).performClick();
        Intent sms = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertTrue(sms.getStringExtra("sms_body").endsWith("we/share.jsp?uuid=sp-2"));
    }
}
