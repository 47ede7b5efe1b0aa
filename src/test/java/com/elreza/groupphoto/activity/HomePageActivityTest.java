package com.elreza.groupphoto.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.TestSupport;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.gphoto.fragment.NewGroupPhotoListFragment;
import com.elreza.groupphoto.login.activity.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Orphan screens: the old home (LoadingActivity, HomePageActivity) and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {

    private static HomePageActivity openHome() {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        assertEquals("激活失败", ShadowToast.getTextOfLatestToast());
        Intent home = shadowOf(loading).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        return Robolectric.buildActivity(HomePageActivity.class, home).setup().get();
    }

    private static Fragment shown(HomePageActivity home) {
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.speed);
    }

    @Test
    public void myPhotosByDayAndCommentFromInteractionTab() {
        Member me = TestSupport.loggedInMember("13800000401", "Homer", "");
        ApiManager.getGroupPhotoApi().createGroupPhoto(null, RequestBody.create(MediaType.parse("application/json"),
                "{\"memberUuid\":\"" + me.getUuid() + "\",\"groupPhotoUuid\":\"gp-home\",\"photoUrl\":\"p.jpg\"}")).blockingFirst();
        GroupPhoto photo = new GroupPhoto();
        photo.setUuid("gp-home");
        photo.setMemberUuid(me.getUuid());
        photo.setCommitterUuid(me.getUuid());
        photo.setStatus(1);
        photo.setIsUploaded(1);
        photo.setNetPhotoUrl("p.jpg");
        photo.setCreatedTime(System.currentTimeMillis());
        BaseApplication.getInstance().getDaoSession().getGroupPhotoDao().save(photo);

        HomePageActivity home = openHome();
        assertEquals(NewGroupPhotoListFragment.class, shown(home).getClass());
        assertEquals("gp-home", NewGroupPhotoListFragment.groupPhotos.get(0).getUuid());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), NewGroupPhotoListFragment.dateKeys.get(0));

        home.findViewById(R.id.tab_interaction).performClick();
        RecyclerView list = shown(home).getView().findViewById(R.id.recyclerview);
        TestSupport.waitFor(() -> list.getChildCount() == 1);
        EditText input = list.getChildAt(0).findViewById(R.id.et_input_chatmessage);
        input.setText("Nice one");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        TestSupport.waitFor(() -> !ApiManager.getGroupPhotoApi().getComments(null, me.getUuid(), 1, "gp-home", 1000)
                .blockingFirst().data.isEmpty());
        assertEquals("Nice one", ApiManager.getGroupPhotoApi().getComments(null, me.getUuid(), 1, "gp-home", 1000)
                .blockingFirst().data.get(0).getContent());
    }

    @Test
    public void myTabSavesProfileWhenLeft() {
        Member me = TestSupport.loggedInMember("13800000402", "Mine", "");
        HomePageActivity home = openHome();
        home.findViewById(R.id.tab_mine).performClick();
        shown(home).getView().findViewById(R.id.job_rl).performClick();
        Intent input = shadowOf(home).getNextStartedActivity();
        assertEquals(InputInfoActivity.class.getName(), input.getComponent().getClassName());
        shadowOf(home).receiveResult(input, Activity.RESULT_OK, new Intent().putExtra("data", "Baker"));
        home.findViewById(R.id.tab_home).performClick();
        TestSupport.waitFor(() -> "Baker".equals(
                ApiManager.getGroupPhotoApi().getMemberDetail(me.getUuid()).blockingFirst().data.getJob()));
    }
}
