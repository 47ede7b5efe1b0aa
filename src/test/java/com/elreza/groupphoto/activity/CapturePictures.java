package com.elreza.groupphoto.activity;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;

import com.arcsoft.face.FaceEngine;
import com.arcsoft.face.FaceFeature;
import com.arcsoft.face.FaceInfo;
import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.Constants;
import com.elreza.groupphoto.TestSupport;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.GroupPhotoFeature;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.db.DaoSession;
import com.elreza.groupphoto.db.GroupPhotoDao;
import com.elreza.groupphoto.db.GroupPhotoFeatureDao;
import com.elreza.groupphoto.fragment.Camera2Fragment;
import com.elreza.groupphoto.utils.ImageUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the capture and upload tests share: pictures of a face drawn for the face engine
 * stand-in, the face code a member enrols with, and reading the results from the database and the
 * server stand-in.
 */
public final class CapturePictures {

    private CapturePictures() {
    }

    /** The device's media store: the gallery pictures (path and id) it lists, all added on 2023-11-15 at noon. */
    public static class Gallery extends ContentProvider {
        public static final List<Object[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            for (Object[] row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = MediaStore.Images.Media.DATA.equals(projection[i]) ? row[0]
                            : MediaStore.Images.Media._ID.equals(projection[i]) ? row[1]
                            : MediaStore.Images.Media.DATE_ADDED.equals(projection[i]) ? 1700049600L : null;
                }
                c.addRow(values);
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    public static DaoSession dao() {
        return BaseApplication.getInstance().getDaoSession();
    }

    /**
     * The screen the camera page (Camera2Fragment, here on a bare host as the camera device can't run)
     * opens when the camera hands it a picture or a video.
     */
    public static Intent fromCameraPage(Consumer<Camera2Fragment> camera) {
        // TakepicActivity plays a video: ten minutes long, so that it doesn't loop while a test runs.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        Camera2Fragment page = Camera2Fragment.newInstance();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        camera.accept(page);
        Intent next = shadowOf(host.get()).getNextStartedActivity();
        host.pause().stop().destroy();
        return next;
    }

    /** A face on white: an oval head, with eyes and mouth whose sizes vary with the variant. */
    public static Bitmap face(int variant, int width, int height) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.WHITE);
        Canvas c = new Canvas(b);
        Paint p = new Paint();
        float s = height / 300f, x = width / 2f, y = height / 2f;
        p.setColor(Color.rgb(120, 80, 60));
        c.drawOval(x - 70 * s, y - 95 * s, x + 70 * s, y + 95 * s, p);
        p.setColor(Color.WHITE);
        float eye = (12 + 10 * variant) * s;
        c.drawCircle(x - 30 * s, y - 30 * s, eye, p);
        c.drawCircle(x + 30 * s, y - 30 * s, eye, p);
        c.drawRect(x - (40 - 15 * variant) * s, y + 40 * s, x + (40 - 15 * variant) * s, y + (52 + 20 * variant) * s, p);
        return b;
    }

