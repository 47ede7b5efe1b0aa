package com.elreza.groupphoto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.TestSupport;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.GroupPhotoFeature;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.db.DaoSession;
import com.elreza.groupphoto.db.MemberDao;
import com.elreza.groupphoto.fragment.MemberTargetFragment;
import com.elreza.groupphoto.widget.ShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A member's page (the photos they are in, their uploads), and a photo opened on their home page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class NewMemberDetailsActivityTest {

    private static DaoSession dao() {
        return BaseApplication.getInstance().getDaoSession();
    }

    /** A photo stored here as the feed stores it, with one face, tagged to faceOf or to nobody. */
    private static void photo(String uuid, Member committer, Member faceOf) {
        GroupPhoto photo = new GroupPhoto();
        photo.setUuid(uuid);
        photo.setNetPhotoUrl("upload/" + uuid + ".jpg");
        photo.setCommitterUuid(committer.getUuid());
        photo.setStatus(1);
        dao().getGroupPhotoDao().save(photo);
        GroupPhotoFeature face = new GroupPhotoFeature();
        face.setUuid(uuid + "-f");
        face.setGroupPhotoUuid(uuid);
        face.setRegisterUuid(faceOf == null ? null : faceOf.getUuid());
        dao().getGroupPhotoFeatureDao().save(face);
    }

    private static RecyclerView grid(NewMemberDetailsActivity page) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return page.findViewById(R.id.groupphotoRecyclerview);
    }

    /** The grid's item at this place, scrolled onto the screen (the member's head fills the first screen). */
    private static View at(RecyclerView grid, int position) {
        grid.scrollToPosition(position);
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            RecyclerView.ViewHolder item = grid.findViewHolderForAdapterPosition(position);
            return item != null && !item.itemView.getRootView().isLayoutRequested();
        });
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The home page's second page, a swipe away from the photo, once it shows the photo's one face. */
    private static RecyclerView faces(MemberHomePageActivity home) {
        home.tabhostVp.setCurrentItem(1, false);
        RecyclerView faces = home.findViewById(R.id.target_rv);
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return MemberTargetFragment.features.size() == 1 && "王五".equals(MemberTargetFragment.features.get(0).getName())
                    && faces.getChildCount() == 1;
        });
        return faces;
    }

    private static Object player(MemberHomePageActivity home) {
        try {
            java.lang.reflect.Field f = home.weFragment.getClass().getDeclaredField("mediaPlayer");
            f.setAccessible(true);
            return f.get(home.weFragment);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static String text(RecyclerView grid, int id) {
        return ((TextView) grid.getChildAt(0).findViewById(id)).getText().toString();
    }

    @Test
    public void otherMembersPage() {
        Member wang = TestSupport.loggedInMember("13900002801", "王五", "code-wang");
        ApiManager.getGroupPhotoApi().updateMember(RequestBody.create(MediaType.parse("application/json"), "{\"uuid\":\""
                + wang.getUuid() + "\",\"showPic\":\"upload/wang.jpg\",\"area\":\"广东 深圳\",\"signature\":\"你好\"}")).blockingFirst();
        Member me = TestSupport.loggedInMember("13900002802", "赵六", "code-zhao");
        photo("gp28-a", wang, wang);
        photo("gp28-b", me, wang);
        photo("gp28-c", wang, null);

        // As the face grid and the member search open it.
        NewMemberDetailsActivity page = Robolectric.buildActivity(NewMemberDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewMemberDetailsActivity.class)
                        .putExtra("memberUuid", wang.getUuid())).setup().get();
        // Frames come only as the clock is moved on, so the music-note animation of the home page opened below can't keep idle() busy.
        ShadowChoreographer.setPaused(true);
        TestSupport.waitFor(() -> "广东 深圳".equals(text(grid(page), R.id.member_address_tv)));
        dao().getMemberDao().detachAll();
        Member stored = dao().getMemberDao().queryBuilder().where(MemberDao.Properties.Uuid.eq(wang.getUuid())).unique();
        assertEquals("广东 深圳", stored.getArea());
        assertEquals("你好", stored.getSignature());
        RecyclerView grid = grid(page);
        assertEquals("王五", text(grid, R.id.member_name_tv));
        assertEquals("2张", text(grid, R.id.collection_num_tv));
        assertEquals("2张", text(grid, R.id.share_num_tv));
        assertEquals(3, grid.getAdapter().getItemCount());

        TestSupport.tap(grid.getChildAt(0).findViewById(R.id.share_rl));
        grid = grid(page);
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.share_line_iv).getVisibility());
        TestSupport.tap(at(grid, 2).findViewById(R.id.share_photo_iv));
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(List.of("gp28-c", "gp28-a"), open.getStringArrayListExtra("uuids"));
        assertEquals(1, open.getIntExtra("index", -1));

        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        MemberHomePageActivity home = Robolectric.buildActivity(MemberHomePageActivity.class, open).setup().get();
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return home.currentPhoto != null;
        });
        assertEquals("gp28-a", home.currentPhoto.getUuid());
        // Page 1: who is in this photo. Its invitation offers the photo's share sheet; its back control turns back to the photo.
        assertEquals("王五", ((TextView) faces(home).getChildAt(0).findViewById(R.id.label_tv)).getText().toString());
        TestSupport.tap(home.findViewById(R.id.invitation_tv));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
        TestSupport.tap(home.findViewById(R.id.back_iv));
        assertEquals(0, home.tabhostVp.getCurrentItem());
        // Tapping his own face on his home page goes back to his page.
        TestSupport.tap(faces(home).getChildAt(0).findViewById(R.id.member_header_iv));
        assertEquals(true, home.isFinishing());
    }

    /** My collections: I collect Wang Wu's photo on his home page; my own page then groups it under him. */
    @Test
    public void myCollections() {
        Member wang = TestSupport.loggedInMember("13900002803", "王五", "code-wang2");
        Member me = TestSupport.loggedInMember("13900002804", "赵六", "code-zhao2");
        photo("gp28-d", wang, wang);
        ApiManager.getGroupPhotoApi().createGroupPhoto(null, RequestBody.create(MediaType.parse("application/json"),
                "{\"memberUuid\":\"" + wang.getUuid() + "\",\"photoUrl\":\"upload/gp28-d.jpg\",\"groupPhotoUuid\":\"gp28-d\"}")).blockingFirst();
        // As Wang Wu's page opens one of his photos.
        Bundle extras = new Bundle();
        extras.putString("enteruuid", wang.getUuid());
        extras.putInt("index", 0);
        extras.putStringArrayList("uuids", new ArrayList<>(List.of("gp28-d")));
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // Frames come only as the clock is moved on, so the page's endless music-note animation can't keep idle() busy.
        ShadowChoreographer.setPaused(true);
        MemberHomePageActivity home = Robolectric.buildActivity(MemberHomePageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MemberHomePageActivity.class).putExtras(extras)).setup().get();
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            RecyclerView list = home.findViewById(R.id.we_recyclerview);
            return list != null && list.getChildCount() > 0;
        });
        RecyclerView feed = home.findViewById(R.id.we_recyclerview);
        TestSupport.tap(feed.getChildAt(0).findViewById(R.id.item_we_collection_tv));
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return dao().getMemberCollectDao().loadAll().size() == 1;
        });
        assertEquals(1, ApiManager.getGroupPhotoApi().getGroupPhotoCount("gp28-d").blockingFirst().data.getCollectCount());
        // The music options' next track starts a new player; the photo's close control ends the home page.
        TestSupport.tap(feed.getChildAt(0).findViewById(R.id.item_we_music_iv));
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return feed.getChildAt(0).findViewById(R.id.item_music_opt_rl).isShown();
        });
        Object player = player(home);
        TestSupport.tap(feed.getChildAt(0).findViewById(R.id.item_next_music_iv));
        assertTrue(player(home) != player);
        TestSupport.tap(feed.getChildAt(0).findViewById(R.id.item_close_iv));
        assertEquals(true, home.isFinishing());

        NewMemberDetailsActivity mine = Robolectric.buildActivity(NewMemberDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewMemberDetailsActivity.class)
                        .putExtra("memberUuid", me.getUuid())).setup().get();
        RecyclerView grid = grid(mine);
        assertEquals("1张", text(grid, R.id.collection_num_tv));
        View collected = at(grid, 1);
        assertEquals("王五", ((TextView) collected.findViewById(R.id.item_info_tv)).getText().toString());
        TestSupport.tap(collected.findViewById(R.id.item_primary_img));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a tap in a list clicks when the press shows
        assertEquals(List.of("gp28-d"), shadowOf(mine).getNextStartedActivity().getStringArrayListExtra("uuids"));
    }
}
