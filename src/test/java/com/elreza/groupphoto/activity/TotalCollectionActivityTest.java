/*
 * Follows a photo from its viewer to the list of members who collected it. A photo is created on
 * the server and saved in the local database, and two members each collect it. The viewer's
 * collect area is tapped, and the screen it starts is then built from the captured intent. The
 * test checks the tips text, the list size, the local collect tables, and that the back control
 * closes the screen.
 */
package com.elreza.groupphoto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.TestSupport;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.db.GroupPhotoCollectDao;
import com.elreza.groupphoto.db.MemberCollectDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** See who collected a photo (LookUpPhotoActivity's collect button -> TotalCollectionActivity). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class TotalCollectionActivityTest {
    /**
     * Both helpers build their request bodies with this media type.
     */
    private static final MediaType JSON = MediaType.parse("application/json");

    /** A photo committed by the member, on the server stand-in and in the database. */
    private static GroupPhoto photoOf(Member member) {
        // The uuid is made here and sent in the body, so the server record and the local row share
        // the key that later collect calls and DAO queries use.
        String uuid = UUID.randomUUID().toString();
        // blockingFirst waits for the reply, so the photo exists on the server before any screen
        // asks for it.
        ApiManager.getGroupPhotoApi().createGroupPhoto(null, RequestBody.create(JSON, "{\"memberUuid\":\"" + member.getUuid()
                + "\",\"groupPhotoUuid\":\"" + uuid + "\",\"photoUrl\":\"upload/none.jpg\",\"ptype\":0}")).blockingFirst();
        GroupPhoto photo = new GroupPhoto();
        photo.setUuid(uuid);
        photo.setCommitterUuid(member.getUuid());
        photo.setMemberUuid(member.getUuid());
        photo.setNetPhotoUrl("upload/none.jpg");
        photo.setStatus(1);
        // The local copy carries the same uuid, committer and URL as the server record, with
        // status 1.
        BaseApplication.getInstance().getDaoSession().getGroupPhotoDao().save(photo);
        return photo;
    }

    /**
     * This only records the collect on the server. Any local collect rows checked later must be
     * written by the screens themselves.
     */
    private static void collect(String memberUuid, String photoUuid) {
        ApiManager.getGroupPhotoApi().addCollect(null, RequestBody.create(JSON, "{\"memberUuid\":\"" + memberUuid
                + "\",\"groupPhotoUuid\":\"" + photoUuid + "\"}")).blockingFirst();
    }

    @Test
    public void collectors() {
        Member other = TestSupport.loggedInMember("13810000002", "Grandma", "");
        Member me = TestSupport.loggedInMember("13810000001", "Me", "");
        GroupPhoto photo = photoOf(me);
        collect(other.getUuid(), photo.getUuid());
        // Two different members collect the photo, which is where every expected count of 2 below
        // comes from.
        collect(me.getUuid(), photo.getUuid());

        Bundle extras = new Bundle();
        extras.putInt("type", 1);
        extras.putParcelable("groupphoto", photo);
        LookUpPhotoActivity lookUp = Robolectric.buildActivity(LookUpPhotoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LookUpPhotoActivity.class).putExtras(extras)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past ClickUtils' 500 ms gate
        TestSupport.tap(lookUp.findViewById(R.id.lookup_collect_rl));
        // Robolectric records the started intent but does not launch it, so the next screen is
        // built by hand from this same intent.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TotalCollectionActivity.class.getName(), next.getComponent().getClassName());

        TotalCollectionActivity screen = Robolectric.buildActivity(TotalCollectionActivity.class, next).setup().get();
        // The count arrives asynchronously, so this polls until the tips text shows 2.
        TestSupport.waitFor(() -> "总收藏 2".equals(screen.tipsTv.getText().toString()));
        assertEquals(2, screen.totalcollectionRecyclerview.getAdapter().getItemCount());
        assertEquals(2, BaseApplication.getInstance().getDaoSession().getGroupPhotoCollectDao().queryBuilder()
                .where(GroupPhotoCollectDao.Properties.GroupPhotoUuid.eq(photo.getUuid())).count());
        // unique() fails if more than one row matches, so this also checks the current member's
        // collect was stored once.
        assertNotNull(BaseApplication.getInstance().getDaoSession().getMemberCollectDao().queryBuilder()
                .where(MemberCollectDao.Properties.MemberUuid.eq(me.getUuid()),
                        MemberCollectDao.Properties.GroupPhotoUuid.eq(photo.getUuid())).unique());
        TestSupport.tap(screen.ivLeft);
        assertTrue(screen.isFinishing());
    }
}
