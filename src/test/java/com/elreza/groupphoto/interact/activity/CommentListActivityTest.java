/*
 * Exercises the comment screen against the app's API: a photo is created through ApiManager, the
 * screen is opened with its uuid, and the tests check the API's comment list, the local CommentDao
 * rows, toasts and the list views. readAndWrite expects the empty guide first, then after sending
 * expects the list shown, the input cleared, the comment on the server and one local row carrying
 * the member's name. emptyCommentIsNotSent expects nothing on the server and no toast when the
 * input is blank. Waits go through TestSupport.waitFor or by idling the main looper.
 */
package com.elreza.groupphoto.interact.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.TestSupport;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.Comment;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.db.CommentDao;
import com.elreza.groupphoto.interact.bean.CommentListInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Read and write comments (the feed's comment icon -> CommentListActivity). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CommentListActivityTest {

    /** A photo of the member on the server stand-in; answers its uuid. */
    private static String photoOnServer(Member member) {
        // A random uuid gives each test its own photo, so the comment list for it starts empty.
        String uuid = UUID.randomUUID().toString();
        // blockingFirst waits until the photo exists before the screen is opened to load its
        // comments.
        ApiManager.getGroupPhotoApi().createGroupPhoto(null, RequestBody.create(MediaType.parse("application/json"),
                "{\"memberUuid\":\"" + member.getUuid() + "\",\"groupPhotoUuid\":\"" + uuid
                        + "\",\"photoUrl\":\"upload/none.jpg\",\"ptype\":0}")).blockingFirst();
        return uuid;
    }

    /** The screen as the feed's comment icon starts it. */
    private static CommentListActivity open(String photoUuid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class);
        intent.putExtra("groupphotoUuid", photoUuid);
        CommentListActivity screen = Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
        // One second of main-looper time lets the first comment load reach the views before the
        // caller checks them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return screen;
    }

    private static List<CommentListInfo> serverComments(Member me, String photoUuid) {
        // Reads the comments from the API directly and blocks, so assertions see what the server
        // holds rather than what the screen shows.
        return ApiManager.getGroupPhotoApi().getComments(null, me.getUuid(), 1, photoUuid, 1000).blockingFirst().data;
    }

    @Test
    public void readAndWrite() {
        Member me = TestSupport.loggedInMember("13820000001", "Me", "");
        String photo = photoOnServer(me);
        CommentListActivity screen = open(photo);
        // A photo with no comments shows the empty guide, which a successful send must replace
        // with the list.
        TestSupport.waitFor(() -> screen.emptyGuideRl.getVisibility() == android.view.View.VISIBLE);

        screen.inputChatmessageEt.setText("好照片");
        TestSupport.tap(screen.sendIv);
        TestSupport.waitFor(() -> screen.commentIrecyclerView.getVisibility() == android.view.View.VISIBLE);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", screen.inputChatmessageEt.getText().toString());
        // get(0) holds because the photo is new and this is its only comment.
        assertEquals("好照片", serverComments(me, photo).get(0).getContent());
        List<Comment> stored = BaseApplication.getInstance().getDaoSession().getCommentDao().queryBuilder()
                .where(CommentDao.Properties.groupPhotoUuid.eq(photo)).list();
        // Exactly one local row: the sent comment is stored once, with the sender's name taken
        // from the logged-in member.
        assertEquals(1, stored.size());
        assertEquals("Me", stored.get(0).getName());
        // The row views are bound after the list turns visible, so this waits again before reading
        // them.
        TestSupport.waitFor(() -> screen.commentIrecyclerView.findViewById(R.id.tv_content) != null);
        assertEquals("好照片", ((TextView) screen.commentIrecyclerView.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("Me", ((TextView) screen.commentIrecyclerView.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void emptyCommentIsNotSent() {
        Member me = TestSupport.loggedInMember("13820000002", "Me", "");
        String photo = photoOnServer(me);
        CommentListActivity screen = open(photo);
        screen.inputChatmessageEt.setText("");
        // A plain performClick, then one second of idling, gives any request the time it would
        // need to reach the server.
        screen.sendIv.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // An empty server list and a toast count of 0 show that a blank input stops before any
        // call is made.
        assertTrue(serverComments(me, photo).isEmpty());
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
