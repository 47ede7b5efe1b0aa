/*
 * Drives the old home screen end to end. LoadingActivity fails activation but still starts
 * HomePageActivity, and the test reuses that exact intent. Tab taps swap a fragment inside the
 * R.id.speed container. shown() idles the looper so the swap commits before the fragment is read.
 * Each test first seeds photos or member details on the test server, and photos also in the local
 * database, through ApiManager. It then reads results back from the same API, polling with
 * TestSupport.waitFor wherever the screen saves or loads in the background.
 */
package com.elreza.groupphoto.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.TestSupport;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.gphoto.fragment.GroupPhotoListFragment;
import com.elreza.groupphoto.gphoto.fragment.NewGroupPhotoListFragment;
import com.elreza.groupphoto.interact.activity.CommentListActivity;
import com.elreza.groupphoto.login.activity.LoadingActivity;
import com.elreza.groupphoto.me.bean.MemberDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Orphan screens: the old home (LoadingActivity, HomePageActivity) and its tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class HomePageActivityTest {

    /**
     * The activation toast is checked first, to show that the route to HomePageActivity is taken
     * even when activation fails. The intent LoadingActivity started is reused, so any extras it
     * set reach the home screen.
     */
    private static HomePageActivity openHome() {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        assertEquals("激活失败", ShadowToast.getTextOfLatestToast());
        Intent home = shadowOf(loading).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        // setup() runs create through resume, so the first tab's fragment is already attached when
        // the helper returns.
        return Robolectric.buildActivity(HomePageActivity.class, home).setup().get();
    }

    private static Fragment shown(HomePageActivity home) {
        // Fragment transactions from a tab tap are posted; idling commits them before the lookup.
        // It returns null when the container holds no fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.speed);
    }

    /** A group photo of mine, uploaded (on the server and so marked in the database). */
    private static void myUploadedPhoto(Member me, String uuid) {
        // The photo goes to the server first, with blockingFirst waiting for the response. It is
        // then saved locally with status 1 and isUploaded 1, so the lists and the interaction tab
        // both treat it as an uploaded photo.
        ApiManager.getGroupPhotoApi().createGroupPhoto(null, RequestBody.create(MediaType.parse("application/json"),
                "{\"memberUuid\":\"" + me.getUuid() + "\",\"groupPhotoUuid\":\"" + uuid + "\",\"photoUrl\":\"p.jpg\"}")).blockingFirst();
        GroupPhoto photo = new GroupPhoto();
        photo.setUuid(uuid);
        photo.setMemberUuid(me.getUuid());
        photo.setCommitterUuid(me.getUuid());
        photo.setStatus(1);
        photo.setIsUploaded(1);
        photo.setNetPhotoUrl("p.jpg");
        photo.setCreatedTime(System.currentTimeMillis());
        BaseApplication.getInstance().getDaoSession().getGroupPhotoDao().save(photo);
    }

    @Test
    public void myPhotosByDayAndCommentFromInteractionTab() {
        // Empty face code: these tests never reach a face check.
        Member me = TestSupport.loggedInMember("13800000401", "Homer", "");
        myUploadedPhoto(me, "gp-home");

        HomePageActivity home = openHome();
        assertEquals(NewGroupPhotoListFragment.class, shown(home).getClass());
        // groupPhotos and dateKeys are static fields on the fragment class, so they are read
        // without going through the fragment instance.
        assertEquals("gp-home", NewGroupPhotoListFragment.groupPhotos.get(0).getUuid());
        // The key is today's date in yyyy-MM-dd form, for example "2020-05-01"; it matches because
        // the photo's createdTime was taken just now.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), NewGroupPhotoListFragment.dateKeys.get(0));
        TestSupport.tap(home.findViewById(R.id.add_iv));
        assertEquals(SelectPhotoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        TestSupport.tap(home.findViewById(R.id.tab_group));
        assertEquals(GroupPhotoListFragment.class, shown(home).getClass());
        TestSupport.tap(home.findViewById(R.id.upload_pic_iv));
        assertEquals(SelectPhotoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The camera button's case in switchTab is empty: it only pops the shown tab.
        TestSupport.tap(home.findViewById(R.id.camera_button));
        assertNull(shown(home));

        TestSupport.tap(home.findViewById(R.id.tab_interaction));
        RecyclerView list = shown(home).getView().findViewById(R.id.recyclerview);
        // Waits until the interaction list binds its single row, which is the one photo seeded for
        // this member.
        TestSupport.waitFor(() -> list.getChildCount() == 1);
        EditText input = list.getChildAt(0).findViewById(R.id.et_input_chatmessage);
        input.setText("Nice one");
        // A send action from the keyboard fires the row's editor listener, which posts the
        // comment.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Polls the server's comment list for this photo (page 1, size 1000) until the comment
        // sent from the row shows up.
        TestSupport.waitFor(() -> !ApiManager.getGroupPhotoApi().getComments(null, me.getUuid(), 1, "gp-home", 1000)
                .blockingFirst().data.isEmpty());
        assertEquals("Nice one", ApiManager.getGroupPhotoApi().getComments(null, me.getUuid(), 1, "gp-home", 1000)
                .blockingFirst().data.get(0).getContent());
    }

    @Test
    public void interactionIconsOpenCommentsAndShareDialog() {
        myUploadedPhoto(TestSupport.loggedInMember("13800000403", "Sharer", ""), "gp-share");
        HomePageActivity home = openHome();
        TestSupport.tap(home.findViewById(R.id.tab_interaction));
        RecyclerView list = shown(home).getView().findViewById(R.id.recyclerview);
        TestSupport.waitFor(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);

        TestSupport.tap(row.findViewById(R.id.iv_chat_record));
        Intent comments = shadowOf(home).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), comments.getComponent().getClassName());
        // The comment screen receives the photo uuid under the "groupphotoUuid" key.
        assertEquals("gp-share", comments.getStringExtra("groupphotoUuid"));

        // WeChat and Moments each take the not-installed path (a toast); cancel only closes. The entries
        // the fragment's listener has no case for (QQ, Weibo, QR code, SMS) are not shown.
        int[] entries = {R.id.dialog_share_first, R.id.dialog_share_second, R.id.dialog_share_cancel};
        // Expected toast count for each entry, in the same order as entries: one for each of the
        // first two, none for cancel.
        int[] toasts = {1, 1, 0};
        for (int i = 0; i < entries.length; i++) {
            // Each entry closes the dialog, so the loop reopens it on every pass and compares the
            // toast count before and after that one tap.
            int before = ShadowToast.shownToastCount();
            TestSupport.tap(row.findViewById(R.id.iv_share));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            for (int unhandled : new int[]{R.id.dialog_share_third, R.id.dialog_share_fourth, R.id.share_qr, R.id.dialog_share_sixth}) {
                assertFalse(dialog.findViewById(unhandled).isShown());
            }
            TestSupport.tap(dialog.findViewById(entries[i]));
            assertFalse(dialog.isShowing());
            assertEquals(toasts[i], ShadowToast.shownToastCount() - before);
        }
        // The last toast comes from the second entry's not-installed path.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myTabShowsMyDetailsAndSavesThemWhenLeft() {
        Member me = TestSupport.loggedInMember("13800000402", "Mine", "");
        ApiManager.getGroupPhotoApi().updateMember(RequestBody.create(MediaType.parse("application/json"), "{\"uuid\":\""
                + me.getUuid() + "\",\"signature\":\"Hello\",\"sex\":2,\"age\":4,\"star\":5}")).blockingFirst();
        HomePageActivity home = openHome();
        TestSupport.tap(home.findViewById(R.id.tab_mine));
        View tab = shown(home).getView();
        // Details load in the background, so the test polls until the sex label is filled before
        // reading the other fields.
        TestSupport.waitFor(() -> "女".equals(((TextView) tab.findViewById(R.id.sex_tv)).getText().toString()));
        assertEquals("80后", ((TextView) tab.findViewById(R.id.age_tv)).getText().toString());
        assertEquals("双子座", ((TextView) tab.findViewById(R.id.star_tv)).getText().toString());
        assertEquals("Hello", ((TextView) tab.findViewById(R.id.signature_tv)).getText().toString());
        assertEquals("Mine", ((TextView) tab.findViewById(R.id.name)).getText().toString());

        TestSupport.tap(tab.findViewById(R.id.job_rl));
        Intent input = shadowOf(home).getNextStartedActivity();
        assertEquals(InputInfoActivity.class.getName(), input.getComponent().getClassName());
        // This hands the RESULT_OK result, with a "data" extra, to the home activity's
        // onActivityResult, as if InputInfoActivity had returned "Baker" for the job field.
        shadowOf(home).receiveResult(input, Activity.RESULT_OK, new Intent().putExtra("data", "Baker"));
        // Leaving the mine tab makes it save the details, which is why the job reaches the server
        // only after this tap.
        TestSupport.tap(home.findViewById(R.id.tab_home));
        TestSupport.waitFor(() -> "Baker".equals(
                ApiManager.getGroupPhotoApi().getMemberDetail(me.getUuid()).blockingFirst().data.getJob()));
        MemberDetail saved = ApiManager.getGroupPhotoApi().getMemberDetail(me.getUuid()).blockingFirst().data;
        // The save sends the whole record, so the seeded sex, age, star and signature must come
        // back unchanged next to the new job.
        assertEquals(2, saved.getSex());
        assertEquals(4, saved.getAge());
        assertEquals(5, saved.getStar());
        assertEquals("Hello", saved.getSignature());
    }
}
