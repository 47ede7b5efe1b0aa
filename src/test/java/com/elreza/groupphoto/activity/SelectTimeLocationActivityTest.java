/*
 * Drives SelectTimeLocationActivity in Robolectric, starting it with one group photo and one face
 * passed as parcelable list extras. The test types a date and answers the map screen with a chosen
 * place. It then uploads and waits for the screen to finish. The result is checked twice: through
 * the group photo detail call, and in the local GroupPhotoDao row, whose server id must equal the
 * detail's id. The picture helper writes real JPEG files for the photo path and the face path to
 * point at.
 */
package com.elreza.groupphoto.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;
import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.TestSupport;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.GroupPhotoFeature;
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

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Orphan screen: pick the date and place of a group photo, then upload it with its faces. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SelectTimeLocationActivityTest {

    @Test
    public void uploadsPhotoWithTimeAndPlace() throws Exception {
        // The uuid of the member logged in here is what the server detail must report as the
        // photo's member.
        Member me = TestSupport.loggedInMember("13800000101", "Uploader", "");
        SelectTimeLocationActivity screen = open("gp-time-place");
        screen.dateValueTv.setText("2020-05-01");
        // Tapping the location row is expected to start AMapActivity; the test then answers that
        // start itself with RESULT_OK and a PoiItem under the "poiItem" extra, whose third
        // argument is the place read back at the assertion below.
        TestSupport.tap(screen.findViewById(R.id.location_value_tv));
        Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals(AMapActivity.class.getName(), map.getComponent().getClassName());
        shadowOf(screen).receiveResult(map, Activity.RESULT_OK,
                new Intent().putExtra("poiItem", new PoiItem("p1", null, "West Lake", "Hangzhou")));
        // Upload returns only once the screen is finishing, and the checks after it rely on the
        // server and local writes being done by then.
        upload(screen);

        // blockingFirst reads the detail synchronously through the same API object the app uses.
        FindBean held = ApiManager.getGroupPhotoApi().getGroupPhotoDetail("gp-time-place").blockingFirst().data;
        assertEquals(me.getUuid(), held.getMemberUuid());
        assertEquals("2020-05-01", held.getPhotoTime());
        assertEquals("West Lake", held.getPhotoPlace());
        // The feature code set on the face in open must arrive on the server as the first feature.
        assertEquals("code-1", held.getFeatureList().get(0).getFeatureCode());
        GroupPhoto stored = stored("gp-time-place");
        // An upload flag of 1 marks the local row as sent, and its server id must link it to the
        // detail record fetched above.
        assertEquals(1, stored.getIsUploaded());
        assertEquals(held.getId(), stored.getServerId());
    }

    /** Opened with one photo and one face in it, as the photo picker hands them on. */
    private static SelectTimeLocationActivity open(String uuid) throws Exception {
        GroupPhoto photo = new GroupPhoto();
        photo.setUuid(uuid);
        photo.setLocalPhotoUrl(picture("photo", Color.BLUE));
        GroupPhotoFeature face = new GroupPhotoFeature();
        face.setUuid(uuid + "-face");
        face.setGroupPhotoUuid(uuid);
        face.setFeatureCode("code-1");
        face.setShowPic(picture("face", Color.RED));
        ArrayList<GroupPhoto> photos = new ArrayList<>();
        photos.add(photo);
        ArrayList<GroupPhotoFeature> faces = new ArrayList<>();
        faces.add(face);
        // The extra keys "groupPhotos" and "groupPhotoFeatures" are the ones the activity reads;
        // setup() runs create, start and resume, so the views exist when open returns.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectTimeLocationActivity.class)
                .putParcelableArrayListExtra("groupPhotos", photos).putParcelableArrayListExtra("groupPhotoFeatures", faces);
        return Robolectric.buildActivity(SelectTimeLocationActivity.class, intent).setup().get();
    }

    private static void upload(SelectTimeLocationActivity screen) {
        // Idling first lets work posted during setup run before the upload tap.
        shadowOf(Looper.getMainLooper()).idle();
        // tv_right is tapped to start the upload; waitFor then polls until the activity has called
        // finish.
        TestSupport.tap(screen.findViewById(R.id.tv_right));
        TestSupport.waitFor(screen::isFinishing);
    }

    private static GroupPhoto stored(String uuid) {
        // unique() yields null when no row has the uuid, so a photo that was never stored fails
        // the caller with a NullPointerException rather than an assertion.
        return BaseApplication.getInstance().getDaoSession().getGroupPhotoDao().queryBuilder()
                .where(GroupPhotoDao.Properties.Uuid.eq(uuid)).unique();
    }

    private static String picture(String name, int color) throws Exception {
        // A 120 by 80 solid-colour bitmap compressed at JPEG quality 90 gives a decodable file in
        // the cache directory; reusing a name overwrites the earlier file.
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }
}
