/*
 * Drives AboutUsActivity from a tap in SettingsActivity. The test checks the version text, and
 * that both the QR code on screen and the copy saved at qrPath decode to the app's download URL.
 * It then opens the share dialog for each entry in turn. Only QQ is registered in the package
 * manager, so the first entry is expected to end in a toast. The QQ and Weibo entries are followed
 * by reading the started activity intents and decoding the picture file each one hands over. A
 * logged-in member is created first; the screens depend on that.
 */
package com.elreza.groupphoto.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;

import com.elreza.groupphoto.Constants;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.TestSupport;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** About the app: version, the app's QR code, share it to WeChat, QQ or Weibo (AboutUsActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AboutUsActivityTest {

    private static String decode(Bitmap bitmap) throws Exception {
        // getPixels fills ARGB ints row by row, with the bitmap's width as the stride, which is
        // the layout RGBLuminanceSource expects.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // QRCodeReader throws if no code is found, so a blank or damaged image fails the test here
        // instead of returning null.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /** The file of the picture that a share hands to the system. */
    private static String sharedImage(Intent send) {
        assertEquals("image/*", send.getType());
        // The shared picture travels as a Uri in EXTRA_STREAM; its path is read back as a local
        // file.
        return ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath();
    }

    /** Opens the share dialog and taps one of its entries. */
    private static void share(AboutUsActivity screen, int entry) {
        // Lets the screen's delayed work run before the tap, so the share view is laid out and can
        // take the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestSupport.tap(screen.findViewById(R.id.about_share_tv));
        TestSupport.tap(ShadowDialog.getLatestDialog().findViewById(entry));
        // Every entry, cancel included, must close the dialog; otherwise the next share call would
        // find a stale dialog.
        assertFalse(screen.shareDialog.isShowing());
    }

    @Test
    public void versionQrCodeAndShare() throws Exception {
        TestSupport.loggedInMember("13900000341", "Reader", "");
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        qq.applicationInfo = new android.content.pm.ApplicationInfo();
        qq.applicationInfo.packageName = qq.packageName;
        // Registering a package named for QQ makes the app treat QQ as installed, while WeChat
        // stays absent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestSupport.tap(settings.findViewById(R.id.about_rl));
        // The AboutUsActivity is built from the intent the settings screen actually started, so
        // any extras it passes are used.
        Intent intent = shadowOf(settings).getNextStartedActivity();
        AboutUsActivity screen = Robolectric.buildActivity(AboutUsActivity.class, intent).setup().get();

        assertEquals("WE 1.0", screen.tvAboutVersion.getText().toString());
        String url = "https://a.app.qq.com/o/simple.jsp?pkgname=com.elreza.groupphoto";
        assertEquals(url, decode(((BitmapDrawable) screen.weQrcodeIv.getDrawable()).getBitmap()));
        // The QR code is expected to be written as qrcode.jpg under the app's QR directory; the
        // file is then decoded on its own.
        assertEquals(new File(Constants.QRCODE_PATH, "qrcode.jpg").getPath(), screen.qrPath);
        byte[] qr = java.nio.file.Files.readAllBytes(new File(screen.qrPath).toPath());
        assertEquals(url, decode(BitmapFactory.decodeByteArray(qr, 0, qr.length)));

        share(screen, R.id.dialog_share_first);
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        share(screen, R.id.dialog_share_third);
        assertEquals("QQ分享成功", ShadowToast.getTextOfLatestToast());
        // The QQ share goes out as a chooser wrapping the real send intent, which is unwrapped
        // from EXTRA_INTENT below.
        Intent toQq = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, toQq.getAction());
        assertEquals(url, decode(BitmapFactory.decodeFile(sharedImage(toQq.getParcelableExtra(Intent.EXTRA_INTENT)))));
        share(screen, R.id.dialog_share_fourth);
        ShadowActivity.IntentForResult toWeibo = shadowOf(screen).getNextStartedActivityForResult();
        // Robolectric hands out started activities in order, so this is the Weibo share, started
        // with request code 1.
        assertEquals(1, toWeibo.requestCode);
        assertEquals(url, decode(BitmapFactory.decodeFile(sharedImage(toWeibo.intent.getParcelableExtra(Intent.EXTRA_INTENT)))));
        // The cancel entry only has to close the dialog; nothing is started.
        share(screen, R.id.dialog_share_cancel);
    }
}
