/*
 * Seeds one photo and one comment on it through ApiManager, then attaches CommentListFragment to a
 * bare FragmentActivity and waits for its list to fill. The adapter count of 2 is the comment plus
 * a load-more footer, and the fragment's list layout must be visible with its empty guide gone.
 */
package com.elreza.groupphoto.interact.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.elreza.groupphoto.TestSupport;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;

/** Orphan fragment: the comments others left on my photos. */
@RunWith(RobolectricTestRunner.class)
public class CommentListFragmentTest {

    private static final MediaType JSON = MediaType.parse("application/json");

    @Test
    public void listsCommentsOnMyPhotos() {
        Member me = TestSupport.loggedInMember("13800000501", "Owner", "");
        // The photo is created with the logged-in member's uuid, so it counts as one of my photos
        // when the fragment loads.
        ApiManager.getGroupPhotoApi().createGroupPhoto(null, RequestBody.create(JSON, "{\"memberUuid\":\""
                + me.getUuid() + "\",\"groupPhotoUuid\":\"gp-commented\",\"photoUrl\":\"p.jpg\"}")).blockingFirst();
        ApiManager.getGroupPhotoApi().postComment(null, RequestBody.create(JSON, "{\"memberUuid\":\"" + me.getUuid()
                + "\",\"groupPhotoUuid\":\"gp-commented\",\"content\":\"Lovely\"}")).blockingFirst();

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommentListFragment list = new CommentListFragment();
        // commitNow attaches the fragment at once, so its view fields exist before waitFor reads
        // them.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        // the comment and the load-more footer
        TestSupport.waitFor(() -> list.commentIrecyclerView.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, list.recyclerviewRl.getVisibility());
        assertEquals(View.GONE, list.emptyGuideRl.getVisibility());
    }
}
