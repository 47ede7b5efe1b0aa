/*
 * Drives one legacy camera through a configured preview. A Builder collects the display metrics,
 * rotation, facing, mirroring, SurfaceView and callback, and build() gives an instance that
 * start() hooks onto the view. startPreview opens the camera, sets the preview size, focus mode
 * and display orientation, and reports the chosen size before any frame flows; stopPreview undoes
 * it. Both are synchronized on the instance and share the camera field, where null means closed.
 * pause and resume map to stop and start, and release also removes the surface listener from the
 * holder.
 */
package com.elreza.groupphoto.utils.camera;

import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceView;

import java.util.List;

/**
 * Old-API (android.hardware.Camera) preview for the login screen. The camera of the given facing
 * is opened when the surface exists (SurfaceListener) and closed when it goes away. The preview
 * runs in NV21 at the supported size whose shape is nearest the screen's, turned for the display
 * rotation; every preview frame goes to the CameraCallback. onPreviewConfigured is called before
 * the first frame.
 */
public class CameraHelper implements Camera.PreviewCallback {

    /**
     * Only widthPixels and heightPixels are read, to get the screen ratio in choosePreviewSize;
     * when this is null, the first supported size is taken.
     */
    private DisplayMetrics displayMetrics;
    /**
     * Holds a Surface.ROTATION_ value. The Builder default of 0 equals ROTATION_0, which turns the
     * preview by the camera's own orientation alone.
     */
    private int rotation;
    /**
     * Holds a CameraInfo facing constant. Null, or a facing that no camera has, opens camera 0.
     */
    private Integer facing;
    /**
     * Mirroring flips only the view; the frame bytes passed to onPreviewFrame are unchanged.
     */
    private boolean mirror;
    private SurfaceView surfaceView;
    private CameraCallback callback;
    private SurfaceListener surfaceListener;

    /**
     * Non-null while a camera is open; startPreview and stopPreview test it, so calling either one
     * twice has no further effect.
     */
    private Camera camera;
    private int cameraId;

    private CameraHelper(Builder builder) {
        this.displayMetrics = builder.displayMetrics;
        this.rotation = builder.rotation;
        this.facing = builder.facing;
        this.mirror = builder.mirror;
        this.surfaceView = builder.surfaceView;
        this.callback = builder.callback;
    }

    /**
     * Starts the preview now if the surface already exists, else once it is created.
     */
    public void start() {
        if (surfaceView == null) {
            return;
        }
        if (mirror) {
            surfaceView.setScaleX(-1f);
        }
        // The listener is registered before the validity check. If the surface does not exist yet,
        // its creation starts the preview. If it already exists, startPreview runs now, and its
        // camera != null guard stops a second open.
        surfaceListener = new SurfaceListener(this);
        surfaceView.getHolder().addCallback(surfaceListener);
        if (surfaceView.getHolder().getSurface() != null && surfaceView.getHolder().getSurface().isValid()) {
            startPreview();
        }
    }

    /**
     * Closes the camera but keeps the surface listener registered, so resume can reopen the camera
     * with the same settings.
     */
    public void pause() {
        stopPreview();
    }

    public void resume() {
        startPreview();
    }

    /**
     * The camera is stopped first, then the listener is removed. After that, a new surface no
     * longer starts this camera until start() hooks the listener back.
     */
    public void release() {
        stopPreview();
        if (surfaceView != null && surfaceListener != null) {
            surfaceView.getHolder().removeCallback(surfaceListener);
        }
        surfaceListener = null;
    }

    /**
     * Opens the camera and starts the preview; does nothing while a preview is running.
     */
    public synchronized void startPreview() {
        if (camera != null) {
            return;
        }
        // Any failure from opening the camera to starting the preview lands in the catch. It
        // releases a half-opened camera and nulls the field, so a later startPreview can retry.
        try {
            cameraId = findCameraId();
            camera = Camera.open(cameraId);
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);

            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = choosePreviewSize(parameters.getSupportedPreviewSizes());
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
            }
            parameters.setPreviewFormat(android.graphics.ImageFormat.NV21);
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            // Size, format and focus are applied in one setParameters call, before the orientation
            // and the display are set.
            camera.setParameters(parameters);
            camera.setDisplayOrientation(displayOrientation(info));
            camera.setPreviewDisplay(surfaceView.getHolder());

