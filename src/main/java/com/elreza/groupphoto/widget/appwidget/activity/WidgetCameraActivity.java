/*
 * Opens the camera once the preview texture exists, either from onResume when it is already there
 * or from onSurfaceTextureAvailable on first start, and closes it in onPause or when the texture
 * is destroyed. An orientation listener, enabled only while resumed, keeps deviceOrientation up to
 * date so onPictureTaken can turn the JPEG upright. The capture click disables itself and calls
 * takePicture; the callback rotates and saves the picture, starts the upload screen when saving
 * worked, and always finishes.
 */
package com.elreza.groupphoto.widget.appwidget.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.TextureView;
import android.view.View;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.elreza.groupphoto.Constants;
import com.elreza.groupphoto.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Camera started by the widget's shutter button. It takes one photo with the old Camera API (as
 * CameraFragment does), saves it under Constants.CAMERA_DIR upright, then hands it to
 * WidgetUploadActivity for recognition and upload and closes.
 */
public class WidgetCameraActivity extends XActivity implements TextureView.SurfaceTextureListener, Camera.PictureCallback, View.OnClickListener {

    private TextureView cameraView;
    private Camera camera;
    private int cameraId = CameraInfo.CAMERA_FACING_BACK;
    /**
     * Device rotation in degrees (0, 90, 180, 270), kept by orientationListener.
     */
    private int deviceOrientation;
    private OrientationEventListener orientationListener;

    @Override
    public int getLayoutId() {
        return R.layout.activity_widget_camera;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        cameraView = (TextureView) findViewById(R.id.camera_view);
        cameraView.setSurfaceTextureListener(this);
        findViewById(R.id.capture_iv).setOnClickListener(this);
        findViewById(R.id.flip_iv).setOnClickListener(this);
        findViewById(R.id.close_iv).setOnClickListener(this);
        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation != ORIENTATION_UNKNOWN) {
                    // Rounds to the nearest quarter turn: 50 gives 95 / 90 * 90 = 90, and 320
                    // gives 360, which % 360 turns into 0.
                    deviceOrientation = (orientation + 45) / 90 * 90 % 360;
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        orientationListener.enable();
        // After a pause the texture survives and onSurfaceTextureAvailable does not fire again, so
        // the camera is reopened here.
        if (cameraView.isAvailable()) {
            openCamera(cameraView.getSurfaceTexture());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        orientationListener.disable();
        releaseCamera();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.capture_iv:
                if (camera != null) {
                    // One photo only: a second takePicture before the callback would throw.
                    view.setEnabled(false);
                    camera.takePicture(null, null, this);
                }
                break;
            case R.id.flip_iv:
                if (Camera.getNumberOfCameras() > 1) {
                    cameraId = cameraId == CameraInfo.CAMERA_FACING_BACK ? CameraInfo.CAMERA_FACING_FRONT : CameraInfo.CAMERA_FACING_BACK;
                    // Releasing first is required: openCamera returns early while a camera is
                    // held.
                    releaseCamera();
                    openCamera(cameraView.getSurfaceTexture());
                }
                break;
            case R.id.close_iv:
                finish();
                break;
        }
    }

    private void openCamera(SurfaceTexture surface) {
        // Guards against a second open when both onResume and the texture callback fire.
        if (camera != null) {
            return;
        }
        camera = Camera.open(cameraId);
        Camera.Parameters parameters = camera.getParameters();
        // Continuous-picture focus is set only when the camera lists it; otherwise the default
        // mode stays.
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        parameters.setPictureFormat(ImageFormat.JPEG);
        parameters.setJpegQuality(100);
        // The narrowest picture size wider than 1200 px, as CameraFragment asks; else the widest.
        List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
        Camera.Size picSize = sizes.get(0);
        for (Camera.Size size : sizes) {
            // With widths 640, 1600, 1280 and 4000 the pick goes 640, then 1600, then 1280 and
            // stops there; with only 320, 800 and 640, 800 wins.
            if (picSize.width <= 1200 ? size.width > picSize.width : size.width > 1200 && size.width < picSize.width) {
                picSize = size;
            }
        }
        parameters.setPictureSize(picSize.width, picSize.height);
        camera.setParameters(parameters);
        // Computed once per open, from the display rotation at that moment.
        camera.setDisplayOrientation(getDisplayOrientation());
        try {
            camera.setPreviewTexture(surface);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            // Clearing the field lets the next openCamera call run.
            camera = null;
        }
    }

    /**
     * Same rule as CameraFragment.getDisplayOrientation: the preview rotation for the current
     * display rotation, mirrored for the front camera.
     */
    private int getDisplayOrientation() {
        CameraInfo info = new CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // Display rotation constants 0 to 3 become degrees 0 to 270.
        int degrees = getWindowManager().getDefaultDisplay().getRotation() * 90;
        if (info.facing == CameraInfo.CAMERA_FACING_FRONT) {
            // Front camera with sensor 270 at display rotation 0 gives (360 - 270) % 360 = 90;
            // back camera with sensor 90 at rotation 90 gives 0.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        CameraInfo info = new CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        boolean isBack = info.facing == CameraInfo.CAMERA_FACING_BACK;
        // Rotation that makes the JPEG upright for the way the device is held.
        int angle = isBack ? (info.orientation + deviceOrientation) % 360 : (info.orientation - deviceOrientation + 360) % 360;
        // Back sensor 90 held upright gives 90; front sensor 270 held at 90 gives (270 - 90 + 360)
        // % 360 = 180.
        String path = savePicture(data, angle, isBack);
        // A failed save skips the upload screen, but the activity still closes.
        if (!TextUtils.isEmpty(path)) {
            WidgetUploadActivity.launch(this, path, isBack, angle);
        }
        finish();
    }

    /**
     * Writes the rotated (and, for the front camera, mirrored) JPEG and returns its path, or ""
     * when the data is missing or writing fails.
     */
    private String savePicture(byte[] data, int angle, boolean isBack) {
        if (data == null) {
            return "";
        }
        Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
        Matrix matrix = new Matrix();
        matrix.setRotate(angle);
        if (!isBack) {
            // The mirror is post-concatenated, so it flips the already rotated image left to
            // right.
            matrix.postScale(-1, 1);
        }
        Bitmap b = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, false);
        try {
            File dir = new File(Constants.CAMERA_DIR);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // CAMERA_DIR is joined to the millisecond name with no separator added.
            String path = Constants.CAMERA_DIR + System.currentTimeMillis() + ".jpg";
            FileOutputStream fos = new FileOutputStream(path);
            try {
                b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                // Closing in finally still runs when compress throws; the outer catch then returns
                // an empty path.
                fos.close();
            }
            return path;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        openCamera(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        releaseCamera();
        // Returning true lets the TextureView release the SurfaceTexture, which the camera no
        // longer uses after releaseCamera.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
