/*
 * Runs the registration and phone-change screens against the server from TestSupport.server(),
 * which records each sent code (lastCode) and which member owns a phone (memberUuid). register
 * follows both agreement links through ProtocolActivity to their HTTP pages, then requests a code,
 * submits it and checks for LoginActivity with type 2, the stored login uuid and a local Member
 * row. emptyPhoneOrWrongCode checks that a code request without a phone is refused and that a
 * wrong code creates no member. changePhone goes through SettingsActivity, moves the logged-in
 * member to a new phone and checks the masked number once Settings resumes.
 */
package com.elreza.groupphoto.login.activity;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.TestSupport;
import com.elreza.groupphoto.activity.SettingsActivity;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.db.MemberDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import standin.server.GroupPhotoServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register with a phone and a code, change my phone (RegisterActivity). */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private static void idle() {
        // Runs every main-looper task already due, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Screen as GuideActivity starts it (no type). */
    private static RegisterActivity openRegister() {
        // No member login comes before these screens, so the database is initialised here before
        // the activity is built.
        BaseApplication.getInstance().initDatabase();
        return Robolectric.buildActivity(RegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)).setup().get();
    }

    /** Types the phone, asks for a code and waits until the server sent it. */
    private static String requestCode(GroupPhotoServer server, RegisterActivity screen, String phone) {
        screen.mobileValEt.setText(phone);
        TestSupport.tap(screen.vcodeBtn);
        // Both must hold: the server has recorded a code for this phone and the button is disabled
        // by its countdown; returning earlier could read a code that isn't there yet.
        TestSupport.waitFor(() -> server.lastCode(phone) != null && !screen.vcodeBtn.isEnabled());
        return server.lastCode(phone);
    }

    /** Taps the link and answers the page that ProtocolActivity loads, failing unless the server answers 200. */
    private static String page(RegisterActivity screen, ClickableSpan link) throws IOException {
        // Clicking the span starts ProtocolActivity; that intent is then built into a real
        // activity so its WebView records the URL it loads.
        link.onClick(screen.protocolTv);
        ProtocolActivity page = Robolectric.buildActivity(ProtocolActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        HttpURLConnection connection = (HttpURLConnection) new URL(shadowOf(page.webview).getLastLoadedUrl()).openConnection();
        // The status is checked before the body is read, so a non-200 answer fails here instead of
        // handing back an error page.
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void register() throws IOException {
        GroupPhotoServer server = TestSupport.server();
        RegisterActivity screen = openRegister();
        // The spans come back in text order: links[0] must lead to the user agreement and links[1]
        // to the privacy policy.
        ClickableSpan[] links = ((Spanned) screen.protocolTv.getText()).getSpans(0, screen.protocolTv.length(), ClickableSpan.class);
        assertTrue(page(screen, links[0]).contains("用户协议"));
        assertTrue(page(screen, links[1]).contains("隐私政策"));

        String phone = "13800000001";
        String code = requestCode(server, screen, phone);
        assertEquals("验证码已成功下发,请注意查收", ShadowToast.getTextOfLatestToast());
        // Button text ending in the seconds unit shows that the countdown has started.
        assertTrue(screen.vcodeBtn.getText().toString().endsWith("秒"));
        screen.vcodeValEt.setText(code);
        screen.protocolCb.setChecked(true);
        TestSupport.tap(screen.submitBtn);
        TestSupport.waitFor(screen::isFinishing);

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 means a missing type extra fails this check as well.
        assertEquals(2, next.getIntExtra("type", 0));
        String uuid = server.memberUuid(phone);
        // The new member's uuid from the server must be the one saved as the logged-in member.
        assertEquals(uuid, SharedPref.getInstance(screen).getString("login_member_uuid", null));
        Member member = BaseApplication.getInstance().getDaoSession().getMemberDao().queryBuilder()
                .where(MemberDao.Properties.Uuid.eq(uuid)).unique();
        assertEquals(phone, member.getPhone());
    }

    @Test
    public void emptyPhoneOrWrongCode() {
        GroupPhotoServer server = TestSupport.server();
        RegisterActivity screen = openRegister();
        TestSupport.tap(screen.vcodeBtn);
        assertEquals("请先输入手机号码！", ShadowToast.getTextOfLatestToast());
        // Runs what the refused tap left queued before the real code request starts.
        idle();

        String phone = "13800000002";
        String code = requestCode(server, screen, phone);
        // Chooses a code sure to differ from the one sent: 111111 if the server sent 000000, else
        // 000000.
        screen.vcodeValEt.setText(code.equals("000000") ? "111111" : "000000");
        screen.protocolCb.setChecked(true);
        TestSupport.tap(screen.submitBtn);
        TestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // No uuid for the phone means the wrong code created no member on the server.
        assertNull(server.memberUuid(phone));
        // The top bar's back control leaves without registering.
        TestSupport.tap(screen.closeiv);
        assertTrue(screen.isFinishing());
    }

    /** Settings' "replace phone" entry -> RegisterActivity type 1 -> the server holds the new phone. */
    @Test
    public void changePhone() {
        GroupPhotoServer server = TestSupport.server();
        Member me = TestSupport.loggedInMember("13800000003", "Changer", "");
        // The controller is kept so Settings can be taken through a pause and resume after the
        // phone changes.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = controller.get();
        TestSupport.tap(settings.findViewById(R.id.replace_phone_rl));
        idle();
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();

        String phone = "13800000004";
        // On this path the agreement box is never ticked, and the submit is still expected to
        // finish the screen.
        screen.vcodeValEt.setText(requestCode(server, screen, phone));
        TestSupport.tap(screen.submitBtn);
        TestSupport.waitFor(screen::isFinishing);
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        assertEquals(me.getUuid(), server.memberUuid(phone));
        // The old phone no longer maps to any member, so the number was moved rather than added.
        assertNull(server.memberUuid("13800000003"));
        // Stopping and restarting Settings acts out a return from RegisterActivity, after which it
        // must show the new phone.
        controller.pause().stop().restart().resume();
        // The masked form keeps the first three and last four digits of the new phone and hides
        // the four in between.
        assertEquals("138****0004", ((TextView) settings.findViewById(R.id.phone_val_tv)).getText().toString());
    }
}
