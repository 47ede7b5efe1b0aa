/*
 * Seeds the server through ApiManager with one committed photo for each of two members and two
 * collects by me, one of them a photo with no faces. It then opens SyncActivity from Settings and
 * runs the restore on the "upload" tab and then on the "collect" tab. photoOnServer uploads an
 * image first and reuses the returned path as both photoUrl and the face's showPic, so each seeded
 * photo carries exactly one face. The local GroupPhoto table is checked empty beforehand, so every
 * row found afterwards was written by a restore.
 */
package com.elreza.groupphoto.settings.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.TestSupport;
import com.elreza.groupphoto.activity.SettingsActivity;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.db.GroupPhotoDao;
import com.elreza.groupphoto.db.MemberCollectDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Recover my uploaded and collected photos from the server (Settings -> SyncActivity, SyncFragment). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SyncActivityTest {
    /**
     * Media type shared by every JSON request body sent to the API.
     */
    private static final MediaType JSON = MediaType.parse("application/json");

    /** A photo committed by the member on the server stand-in, with one face of the given code. */
    private static void photoOnServer(Member by, String uuid, String featureCode) {
        // The upload's data holds the stored path, and toString turns it into the string spliced
        // into the JSON below. blockingFirst makes each call finish before the next, so the file
        // exists before a photo refers to it.
        String path = ApiManager.getGroupPhotoApi().uploadPhoto(MultipartBody.Part.createFormData("file", "image.jpg",
                RequestBody.create(MediaType.parse("image/png"), new File("src/main/res/drawable/appshot.png"))))
                .blockingFirst().data.toString();
        // The face uuid is derived from the photo uuid, for example "f-p-mine", so the two seeded
        // photos never share a face uuid.
        ApiManager.getGroupPhotoApi().createGroupPhoto(null, RequestBody.create(JSON, "{\"memberUuid\":\"" + by.getUuid()
                + "\",\"photoUrl\":\"" + path + "\",\"groupPhotoUuid\":\"" + uuid + "\",\"photoTime\":\"2024-05-01 10:00:00\""
                + ",\"ptype\":0,\"featureList\":[{\"featureCode\":\"" + featureCode + "\",\"showPic\":\"" + path
                + "\",\"uuid\":\"f-" + uuid + "\"}]}")).blockingFirst();
    }

    /** Presses the shown tab's start button and waits for its "restored" message. */
    private static void restore(SyncActivity screen, String tag) {
        // Queued main-looper work runs first so the tab's fragment is attached and has a view
        // before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tab = screen.getSupportFragmentManager().findFragmentByTag(tag);
        TestSupport.tap(tab.getView().findViewById(R.id.start_btn_tv));
        String done = screen.getString(R.string.hint_restore_upload_complete);
        // Completion is judged from the initial_tv text matching hint_restore_upload_complete, not
        // from the database.
        TestSupport.waitFor(() -> done.equals(((TextView) tab.getView().findViewById(R.id.initial_tv)).getText().toString()));
    }

    @Test
    public void recoverUploadsAndCollections() {
        Member other = TestSupport.loggedInMember("13900000332", "Other", "FC-other");
        Member me = TestSupport.loggedInMember("13900000331", "Keeper", "FC-me");
        photoOnServer(me, "p-mine", "FC-me");
        photoOnServer(other, "p-other", "FC-other");
        // me collects the other member's photo, so p-other can only arrive locally through the
        // collect restore.
        ApiManager.getGroupPhotoApi().addCollect(null, RequestBody.create(JSON, "{\"memberUuid\":\"" + me.getUuid()
                + "\",\"groupPhotoUuid\":\"p-other\"}")).blockingFirst();
        // A photo without faces, collected later, comes first in the list; the restore goes on past it.
        ApiManager.getGroupPhotoApi().createGroupPhoto(null, RequestBody.create(JSON, "{\"memberUuid\":\"" + other.getUuid()
                + "\",\"photoUrl\":\"upload/none.jpg\",\"groupPhotoUuid\":\"p-faceless\"}")).blockingFirst();
        ApiManager.getGroupPhotoApi().addCollect(null, RequestBody.create(JSON, "{\"memberUuid\":\"" + me.getUuid()
                + "\",\"groupPhotoUuid\":\"p-faceless\"}")).blockingFirst();
        GroupPhotoDao photos = BaseApplication.getInstance().getDaoSession().getGroupPhotoDao();
        // Zero here means any row counted later came from the restores.
        assertEquals(0, photos.count());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestSupport.tap(settings.findViewById(R.id.recovery_rl));
        // The tap on recovery_rl is only recorded by Robolectric, so the recorded intent is
        // replayed into a SyncActivity built with it.
        Intent intent = shadowOf(settings).getNextStartedActivity();
        SyncActivity screen = Robolectric.buildActivity(SyncActivity.class, intent).setup().get();
        restore(screen, "upload");
        GroupPhoto mine = photos.queryBuilder().where(GroupPhotoDao.Properties.Uuid.eq("p-mine")).unique();
        assertEquals(me.getUuid(), mine.getCommitterUuid());
        // Only p-mine is present: the upload restore does not bring in the other member's photo.
        assertEquals(1, photos.count());
        // The local file appears after the row does, so the row is re-read until localPhotoUrl
        // names a non-empty file. detachAll drops the DAO's cached entities so each query returns
        // fresh values rather than the object already loaded.
        TestSupport.waitFor(() -> {
            photos.detachAll();
            String file = photos.queryBuilder().where(GroupPhotoDao.Properties.Uuid.eq("p-mine")).unique().getLocalPhotoUrl();
            return file != null && new File(file).length() > 0;
        });

        // Checking this radio button shows the second tab, whose fragment is then found under the
        // tag "collect".
        TestSupport.tap(screen.syncCollectRb);
        restore(screen, "collect");
        assertNotNull(photos.queryBuilder().where(GroupPhotoDao.Properties.Uuid.eq("p-other")).unique());
        // Each collected uuid must have exactly one MemberCollect row for me, so a duplicate row
        // fails the count as much as a missing one.
        for (String collected : new String[]{"p-other", "p-faceless"}) {
            assertEquals(1, BaseApplication.getInstance().getDaoSession().getMemberCollectDao().queryBuilder()
                    .where(MemberCollectDao.Properties.MemberUuid.eq(me.getUuid()),
                            MemberCollectDao.Properties.GroupPhotoUuid.eq(collected)).count());
        }
    }
}
