package com.elreza.groupphoto;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.login.bean.LoginMember;
import com.elreza.groupphoto.utils.ClickUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import standin.server.GroupPhotoServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the server stand-in on this machine (started once per Robolectric sandbox and
 * pointed at by the app's groupphoto.server setting), waiting for the app's background work, and
 * pictures of screens.
 */
public final class TestSupport {
    private static GroupPhotoServer server;

    private TestSupport() {
    }

    /** Starts the server stand-in on a free local port once and points the app at it. */
    public static synchronized GroupPhotoServer server() {
        if (server == null) {
            server = GroupPhotoServer.start(0);
            System.setProperty("groupphoto.server", "http://127.0.0.1:" + server.port() + "/");
        }
        return server;
    }

    /**
     * A member as registering and enrolling a face leave one (the face enrolment itself sits behind the
     * face engine's licence check, which the stand-in refuses): registered on the server stand-in with
     * the code it sent, stored in the database with the given face code, and logged in.
     */
    public static Member loggedInMember(String phone, String name, String featureCode) {
        server();
        BaseApplication.getInstance().initDatabase();
        MediaType json = MediaType.parse("application/json; charset=utf-8");
        ApiManager.getGroupPhotoApi().verifyCode(RequestBody.create(json, "{\"phone\":\"" + phone + "\"}")).blockingFirst();
        String code = server.lastCode(phone);
        LoginMember login = ApiManager.getGroupPhotoApi().regLogin(RequestBody.create(json,
                "{\"phone\":\"" + phone + "\",\"vcode\":\"" + code + "\"}")).blockingFirst();
        String update = "{\"uuid\":\"" + login.data.getMemberUuid() + "\",\"name\":\"" + name
                + "\",\"featureCode\":\"" + featureCode + "\"}";
        ApiManager.getGroupPhotoApi().updateMember(RequestBody.create(json, update)).blockingFirst();
        Member member = new Member();
        member.setUuid(login.data.getMemberUuid());
        member.setPhone(phone);
        member.setName(name);
        member.setFeatureCode(featureCode);
        member.setStatus(1);
        BaseApplication.getInstance().getDaoSession().getMemberDao().save(member);
        SharedPref.getInstance(BaseApplication.getInstance()).putString("login_member_uuid", member.getUuid());
        return member;
    }

    /** Runs the main looper until the condition holds (30 s at most); the app's requests run on Rx's io threads. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met in 30 s");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Lets the next click through ClickUtils, which drops a click within 500 ms of the last one: its time is
     * static, and Robolectric's clock restarts each test.
     */
    public static void openClickGate() {
        try {
            Field last = ClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, -10000);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Draws the activity's window into a PNG file and returns it. */
    public static File screenshot(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target", name + ".png").getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Taps the view where a person sees it: it must be shown, with a size, its centre inside its window;
     * the touch goes to the window's root at that place, as a finger's would. It waits, moving the clock on,
     * until the window is laid out (a relayout between the touch and its posted click drops the click), and
     * lets 100 ms pass after it, so that the click and what it posts run.
     */
    public static void tap(View view) {
        View root = view.getRootView();
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return !root.isLayoutRequested();
        });
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0
                || x < 0 || y < 0 || x >= root.getWidth() || y >= root.getHeight()) {
            throw new AssertionError("not on the screen: " + view + " at " + x + "," + y + " in "
                    + root.getWidth() + "x" + root.getHeight());
        }
        long time = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
