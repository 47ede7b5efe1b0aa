/*
 * Walks the auto-share list opened from Settings, checking each step against the server's share
 * list for the logged-in member and the local MemberShareRel table. Two family members stored on
 * the device are added one after another through the selection screen. The first is then renamed
 * through the input screen, then deleted by long press and dialog confirm. next records each
 * started intent in the static started field, and returnTo reads it, so every next must be
 * followed by its own returnTo before another screen opens.
 */
package com.elreza.groupphoto.settings.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.TestSupport;
import com.elreza.groupphoto.activity.InputInfoActivity;
import com.elreza.groupphoto.activity.SettingsActivity;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.bean.MemberShareRel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Auto-share recipients for me: add from the members, rename, delete (AutoShareMemberActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AutoShareMemberActivityTest {

    /** Lets the click guard's 500 ms pass, then taps the view where it shows. */
    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestSupport.tap(view);
    }

    /**
     * Polls through TestSupport.waitFor, advancing 200 ms of main-looper time before each check so
     * posted UI work and delayed callbacks run between polls.
     */
    private static void waitFor(Callable<Boolean> condition) {
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return condition.call();
        });
    }

    /**
     * Intent of the screen most recently opened by next; a later next overwrites the one an
     * earlier screen would need for returnTo.
     */
    private static Intent started;

    /** Opens the screen the activity started, as the app starts it. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        started = shadowOf(from).getNextStartedActivity();
        // Fails at once if the tap started a different screen than the one expected.
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** Hands the finished screen's result back to the screen that started it. */
    private static void returnTo(Activity caller, Activity done) {
        shadowOf(caller).receiveResult(started, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /**
     * Reads my share list straight from the server, blocking on the first emission, so asserts see
     * what was saved rather than what the screen shows.
     */
    private static List<MemberShareRel> onServer(Member me) {
        return ApiManager.getGroupPhotoApi().getSelfShareMembers(null, me.getUuid()).blockingFirst().data;
    }

    /**
     * Waits for the first row's holder to be bound, then returns its child with this id; only row
     * 0 is reached this way.
     */
    private static View row(AutoShareMemberActivity screen, int id) {
        waitFor(() -> screen.addshareRecyclerview.findViewHolderForAdapterPosition(0) != null);
        return screen.addshareRecyclerview.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    /** Adds the member at this place of the selection screen. */
    private static void add(AutoShareMemberActivity screen, int position) {
        click(screen.tvRight);
        SelectShareMemberActivity select = next(screen, SelectShareMemberActivity.class);
        // The selection list loads asynchronously, so the holder at this position must exist
        // before its avatar can be tapped.
        waitFor(() -> select.memberRv.findViewHolderForAdapterPosition(position) != null);
        click(select.memberRv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.member_avatar_img));
        // The title bar's right text confirms the selection, whose result returnTo then delivers
        // to the share screen.
        click(select.tvRight);
        returnTo(screen, select);
    }

    /** Stores a family member on this device. */
    private static void family(String uuid, String name, String phone) {
        Member member = new Member();
        member.setUuid(uuid);
        member.setName(name);
        member.setPhone(phone);
        member.setStatus(1);
        BaseApplication.getInstance().getDaoSession().getMemberDao().save(member);
    }

    @Test
    public void addRenameDelete() {
        Member me = TestSupport.loggedInMember("13900000321", "Me", "");
        family("grandma-uuid", "Grandma", "13900000322");
        family("grandpa-uuid", "Grandpa", "13900000323");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings.findViewById(R.id.autoshare_rl));
        AutoShareMemberActivity screen = next(settings, AutoShareMemberActivity.class);
        // The progress view going GONE marks the first load as finished.
        waitFor(() -> screen.loginProgress.getVisibility() == View.GONE);

        add(screen, 0);
        // Waiting for both the server count and the progress view keeps the second add from
        // starting while this save is still running.
        waitFor(() -> onServer(me).size() == 1 && screen.loginProgress.getVisibility() == View.GONE);
        // Position 0 of the selection screen is Grandma, whose own phone becomes the share phone
        // and whose name becomes the note.
        assertEquals("13900000322 Grandma", onServer(me).get(0).getShareMemberPhone() + " " + onServer(me).get(0).getNote());
        // One add writes exactly one local relation row as well as the server's.
        assertEquals(1, BaseApplication.getInstance().getDaoSession().getMemberShareRelDao().count());

        // A second add in the same visit shows beside the first.
        add(screen, 1);
        waitFor(() -> onServer(me).size() == 2 && screen.loginProgress.getVisibility() == View.GONE);
        waitFor(() -> screen.addshareRecyclerview.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Grandpa", ((TextView) screen.addshareRecyclerview.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.member_name_text)).getText().toString());

        // Tapping the first row's name opens the input screen that edits that share's note.
        click(row(screen, R.id.member_name_text));
        InputInfoActivity input = next(screen, InputInfoActivity.class);
        ((EditText) input.findViewById(R.id.et_input)).setText("奶奶");
        click(input.findViewById(R.id.save_tv));
        returnTo(screen, input);
        waitFor(() -> "奶奶".equals(onServer(me).get(0).getNote()));

        // The long press below bypasses the click helper, so the click guard's window is let pass
        // here by hand.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A long press on the first row opens the delete confirmation dialog.
        row(screen, R.id.member_layout).performLongClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm));
        // Waits for both the server and the screen's own shareRels list to drop to one entry.
        waitFor(() -> onServer(me).size() == 1 && screen.shareRels.size() == 1);
        // Only Grandpa's phone remains, so the deleted row was the renamed first one.
        assertEquals("13900000323", onServer(me).get(0).getShareMemberPhone());
        assertEquals(1, BaseApplication.getInstance().getDaoSession().getMemberShareRelDao().count());
    }
}
