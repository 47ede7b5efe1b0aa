/*
 * Checks member search opened from the home feed's search button, over four members logged in on
 * this device. The last logged in is me and comes first; the rest follow in pinyin order of their
 * names. Typing a name narrows the list to one row whose avatar opens that member's details,
 * typing part of a phone number finds by phone, and cancel closes the screen.
 */
package com.elreza.groupphoto.settings.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.TestSupport;
import com.elreza.groupphoto.activity.NewHomePageActivity;
import com.elreza.groupphoto.activity.NewMemberDetailsActivity;
import com.elreza.groupphoto.bean.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Find a member by name (or phone) from the feed's search button; the list is in pinyin order. */
@RunWith(RobolectricTestRunner.class)
public class SelectMemberActivityTest {

    /**
     * Measures and lays out the list at 1080 x 1920 by hand so its children exist; only rows that
     * fit in that size are read.
     */
    private static List<String> names(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.member_name_text)).getText().toString());
        }
        return names;
    }

    @Test
    public void findMemberByName() {
        TestSupport.loggedInMember("13900002701", "赵六", "");
        Member wang = TestSupport.loggedInMember("13900002702", "王五", "");
        TestSupport.loggedInMember("13900002703", "李四", "");
        TestSupport.loggedInMember("13900002704", "张三", "");
        // Every media source gets a 500 ms duration and no preparation delay, for any media the
        // home screen plays.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        NewHomePageActivity home = Robolectric.buildActivity(NewHomePageActivity.class).setup().get();
        home.findViewById(R.id.title_search_menu_rl).performClick();
        SelectMemberActivity search = Robolectric.buildActivity(SelectMemberActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = search.findViewById(R.id.member_rv);
        // The list loads asynchronously; four rows means every member has arrived.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 4);
        // I come first, then the others by the pinyin of their names: LISI, WANGWU, ZHAOLIU.
        assertEquals(List.of("张三", "李四", "王五", "赵六"), names(list));

        TestSupport.tap(search.memberSearchEdt);
        search.memberSearchEdt.setText("王");
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(List.of("王五"), names(list));
        list.getChildAt(0).findViewById(R.id.member_avatar_img).performClick();
        Intent details = shadowOf(search).getNextStartedActivity();
        assertEquals(NewMemberDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(wang.getUuid(), details.getStringExtra("memberUuid"));

        // 2703 is part of 李四's phone 13900002703, so the search also matches phone numbers.
        search.memberSearchEdt.setText("2703");
        // The count was already 1 before the new text took effect, so the shown name is waited for
        // as well.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1 && names(list).equals(List.of("李四")));
        TestSupport.tap(search.memberCancelTv);
        assertTrue(search.isFinishing());
    }
}
