/*
 * Stores a photo and a video of the member as saved but not uploaded, each with one face row, then
 * starts StartUpActivity and waits until both rows have IsUploaded set to 1. The server copies are
 * then checked: ptype follows the local type, the photo and face pictures have real content, the
 * video keeps its exact size, and the local photo file still exists. pending builds the GroupPhoto
 * and its matching GroupPhotoFeature for both cases.
 */
package com.elreza.groupphoto.utils;

import com.elreza.groupphoto.Constants;
import com.elreza.groupphoto.TestSupport;
import com.elreza.groupphoto.activity.StartUpActivity;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.GroupPhotoFeature;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.db.GroupPhotoDao;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.time.Duration;
import java.util.UUID;

import static com.elreza.groupphoto.activity.CapturePictures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The startup screen uploads my photos and videos that are still waiting to go up (OfflinePhotoUploader). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OfflinePhotoUploaderTest {

    /**
     * The frame delay is static shadow state, so it is set again before each test.
     */
    @Before
    public void frames() {
        // The app's timed steps pass frame by frame: ten frames a second.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(100));
    }

    @Test
    public void pendingPhotosUploadAtStart() throws Exception {
        Member ann = TestSupport.loggedInMember("13900004001", "Ann", code(face(0, 400, 300)));
        // A photo and a video saved with their faces while the server could not be reached.
        GroupPhoto photo = pending(ann, 0, jpeg(face(0, 800, 600), Constants.CAMERA_DIR, "shot").getPath());
        // A video row still has a picture as localPhotoUrl. The clip is attached afterwards and
        // written back with update, because pending has already inserted the row.
        GroupPhoto video = pending(ann, 1, jpeg(face(0, 640, 480), Constants.CAMERA_DIR, "cover").getPath());
        video.setLocalVideoUrl(clip(2048).getPath());
        dao().getGroupPhotoDao().update(video);

        Robolectric.buildActivity(StartUpActivity.class).setup();
        // Waiting for the uploaded count to reach 2 covers both items, whatever order they go up
        // in.
        TestSupport.waitFor(() -> dao().getGroupPhotoDao().queryBuilder()
                .where(GroupPhotoDao.Properties.IsUploaded.eq(1)).count() == 2);

        JsonObject onServer = serverPhoto(photo.getUuid());
        assertEquals(0, onServer.get("ptype").getAsInt());
        // More than 1000 bytes shows the picture's content reached the server, not just a path.
        assertTrue(serverFile(onServer.get("photoUrl").getAsString()) > 1000);
        assertTrue(serverFace(onServer) > 100);
        assertTrue(new File(dao().getGroupPhotoDao().load(photo.getId()).getLocalPhotoUrl()).exists());
        JsonObject videoOnServer = serverPhoto(video.getUuid());
        assertEquals(1, videoOnServer.get("ptype").getAsInt());
        // An exact size check: the 2048-byte clip must arrive unchanged.
        assertEquals(2048, serverFile(videoOnServer.get("videoUrl").getAsString()));
        assertTrue(serverFace(videoOnServer) > 100);
    }

    /** A photo (type 0) or video (type 1) of mine with my face, saved (status 1) and not uploaded. */
    private static GroupPhoto pending(Member me, int type, String picture) throws Exception {
        GroupPhoto p = new GroupPhoto();
        p.setUuid(UUID.randomUUID().toString());
        p.setMemberUuid(me.getUuid());
        p.setCommitterUuid(me.getUuid());
        p.setLocalPhotoUrl(picture);
        p.setPhotoTime(DateUtils.getCurrentTime());
        p.setpType(type);
        // Status 1 marks the row as saved; the face row below uses the same value.
        p.setStatus(1);
        // The photo row is inserted first, so its uuid exists before the face row links to it
        // through groupPhotoUuid.
        dao().getGroupPhotoDao().insert(p);
        GroupPhotoFeature f = new GroupPhotoFeature();
        f.setUuid(UUID.randomUUID().toString());
        f.setGroupPhotoUuid(p.getUuid());
        f.setMemberUuid(me.getUuid());
        f.setRegisterUuid(me.getUuid());
        // The face copies the member's feature code, which ties this face to me.
        f.setFeatureCode(me.getFeatureCode());
        f.setShowPic(jpeg(face(0, 200, 150), Constants.HEADER_PATH, "face").getPath());
        f.setStatus(1);
        dao().getGroupPhotoFeatureDao().insert(f);
        return p;
    }
}
