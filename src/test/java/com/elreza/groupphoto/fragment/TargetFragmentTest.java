/*
 * Tests the second page of the home screen's tab host, which lists the faces in the current photo.
 * Each test logs in members and creates a three-face photo on the server and in the local DAO. It
 * then opens the home screen, hands it the photo through WeFragment's static listener, and turns
 * to page 1. One test checks server recognition, database links, sharing and back. The other tags
 * an unknown face through the sign-member screen.
 */
package com.elreza.groupphoto.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.TestSupport;
import com.elreza.groupphoto.activity.NewHomePageActivity;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.GroupPhotoFeature;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.db.DaoSession;
import com.elreza.groupphoto.db.GroupPhotoFeatureDao;
import com.elreza.groupphoto.find.bean.FindBean;
import com.elreza.groupphoto.settings.activity.SignMemberActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static com.elreza.groupphoto.activity.CapturePictures.code;
import static com.elreza.groupphoto.activity.CapturePictures.face;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Who is in the current photo (TabHost page 1), and tagging a face as a member. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class TargetFragmentTest {

    private static DaoSession dao() {
        return BaseApplication.getInstance().getDaoSession();
    }

    /** A photo of me and two others (face 2's code given), uploaded by me and stored here as the feed stores it; only my face is known here. */
    private static GroupPhoto photo(Member me, String uuid, String code2) {
        // The three faces follow one pattern. For uuid "gp26" and i = 3: featureCode "gp26-code3",
        // showPic "upload/gp26-3.jpg", uuid "gp26-f3". Face 2 takes the given code instead.
        String faces = "";
        for (int i = 1; i <= 3; i++) {
            faces += (i > 1 ? "," : "") + "{\"featureCode\":\"" + (i == 2 ? code2 : uuid + "-code" + i) + "\",\"showPic\":\"upload/"
                    + uuid + "-" + i + ".jpg\",\"uuid\":\"" + uuid + "-f" + i + "\"}";
        }
        ApiManager.getGroupPhotoApi().createGroupPhoto(null, RequestBody.create(MediaType.parse("application/json"),
                "{\"memberUuid\":\"" + me.getUuid() + "\",\"photoUrl\":\"upload/" + uuid + ".jpg\",\"groupPhotoUuid\":\""
                        + uuid + "\",\"featureList\":[" + faces + "],\"photoTime\":\"2020-01-02 03:04:05\",\"ptype\":0}")).blockingFirst();
        GroupPhoto photo = new GroupPhoto();
        photo.setUuid(uuid);
        photo.setNetPhotoUrl("upload/" + uuid + ".jpg");
        photo.setCommitterUuid(me.getUuid());
        photo.setMemberUuid(me.getUuid());
        photo.setStatus(1);
        dao().getGroupPhotoDao().save(photo);
        // The local feature rows repeat the server's list in the same order, so index i - 1 in any
        // list is face i.
        for (int i = 1; i <= 3; i++) {
            GroupPhotoFeature f = new GroupPhotoFeature();
            f.setUuid(uuid + "-f" + i);
            f.setGroupPhotoUuid(uuid);
            f.setFeatureCode(i == 2 ? code2 : uuid + "-code" + i);
            f.setNetShowPic("upload/" + uuid + "-" + i + ".jpg");
            // Only face 1 is linked to the uploader. A registerUuid that later appears on face 2
            // or 3 must have come from the app.
            f.setRegisterUuid(i == 1 ? me.getUuid() : null);
            dao().getGroupPhotoFeatureDao().save(f);
        }
        return photo;
    }

    /**
     * The field is static because home() is static. Every test must call home(), since closeHome
     * dereferences it.
     */
    private static ActivityController<NewHomePageActivity> homeScreen;

    /** Closes the home screen, so its fragments stop listening to the app-wide local broadcasts before the next test. */
    @After
    public void closeHome() {
        homeScreen.pause().stop().destroy();
    }

    private static NewHomePageActivity home() {
        // Every media source reports a 500 ms duration and no preparation delay, so players
        // prepare at once.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        homeScreen = Robolectric.buildActivity(NewHomePageActivity.class).setup();
        NewHomePageActivity home = homeScreen.get();
        // Frames come only as the clock is moved on, so the feed's endless music-note animation can't keep idle() busy.
        ShadowChoreographer.setPaused(true);
        return home;
    }

    /** The home screen's tab host, told of the current photo as WeFragment tells it, then swiped to page 1. */
    private static void showTargetPage(NewHomePageActivity home, GroupPhoto photo) {
        // The loop keeps the last TabHostFragment it finds. If there is none, tab stays null and
        // the next lines fail.
        TabHostFragment tab = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            tab = f instanceof TabHostFragment ? (TabHostFragment) f : tab;
        }
        // photoListener is static, so the photo reaches whichever tab host registered it last.
        WeFragment.photoListener.refreshData(photo);
        ((ViewPager) tab.getView().findViewById(R.id.tabhost_vp)).setCurrentItem(1, false);
    }

    private static GroupPhotoFeature stored(String uuid) {
        // detachAll empties greenDAO's identity cache, so the query returns the row as stored now
        // rather than an entity already held in memory.
        dao().getGroupPhotoFeatureDao().detachAll();
        return dao().getGroupPhotoFeatureDao().queryBuilder().where(GroupPhotoFeatureDao.Properties.Uuid.eq(uuid)).unique();
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static RecyclerView grid(NewHomePageActivity home) {
        // Running 100 ms of the looper lets the grid bind and lay out pending changes before its
        // children are read.
        idleFor(100);
        return home.findViewById(R.id.rv_target);
    }

    /** Waits while moving the clock on, so that frames (and the messages queued behind them) run. */
    private static void await(Callable<Boolean> condition) {
        TestSupport.waitFor(() -> {
            // Frames are paused, so each poll moves the clock 50 ms to let queued frames and
            // messages run.
            idleFor(50);
            return condition.call();
        });
    }

    /**
     * The server recognises face 2, cut from my picture, as Li Si's enrolled face: the page names her and the
     * database links her face to her; the page shares the photo.
     */
    @Test
    public void recognisedFaces() {
        // This member's enrolled code and face 2 of the photo both come from face(1, ...) with
        // different further arguments. The test expects the server to match them.
        Member li = TestSupport.loggedInMember("13900002501", "李四", code(face(1, 400, 300)));
        Member me = TestSupport.loggedInMember("13900002502", "张三", "code-me");
        NewHomePageActivity home = home();
        showTargetPage(home, photo(me, "gp25", code(face(1, 640, 480))));

        // Index 1 is face 2, because the features keep the featureList order.
        await(() -> TargetFragment.features.size() == 3 && "李四".equals(TargetFragment.features.get(1).getName()));
        assertEquals(li.getUuid(), stored("gp25-f2").getRegisterUuid());
        // Face 3 matched no enrolled code, so it stays unlinked.
        assertNull(stored("gp25-f3").getRegisterUuid());
        RecyclerView grid = grid(home);
        assertEquals(3, grid.getChildCount());
        assertEquals("张三", ((TextView) grid.getChildAt(0).findViewById(R.id.label_tv)).getText().toString());
        assertEquals("李四", ((TextView) grid.getChildAt(1).findViewById(R.id.label_tv)).getText().toString());
        // The unknown face keeps its cell but hides its label.
        assertEquals(View.INVISIBLE, grid.getChildAt(2).findViewById(R.id.label_tv).getVisibility());

        TestSupport.tap(home.findViewById(R.id.tv_invite));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_sixth).performClick();
        // The share option starts an SMS intent whose body ends with the share link for this
        // photo's uuid.
        assertTrue(shadowOf(home).getNextStartedActivity().getStringExtra("sms_body").endsWith("we/share.jsp?uuid=gp25"));
        // Dismissing it stops this dialog from being the latest one found by later lookups.
        ShadowDialog.getLatestDialog().dismiss();
        TestSupport.tap(home.findViewById(R.id.iv_back));   // back to the feed
        assertEquals(0, ((ViewPager) home.findViewById(R.id.tabhost_vp)).getCurrentItem());
    }

    /** I tap the unknown face, choose "mark", pick Wang Wu and confirm: the server and the database tie the face to him. */
    @Test
    public void tagFaceAsMember() {
        Member wang = TestSupport.loggedInMember("13900002601", "王五", "code-wang");
        Member me = TestSupport.loggedInMember("13900002602", "赵六", "code-zhao");
        NewHomePageActivity home = home();
        showTargetPage(home, photo(me, "gp26", "gp26-code2"));
        await(() -> TargetFragment.features.size() == 3);
        RecyclerView grid = grid(home);
        // Child 2 is face 3, the only face left unlinked in this photo.
        TestSupport.tap(grid.getChildAt(2).findViewById(R.id.member_header_iv));
        View mark = ShadowDialog.getLatestDialog().findViewById(R.id.share_we);
        assertEquals(View.VISIBLE, mark.getVisibility());
        mark.performClick();

        Intent toSign = shadowOf(home).getNextStartedActivity();
        SignMemberActivity sign = Robolectric.buildActivity(SignMemberActivity.class, toSign).setup().get();
        RecyclerView members = sign.findViewById(R.id.member_rv);
        await(() -> members.getAdapter().getItemCount() > 0);
        // 1080 by 1920 pixels is the 360 by 640 dp screen at xxhdpi's factor of 3. Laying out at
        // that size makes the list create its rows.
        members.measure(0, 0);
        members.layout(0, 0, 1080, 1920);
        int row = 0;
        // This scans laid-out rows until the wanted name is found. It fails if that row was never
        // laid out.
        while (!"王五".equals(((TextView) members.getChildAt(row).findViewById(R.id.member_name_text)).getText().toString())) {
            row++;
        }
        members.getChildAt(row).findViewById(R.id.member_avatar_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        // The two activities were built separately, so the sign screen's result is handed to home
        // by hand once it finishes.
        await(sign::isFinishing);
        shadowOf(home).receiveResult(toSign, shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());

        assertEquals(wang.getUuid(), stored("gp26-f3").getRegisterUuid());
        FindBean onServer = ApiManager.getGroupPhotoApi().getGroupPhotoDetail("gp26").blockingFirst().data;
        // Index 2 on the server is face 3, whose first member must now be the tagged one.
        assertEquals(wang.getUuid(), onServer.getFeatureList().get(2).getMemberList().get(0).getUuid());
        // Time passes so the grid rebinds with the returned member before its label is read.
        idleFor(100);
        grid = grid(home);
        assertEquals("王五", ((TextView) grid.getChildAt(2).findViewById(R.id.label_tv)).getText().toString());
    }
}
