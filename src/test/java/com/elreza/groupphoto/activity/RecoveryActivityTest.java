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

import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Orphan screen: recover my uploaded photos from the server into an empty database. */
@RunWith(RobolectricTestRunner.class)
public class RecoveryActivityTest {

    @Test
    public void recoversMyUploads() {
        Member me = TestSupport.loggedInMember("13800000201", "Recoverer", "");
        String url = (String) ApiManager.getGroupPhotoApi().uploadPhoto(MultipartBody.Part.createFormData("file", "image.jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3}))).blockingFirst().data;
        String photo = "{\"memberUuid\":\"" + me.getUuid() + "\",\"photoUrl\":\"" + url + "\",\"groupPhotoUuid\":\"gp-lost\","
                + "\"featureList\":[{\"featureCode\":\"c1\",\"showPic\":\"" + url + "\",\"uuid\":\"f-lost\"}],"
                + "\"photoTime\":\"2019-10-01\",\"photoPlace\":\"Beach\"}";
        long serverId = ApiManager.getGroupPhotoApi().createGroupPhoto(null,
                RequestBody.create(MediaType.parse("application/json"), photo)).blockingFirst().data;

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecoveryActivity.class).putExtra("type", 0);
        RecoveryActivity screen = Robolectric.buildActivity(RecoveryActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // ClickUtils drops taps in the first 500 ms
        screen.findViewById(R.id.start_btn_tv).performClick();
        String done = screen.getString(R.string.initial_complete);
        TestSupport.waitFor(() -> done.equals(screen.initialTv.getText().toString()));

        GroupPhoto stored = BaseApplication.getInstance().getDaoSession().getGroupPhotoDao().queryBuilder()
                .where(GroupPhotoDao.Properties.Uuid.eq("gp-lost")).unique();
        assertEquals(serverId, (long) stored.getServerId());
        assertEquals("Beach", stored.getPhotoPlace());
        assertEquals(me.getUuid(), stored.getMemberUuid());
        assertEquals(1, BaseApplication.getInstance().getDaoSession().getGroupPhotoFeatureDao().queryBuilder()
                .where(GroupPhotoFeatureDao.Properties.GroupPhotoUuid.eq("gp-lost")).count());
    }
}
