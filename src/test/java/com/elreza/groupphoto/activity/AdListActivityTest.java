/*
 * Robolectric tests for the advert list screen. Each test logs a member in through TestSupport,
 * adds adverts on the test server and saves child members in the app database, then opens
 * AdListActivity with no extras. It waits until the list shows the matching rows and the server
 * has counted one play. The first test checks that a four-year-old sees the advert added with 3
 * and 5 but not the one added with 7 and 9. It then follows the phone and share dialogs to the
 * intents they start. The second test starts with no child, follows the empty page to
 * BabyAccountActivity, and reloads the list once a child exists.
 */
package com.elreza.groupphoto.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.TestSupport;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.settings.activity.BabyAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.UUID;

import standin.server.GroupPhotoServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The offers for my children's kindergarten and age (AdListActivity, from the feed's advert item). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AdListActivityTest {

    /** A child of the parent, stored as the baby form leaves it: the kindergarten and a birthday age years ago. */
    static void child(Member parent, String name, String company, int age) {
        // The birth date is the age in years plus one more day back, so this year's birthday has
        // already passed. An age of 4 therefore reads as 4 on any run date, not as 3 on the day
        // before the birthday.
        Calendar born = Calendar.getInstance();
        born.add(Calendar.YEAR, -age);
        born.add(Calendar.DAY_OF_MONTH, -1);
        Member kid = new Member();
        // A random UUID with its dashes removed, which leaves 32 hex characters, so each call
        // makes a distinct member.
        kid.setUuid(UUID.randomUUID().toString().replace("-", ""));
        kid.setName(name);
        kid.setCompany(company);
        // The date is stored as yyyy-MM-dd text, and the age the screen works with comes from this
        // string.
        kid.setBirthday(new SimpleDateFormat("yyyy-MM-dd").format(born.getTime()));
        // The parent's uuid is what ties the child to the logged-in member whose offers the screen
        // loads.
        kid.setParentUuid(parent.getUuid());
        // The child is saved through the application's own DaoSession, so the activity reads it
        // from the same database.
        BaseApplication.getInstance().getDaoSession().getMemberDao().save(kid);
    }

    /** The list as the feed's advert item opens it (no extras). */
    static AdListActivity open() {
        // setup() takes the activity through create, start and resume, so its loading starts
        // before this returns.
        return Robolectric.buildActivity(AdListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AdListActivity.class)).setup().get();
    }

    @Test
    public void offersForMyChildren() {
        // Both adverts share the child's kindergarten name; only the last two numbers differ, and
        // the assertions below check which of them shows.
        GroupPhotoServer server = TestSupport.server();
        Member mum = TestSupport.loggedInMember("13900003601", "Mum", "code36");
        int art = server.addAdvert("shop36", "Sunshine Kindergarten", "Art class", "", 3, 5);
        server.setAdvertDetails(art, "Painting for little ones", "02088886666");
        int swim = server.addAdvert("shop36", "Sunshine Kindergarten", "Swimming", "", 7, 9);
        server.setAdvertDetails(swim, "For big ones", "02088886666");
        child(mum, "Lily", "Sunshine Kindergarten", 4);

        AdListActivity page = open();
        RecyclerView list = page.findViewById(R.id.ad_recyclerview);
        // The list fills asynchronously, so the test waits for one row and one counted play
        // together instead of asserting at once.
        TestSupport.waitFor(() -> list.getChildCount() == 1 && server.playCount(art) == 1);
        View item = list.getChildAt(0);
        assertEquals("Art class", ((TextView) item.findViewById(R.id.item_ad_name_tv)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.ad_empty_rl).getVisibility());
        // The advert outside the child's age was never played, not merely hidden.
        assertEquals(0, server.playCount(swim));

        // Call: the phone dialog's confirm leaves for the dialer.
        TestSupport.tap(item.findViewById(R.id.item_ad_phone_tv));
        // Taps the confirm button on the dialog the phone tap opened; the activity's phoneDialog
        // field is read directly.
        TestSupport.tap(page.phoneDialog.findViewById(R.id.phone_confirm_textView));
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02088886666", dial.getDataString());

        // Message: the share panel's SMS item leaves with the offer's link.
        TestSupport.tap(item.findViewById(R.id.item_ad_share_tv));
        // The share panel is reached through the activity's shareDialog field, and its sixth entry
        // is the SMS one.
        TestSupport.tap(page.shareDialog.findViewById(R.id.dialog_share_sixth));
        Intent sms = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The message body ends with the share link, which carries the advert's id as its uuid
        // parameter.
        assertTrue(sms.getStringExtra("sms_body").endsWith("we/share.jsp?uuid=" + art));
    }

    /** A family with no baby: nothing is asked for, the empty page offers to add one, and coming back with one loads its offers. */
    @Test
    public void familyWithoutBaby() {
        GroupPhotoServer server = TestSupport.server();
        Member dad = TestSupport.loggedInMember("13900003602", "Dad", "code36b");
        int gym = server.addAdvert("shop36b", "Moon Kindergarten", "Gym", "", 2, 6);

        AdListActivity page = open();
        TestSupport.waitFor(() -> true);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ad_empty_rl).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ad_recyclerview_rl).getVisibility());
        TestSupport.tap(page.findViewById(R.id.ad_baby_btn_tv));
        // The add-baby screen is started for a result, which is why its intent comes from
        // getNextStartedActivityForResult.
        Intent add = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(BabyAccountActivity.class.getName(), add.getComponent().getClassName());

        // The child is saved before the result comes back, so the reload triggered by RESULT_OK
        // finds it.
        child(dad, "Tom", "Moon Kindergarten", 3);
        // The result carries a null data intent; only the RESULT_OK code is delivered.
        shadowOf(page).receiveResult(add, android.app.Activity.RESULT_OK, null);
        RecyclerView list = page.findViewById(R.id.ad_recyclerview);
        // The reload is asynchronous, so this waits again for the row and for the server to count
        // one play.
        TestSupport.waitFor(() -> list.getChildCount() == 1 && server.playCount(gym) == 1);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ad_recyclerview_rl).getVisibility());
    }
}