            // The size is read back from the camera so the callback gets the one in effect. It
            // stays the driver's default when choosePreviewSize returned null.
            Camera.Size previewSize = camera.getParameters().getPreviewSize();
            if (callback != null) {
                // Runs before setPreviewCallback and startPreview, so the receiver has the width,
                // the height and the front-lens flag before any onPictureTaken frame arrives.
                callback.onPreviewConfigured(camera, previewSize.width, previewSize.height,
                        info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
            }
            camera.setPreviewCallback(this);
            camera.startPreview();
            if (callback != null) {
                callback.onCameraReady();
            }
        } catch (Exception e) {
            if (camera != null) {
                camera.release();
                camera = null;
            }
            if (callback != null) {
                callback.onError(e);
            }
        }
    }

    /**
     * Stops the preview and closes the camera.
     */
    public synchronized void stopPreview() {
        if (camera == null) {
            return;
        }
        // The frame callback is cleared before stopping, so no onPreviewFrame follows the release.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    /**
     * Each NV21 preview frame, at the size reported by onPreviewConfigured, is passed on as
     * onPictureTaken.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (callback != null) {
            callback.onPictureTaken(data, camera);
        }
    }

    /**
     * The first camera of the requested facing, else camera 0.
     */
    private int findCameraId() {
        if (facing != null) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            // getCameraInfo refills one info object for each id. facing is unboxed for the
            // comparison, so CAMERA_FACING_FRONT matches the first front lens found.
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == facing) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * The supported size whose long:short ratio is nearest the screen's; the larger one on a tie.
     */
    private Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        if (displayMetrics == null) {
            return sizes.get(0);
        }
        // Ratios are long side over short side, so portrait and landscape compare alike; a
        // 1080x1920 screen gives 1.778.
        float screenRatio = (float) Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels)
                / Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            float ratio = (float) Math.max(size.width, size.height) / Math.min(size.width, size.height);
            float diff = Math.abs(ratio - screenRatio);
            // A size wins if it is more than 0.001 closer, or equally close within 0.001 and
            // larger in area. With a 1.778 screen, 1280x720 (diff 0) beats 640x480 (diff 0.444),
            // and 1920x1080 (also diff 0) then replaces it by area, 2073600 against 921600.
            if (best == null || diff < bestDiff - 0.001f
                    || (Math.abs(diff - bestDiff) <= 0.001f && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }

    /**
     * Degrees the preview is turned so it shows upright at the display rotation.
     */
    private int displayOrientation(Camera.CameraInfo info) {
        int degrees = 0;
        // Rotations outside the three cases, ROTATION_0 included, leave degrees at 0.
        switch (rotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        // Front cameras add the display rotation and negate the sum for the mirrored image, so
        // orientation 270 at ROTATION_0 gives 360 - 270 = 90. Back cameras subtract it, so
        // orientation 90 at ROTATION_90 gives 0.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * Each setter returns the builder for chaining. Unset fields stay null, 0 or false, so a
     * missing SurfaceView makes start() return without doing anything.
     */
    public static class Builder {
        private DisplayMetrics displayMetrics;
        private int rotation;
        private Integer facing;
        private boolean mirror;
        private SurfaceView surfaceView;
        private CameraCallback callback;

        public Builder() {
        }

        public Builder setDisplayMetrics(DisplayMetrics displayMetrics) {
            this.displayMetrics = displayMetrics;
            return this;
        }

        public Builder setRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public Builder setFacing(Integer facing) {
            this.facing = facing;
            return this;
        }

        public Builder setMirror(boolean mirror) {
            this.mirror = mirror;
            return this;
        }

        public Builder setSurfaceView(SurfaceView surfaceView) {
            this.surfaceView = surfaceView;
            return this;
        }

        public Builder setCallback(CameraCallback callback) {
            this.callback = callback;
            return this;
        }

        public CameraHelper build() {
            return new CameraHelper(this);
        }
    }
}
