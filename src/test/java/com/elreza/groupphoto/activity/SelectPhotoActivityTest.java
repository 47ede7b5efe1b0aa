package com.elreza.groupphoto.activity;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.TestSupport;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.Member;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.elreza.groupphoto.activity.CapturePictures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 13: upload photos from the gallery, with a face picked by hand (SelectPhotoActivity, LookUpPhotoActivity type 0). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectPhotoActivityTest {

    /** The device's media store: the gallery pictures (path and id) it lists, all added on 2023-11-15 at noon. */
    public static class Gallery extends ContentProvider {
        static final List<Object[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            for (Object[] row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = MediaStore.Images.Media.DATA.equals(projection[i]) ? row[0]
                            : MediaStore.Images.Media._ID.equals(projection[i]) ? row[1]
                            : MediaStore.Images.Media.DATE_ADDED.equals(projection[i]) ? 1700049600L : null;
                }
                c.addRow(values);
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /** Job 13: a gallery picture is ticked and confirmed; its face is matched to me, it is saved and uploaded. */
    @Before
    public void frames() {
        // The app's timed steps pass frame by frame: ten frames a second.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(100));
    }

    @Test
    public void uploadFromGallery() throws Exception {
        Member ann = TestSupport.loggedInMember("13900002001", "Ann", code(face(0, 400, 300)));
        SelectPhotoActivity screen = gallery(face(0, 800, 600));
        screen.recyclerview.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.check_rl).performClick();
        assertEquals("完成(1/9)", screen.tvRight.getText().toString());
        screen.tvRight.performClick();

        GroupPhoto photo = uploaded(ann);
        assertEquals("42", photo.getLocalImageId());
        assertEquals(ann.getUuid(), faces(photo).get(0).getRegisterUuid());
        JsonObject onServer = serverPhoto(photo.getUuid());
        assertEquals("2023-11-15", onServer.get("photoTime").getAsString());
        assertTrue(serverFile(onServer.get("photoUrl").getAsString()) > 1000);
        assertTrue(serverFace(onServer) > 100);
    }

    /** Job 13, a face the engine can't single out: picked by hand in the photo viewer and cropped, then matched. */
    @Test
    public void facePickedByHand() throws Exception {
        Member ann = TestSupport.loggedInMember("13900002002", "Ann", code(face(0, 400, 300)));
        Bitmap picture = face(0, 800, 600);
        Paint dark = new Paint();
        dark.setColor(Color.DKGRAY);
        new Canvas(picture).drawRect(700, 20, 780, 580, dark);
        SelectPhotoActivity screen = gallery(picture);
        screen.recyclerview.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.select_photo_img).performClick();
        ShadowActivity.IntentForResult viewer = shadowOf(screen).getNextStartedActivityForResult();
        LookUpPhotoActivity lookUp = Robolectric.buildActivity(LookUpPhotoActivity.class, viewer.intent).setup().get();
        lookUp.choosefaceTv.performClick();
        // The system crop screen writes the face the user framed to the file it was given.
        Intent crop = shadowOf(lookUp).getNextStartedActivityForResult().intent;
        try (FileOutputStream out = new FileOutputStream(((Uri) crop.getParcelableExtra("output")).getPath())) {
            Bitmap.createBitmap(picture, 100, 0, 600, 600).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        shadowOf(lookUp).receiveResult(crop, Activity.RESULT_OK, null);
        assertTrue(lookUp.isFinishing());
        shadowOf(screen).receiveResult(viewer.intent, shadowOf(lookUp).getResultCode(), shadowOf(lookUp).getResultIntent());

        GroupPhoto photo = uploaded(ann);
        assertEquals("42", photo.getLocalImageId());
        assertEquals(ann.getUuid(), faces(photo).get(0).getRegisterUuid());
        assertTrue(serverFace(serverPhoto(photo.getUuid())) > 100);
    }

    /** The picker as the camera page opens it, once the gallery holding the picture has loaded. */
    private static SelectPhotoActivity gallery(Bitmap picture) throws Exception {
        File file = jpeg(picture, Environment.getExternalStorageDirectory() + "/DCIM/Camera", "IMG_");
        Gallery.rows.clear();
        Gallery.rows.add(new Object[]{file.getPath(), 42L});
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        SelectPhotoActivity screen = Robolectric.buildActivity(SelectPhotoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectPhotoActivity.class)).setup().get();
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            return screen.recyclerview.findViewHolderForAdapterPosition(0) != null;
        });
        return screen;
    }
}
