/*
 * Runs face detection on NV21 camera frames and gathers one record for each distinct face seen
 * since the last clear. submitFrame creates and initializes the engine on first use, then queues a
 * FaceDetectTask and hands the head of the queue to a five-thread pool. Each task locks on the
 * engine, detects faces, extracts a feature for each one and passes it to registerFace, then
 * dispatches the next queued task. registerFace drops faces that match one already kept; for a new
 * face it saves a cropped, rotated JPEG, looks up a matching stored member and appends a
 * GroupPhotoFeature. getFeatures exposes the collected list, clear empties it and release
 * uninitializes the engine.
 */
package com.elreza.groupphoto.utils.face;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Base64;

import com.arcsoft.face.FaceEngine;
import com.arcsoft.face.FaceFeature;
import com.arcsoft.face.FaceInfo;
import com.arcsoft.face.FaceSimilar;
import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.Constants;
import com.elreza.groupphoto.bean.GroupPhotoFeature;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.utils.ImageUtils;
import com.elreza.groupphoto.utils.camera.CameraController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class FaceDetector {

    private final String tag = FaceDetector.class.getSimpleName();
    private static FaceDetector instance;

    /**
     * Created lazily by submitFrame and set to null by release; tasks lock on it and check it is
     * still current before use.
     */
    FaceEngine engine;
    /**
     * Features of faces already recorded; appended together with groupPhotoFeatures, one entry
     * each per recorded face.
     */
    private List<FaceFeature> faceFeatures = new ArrayList<>();
    private ArrayList<GroupPhotoFeature> groupPhotoFeatures = new ArrayList<>();

    Executor executor = Executors.newFixedThreadPool(5);
    /**
     * Pending frames; submitFrame adds and then polls at once, and each finishing task polls the
     * next.
     */
    LinkedBlockingQueue<FaceDetectTask> taskQueue = new LinkedBlockingQueue<>();
    /**
     * Stamped on every record; set by each submitFrame and cleared by clear.
     */
    String groupPhotoUuid;
    /**
     * Copied into each record as the member id.
     */
    String memberUuid;

    /**
     * Returns a new bitmap rotated by alpha degrees without filtering; null in gives null out.
     */
    private Bitmap rotateBitmap(Bitmap origin, float alpha) {
        if (origin == null) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.postRotate(alpha);
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
    }

    /**
     * Works on a copy of the face rect. If the rect sticks out of the width-by-height frame, all
     * four sides shrink by the largest overshoot, e.g. -10,20,40,70 becomes 0,30,30,60. Otherwise
     * the rect grows by half its height, e.g. 30,30,60,60 in a 100 by 100 frame becomes
     * 15,15,75,75.
     */
    private static Rect fitRectToBounds(int width, int height, Rect rawRect) {
        if (rawRect == null) {
            return null;
        }
        Rect rect = new Rect(rawRect);
        int diff = 0;
        if (rect.left < 0) {
            diff = -rect.left;
        }
        if (rect.top < 0 && -rect.top > diff) {
            diff = -rect.top;
        }
        if (rect.right > width && rect.right - width > diff) {
            diff = rect.right - width;
        }
        if (rect.bottom > height && rect.bottom - height > diff) {
            diff = rect.bottom - height;
        }
        if (diff != 0) {
            rect.left += diff;
            rect.top += diff;
            rect.right -= diff;
            rect.bottom -= diff;
        } else {
            diff = rect.height() / 2;
            // Growing by half the height would touch or pass an edge, so the growth is cut to the
            // smallest gap: 10,30,60,80 in a 100 by 100 frame has diff min(10,40,20,30)=10 and
            // becomes 0,20,70,90.
            if (rect.left - diff <= 0 || rect.right + diff >= width || rect.top - diff <= 0 || rect.bottom + diff >= height) {
                diff = Math.min(rect.left, width - rect.right);
                diff = Math.min(Math.min(diff, height - rect.bottom), rect.top);
            }
            rect.left -= diff;
            rect.top -= diff;
            rect.right += diff;
            rect.bottom += diff;
        }
        return rect;
    }

    /**
     * Loads every stored member, decodes each non-empty Base64 feature code and returns the uuid
     * of the first one that compareFeatures accepts. Returns an empty string when none matches or
     * when decoding or comparing throws.
     */
    private String findMatchingMember(byte[] data) {

        String registerId = "";
        List<Member> members = BaseApplication.getInstance().getDaoSession().getMemberDao().loadAll();
        FaceFeature fl = new FaceFeature();
        fl.setFeatureData(data);
        try {
            for (Member m : members) {
                String fc = m.getFeatureCode();
                if (!TextUtils.isEmpty(fc)) {
                    byte[] flT = Base64.decode(fc, Base64.DEFAULT);
                    FaceFeature tff = new FaceFeature();
                    tff.setFeatureData(flT);
                    if (compareFeatures(engine, fl, tff) == 1) {
                        registerId = m.getUuid();
                        return registerId;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return registerId;
    }

    @SuppressLint("NewApi")
    private String saveFaceImage(byte[] data, FaceInfo faceInfo, int width, int height) {
        String path = "";
        if (data == null || faceInfo == null) {
            return path;
        }
        String uuid = String.valueOf(UUID.randomUUID());

        String p_path = Constants.HEADER_PATH;
        try {
            Rect rect = faceInfo.getRect();
            rect = fitRectToBounds(width, height, rect);
            File dir = new File(p_path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(p_path + uuid + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            try {
                ImageUtils.nv21ToBitmap(data, width, height, rect).compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
            int orient = faceInfo.getOrient();
            boolean rotate = false;
            Bitmap b = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (b != null) {
                // Orientation 1 needs no turn; 2, 3 and 4 turn the image by 90, 270 and 180
                // degrees, and other values leave the file as written.
                switch (orient) {
                    case 1:
                        rotate = false;
                        break;
                    case 2:
                        b = rotateBitmap(b, 90.0f);
                        rotate = true;
                        break;
                    case 3:
                        b = rotateBitmap(b, 270f);
                        rotate = true;
                        break;
                    case 4:
                        b = rotateBitmap(b, 180f);
                        rotate = true;
                        break;
                }
            }
            // Only a rotated bitmap is written back, over the same file.
            if (rotate) {
                FileOutputStream fos = new FileOutputStream(file.getAbsolutePath());
                try {
                    b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                } finally {
                    fos.close();
                }
            }
            path = p_path + uuid + ".jpg";
            return path;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Compares the new feature with every kept one and ignores the face when it matches. Otherwise
     * it saves the face image and appends the record and the feature together, so both lists grow
     * in step.
     */
    private void registerFace(byte[] data, FaceInfo faceInfo, FaceFeature faceRecognition, int width, int height) {

        String showPic = "";
        if (!faceFeatures.isEmpty()) {
            boolean isRepeat = false;
            for (FaceFeature tf : faceFeatures) {
                FaceSimilar temp = new FaceSimilar();
                int result = engine.compareFaceFeature(tf, faceRecognition, temp);
                // A nonzero engine result also counts as a repeat but the loop continues; a score
                // above 0.7 stops it at once.
                if (result != 0) {
                    isRepeat = true;
                } else if (temp.getScore() > 0.7f) {
                    isRepeat = true;
                    break;
                }
            }
            if (isRepeat) {
                return;
            } else {
                if (data == null) {
                    return;
                }
                showPic = saveFaceImage(data, faceInfo, width, height);
                // Without a saved image no record is made, so the same face can be registered on a
                // later frame.
                if (TextUtils.isEmpty(showPic)) {
                    return;
                }
                // Feature bytes are stored as Base64 text, the form findMatchingMember decodes for
                // members.
                String code = Base64.encodeToString(faceRecognition.getFeatureData(), Base64.DEFAULT);
                GroupPhotoFeature gpf = new GroupPhotoFeature();
                gpf.setCreatedTime(System.currentTimeMillis());
                gpf.setFeatureCode(code);
                gpf.setGroupPhotoUuid(groupPhotoUuid);
                gpf.setMemberUuid(memberUuid);
                gpf.setRegisterUuid(findMatchingMember(faceRecognition.getFeatureData()));
                gpf.setShowPic(showPic);
                gpf.setStatus(1);
                gpf.setUuid(String.valueOf(UUID.randomUUID()));
                groupPhotoFeatures.add(gpf);
                faceFeatures.add(faceRecognition);
            }
        } else {
            // With nothing kept yet, the first face skips the duplicate check.
            if (data == null) {
                return;
            }
            showPic = saveFaceImage(data, faceInfo, width, height);
            if (TextUtils.isEmpty(showPic)) {
                return;
            }
            String code = Base64.encodeToString(faceRecognition.getFeatureData(), Base64.DEFAULT);
            GroupPhotoFeature gpf = new GroupPhotoFeature();
            gpf.setCreatedTime(System.currentTimeMillis());
            gpf.setFeatureCode(code);
            gpf.setGroupPhotoUuid(groupPhotoUuid);
            gpf.setMemberUuid(memberUuid);
            gpf.setRegisterUuid(findMatchingMember(faceRecognition.getFeatureData()));
            gpf.setShowPic(showPic);
            gpf.setStatus(1);
            gpf.setUuid(String.valueOf(UUID.randomUUID()));
            groupPhotoFeatures.add(gpf);
            faceFeatures.add(faceRecognition);
        }

    }

    /**
     * Lazily creates the single shared instance with double-checked locking.
     */
    public static FaceDetector getInstance() {
        if (instance == null) {
            synchronized (FaceDetector.class) {
                if (instance == null) {
                    instance = new FaceDetector();
                }
            }
        }
        return instance;
    }

    /**
     * Activates the given engine, or a new one when null, and returns the engine's result code.
     */
    public int activateEngine(FaceEngine faceEngine, Context context) {
        FaceEngine engine = faceEngine == null ? new FaceEngine() : faceEngine;
        return engine.active(context, "YOUR_APP_ID", "YOUR_SDK_KEY");
    }

    /**
     * Returns 1 when the engine reports a similarity above 0.8 and 0 otherwise, including when any
     * argument is null; a score of 0 or below counts as 0. Example: 0.85 gives 1 and 0.8 gives 0.
     */
    public int compareFeatures(FaceEngine fe, FaceFeature faceFeature, FaceFeature faceFeatureTemp) {
        if (fe == null || faceFeatureTemp == null || faceFeature == null) {
            return 0;
        }
        float score = 0.0f;
        FaceSimilar similar = new FaceSimilar();
        fe.compareFaceFeature(faceFeature, faceFeatureTemp, similar);
        if (similar.getScore() > 0f) {
            score = similar.getScore();
        }
        return score > 0.8f ? 1 : 0;
    }

    /**
     * Resets the per-photo state but leaves the engine initialized.
     */
    public void clear() {
        groupPhotoUuid = null;
        groupPhotoFeatures.clear();
        faceFeatures.clear();
    }

    /**
     * Stores g as the current group photo id and sets up the engine on the first call, choosing
     * the orientation priority from the current camera id.
     */
    public void submitFrame(byte[] data, String g, Context context, int width, int height) {
        this.groupPhotoUuid = g;
        if (engine == null) {
            engine = new FaceEngine();
            int orientPriority = CameraController.getInstance().getCameraId().equals("1") ? 3 : 2;
            engine.init(context, 0L, orientPriority, 16, 10, 5);
        }
        FaceDetectTask task = new FaceDetectTask(data, width, height);
        taskQueue.add(task);
        // The frame was just added, so poll normally returns a task and each call starts one on
        // the pool; extra queued frames are picked up by tasks as they finish.
        FaceDetectTask next = taskQueue.poll();
        if (next != null) {
            executor.execute(next);
        }
    }

    /**
     * Returns the live list, so later frames and clear change what the caller holds.
     */
    public ArrayList<GroupPhotoFeature> getFeatures() {
        return groupPhotoFeatures;
    }

    /**
     * Takes the engine lock before clearing the field, so a running task finishes its frame first;
     * tasks that start later see null or a different engine and return.
     */
    public void release() {
        FaceEngine fe = engine;
        try {
            if (fe != null) {
                synchronized (fe) {
                    this.engine = null;
                    fe.unInit();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.engine = null;
        }
    }

    /**
     * Carries one frame's NV21 bytes and size to run on a pool thread.
     */
    public class FaceDetectTask implements Runnable {

        byte[] data;
        int width;
        int height;

        private FaceDetectTask(byte[] data, int width, int height) {
            this.data = data;
            this.width = width;
            this.height = height;
        }

        @Override
        public void run() {
            FaceFeature faceRecognition;
            FaceEngine fe = engine;
            if (fe == null) {
                return;
            }
            // Holding the engine lock makes detection on pool threads run one frame at a time and
            // keeps release from uninitializing mid-frame.
            synchronized (fe) {
                // The engine may have been released or replaced while this task waited for the
                // lock.
                if (engine != fe) {
                    return;
                }
                List<FaceInfo> faceInfoList = new ArrayList<>();
                int error = engine.detectFaces(data, width, height, FaceEngine.CP_PAF_NV21, faceInfoList);
                // Each detected face whose feature extraction returns 0 is passed on; faces whose
                // extraction fails are skipped.
                if (error == 0 && !faceInfoList.isEmpty()) {
                    for (FaceInfo fl : faceInfoList) {
                        faceRecognition = new FaceFeature();
                        int ret = engine.extractFaceFeature(
                                data,
                                width,
                                height,
                                FaceEngine.CP_PAF_NV21,
                                fl,
                                faceRecognition);
                        if (ret == 0) {
                            registerFace(data, fl, faceRecognition, width, height);
                        }
                    }
                }

                // hand the next queued frame to the executor
                FaceDetectTask t = taskQueue.poll();
                if (t != null) {
                    executor.execute(t);
                }
            }
        }
    }
}
