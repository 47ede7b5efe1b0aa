/*
 * Robolectric tests of the thumbnail screen that the widget's strip opens, run with native
 * graphics on a phone-sized screen. Gallery is registered under MediaStore's authority and answers
 * every query with one row for the picture in its static path field. thumbs writes a face JPEG
 * there, sets the path, registers the provider, clicks the strip and waits for the first cell.
 * uploaded and registerOf read the outcome from the app's database, and serverPhoto, face and code
 * come from WidgetCameraActivityTest. pickRecogniseUpload selects the picture by its check box;
 * facePickedByHand goes through the photo viewer and a crop result.
 */
package com.elreza.groupphoto.widget.appwidget.activity;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.TestSupport;
import com.elreza.groupphoto.activity.LookUpPhotoActivity;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.db.GroupPhotoDao;
import com.elreza.groupphoto.db.GroupPhotoFeatureDao;
import com.elreza.groupphoto.utils.DateUtils;
import com.elreza.groupphoto.widget.appwidget.WeWidgetTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static com.elreza.groupphoto.widget.appwidget.activity.WidgetCameraActivityTest.code;
import static com.elreza.groupphoto.widget.appwidget.activity.WidgetCameraActivityTest.face;
import static com.elreza.groupphoto.widget.appwidget.activity.WidgetCameraActivityTest.serverPhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The widget's thumbnails: pick today's photos, recognise, upload (WeWidget → WidgetThumbActivity). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class WidgetThumbActivityTest {

    /** The device's media store: one picture (its path), added now. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself; it must be set before the screen
         * queries the media store.
         */
        static String path;

        @Override
        public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The uri, selection, arguments and order are ignored, so any query, whatever it
            // filters on, gets the same single row.
            MatrixCursor c = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // DATE_ADDED is given in seconds, as MediaStore keeps it: 5,250 ms becomes 5 s
                // after integer division. Columns other than the three known ones get null.
                row[i] = MediaStore.Images.Media.DATA.equals(projection[i]) ? path
                        : MediaStore.Images.Media.DATE_ADDED.equals(projection[i]) ? (Object) (System.currentTimeMillis() / 1000)
                        : MediaStore.Images.Media._ID.equals(projection[i]) ? (Object) 7L : null;
            }
            c.addRow(row);
            return c;
        }

        @Override
        public String getType(Uri uri) { return null; }

        @Override
        public Uri insert(Uri uri, ContentValues values) { return null; }

        @Override
        public int delete(Uri uri, String s, String[] a) { return 0; }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Today's picture in the gallery, and the thumbnails screen as the widget's thumbnail strip opens it, loaded. */
    private static WidgetThumbActivity thumbs(File picture) throws Exception {
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // This is the member's enrolment drawing at twice the size, so the engine can match
            // it.
            face(800, 600).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // Set before the provider is registered, since every row it returns reports this path.
        Gallery.path = picture.getPath();
        // Registering under MediaStore.AUTHORITY routes the screen's media queries through the
        // content resolver to Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        WeWidgetTest.placeWidget(1).findViewById(R.id.ll_today_thumb).performClick();
        Intent toThumbs = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WidgetThumbActivity thumbs = Robolectric.buildActivity(WidgetThumbActivity.class, toThumbs).setup().get();
        // Position 0 is the only cell, because Gallery always answers with one row.
        TestSupport.waitFor(() -> thumbs.recyclerview.findViewHolderForAdapterPosition(0) != null);
        return thumbs;
    }

    /** Waits, letting the screen's timed steps pass, until the member's photo is uploaded, and answers it. */
    private static GroupPhoto uploaded(Member member) {
        GroupPhotoDao photos = BaseApplication.getInstance().getDaoSession().getGroupPhotoDao();
        TestSupport.waitFor(() -> {
            // Each poll moves the main looper's clock on 100 ms so delayed main-thread steps run;
            // ten polls advance one second.
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            return photos.queryBuilder().where(GroupPhotoDao.Properties.MemberUuid.eq(member.getUuid()),
                    GroupPhotoDao.Properties.IsUploaded.eq(1)).count() == 1;
        });
        return photos.queryBuilder().where(GroupPhotoDao.Properties.MemberUuid.eq(member.getUuid())).unique();
    }

    private static String registerOf(GroupPhoto photo) {
        // unique() gives null when the photo has no feature row, and getRegisterUuid then throws
        // NullPointerException.
        return BaseApplication.getInstance().getDaoSession().getGroupPhotoFeatureDao().queryBuilder()
                .where(GroupPhotoFeatureDao.Properties.GroupPhotoUuid.eq(photo.getUuid())).unique().getRegisterUuid();
    }

    @Test
    public void pickRecogniseUpload() throws Exception {
        Member dan = TestSupport.loggedInMember("13900004001", "Dan", code(face(400, 300)));
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/IMG_40.jpg");
        WidgetThumbActivity thumbs = thumbs(picture);
        android.view.View cell = thumbs.recyclerview.findViewHolderForAdapterPosition(0).itemView;
        // The check area selects the cell; tapping the picture itself opens the viewer instead, as
        // the second test does.
        TestSupport.tap(cell.findViewById(R.id.check_rl));
        // The done button's text counts the one selected picture.
        assertEquals("完成(1/9)", thumbs.tvRight.getText().toString());
        TestSupport.tap(thumbs.tvRight);

        GroupPhoto photo = uploaded(dan);
        assertEquals(DateUtils.getCurrentDate(), photo.getPhotoTime());
        assertEquals(dan.getUuid(), registerOf(photo));
        assertTrue(serverPhoto(photo.getUuid()).contains("\"memberUuid\":\"" + dan.getUuid() + "\""));
        // After the upload, the button goes back to its plain label without a count.
        assertEquals("完成", thumbs.tvRight.getText().toString());
    }

    /** A face picked by hand: the picture opens in the photo viewer (type 0), the cropped face is recognised, and the photo uploaded. */
    @Test
    public void facePickedByHand() throws Exception {
        Member eve = TestSupport.loggedInMember("13900004002", "Eve", code(face(400, 300)));
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/IMG_41.jpg");
        WidgetThumbActivity thumbs = thumbs(picture);
        TestSupport.tap(thumbs.recyclerview.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.select_photo_img));
        // The viewer is started for a result, so its answer comes back to the thumbnails screen.
        ShadowActivity.IntentForResult viewer = shadowOf(thumbs).getNextStartedActivityForResult();
        assertEquals(0, viewer.intent.getIntExtra("type", -1));
        LookUpPhotoActivity lookUp = Robolectric.buildActivity(LookUpPhotoActivity.class, viewer.intent).setup().get();
        TestSupport.tap(lookUp.findViewById(R.id.choosefaceTv));
        // The system crop screen writes the face the user framed to the file it was given.
        Intent crop = shadowOf(lookUp).getNextStartedActivityForResult().intent;
        File cropped = new File(((Uri) crop.getParcelableExtra("output")).getPath());
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            // A 600 by 600 crop from x 100 covers x 100 to 700 of the 800-wide face, whose head
            // spans x 260 to 540, so the whole head is kept.
            Bitmap.createBitmap(face(800, 600), 100, 0, 600, 600).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // The crop result carries no data intent; the face reaches the viewer only through the
        // file written above.
        shadowOf(lookUp).receiveResult(crop, Activity.RESULT_OK, null);
        // Forwards the viewer's result code and intent to the thumbnails screen, as Android does
        // when the viewer finishes.
        shadowOf(thumbs).receiveResult(viewer.intent, shadowOf(lookUp).getResultCode(), shadowOf(lookUp).getResultIntent());

        GroupPhoto photo = uploaded(eve);
        assertEquals(eve.getUuid(), registerOf(photo));
        assertTrue(serverPhoto(photo.getUuid()).contains("\"memberUuid\":\"" + eve.getUuid() + "\""));
        // Waiting here checks that the screen deletes the cropped file once it is done with it.
        TestSupport.waitFor(() -> !cropped.exists());
    }
}