    /** Faces side by side on white, one of each variant, each on a height x height square. */
    public static Bitmap group(int height, int... variants) {
        Bitmap b = Bitmap.createBitmap(height * variants.length, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        for (int i = 0; i < variants.length; i++) {
            c.drawBitmap(face(variants[i], height, height), i * height, 0, null);
        }
        return b;
    }

    /** A picture with nothing on it. */
    public static Bitmap blank(int width, int height) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.LTGRAY);
        return b;
    }

    /** The picture as an NV21 camera frame (grey in the Y plane, neutral colour). */
    public static byte[] nv21(Bitmap b) {
        int w = b.getWidth(), h = b.getHeight();
        byte[] data = new byte[w * h * 3 / 2];
        Arrays.fill(data, w * h, data.length, (byte) 128);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = b.getPixel(x, y);
                data[y * w + x] = (byte) ((Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000);
            }
        }
        return data;
    }

    /** Writes the picture as a JPEG into the folder and answers the file. */
    public static File jpeg(Bitmap bitmap, String dir, String name) throws Exception {
        new File(dir).mkdirs();
        File file = new File(dir, name + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** A recorded video file of the given size, where CameraController's recorder writes it. */
    public static File clip(int size) throws Exception {
        File video = new File(Constants.VIDEO_PATH, System.nanoTime() + ".mp4");
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), new byte[size]);
        return video;
    }

    /** The face code the engine gives the face in the picture, as a member's enrolment stores it. */
    public static String code(Bitmap b) {
        FaceEngine engine = new FaceEngine();
        engine.init(RuntimeEnvironment.getApplication(), 0, 1, 16, 1, 5);
        byte[] bgr = ImageUtils.bitmapToBgr24(b);
        List<FaceInfo> faces = new ArrayList<>();
        engine.detectFaces(bgr, b.getWidth(), b.getHeight(), FaceEngine.CP_PAF_BGR24, faces);
        FaceFeature feature = new FaceFeature();
        engine.extractFaceFeature(bgr, b.getWidth(), b.getHeight(), FaceEngine.CP_PAF_BGR24, faces.get(0), feature);
        return Base64.encodeToString(feature.getFeatureData(), Base64.DEFAULT);
    }

    /** Waits for the member's one photo to be marked uploaded (letting the app's timers run) and answers it. */
    public static GroupPhoto uploaded(Member member) {
        TestSupport.waitFor(() -> idled() && dao().getGroupPhotoDao().queryBuilder()
                .where(GroupPhotoDao.Properties.MemberUuid.eq(member.getUuid()),
                        GroupPhotoDao.Properties.IsUploaded.eq(1)).count() == 1);
        return dao().getGroupPhotoDao().queryBuilder()
                .where(GroupPhotoDao.Properties.MemberUuid.eq(member.getUuid())).unique();
    }

    /** Lets 100 ms pass on the main looper. */
    public static boolean idled() {
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        return true;
    }

    public static List<GroupPhotoFeature> faces(GroupPhoto photo) {
        return dao().getGroupPhotoFeatureDao().queryBuilder()
                .where(GroupPhotoFeatureDao.Properties.GroupPhotoUuid.eq(photo.getUuid())).list();
    }

    public static long photoCount(Member member) {
        return dao().getGroupPhotoDao().queryBuilder()
                .where(GroupPhotoDao.Properties.MemberUuid.eq(member.getUuid())).count();
    }

    /** The photo record the server stand-in holds, as GET we/api/find/groupPhoto answers it. */
    public static JsonObject serverPhoto(String uuid) throws Exception {
        URL url = new URL(TestSupport.server().baseUrl() + "we/api/find/groupPhoto?uuid=" + uuid);
        try (InputStream in = url.openStream()) {
            return JsonParser.parseString(new Scanner(in, "UTF-8").useDelimiter("\\A").next())
                    .getAsJsonObject().getAsJsonObject("data");
        }
    }

    /** Size on the server stand-in of the picture of the photo's first face. */
    public static long serverFace(JsonObject photo) throws Exception {
        return serverFile(photo.getAsJsonArray("featureList").get(0).getAsJsonObject().get("showPic").getAsString());
    }

    /** A picture the server stand-in serves under we/, decoded; null when its bytes are no picture. */
    public static Bitmap serverPicture(String path) throws Exception {
        try (InputStream in = new URL(TestSupport.server().baseUrl() + "we/" + path).openStream()) {
            byte[] bytes = in.readAllBytes();
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
    }

    /** Size of a file the server stand-in serves under we/, or -1 when it has none. */
    public static long serverFile(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestSupport.server().baseUrl() + "we/" + path).openConnection();
        if (c.getResponseCode() != 200) {
            return -1;
        }
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes().length;
        }
    }
}
