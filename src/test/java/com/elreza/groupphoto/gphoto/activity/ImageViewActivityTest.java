/*
 * Drives the photo viewer as the list opens it: three saved photos go in a Bundle with clicked
 * index 1, and the test checks that the pager starts on that page, then taps delete three times.
 * After each tap it checks the database, where a deleted photo keeps its row but its status drops
 * from 1 to 0, and the pager's adapter count and current page. TestSupport.openClickGate is called
 * before the second and third taps, and the last deletion must leave the activity finishing.
 */
package com.elreza.groupphoto.gphoto.activity;

import android.content.Intent;
import android.os.Bundle;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.TestSupport;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.db.GroupPhotoDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Orphan screen: the old photo viewer, opened on the tapped photo of my list, deletes it locally. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ImageViewActivityTest {

    @Test
    public void opensOnTappedPhotoAndDeletesIt() {
        TestSupport.loggedInMember("13800000701", "Viewer", "");
        GroupPhotoDao dao = BaseApplication.getInstance().getDaoSession().getGroupPhotoDao();
        ArrayList<GroupPhoto> photos = new ArrayList<>();
        // Status 1 marks a listed photo, so the later count of status-1 rows starts at 3 and
        // traces the deletions as 3, 2, then 0.
        for (int i = 0; i < 3; i++) {
            GroupPhoto p = new GroupPhoto();
            p.setUuid("iv-" + i);
            p.setStatus(1);
            p.setNetPhotoUrl("p" + i + ".jpg");
            // Each photo is saved before it is added, so the parcelled list carries the same uuids
            // as the rows the viewer updates.
            dao.save(p);
            photos.add(p);
        }
        // as NewGroupPhotoItemClickListener opens it
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("images", photos);
        // Index 1 is the middle photo, iv-1, so the first delete removes a photo with a neighbour
        // on each side.
        bundle.putInt("clickedIndex", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewActivity.class).putExtras(bundle);
        ImageViewActivity viewer = Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get();
        android.support.v4.view.ViewPager pager = viewer.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());

        TestSupport.tap(viewer.findViewById(R.id.delete_button));
        // The row for iv-1 must still exist for unique() to return it; only its status changes to
        // 0.
        assertEquals(0, dao.queryBuilder().where(GroupPhotoDao.Properties.Uuid.eq("iv-1")).unique().getStatus());
        assertEquals(2, dao.queryBuilder().where(GroupPhotoDao.Properties.Status.eq(1)).count());
        // The deleted page leaves the pager, which shows the photo that followed it.
        assertEquals(2, pager.getAdapter().getCount());
        // With three pages shrunk to two, index 1 now holds iv-2, the photo that followed the
        // deleted one.
        assertEquals(1, pager.getCurrentItem());

        // Deleting that last photo goes back to the one before it; deleting the only one left closes the viewer.
        TestSupport.openClickGate();
        TestSupport.tap(viewer.findViewById(R.id.delete_button));
        assertEquals(0, dao.queryBuilder().where(GroupPhotoDao.Properties.Uuid.eq("iv-2")).unique().getStatus());
        assertEquals(1, pager.getAdapter().getCount());
        // iv-2 was at the last index, 1; with only iv-0 left, the current item falls back to index
        // 0.
        assertEquals(0, pager.getCurrentItem());
        TestSupport.openClickGate();
        TestSupport.tap(viewer.findViewById(R.id.delete_button));
        assertEquals(0, dao.queryBuilder().where(GroupPhotoDao.Properties.Status.eq(1)).count());
        assertTrue(viewer.isFinishing());
    }
}
