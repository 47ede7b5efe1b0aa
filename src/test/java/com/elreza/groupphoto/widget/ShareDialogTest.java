/*
 * Saves one photo of the member in the local database, opens the home screen, and finds the
 * WeFragment view among its fragments. It then uses the share dialog of the feed's first item once
 * for each target, opening a fresh dialog through openShare every time. The checks are: an SMS
 * intent carrying the link, a QR image that decodes back to the link, a toast when no suitable app
 * is found, a chooser holding the local picture for one installed package, and a send intent with
 * text and a picture for another. The link is built from ApiManager.techUrl and the photo uuid.
 */
package com.elreza.groupphoto.widget;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.TestSupport;
import com.elreza.groupphoto.activity.NewHomePageActivity;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.fragment.WeFragment;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Share a photo from the feed's share dialog by SMS, as a QR code, to WeChat, to QQ and to Weibo. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ShareDialogTest {

    /** Presses the share button of the feed's first photo and answers the dialog it opens. */
    private static Dialog openShare(View feed) throws Exception {
        TestSupport.openClickGate();
        TestSupport.tap(feed.findViewById(R.id.item_we_share_tv));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the dialog's first frame lays it out
        // Each call opens a new dialog, so the latest one is the share dialog just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The gate is opened again after the dialog appears, so the caller's tap on a target
        // button goes through too.
        TestSupport.openClickGate();
        return dialog;
    }

    /**
     * The feed is laid out at a fixed 1080x1920 so its items have sizes before their buttons are
     * tapped.
     */
    private static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    @Test
    public void share() throws Exception {
        // Every media source reports a 500 ms duration with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowChoreographer.setPaused(true); // else the feed's music-note animations advance the clock without end
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Registered before the home screen opens, so the third share target finds an installed
        // package.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        Member me = TestSupport.loggedInMember("13850000001", "Me", "");
        GroupPhoto photo = new GroupPhoto();
        photo.setUuid(UUID.randomUUID().toString());
        photo.setCommitterUuid(me.getUuid());
        photo.setMemberUuid(me.getUuid());
        photo.setStatus(1);
        // A real 40x30 JPEG is written so the picture shared later is an existing file.
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        photo.setLocalPhotoUrl(picture.getPath());
        BaseApplication.getInstance().getDaoSession().getGroupPhotoDao().save(photo);
        String link = ApiManager.techUrl + "we/share.jsp?uuid=" + photo.getUuid();

        NewHomePageActivity home = Robolectric.buildActivity(NewHomePageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a few frames: the window attaches, the pagers add their pages
        View feed = null;
        // The loop keeps the view of the last WeFragment found; other fragments leave feed
        // unchanged.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) { // the tab host adds its pages here too
            feed = f instanceof WeFragment ? f.getView() : feed;
        }
        layOut(feed);

        TestSupport.tap(openShare(feed).findViewById(R.id.dialog_share_sixth));
        Intent sms = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("刚发了一张我们的照片，打开看看吧：" + link, sms.getStringExtra("sms_body"));

        TestSupport.tap(openShare(feed).findViewById(R.id.share_qr));
        ImageView qr = ShadowDialog.getLatestDialog().findViewById(R.id.qr_code_imageView);
        Bitmap code = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // getPixels fills the array row by row, with the width as stride, in the ARGB layout
        // RGBLuminanceSource expects for ZXing to decode.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        assertEquals(link, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText());

        TestSupport.tap(openShare(feed).findViewById(R.id.dialog_share_first));
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast()); // the WeChat SDK finds no signed WeChat here

        TestSupport.tap(openShare(feed).findViewById(R.id.dialog_share_third));
        Intent toQq = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, toQq.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, so its type and stream are read
        // from there.
        Intent qqImage = toQq.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", qqImage.getType());
        assertEquals(Uri.fromFile(picture), qqImage.getParcelableExtra(Intent.EXTRA_STREAM));

        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        // This package is installed only now, so the earlier targets ran without it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weibo);
        TestSupport.tap(openShare(feed).findViewById(R.id.dialog_share_fourth));
        // A one-element array lets the lambda hand back the intent it found.
        Intent[] toWeibo = new Intent[1];
        TestSupport.waitFor(() -> { // the paused frames hold the main queue behind their traversal barrier: let them pass
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return (toWeibo[0] = shadowOf(home).getNextStartedActivity()) != null;
        });
        Intent post = toWeibo[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, post.getAction());
        assertEquals("照片，自动分享 ......\n照片，自动分享 ......\n" + link, post.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("image/*", post.getType());
        // The stream must point to a file with content; it is not required to be the original
        // picture's path.
        assertTrue(new File(((Uri) post.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
    }
}
