package com.elreza.groupphoto.activity;

import android.content.Intent;
import android.os.Looper;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.TestSupport;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.db.GroupPhotoDao;
import com.elreza.groupphoto.db.GroupPhotoFeatureDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Orphan screen: recover my uploaded photos from the server into an empty database. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class RecoveryActivityTest {

    /**
     * The list that reaches a closed screen is dropped (its presenter is detached); the open screen
     * recovers my upload with its face into the database.
     */
    @Test
    public void recoversMyUploadsWhileOpen() {
        Member me = TestSupport.loggedInMember("13800000201", "Recoverer", "");
        long serverId = uploadToServer(me);
        // A newer photo without faces comes first in the list; the recovery goes on past it.
        ApiManager.getGroupPhotoApi().createGroupPhoto(null, RequestBody.create(MediaType.parse("application/json"),
                "{\"memberUuid\":\"" + me.getUuid() + "\",\"photoUrl\":\"upload/none.jpg\",\"groupPhotoUuid\":\"gp-faceless\"}")).blockingFirst();
        start().pause().stop().destroy();
        TestSupport.waitFor(() -> ShadowLog.getLogsForTag("XApi").stream()
                .anyMatch(l -> l.msg.startsWith("<-- 200") && l.msg.contains("groupPhoto/recover")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(stored());

        RecoveryActivity screen = start().get();
        String done = screen.getString(R.string.initial_complete);
        TestSupport.waitFor(() -> done.equals(screen.initialTv.getText().toString()));
        GroupPhoto stored = stored();
        assertEquals(serverId, (long) stored.getServerId());
        assertEquals("Beach", stored.getPhotoPlace());
        assertEquals(me.getUuid(), stored.getMemberUuid());
        assertEquals(1, BaseApplication.getInstance().getDaoSession().getGroupPhotoFeatureDao().queryBuilder()
                .where(GroupPhotoFeatureDao.Properties.GroupPhotoUuid.eq("gp-lost")).count());
    }

    /** Opened for uploads (type 0) and its start button tapped. */
    private static ActivityController<RecoveryActivity> start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecoveryActivity.class).putExtra("type", 0);
        ActivityController<RecoveryActivity> controller = Robolectric.buildActivity(RecoveryActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // ClickUtils drops taps in the first 500 ms
        TestSupport.tap(controller.get().findViewById(R.id.start_btn_tv));
        return controller;
    }

    /** A photo with one face that I uploaded earlier, on the server only. */
    private static long uploadToServer(Member me) {
        String url = (String) ApiManager.getGroupPhotoApi().uploadPhoto(MultipartBody.Part.createFormData("file", "image.jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3}))).blockingFirst().data;
        String photo = "{\"memberUuid\":\"" + me.getUuid() + "\",\"photoUrl\":\"" + url + "\",\"groupPhotoUuid\":\"gp-lost\","
                + "\"featureList\":[{\"featureCode\":\"c1\",\"showPic\":\"" + url + "\",\"uuid\":\"f-lost\"}],"
                + "\"photoTime\":\"2019-10-01\",\"photoPlace\":\"Beach\"}";
        return ApiManager.getGroupPhotoApi().createGroupPhoto(null,
                RequestBody.create(MediaType.parse("application/json"), photo)).blockingFirst().data;
    }

    private static GroupPhoto stored() {
        return BaseApplication.getInstance().getDaoSession().getGroupPhotoDao().queryBuilder()
                .where(GroupPhotoDao.Properties.Uuid.eq("gp-lost")).unique();
    }
}
