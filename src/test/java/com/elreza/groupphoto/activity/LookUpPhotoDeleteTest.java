/*
 * Covers the two confirm flows in LookUpPhotoActivity's menu. A photo records a committer and a
 * tagged member on both the server and the local database. When they are the same member, the
 * delete entry removes the photo everywhere. When they differ, the correction entry only takes the
 * photo off the tagged member's list. pressAndConfirm opens the screen as the feed does, passes
 * the click gate before each tap and waits for the result code 1000. The status helpers read the
 * photo's status from the database and from the server, and they are shared with the video tests.
 */
package com.elreza.groupphoto.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.TestSupport;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.db.GroupPhotoDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Delete my photo, or take myself off a photo I am wrongly tagged in (LookUpPhotoActivity's menu). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class LookUpPhotoDeleteTest {

    /** A photo committed by committer with a face of tagged, on the server and in the database as tagged's feed holds it. */
    private static GroupPhoto photo(Member committer, Member tagged) {
        // A random uuid keeps each test's photo separate on the shared server and in the database.
        String uuid = UUID.randomUUID().toString();
        // The photo is sent with ptype 0 and one feature entry carrying the tagged member's
        // feature code, which ties the photo to that member's face.
        ApiManager.getGroupPhotoApi().createGroupPhoto(null, RequestBody.create(MediaType.parse("application/json"),
                "{\"memberUuid\":\"" + committer.getUuid() + "\",\"groupPhotoUuid\":\"" + uuid + "\",\"photoUrl\":\"upload/none.jpg\","
                        + "\"ptype\":0,\"featureList\":[{\"featureCode\":\"" + tagged.getFeatureCode() + "\",\"showPic\":\"upload/f.jpg\"}]}"))
                .blockingFirst();
        GroupPhoto photo = new GroupPhoto();
        photo.setUuid(uuid);
        photo.setCommitterUuid(committer.getUuid());
        // memberUuid is the tagged member and committerUuid the poster; whether the two match
        // decides which menu flow applies.
        photo.setMemberUuid(tagged.getUuid());
        photo.setNetPhotoUrl("upload/none.jpg");
        photo.setStatus(1);
        BaseApplication.getInstance().getDaoSession().getGroupPhotoDao().save(photo);
        return photo;
    }

    /** Opens the photo as the feed does, taps a menu entry and confirms the dialog that opens. */
    private static LookUpPhotoActivity pressAndConfirm(GroupPhoto photo, int menuId, int confirmId) {
        Bundle extras = new Bundle();
        extras.putInt("type", 1);
        extras.putParcelable("groupphoto", photo);
        LookUpPhotoActivity screen = Robolectric.buildActivity(LookUpPhotoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LookUpPhotoActivity.class).putExtras(extras)).setup().get();
        pastClickGate();
        TestSupport.tap(screen.findViewById(menuId));
        Dialog dialog = ShadowDialog.getLatestDialog();
        pastClickGate();
        TestSupport.tap(dialog.findViewById(confirmId));
        // Deletion or correction finishes in the background, so the test polls until the screen
        // finishes.
        TestSupport.waitFor(screen::isFinishing);
        // 1000 is the result code both flows set before finishing.
        assertEquals(1000, shadowOf(screen).getResultCode());
        return screen;
    }

    /**
     * Opens TestSupport's click gate, then advances a second of main-looper time so delayed work
     * from the previous step runs before the next tap.
     */
    static void pastClickGate() {
        TestSupport.openClickGate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * unique() returns null if no row has this uuid, and the chained getStatus() then throws.
     */
    static int status(String uuid) {
        return BaseApplication.getInstance().getDaoSession().getGroupPhotoDao().queryBuilder()
                .where(GroupPhotoDao.Properties.Uuid.eq(uuid)).unique().getStatus();
    }

    static int serverStatus(String uuid) {
        // Reads status from the server's record for the photo.
        return ApiManager.getGroupPhotoApi().getGroupPhotoCount(uuid).blockingFirst().data.getStatus();
    }

    @Test
    public void deleteMyPhoto() {
        Member me = TestSupport.loggedInMember("13830000001", "Me", "me-face");
        GroupPhoto photo = photo(me, me);
        pressAndConfirm(photo, R.id.lookup_delete_rl, R.id.dialog_confirm);
        assertEquals(0, serverStatus(photo.getUuid()));
        assertEquals(0, status(photo.getUuid()));
    }

    @Test
    public void removeWrongTag() {
        Member other = TestSupport.loggedInMember("13830000002", "Uncle", "uncle-face");
        // me is created after other, and the screen acts for me, who is tagged but did not commit
        // the photo.
        Member me = TestSupport.loggedInMember("13830000003", "Me", "my-face");
        GroupPhoto photo = photo(other, me);
        LookUpPhotoActivity screen = pressAndConfirm(photo, R.id.lookup_edit_rl, R.id.dialog_positive_2);
        // The viewer did not commit the photo, so the edit control shows the correction label.
        assertEquals("纠错", screen.lookupEditTv.getText().toString());
        // The viewer's find list on the server (page 1, size 10, type "1") comes back empty once
        // the tag is removed.
        assertTrue(ApiManager.getGroupPhotoApi().getFind(null, me.getUuid(), 1, 10, "1").blockingFirst().data.isEmpty());
        assertEquals(1, serverStatus(photo.getUuid()));
        assertEquals(0, status(photo.getUuid()));
    }
}
