// Stand-in for the ArcSoft ArcFace 2.x engine (com.arcsoft.face.FaceEngine), which no registry
// serves (the vendor ships it as a download with native libraries).
// active() is the vendor's licence check and stays in force: this stand-in always refuses it.
// The rest is a plain engine that computes from the pixels it is given:
// - detectFaces finds a face for each separate patch of content that differs from the frame's
//   background (the median grey of the frame border): its bounding box, the largest ones first,
//   at most the detectFaceMaxNum given to init; none in a uniform frame.
// - extractFaceFeature takes a 16x16 grey thumbnail of the face rectangle, normalised to zero
//   mean and unit variance, as a fixed-length feature (256 little-endian floats).
// - compareFaceFeature scores two features by their correlation, clamped to [0, 1] (similarity,
//   which the server stand-in's recognition uses too).
// NV21 (grey from the Y plane) and BGR24 frames are supported.
package com.arcsoft.face;

import android.content.Context;
import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class FaceEngine {

    public static final int CP_PAF_BGR24 = 513;
    public static final int CP_PAF_NV21 = 2050;

    /** Orientation of an upright face. */
    private static final int ASF_OC_0 = 1;

    private static final String VERSION = "2.0 (stand-in)";
    /** Side of the grey thumbnail that makes up a feature. */
    private static final int THUMB = 16;
    private static final int FEATURE_BYTES = THUMB * THUMB * 4;
    /** Grey-level distance from the background above which a pixel counts as content. */
    private static final int CONTENT_DIFF = 24;
    /** Samples taken along the shorter side of a frame while detecting. */
    private static final int DETECT_SAMPLES = 160;

    private boolean initialized;
    private int maxFaces;

    /** The vendor's licence check: never passes here, whatever the arguments. */
    public int active(Context context, String appId, String sdkKey) {
        return ErrorInfo.MERR_ASF_ACTIVATION_FAIL;
    }

    public int init(Context context, long detectMode, int detectFaceOrientPriority,
                    int detectFaceScaleVal, int detectFaceMaxNum, int combinedMask) {
        if (context == null || detectFaceMaxNum <= 0) {
            return ErrorInfo.MERR_INVALID_PARAM;
        }
        initialized = true;
        maxFaces = detectFaceMaxNum;
        return ErrorInfo.MOK;
    }

    public int unInit() {
        if (!initialized) {
            return ErrorInfo.MERR_BAD_STATE;
        }
        initialized = false;
        return ErrorInfo.MOK;
    }

    public int getVersion(VersionInfo versionInfo) {
        if (versionInfo == null) {
            return ErrorInfo.MERR_INVALID_PARAM;
        }
        versionInfo.setVersion(VERSION);
        return ErrorInfo.MOK;
    }

    public int detectFaces(byte[] data, int width, int height, int format, List<FaceInfo> faceInfoList) {
        if (!initialized) {
            return ErrorInfo.MERR_BAD_STATE;
        }
        if (faceInfoList == null || !isValidFrame(data, width, height, format)) {
            return ErrorInfo.MERR_INVALID_PARAM;
        }
        faceInfoList.clear();
        for (Rect box : findContent(data, width, height, format, maxFaces)) {
            faceInfoList.add(new FaceInfo(box, ASF_OC_0));
        }
        return ErrorInfo.MOK;
    }

    public int extractFaceFeature(byte[] data, int width, int height, int format,
                                  FaceInfo faceInfo, FaceFeature feature) {
        if (!initialized) {
            return ErrorInfo.MERR_BAD_STATE;
        }
        if (faceInfo == null || faceInfo.getRect() == null || feature == null
                || !isValidFrame(data, width, height, format)) {
            return ErrorInfo.MERR_INVALID_PARAM;
        }
        Rect r = new Rect(faceInfo.getRect());
        if (!r.intersect(0, 0, width, height) || r.width() <= 0 || r.height() <= 0) {
            return ErrorInfo.MERR_INVALID_PARAM;
        }
        float[] thumb = new float[THUMB * THUMB];
        for (int ty = 0; ty < THUMB; ty++) {
            int y0 = r.top + ty * r.height() / THUMB;
            int y1 = Math.max(y0 + 1, r.top + (ty + 1) * r.height() / THUMB);
            int stepY = Math.max(1, (y1 - y0) / 4);
            for (int tx = 0; tx < THUMB; tx++) {
                int x0 = r.left + tx * r.width() / THUMB;
                int x1 = Math.max(x0 + 1, r.left + (tx + 1) * r.width() / THUMB);
                int stepX = Math.max(1, (x1 - x0) / 4);
                long sum = 0;
                int n = 0;
                for (int y = y0; y < y1 && y < height; y += stepY) {
                    for (int x = x0; x < x1 && x < width; x += stepX) {
                        sum += grey(data, width, format, x, y);
                        n++;
                    }
                }
                thumb[ty * THUMB + tx] = n == 0 ? 0f : (float) sum / n;
            }
        }
        double mean = 0;
        for (float v : thumb) {
            mean += v;
        }
        mean /= thumb.length;
        double var = 0;
        for (float v : thumb) {
            var += (v - mean) * (v - mean);
        }
        double std = Math.sqrt(var / thumb.length);
        ByteBuffer buffer = ByteBuffer.allocate(FEATURE_BYTES).order(ByteOrder.LITTLE_ENDIAN);
        for (float v : thumb) {
            buffer.putFloat(std < 1e-6 ? 0f : (float) ((v - mean) / std));
        }
        feature.setFeatureData(buffer.array());
        return ErrorInfo.MOK;
    }

    public int compareFaceFeature(FaceFeature feature1, FaceFeature feature2, FaceSimilar faceSimilar) {
        if (!initialized) {
            return ErrorInfo.MERR_BAD_STATE;
        }
        if (faceSimilar == null) {
            return ErrorInfo.MERR_INVALID_PARAM;
        }
        faceSimilar.setScore(0f);
        if (feature1 == null || feature2 == null
                || feature1.getFeatureData() == null || feature2.getFeatureData() == null
                || feature1.getFeatureData().length != FEATURE_BYTES
                || feature2.getFeatureData().length != FEATURE_BYTES) {
            return ErrorInfo.MERR_INVALID_PARAM;
        }
        faceSimilar.setScore(similarity(feature1.getFeatureData(), feature2.getFeatureData()));
        return ErrorInfo.MOK;
    }

    /** The correlation of two features' bytes, clamped to [0, 1]; 0 for bytes that are no feature. */
    public static float similarity(byte[] feature1, byte[] feature2) {
        if (feature1 == null || feature2 == null || feature1.length != FEATURE_BYTES || feature2.length != FEATURE_BYTES) {
            return 0f;
        }
        ByteBuffer a = ByteBuffer.wrap(feature1).order(ByteOrder.LITTLE_ENDIAN);
        ByteBuffer b = ByteBuffer.wrap(feature2).order(ByteOrder.LITTLE_ENDIAN);
        double dot = 0, normA = 0, normB = 0;
        for (int i = 0; i < THUMB * THUMB; i++) {
            double va = a.getFloat();
            double vb = b.getFloat();
            dot += va * vb;
            normA += va * va;
            normB += vb * vb;
        }
        return normA > 0 && normB > 0 ? (float) Math.max(0, Math.min(1, dot / Math.sqrt(normA * normB))) : 0f;
    }

    private static boolean isValidFrame(byte[] data, int width, int height, int format) {
        if (data == null || width <= 0 || height <= 0) {
            return false;
        }
        long pixels = (long) width * height;
        if (format == CP_PAF_NV21) {
            return data.length >= pixels * 3 / 2;
        }
        if (format == CP_PAF_BGR24) {
            return data.length >= pixels * 3;
        }
        return false;
    }

    private static int grey(byte[] data, int width, int format, int x, int y) {
        if (format == CP_PAF_NV21) {
            return data[y * width + x] & 0xff;
        }
        int i = (y * width + x) * 3;
        int b = data[i] & 0xff;
        int g = data[i + 1] & 0xff;
        int r = data[i + 2] & 0xff;
        return (299 * r + 587 * g + 114 * b) / 1000;
    }

    /**
     * Bounding boxes of the patches of sampled pixels that differ from the background (the median
     * grey of the frame border), each patch the hits joined to their eight neighbours. Patches with
     * too few hits are ignored; the largest max come first.
     */
    private static List<Rect> findContent(byte[] data, int width, int height, int format, int max) {
        int step = Math.max(1, Math.min(width, height) / DETECT_SAMPLES);
        int cols = (width + step - 1) / step;
        int rows = (height + step - 1) / step;

        int[] histogram = new int[256];
        int borderCount = 0;
        for (int sx = 0; sx < cols; sx++) {
            histogram[grey(data, width, format, sx * step, 0)]++;
            histogram[grey(data, width, format, sx * step, height - 1)]++;
            borderCount += 2;
        }
        for (int sy = 0; sy < rows; sy++) {
            histogram[grey(data, width, format, 0, sy * step)]++;
            histogram[grey(data, width, format, width - 1, sy * step)]++;
            borderCount += 2;
        }
        int background = 0;
        for (int seen = 0; background < 255; background++) {
            seen += histogram[background];
            if (seen * 2 >= borderCount) {
                break;
            }
        }

        boolean[] hit = new boolean[rows * cols];
        for (int sy = 0; sy < rows; sy++) {
            for (int sx = 0; sx < cols; sx++) {
                hit[sy * cols + sx] = Math.abs(grey(data, width, format, sx * step, sy * step) - background) > CONTENT_DIFF;
            }
        }
        int minHits = Math.max(4, rows * cols / 400);
        List<Rect> boxes = new ArrayList<>();
        List<Integer> sizes = new ArrayList<>();
        int[] stack = new int[rows * cols];
        for (int start = 0; start < hit.length; start++) {
            if (!hit[start]) {
                continue;
            }
            hit[start] = false;
            stack[0] = start;
            int top = rows, bottom = -1, left = cols, right = -1, n = 0;
            for (int depth = 1; depth > 0; ) {
                int cell = stack[--depth];
                int sy = cell / cols, sx = cell % cols;
                n++;
                top = Math.min(top, sy);
                bottom = Math.max(bottom, sy);
                left = Math.min(left, sx);
                right = Math.max(right, sx);
                for (int ny = Math.max(0, sy - 1); ny <= Math.min(rows - 1, sy + 1); ny++) {
                    for (int nx = Math.max(0, sx - 1); nx <= Math.min(cols - 1, sx + 1); nx++) {
                        if (hit[ny * cols + nx]) {
                            hit[ny * cols + nx] = false;
                            stack[depth++] = ny * cols + nx;
                        }
                    }
                }
            }
            if (n >= minHits) {
                int at = 0;
                while (at < sizes.size() && sizes.get(at) >= n) {
                    at++;
                }
                sizes.add(at, n);
                boxes.add(at, new Rect(left * step, top * step,
                        Math.min(width, (right + 1) * step), Math.min(height, (bottom + 1) * step)));
            }
        }
        return boxes.subList(0, Math.min(max, boxes.size()));
    }
}
