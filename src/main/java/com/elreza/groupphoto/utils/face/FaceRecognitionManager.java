package com.elreza.groupphoto.utils.face;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.text.TextUtils;
import android.util.Base64;

import com.arcsoft.face.ErrorInfo;
import com.arcsoft.face.FaceEngine;
import com.arcsoft.face.FaceFeature;
import com.arcsoft.face.FaceInfo;
import com.arcsoft.face.FaceSimilar;
import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.Constants;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.db.MemberDao;
import com.elreza.groupphoto.utils.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Face recognition for the login camera. Faces are detected on the preview frame (NV21, preview
 * size), their features are extracted on a small pool of threadCount workers and handed to the
 * FaceFeatureListener2; the caller then matches, verifies or submits the feature, and the result
 * goes to its FaceLoginListener. Frames that arrive while every worker is busy are dropped. Nothing
 * is reported after release().
 */
public class FaceRecognitionManager {
    /**
     * A face belongs to a member when the similarity is above this, as in FaceDetector.
     */
    private static final float MATCH_SCORE = 0.8f;

    private final FaceEngine faceEngine;
    private final Camera.Size previewSize;
    private final FaceFeatureListener2 listener;
    private final ThreadPoolExecutor executor;
    private volatile boolean released = false;

    private FaceRecognitionManager(FaceRecognitionBuilder builder) {
        this.faceEngine = builder.faceEngine;
        this.previewSize = builder.previewSize;
        this.listener = builder.listener;
        int threads = Math.max(1, builder.threadCount);
        this.executor = new ThreadPoolExecutor(threads, threads, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(threads), new ThreadPoolExecutor.DiscardPolicy());
    }

    /**
     * Faces in one NV21 preview frame; empty when none is found or after release().
     */
    public List<FaceInfo2> detectFaces(byte[] nv21) {
        List<FaceInfo2> faces = new ArrayList<>();
        if (released || nv21 == null) {
            return faces;
        }
        List<FaceInfo> found = new ArrayList<>();
        int code = faceEngine.detectFaces(nv21, previewSize.width, previewSize.height, FaceEngine.CP_PAF_NV21, found);
        if (code == ErrorInfo.MOK) {
            for (FaceInfo faceInfo : found) {
                faces.add(new FaceInfo2(faceInfo));
            }
        }
        return faces;
    }

