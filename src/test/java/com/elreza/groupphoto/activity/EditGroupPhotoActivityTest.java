/*
 * A Robolectric test that edits a photo's date and place through LookUpPhotoActivity,
 * EditGroupPhotoActivity, AMapActivity and SearchActivity, then checks both the server and the
 * local database. photoOf creates the photo on the server through the app's API and saves a
 * matching local record, so both sides start from the same date and place. Each next screen is
 * built from the intent the previous one started. Results travel back with receiveResult, first
 * from search to map and then from map to editor. The main looper is idled between steps so posted
 * work and asynchronous replies finish before the next check.
 */
package com.elreza.groupphoto.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.DatePicker;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.TestSupport;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.db.GroupPhotoDao;
import com.elreza.groupphoto.find.bean.FindBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Edit a photo's time and place (LookUpPhotoActivity "编辑" -> EditGroupPhotoActivity -> AMapActivity -> SearchActivity). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class EditGroupPhotoActivityTest {

    /**
     * Creates the photo on the server first and blocks until it replies. It then saves a local
     * GroupPhoto with the same uuid, URL, date and place, so the server and the app agree before
     * editing.
     */
    private static GroupPhoto photoOf(Member me) {
        String uuid = UUID.randomUUID().toString();
        // The JSON body is built by string concatenation, which works here only because the uuids
        // contain no quotes.
        ApiManager.getGroupPhotoApi().createGroupPhoto(null, RequestBody.create(MediaType.parse("application/json"),
                "{\"memberUuid\":\"" + me.getUuid() + "\",\"groupPhotoUuid\":\"" + uuid + "\",\"photoUrl\":\"upload/none.jpg\","
                        + "\"ptype\":0,\"photoTime\":\"2019-05-01\",\"photoPlace\":\"外滩\"}")).blockingFirst();
        GroupPhoto photo = new GroupPhoto();
        photo.setUuid(uuid);
        photo.setCommitterUuid(me.getUuid());
        photo.setMemberUuid(me.getUuid());
        photo.setNetPhotoUrl("upload/none.jpg");
        photo.setPhotoTime("2019-05-01");
        photo.setPhotoPlace("外滩");
        // Status 1 is set on the local record.
        photo.setStatus(1);
        BaseApplication.getInstance().getDaoSession().getGroupPhotoDao().save(photo);
        return photo;
    }

    /**
     * Advances the main looper by one second, running posted tasks and any delays up to that
     * length.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so the row
     * must already be bound.
     */
    private static void clickRow(RecyclerView list, int position) {
        TestSupport.tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void editTimeAndPlace() {
        // The system property is set before any screen is built. The map list asserted below lists
        // places around this point.
        System.setProperty("groupphoto.location", "39.9055,116.3976,北京市");
        Member me = TestSupport.loggedInMember("13840000001", "Me", "");
        GroupPhoto photo = photoOf(me);
        Bundle extras = new Bundle();
        // The viewer gets type 1 and the photo as a parcelable; the editor's starting date comes
        // from this photo.
        extras.putInt("type", 1);
        extras.putParcelable("groupphoto", photo);
        LookUpPhotoActivity lookUp = Robolectric.buildActivity(LookUpPhotoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LookUpPhotoActivity.class).putExtras(extras)).setup().get();
        idle();
        TestSupport.tap(lookUp.findViewById(R.id.lookup_edit_rl));
        EditGroupPhotoActivity edit = Robolectric.buildActivity(EditGroupPhotoActivity.class,
                shadowOf(lookUp).getNextStartedActivity()).setup().get();
        assertEquals("2019-05-01", edit.dateValueTv.getText().toString());

        TestSupport.tap(edit.dateValueTv);
        ((DatePicker) ShadowDialog.getLatestDialog().findViewById(R.id.dp_expert_date_survey)).updateDate(2020, 0, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.done).performClick();
        assertEquals("2020-01-02", edit.dateValueTv.getText().toString());

        idle();
        TestSupport.tap(edit.locationValueTv);
        Intent toMap = shadowOf(edit).getNextStartedActivity();
        AMapActivity map = Robolectric.buildActivity(AMapActivity.class, toMap).setup().get();
        idle();
        // Position 0 is the fixed first entry, so nearby places start at position 2.
        assertEquals("不显示地点", map.poiItems.get(0).getTitle()); // then the located point and the places near it
        assertEquals("天安门广场", map.poiItems.get(2).getTitle());
        // The search is opened once and cancelled, to check that cancel finishes it without a
        // result, before it is opened again.
        TestSupport.tap(map.findViewById(R.id.address_layout));
        SearchActivity cancelled = Robolectric.buildActivity(SearchActivity.class, shadowOf(map).getNextStartedActivity()).setup().get();
        TestSupport.tap(cancelled.findViewById(R.id.tv_search_cancel)); // 取消 closes the search
        assertTrue(cancelled.isFinishing());
        TestSupport.tap(map.findViewById(R.id.address_layout));
        Intent toSearch = shadowOf(map).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, toSearch).setup().get();
        // Typing starts the search, and the idle that follows lets the results arrive before a row
        // is clicked.
        search.searchInput.setText("故宫");
        idle();
        clickRow(search.addressRecycler, 1);
        // The search's result goes to the map first, and only then is the map's result passed to
        // the editor, matching the order the screens were opened.
        shadowOf(map).receiveResult(toSearch, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        idle();
        // The map's result intent is delivered with RESULT_OK rather than the code the map itself
        // set.
        shadowOf(edit).receiveResult(toMap, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        idle();
        assertEquals("故宫博物院", edit.locationValueTv.getText().toString());

        idle();
        TestSupport.tap(edit.tvRight);
        // Saving is asynchronous, so the test waits until the editor finishes before reading the
        // toast and the server.
        TestSupport.waitFor(edit::isFinishing);
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        // Takes the first entry of page 1 (size 10) of the member's find list; this member has
        // only the one photo created above.
        FindBean onServer = ApiManager.getGroupPhotoApi().getFind(null, me.getUuid(), 1, 10, "1").blockingFirst().data.get(0);
        assertEquals("2020-01-02", onServer.getPhotoTime());
        assertEquals("故宫博物院", onServer.getPhotoPlace());
        // The local record is read again by uuid, to show the save reached the database as well as
        // the server.
        GroupPhoto stored = BaseApplication.getInstance().getDaoSession().getGroupPhotoDao().queryBuilder()
                .where(GroupPhotoDao.Properties.Uuid.eq(photo.getUuid())).unique();
        assertEquals("2020-01-02", stored.getPhotoTime());
        assertEquals("故宫博物院", stored.getPhotoPlace());
    }
}
