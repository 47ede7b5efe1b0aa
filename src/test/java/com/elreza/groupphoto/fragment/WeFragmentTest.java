package com.elreza.groupphoto.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.TestSupport;
import com.elreza.groupphoto.activity.AdListActivity;
import com.elreza.groupphoto.activity.LookUpPhotoActivity;
import com.elreza.groupphoto.activity.NewMemberDetailsActivity;
import com.elreza.groupphoto.activity.NewHomePageActivity;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.db.GroupPhotoDao;
import com.elreza.groupphoto.gphoto.activity.PlayPhotoActivity;
import com.elreza.groupphoto.settings.activity.BabyAccountActivity;
import com.elreza.groupphoto.settings.activity.SelectMemberActivity;
import com.elreza.groupphoto.db.MemberCollectDao;
import com.elreza.groupphoto.utils.ShareMemberSyncTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static com.elreza.groupphoto.activity.CapturePictures.code;
import static com.elreza.groupphoto.activity.CapturePictures.face;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class WeFragmentTest {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    @Before
    public void pausedFrames() {
        ShadowChoreographer.setPaused(true);   // the rows' music notes animate for ever: frames only as the clock moves
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500000, 0));
    }

    /** The feed shows my photo and that of someone who shares with me, with counts, and plays music. */
    @Test
    public void feedShowsMyPhotosAndSharedPhotosWithCountsAndMusic() throws Exception {
        Member sister = TestSupport.loggedInMember("13900000002", "Sister", "face-sister");
        Member me = TestSupport.loggedInMember("13900000001", "Me", "face-me");
        post(sister, "gp-sister", "Park");
        post(me, "gp-mine", "Home");
        call(ApiManager.getGroupPhotoApi().addShareMember(json("memberUuid", sister.getUuid(), "shareMemberPhone", me.getPhone(), "note", "sis")));
        call(ApiManager.getGroupPhotoApi().postComment(null, json("memberUuid", sister.getUuid(), "groupPhotoUuid", "gp-mine", "content", "nice")));
        new ShareMemberSyncTask(BaseApplication.getInstance()).run();   // as the login does before the home page
        waitUntil(() -> BaseApplication.getInstance().getDaoSession().getShareMemberDao().count() == 1);

        NewHomePageActivity home = Robolectric.buildActivity(NewHomePageActivity.class).setup().get();
        WeFragment we = weFragment(home);
        waitUntil(() -> we.groupPhotos.size() == 2 && we.groupPhotos.get(0).getCommentCount() + we.groupPhotos.get(1).getCommentCount() == 1);

        GroupPhotoDao photos = BaseApplication.getInstance().getDaoSession().getGroupPhotoDao();
        assertEquals(2, photos.queryBuilder().where(GroupPhotoDao.Properties.Status.eq(1)).count());
        View row = firstRow(we);
        GroupPhoto first = we.groupPhotos.get(0);
        assertEquals(first.getPhotoPlace(), text(row, R.id.item_we_loc_tv));
        assertEquals(String.valueOf(first.getCommentCount()), text(row, R.id.item_we_comment_tv));
        assertEquals(View.GONE, we.emptyInteractionRl.getVisibility());
        tap(row, R.id.item_we_music_iv);       // the music options, play, then the next track (a new player)
        assertEquals(View.VISIBLE, firstRow(we).findViewById(R.id.item_music_opt_rl).getVisibility());
        tap(firstRow(we), R.id.item_play_music_iv);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player(we)).getState());
        android.media.MediaPlayer before = player(we);
        tap(firstRow(we), R.id.item_next_music_iv);
        assertTrue(player(we) != before);
        tap(firstRow(we), R.id.item_we_img_iv);   // the photo, the width of the row, opens the viewer
        assertEquals(LookUpPhotoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** The title bar: the feed tab ends the music options, the camera tab turns to the camera page, me and the menus open their screens. */
    @Test
    public void titleBarTabsAndMenusOpenTheirPages() {
        Member me = TestSupport.loggedInMember("13900000071", "Me", "face-me7");
        post(me, "gp-bar", "Hill");
        NewHomePageActivity home = Robolectric.buildActivity(NewHomePageActivity.class).setup().get();
        WeFragment we = weFragment(home);
        waitUntil(() -> we.groupPhotos.size() == 1);
        tap(firstRow(we), R.id.item_we_music_iv);
        tap(we.getView(), R.id.left_tab);
        assertEquals(View.GONE, firstRow(we).findViewById(R.id.item_music_opt_rl).getVisibility());
        tap(we.getView(), R.id.title_right_menu_rl);
        assertEquals(BabyAccountActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tap(we.getView(), R.id.title_search_menu_rl);
        assertEquals(SelectMemberActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tap(we.getView(), R.id.right_tab);
        Intent mine = shadowOf(home).getNextStartedActivity();
        assertEquals(NewMemberDetailsActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals(me.getUuid(), mine.getStringExtra("memberUuid"));
        tap(we.getView(), R.id.we_tab);
        assertEquals(0, ((android.support.v4.view.ViewPager) home.findViewById(R.id.homepage_viewpager)).getCurrentItem());
    }

    /** A photo that another member took with me in it reaches my feed, the server recognising my face. */
    @Test
    public void photoWithMeThatAnotherTookShowsInMyFeed() throws Exception {
        Member uncle = TestSupport.loggedInMember("13900000062", "Uncle", code(face(1, 400, 300)));
        Member me = TestSupport.loggedInMember("13900000061", "Me", code(face(0, 400, 300)));
        // As GroupPhotoUploadTask sends it: the faces' codes, here of my face in Uncle's picture.
        org.json.JSONObject photo = new org.json.JSONObject().put("memberUuid", uncle.getUuid()).put("groupPhotoUuid", "gp-uncle")
                .put("photoUrl", upload("image.jpg", new byte[100])).put("photoTime", "2020-01-02 03:04:05").put("ptype", 0)
                .put("featureList", new org.json.JSONArray().put(new org.json.JSONObject()
                        .put("featureCode", code(face(0, 640, 480))).put("showPic", "upload/face.jpg")));
        call(ApiManager.getGroupPhotoApi().createGroupPhoto(null, RequestBody.create(JSON, photo.toString())));

        WeFragment we = weFragment(Robolectric.buildActivity(NewHomePageActivity.class).setup().get());
        waitUntil(() -> we.groupPhotos.size() == 1);
        assertEquals("gp-uncle", we.groupPhotos.get(0).getUuid());
        assertEquals(uncle.getUuid(), we.groupPhotos.get(0).getCommitterUuid());
    }

    /** No photo anywhere: the feed shows its empty page and hides the title menus. */
    @Test
    public void feedWithNoPhotoShowsTheEmptyPage() {
        TestSupport.loggedInMember("13900000051", "Alone", "face-alone");
        WeFragment we = weFragment(Robolectric.buildActivity(NewHomePageActivity.class).setup().get());
        waitUntil(() -> !we.sr1.isRefreshing());
        assertEquals(0, we.adapter.getItemCount());
        assertEquals(View.VISIBLE, we.emptyInteractionRl.getVisibility());
        assertEquals(View.GONE, we.titleRightMenuRl.getVisibility());
        assertEquals(View.GONE, we.titleSearchMenuRl.getVisibility());
    }

    /** The star collects my photo (server and MemberCollect) and a second tap uncollects it. */
    @Test
    public void starCollectsAndUncollectsAPhoto() {
        Member me = TestSupport.loggedInMember("13900000011", "Me", "face-me2");
        post(me, "gp-star", "Beach");
        WeFragment we = weFragment(Robolectric.buildActivity(NewHomePageActivity.class).setup().get());
        waitUntil(() -> we.groupPhotos.size() == 1);
        MemberCollectDao collects = BaseApplication.getInstance().getDaoSession().getMemberCollectDao();
        // The count request the row's first showing sends must come back first: a count of 0 arriving after
        // the collect clears it, as the app means it to.
        long settled = System.currentTimeMillis() + 2000;
        waitUntil(() -> System.currentTimeMillis() > settled);

        tap(firstRow(we), R.id.item_we_collection_tv);
        waitUntil(() -> collects.count() == 1 && we.groupPhotos.get(0).getCollection() == 1);
        assertEquals(1, call(ApiManager.getGroupPhotoApi().getGroupPhotoCount("gp-star")).data.getCollectCount());
        assertEquals("1", text(firstRow(we), R.id.item_we_collection_tv));

        tap(firstRow(we), R.id.item_we_collection_tv);
        waitUntil(() -> collects.count() == 0 && we.groupPhotos.get(0).getCollection() == 0);
        assertEquals(0, call(ApiManager.getGroupPhotoApi().getGroupPhotoCount("gp-star")).data.getCollectCount());
        assertEquals("0", text(firstRow(we), R.id.item_we_collection_tv));
    }

    /** The more menu turns a photo a quarter at each rotate, and opens the slideshow on the feed's photos. */
    @Test
    public void moreMenuRotatesAPhotoAndOpensTheSlideshow() {
        Member me = TestSupport.loggedInMember("13900000021", "Me", "face-me3");
        post(me, "gp-old", "Hill");
        post(me, "gp-new", "Lake");
        NewHomePageActivity home = Robolectric.buildActivity(NewHomePageActivity.class).setup().get();
        WeFragment we = weFragment(home);
        waitUntil(() -> we.groupPhotos.size() == 2);

        for (int turn = 1; turn <= 4; turn++) {
            tap(firstRow(we), R.id.item_we_more_tv);
            tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_photo_more_menu_third);
            assertEquals(turn % 4, we.groupPhotos.get(0).getRotate());
            assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        }
        tap(firstRow(we), R.id.item_we_more_tv);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_photo_more_menu_second);
        Intent slideshow = shadowOf(home).getNextStartedActivity();
        assertEquals(PlayPhotoActivity.class.getName(), slideshow.getComponent().getClassName());
        assertEquals(0, slideshow.getIntExtra("index", -1));
        ArrayList<GroupPhoto> images = slideshow.getParcelableArrayListExtra("images");
        assertEquals("gp-new", images.get(0).getUuid());
        assertEquals("gp-old", images.get(1).getUuid());
    }

    /** The more menu's delete, confirmed, deletes my photo on the server and in the DB and drops it from the feed. */
    @Test
    public void moreMenuDeletesMyPhoto() {
        Member me = TestSupport.loggedInMember("13900000031", "Me", "face-me4");
        post(me, "gp-keep", "Hill");
        post(me, "gp-gone", "Lake");
        WeFragment we = weFragment(Robolectric.buildActivity(NewHomePageActivity.class).setup().get());
        waitUntil(() -> we.groupPhotos.size() == 2);
        assertEquals("gp-gone", we.groupPhotos.get(0).getUuid());

        tap(firstRow(we), R.id.item_we_more_tv);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_photo_more_menu_first);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_confirm);
        waitUntil(() -> we.groupPhotos.size() == 1);
        assertEquals(0, call(ApiManager.getGroupPhotoApi().getGroupPhotoCount("gp-gone")).data.getStatus());
        assertEquals(0, (int) BaseApplication.getInstance().getDaoSession().getGroupPhotoDao().queryBuilder()
                .where(GroupPhotoDao.Properties.Uuid.eq("gp-gone")).unique().getStatus());
        assertEquals("gp-keep", we.groupPhotos.get(0).getUuid());
        assertEquals(1, we.adapter.getItemCount());
    }

    /** The feed's advert picture opens the offers for my children. */
    @Test
    public void advertPictureOpensTheOffers() {
        TestSupport.loggedInMember("13900000061", "Parent", "face-parent");
        NewHomePageActivity home = Robolectric.buildActivity(NewHomePageActivity.class).setup().get();
        WeFragment we = weFragment(home);
        waitUntil(() -> !we.sr1.isRefreshing());
        tap(we.getView(), R.id.item_we_ad_iv);
        assertEquals(AdListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** The feed page: TabHostFragment's first page, once the home page's pager has made it. */
    public static WeFragment weFragment(NewHomePageActivity home) {
        waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.tabhost_vp + ":0") != null);
        return (WeFragment) home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.tabhost_vp + ":0");
    }

    /** The feed's first row, once the list has laid it out. */
    private static View firstRow(WeFragment we) {
        waitUntil(() -> we.weRecyclerview.getLayoutManager().findViewByPosition(0) != null);
        return we.weRecyclerview.getLayoutManager().findViewByPosition(0);
    }

    /** The photos the feed holds, newest first. */
    public static java.util.List<GroupPhoto> feedPhotos(WeFragment we) {
        return we.groupPhotos;
    }

    private static android.media.MediaPlayer player(WeFragment we) throws Exception {
        java.lang.reflect.Field f = WeFragment.class.getDeclaredField("mediaPlayer");
        f.setAccessible(true);
        return (android.media.MediaPlayer) f.get(we);
    }

    /**
     * Taps a view of a feed row, past the app's 500 ms double-tap gate, and lets the row redraw. The gate's
     * last tap time is static and the test clock starts over with each test, so it is cleared as a new
     * process would have it.
     */
    public static void click(View row, int id) {
        pastClickGate();
        row.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** As click, but a touch at the view's place on the screen, as a person's. */
    private static void tap(View root, int id) {
        pastClickGate();
        TestSupport.tap(root.findViewById(id));
    }

    private static void pastClickGate() {
        TestSupport.openClickGate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    public static void waitUntil(Callable<Boolean> condition) {
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.call();
        });
    }

    public static RequestBody json(String... pairs) {
        org.json.JSONObject o = new org.json.JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                o.put(pairs[i], pairs[i + 1]);
            }
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
        return RequestBody.create(JSON, o.toString());
    }

    public static <T> T call(io.reactivex.Flowable<T> request) {
        return request.blockingFirst();
    }

    /** A photo (or, with ptype 1 and a videoUrl in more, a video) uploaded as TakepicActivity's upload task leaves it on the server. */
    public static void post(Member member, String uuid, String place, String... more) {
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        String[] pairs = {"memberUuid", member.getUuid(), "photoUrl", upload("image.jpg", out.toByteArray()),
                "groupPhotoUuid", uuid, "photoTime", "2020-01-02 03:04:05", "photoPlace", place};
        String[] all = java.util.Arrays.copyOf(pairs, pairs.length + more.length);
        System.arraycopy(more, 0, all, pairs.length, more.length);
        call(ApiManager.getGroupPhotoApi().createGroupPhoto(null, json(all)));
    }

    /** Uploads a file as the app's upload tasks do and answers its path on the server. */
    public static String upload(String name, byte[] bytes) {
        return call(ApiManager.getGroupPhotoApi().uploadPhoto(MultipartBody.Part.createFormData("file", name,
                RequestBody.create(MediaType.parse("application/octet-stream"), bytes)))).data.toString();
    }
}
