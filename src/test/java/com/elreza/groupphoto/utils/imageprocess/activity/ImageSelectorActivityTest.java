/*
 * Registers a media provider holding two JPEG rows and opens the image selector through
 * ImageSelectorLauncher, with the builder calls a member page uses. It then taps the second grid
 * item and confirms. The launcher's started-for-result intent is replayed into a built
 * ImageSelectorActivity, so the test checks both the request code handed out and the result list
 * returned. The result must hold only the tapped file's path.
 */
package com.elreza.groupphoto.utils.imageprocess.activity;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.TestSupport;
import com.elreza.groupphoto.utils.imageprocess.utils.GlideLoader;
import com.elreza.groupphoto.utils.imageprocess.utils.ImageConfig;
import com.elreza.groupphoto.utils.imageprocess.utils.ImageSelectorLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import static com.elreza.groupphoto.activity.CapturePictures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pick pictures from the gallery in the image selector (ImageSelectorActivity), as member pages open it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ImageSelectorActivityTest {

    @Test
    public void pickFromGallery() throws Exception {
        String dir = Environment.getExternalStorageDirectory() + "/DCIM/Camera";
        File first = jpeg(face(0, 400, 300), dir, "IMG_");
        File second = jpeg(face(1, 400, 300), dir, "IMG_");
        // rows is static, so it is cleared first; rows left over from another test would add grid
        // items and break the count of two.
        Gallery.rows.clear();
        Gallery.rows.add(new Object[]{first.getPath(), 1L});
        Gallery.rows.add(new Object[]{second.getPath(), 2L});
        // Registering Gallery under the MediaStore authority means the selector's media queries
        // read these two rows.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The configuration NewMemberDetailsActivity.openImageSelectorWithHistory builds.
        Activity member = Robolectric.buildActivity(Activity.class).setup().get();
        ImageConfig.Builder builder = new ImageConfig.Builder(new GlideLoader());
        builder.disableShowCamera();
        builder.enableMultiSelect();
        builder.setFilePath("/WEME/picture");
        builder.setRequestCode(7);
        ImageSelectorLauncher.openFromActivity(member, builder.build());
        ShadowActivity.IntentForResult open = shadowOf(member).getNextStartedActivityForResult();
        // The request code set on the builder comes back unchanged on the started intent.
        assertEquals(7, open.requestCode);

        ImageSelectorActivity picker = Robolectric.buildActivity(ImageSelectorActivity.class, open.intent).setup().get();
        GridView grid = picker.findViewById(R.id.grid);
        // Two children means both rows have loaded; the tap then goes to index 1, the second
        // picture.
        TestSupport.waitFor(() -> grid.getChildCount() == 2);
        TestSupport.tap(grid.getChildAt(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));   // the list clicks once its pressed state has shown
        // With multi-select on, the confirm label shows the picked count over the limit: one
        // picked out of 9 reads "(1/9)".
        assertEquals(picker.getString(R.string.button_sure) + "(1/9)",
                ((android.widget.TextView) picker.findViewById(R.id.sure)).getText().toString());
        TestSupport.tap(picker.findViewById(R.id.sure));

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Only the tapped second picture comes back; the first stays unselected.
        assertEquals(Arrays.asList(second.getPath()),
                shadowOf(picker).getResultIntent().getStringArrayListExtra("select_result"));
    }
}