    /**
     * Extracts the feature of one face on a worker; the listener gets it with the frame and face.
     */
    public void requestFeature(final byte[] data, final FaceInfo2 faceInfo, final int width, final int height, final int format) {
        if (released) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                FaceFeature feature = new FaceFeature();
                int code = faceEngine.extractFaceFeature(data, width, height, format, faceInfo, feature);
                if (code == ErrorInfo.MOK) {
                    listener.onFaceFeatureGet(feature, data, faceInfo);
                } else {
                    listener.onFaceError(new Exception("extractFaceFeature failed: " + code));
                }
            }
        });
    }

    /**
     * Login: the member is recognised when the feature matches its stored featureCode.
     */
    public synchronized void matchFeature(Member member, FaceFeature feature, FaceLoginListener loginListener) {
        if (released) {
            return;
        }
        if (member != null && compareFeature(feature, member.getFeatureCode()) > MATCH_SCORE) {
            loginListener.onMemberResult(member);
        } else {
            loginListener.onRetry();
        }
    }

    /**
     * Records the face for the member uuid: the face picture is saved under MEMBER_PATH and sent
     * with the feature and the member's stored profile. A face whose picture cannot be saved is
     * retried.
     */
    public synchronized void verifyFace(String uuid, byte[] data, int width, int height, FaceInfo2 faceInfo,
                                        FaceFeature feature, FaceLoginListener loginListener) {
        if (released) {
            return;
        }
        String picPath = saveFacePicture(data, width, height, faceInfo);
        if (TextUtils.isEmpty(picPath)) {
            loginListener.onRetry();
            return;
        }
        Member member = BaseApplication.getInstance().getDaoSession().getMemberDao().queryBuilder()
                .where(MemberDao.Properties.Uuid.eq(uuid)).unique();
        HashMap<String, Object> featureEvent = new HashMap<>();
        featureEvent.put("featureCode", Base64.encodeToString(feature.getFeatureData(), Base64.DEFAULT));
        featureEvent.put("comparisonPic", picPath);
        featureEvent.put("showPic", picPath);
        featureEvent.put("name", member != null ? member.getName() : null);
        featureEvent.put("signature", member != null ? member.getSignature() : null);
        featureEvent.put("job", member != null ? member.getJob() : null);
        featureEvent.put("sex", member != null ? member.getSex() : 0);
        featureEvent.put("age", member != null ? member.getAge() : 0);
        featureEvent.put("createdTime", member != null && member.getCreatedTime() != 0 ? member.getCreatedTime() : System.currentTimeMillis());
        loginListener.onFeatureResult(featureEvent);
    }

    /**
     * Relogin after the face data was lost: only the feature is sent, kept locally by the caller.
     */
    public synchronized void submitFace(String uuid, byte[] data, int width, int height, FaceInfo2 faceInfo,
                                        FaceFeature feature, FaceLoginListener loginListener) {
        if (released) {
            return;
        }
        HashMap<String, Object> featureEvent = new HashMap<>();
        featureEvent.put("featureCode", Base64.encodeToString(feature.getFeatureData(), Base64.DEFAULT));
        loginListener.onFeatureResult(featureEvent);
    }

    /**
     * Stops the workers; the engine itself is uninitialised by its owner.
     */
    public void release() {
        released = true;
        executor.shutdownNow();
    }

    /**
     * Similarity of the feature to a Base64 featureCode, 0 when there is none or it cannot be
     * compared.
     */
    private float compareFeature(FaceFeature feature, String featureCode) {
        if (feature == null || TextUtils.isEmpty(featureCode)) {
            return 0f;
        }
        try {
            FaceFeature stored = new FaceFeature();
            stored.setFeatureData(Base64.decode(featureCode, Base64.DEFAULT));
            FaceSimilar similar = new FaceSimilar();
            if (faceEngine.compareFaceFeature(feature, stored, similar) == ErrorInfo.MOK) {
                return similar.getScore();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0f;
    }

    /**
     * Writes the face area of an NV21 frame as a JPEG under MEMBER_PATH, turned upright by the
     * face orientation (2: 90, 3: 270, 4: 180 degrees). Returns the path, or "" on failure.
     */
    private String saveFacePicture(byte[] data, int width, int height, FaceInfo faceInfo) {
        if (data == null || faceInfo == null || faceInfo.getRect() == null) {
            return "";
        }
        Rect rect = new Rect(faceInfo.getRect());
        if (!rect.intersect(0, 0, width, height)) {
            return "";
        }
        try {
            File dir = new File(Constants.MEMBER_PATH);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String path = Constants.MEMBER_PATH + UUID.randomUUID() + ".jpg";
            Bitmap bitmap = ImageUtils.nv21ToBitmap(data, width, height, rect);

            float degrees = 0f;
            switch (faceInfo.getOrient()) {
                case 2:
                    degrees = 90f;
                    break;
                case 3:
                    degrees = 270f;
                    break;
                case 4:
                    degrees = 180f;
                    break;
            }
            if (degrees != 0f) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            }
            FileOutputStream out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            return path;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static class FaceRecognitionBuilder {
        private FaceEngine faceEngine;
        private int threadCount = 1;
        private Camera.Size previewSize;
        private FaceFeatureListener2 listener;

        public FaceRecognitionBuilder() {
        }

        public FaceRecognitionBuilder faceEngine(FaceEngine faceEngine) {
            this.faceEngine = faceEngine;
            return this;
        }

        public FaceRecognitionBuilder threadCount(int threadCount) {
            this.threadCount = threadCount;
            return this;
        }

        public FaceRecognitionBuilder previewSize(Camera.Size previewSize) {
            this.previewSize = previewSize;
            return this;
        }

        public FaceRecognitionBuilder listener(FaceFeatureListener2 listener) {
            this.listener = listener;
            return this;
        }

        public FaceRecognitionManager build() {
            return new FaceRecognitionManager(this);
        }
    }
}
