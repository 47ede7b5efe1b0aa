package com.elreza.groupphoto.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.io.FileOutputStream;

import static com.elreza.groupphoto.activity.CapturePictures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Upload photos from the gallery, with a face picked by hand (SelectPhotoActivity, LookUpPhotoActivity type 0). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SelectPhotoActivityTest {

    @Before
    public void frames() {
        // The app's timed steps pass frame by frame: ten frames a second.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(100));
    }

    /** A gallery picture is ticked and confirmed; its face is matched to me, it is saved and uploaded. */
    @Test
    public void uploadFromGallery() throws Exception {
        Member ann = TestSupport.loggedInMember("13900002001", "Ann", code(face(0, 400, 300)));
        SelectPhotoActivity screen = gallery(face(0, 800, 600));
        TestSupport.tap(screen.recyclerview.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.check_rl));
        assertEquals("完成(1/9)", screen.tvRight.getText().toString());
        TestSupport.tap(screen.tvRight);

        GroupPhoto photo = uploaded(ann);
        assertEquals("42", photo.getLocalImageId());
        assertEquals(ann.getUuid(), faces(photo).get(0).getRegisterUuid());
        JsonObject onServer = serverPhoto(photo.getUuid());
        assertEquals("2023-11-15", onServer.get("photoTime").getAsString());
        assertTrue(serverFile(onServer.get("photoUrl").getAsString()) > 1000);
        assertTrue(serverFace(onServer) > 100);
    }

    /** A face the engine can't single out: picked by hand in the photo viewer and cropped, then matched. */
    @Test
    public void facePickedByHand() throws Exception {
        Member ann = TestSupport.loggedInMember("13900002002", "Ann", code(face(0, 400, 300)));
        Bitmap picture = face(0, 800, 600);
        Paint dark = new Paint();
        dark.setColor(Color.DKGRAY);
        new Canvas(picture).drawRect(700, 20, 780, 580, dark);
        SelectPhotoActivity screen = gallery(picture);
        TestSupport.tap(screen.recyclerview.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.select_photo_img));
        ShadowActivity.IntentForResult viewer = shadowOf(screen).getNextStartedActivityForResult();
        LookUpPhotoActivity lookUp = Robolectric.buildActivity(LookUpPhotoActivity.class, viewer.intent).setup().get();
        TestSupport.tap(lookUp.choosefaceTv);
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

    /** A gallery row without a file path is skipped: the picture after it is listed and the spinner hides. */
    @Test
    public void rowWithoutPathIsSkipped() throws Exception {
        TestSupport.loggedInMember("13900002003", "Ann", code(face(0, 400, 300)));
        SelectPhotoActivity screen = gallery(face(0, 800, 600), new Object[]{null, 41L});
        assertEquals(1, screen.recyclerview.getAdapter().getItemCount());
        assertEquals(android.view.View.GONE, screen.loadingProgress.getVisibility());
    }

    /** The picker as the camera page opens it, once the gallery holding the picture (after any rows given) has loaded. */
    private static SelectPhotoActivity gallery(Bitmap picture, Object[]... before) throws Exception {
        File file = jpeg(picture, Environment.getExternalStorageDirectory() + "/DCIM/Camera", "IMG_");
        Gallery.rows.clear();
        Gallery.rows.addAll(Arrays.asList(before));
        Gallery.rows.add(new Object[]{file.getPath(), 42L});
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        SelectPhotoActivity screen = Robolectric.buildActivity(SelectPhotoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectPhotoActivity.class)).setup().get();
        TestSupport.waitFor(() -> idled() && screen.recyclerview.findViewHolderForAdapterPosition(0) != null);
        return screen;
    }
}
