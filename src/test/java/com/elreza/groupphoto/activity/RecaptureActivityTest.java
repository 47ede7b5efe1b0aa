/*
 * Checks the re-shoot path end to end on a synthetic picture. A 1000×800 shot holds an 800×600
 * print at (100, 100). The camera page hands it to RecaptureActivity, and the test drags its four
 * crop handles onto the print's corners and submits. The cropped file is then run through
 * TakepicActivity, and the upload is checked for a face tagged to the logged-in member. drag turns
 * picture coordinates into view coordinates the way the crop view draws its bitmap, then plays a
 * down, move and up touch sequence.
 */
package com.elreza.groupphoto.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.elreza.groupphoto.Constants;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.TestSupport;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.Member;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import me.pqpo.smartcropperlib.view.CropImageView;

import static com.elreza.groupphoto.activity.CapturePictures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Re-shoot a printed photo, crop it to the print, then recognise and upload it (RecaptureActivity, TakepicActivity type 2). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class RecaptureActivityTest {

    @Before
    public void frames() {
        // The app's timed steps pass frame by frame: ten frames a second.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(100));
    }

    @Test
    public void reshootPrint() throws Exception {
        Member ann = TestSupport.loggedInMember("13900003001", "Ann", code(face(0, 400, 300)));
        // The print (a face on white paper) lies on a dark table at (100, 100).
        Bitmap shot = Bitmap.createBitmap(1000, 800, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.rgb(40, 30, 20));
        // The print covers x 100 to 900 and y 100 to 700, the rectangle that the corner drags
        // below aim at.
        new Canvas(shot).drawBitmap(face(0, 800, 600), 100, 100, null);
        String path = jpeg(shot, Constants.CAMERA_DIR, "print").getPath();
        // In re-shoot mode ImageSaveTask hands the picture to the camera page with capture type 2.
        Intent recapture = fromCameraPage(camera -> camera.onErrorReceived(2, path));
        RecaptureActivity screen = Robolectric.buildActivity(RecaptureActivity.class, recapture).setup().get();
        // Each row is {fromX, fromY, toX, toY}: a handle moves from a picture corner to the print
        // corner next to it, for example (1000, 0) to (900, 100).
        float[][] corners = {{0, 0, 100, 100}, {1000, 0, 900, 100}, {1000, 800, 900, 700}, {0, 800, 100, 700}};
        for (float[] c : corners) {
            drag(screen.ivCrop, c[0], c[1], c[2], c[3]);
        }
        TestSupport.tap(screen.findViewById(R.id.submit_btn));
        assertTrue(screen.isFinishing());

        Intent next = shadowOf(screen).getNextStartedActivity();
        // The capture type given by the camera page is carried into the next screen's "data"
        // bundle.
        assertEquals(2, next.getBundleExtra("data").getInt("type"));
        Bitmap cropped = android.graphics.BitmapFactory.decodeFile(next.getBundleExtra("data").getString("path"));
        // 900 − 100 = 800, so the saved crop spans exactly the print's width.
        assertEquals(800, cropped.getWidth());
        TakepicActivity takepic = Robolectric.buildActivity(TakepicActivity.class, next).setup().get();
        takepic.findViewById(R.id.submitIv).performClick();

        GroupPhoto photo = uploaded(ann);
        assertEquals(ann.getUuid(), faces(photo).get(0).getRegisterUuid());
        assertTrue(serverFace(serverPhoto(photo.getUuid())) > 100);
    }

    /** Drags a crop corner from one picture point to another, as a finger on the screen does. */
    private static void drag(CropImageView view, float fromX, float fromY, float toX, float toY) {
        Bitmap bitmap = ((android.graphics.drawable.BitmapDrawable) view.getDrawable()).getBitmap();
        Matrix toView = new Matrix();
        // The drawable's intrinsic size can differ from the bitmap's pixel size, so picture pixels
        // are first scaled into drawable units. With no scaling both are 1000 wide and the factor
        // is 1.
        toView.setScale(view.getDrawable().getIntrinsicWidth() / (float) bitmap.getWidth(),
                view.getDrawable().getIntrinsicHeight() / (float) bitmap.getHeight());
        // The image matrix maps drawable units into the view's content area.
        toView.postConcat(view.getImageMatrix());
        // ImageView draws inside its padding, so the padding offset comes after the image matrix.
        toView.postTranslate(view.getPaddingLeft(), view.getPaddingTop());
        float[] p = {fromX, fromY, toX, toY};
        // mapPoints converts both points in place: p[0], p[1] become the touch-down point and
        // p[2], p[3] the release point.
        toView.mapPoints(p);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
        // A single move jumps the handle straight to the target. The up event repeats the target
        // position, so the handle is released where it was moved.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, p[2], p[3], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, p[2], p[3], 0));
    }
}
