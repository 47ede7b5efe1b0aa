/*
 * Runs a camera capture screen on the legacy android.hardware.Camera API, previewing onto a
 * TextureView sized to the screen. openCamera picks preview and picture sizes by comparing
 * supported sizes with the screen's aspect ratio, sets focus and JPEG options, and starts the
 * preview once the surface texture exists, either at once in resume or later through the
 * SurfaceTextureListener callbacks. The shutter calls takePicture with this fragment as the JPEG
 * callback, and onPictureTaken rotates (and for the front camera mirrors) the image, writes it to
 * a timestamped JPEG and opens one of two follow-up activities chosen by captureMode. The camera
 * field is the shared open-camera state: onStop, the close button, texture destruction and the
 * flip button release it, and onResume or the flip button reopen it.
 */
package com.elreza.groupphoto.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.Size;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.TextureView.SurfaceTextureListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.elreza.groupphoto.Constants;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.activity.NewHomePageActivity;
import com.elreza.groupphoto.activity.RecaptureActivity;
import com.elreza.groupphoto.activity.SelectPhotoActivity;
import com.elreza.groupphoto.activity.TakepicActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraFragment extends CameraStatusFragment implements SurfaceTextureListener, PictureCallback {

    private String tag = CameraFragment.class.getSimpleName();

    /**
     * Holds a CameraInfo facing constant, which is also passed straight to Camera.open and
     * Camera.getCameraInfo as the camera index.
     */
    private int cameraId = CameraInfo.CAMERA_FACING_BACK;

    /**
     * Stays -1 until initData reads the device camera count; the flip button does nothing unless
     * it is above 1.
     */
    private int cameraCount = -1;

    /**
     * Either CAPTURE_MODE_TAKE_PHOTO or CAPTURE_MODE_RECAPTURE; it changes the button images and
     * decides which activity receives the saved photo.
     */
    private int captureMode = 0;


    private static final int CAPTURE_MODE_TAKE_PHOTO = 0;

    private static final int CAPTURE_MODE_RECAPTURE = 1;

    Unbinder unbinder;

    @BindView(R.id.camera_view)
    TextureView cameraView;

    @BindView(R.id.close_iv)
    ImageView closeIv;

    @BindView(R.id.flip_iv)
    ImageView flipIv;

    @BindView(R.id.recapture_iv)
    ImageView recaptureIv;

    @BindView(R.id.recapture_tv)
    TextView recaptureTv;

    @BindView(R.id.capture_iv)
    ImageView captureIv;

    @BindView(R.id.upload_iv)
    ImageView uploadIv;

    @BindView(R.id.upload_tv)
    TextView uploadTv;

    @BindView(R.id.camera_cl)
    ConstraintLayout cameraCl;

    /**
     * 屏幕实际宽度
     */
    private int screenWidth;

    /**
     * 屏幕实际高度
     */
    private int screenHeight;
    /**
     * Combined with the display orientation in savePicture to produce imageRotation.
     */
    int orientationOffset;
    private SensorManager sensorManager = null;
    /**
     * Set by savePicture only when the display orientation is 90 or 270, and otherwise keeps its
     * previous value; it is passed on to the activity that receives the photo.
     */
    int imageRotation = 0;
    /**
     * Non-null only between openCamera and releaseCamera, so openCamera treats a non-null value as
     * "already open" and does nothing.
     */
    Camera camera;
    /**
     * Registered in resume and unregistered in pause, so it runs only while the fragment is
     * resumed.
     */
    private SensorEventListener sensorListener = new CameraSensorListener(this);
    private SizeComparator sizeComparator = new SizeComparator();

    /**
     * Type 0 selects a preview size (width above 1000) and type 1 a picture size (width above
     * 1200); any other type returns null. The ratio is height over width because the screen is
     * portrait while camera sizes are landscape: a 1080x1920 screen gives 1.78, which matches a
     * 1920x1080 camera size.
     */
    private Size chooseSize(int type, Camera.Parameters parameters, int screenWidth, int screenHeight) {
        float ratio = screenHeight * 1.0F / (screenWidth * 1.0F);

        if (type == 0) {
            List<Size> previewSizes = parameters.getSupportedPreviewSizes();
            return this.getPreviewSize(previewSizes, 1000, ratio);
        } else if (type == 1) {
            List<Size> pictureSizes =  parameters.getSupportedPictureSizes();
            return this.getPictureSize(pictureSizes, 1200, ratio);
        }
        return null;
    }


    /**
     * Sorts the list by width, ascending, then returns the narrowest size wider than minWidth
     * whose aspect is within 0.2 of ratio. If none qualifies, i ends equal to the list size and
     * the size with the closest aspect is returned, regardless of width. Sorting changes the list
     * passed in.
     */
    public Size getPictureSize(List<Size> list, int minWidth, float ratio) {
        Collections.sort(list, sizeComparator);
        int i = 0;
        for (Size s : list) {
            if (s.width > minWidth && isAspectMatch(s, ratio)) {
                Log.i(tag, "MakeSure Picture :w = " + s.width + " h = " + s.height);
                break;
            }
            i++;
        }
        // i equals the size only when the loop ran to the end without a break, meaning no size
        // passed both tests.
        if (i == list.size()) {
            return findClosestSize(list, ratio);
        } else {
            return list.get(i);
        }
    }

    /**
     * Same search as getPictureSize, used for preview sizes: for a ratio of 1.78 and minWidth
     * 1000, 1280x720 (1.78) is chosen before 1920x1080 because the list is sorted by width.
     */
    public Camera.Size getPreviewSize(List<Camera.Size> list, int minWidth, float ratio) {
        Collections.sort(list, sizeComparator);
        int i = 0;
        for (Camera.Size s : list) {
            if (s.width > minWidth && isAspectMatch(s, ratio)) {
                Log.i(tag, "MakeSure Preview :w = " + s.width + " h = " + s.height);
                break;
            }
            i++;
        }
        if (i == list.size()) {
            return findClosestSize(list, ratio);
        } else {
            return list.get(i);
        }
    }


    /**
     * Orders sizes by width alone, ascending; sizes with equal widths compare as equal whatever
     * their heights.
     */
    private class SizeComparator implements Comparator<Camera.Size> {

        @Override
        public int compare(Camera.Size size1, Camera.Size size2) {
            if (size1.width == size2.width) {
                return 0;
            } else if (size1.width > size2.width) {
                return 1;
            } else {
                return -1;
            }

        }
    }

    /**
     * Linear scan for the smallest absolute difference between width/height and ratio. The strict
     * less-than keeps the first of several equal matches, which after sorting is the narrowest.
     * The starting minimum of 100 is larger than any real aspect difference, so the first size
     * always takes over. An empty list would make the final get(0) throw.
     */
    private Size findClosestSize(List<Size> sizes, float ratio) {
        int ratioMinIndex = 0;
        float ratioMin = 100;
        for (int i = 0; i < sizes.size(); i++) {
            Size s = sizes.get(i);
            float r = s.width * 1.0F / (s.height * 1.0F);
            if (Math.abs((ratio - r)) < ratioMin) {
                ratioMin = Math.abs(ratio - r);
                ratioMinIndex = i;
            }
        }
        return sizes.get(ratioMinIndex);
    }

    /**
     * Accepts a size when its width/height is within 0.2 of ratio: for ratio 1.78, 1920x1080
     * (1.78) matches and 1600x1200 (1.33) does not.
     */
    private boolean isAspectMatch(Size size, float ratio) {
        float temp = size.width * 1.0F / (size.height * 1.0F);
        if ((Math.abs(temp - ratio) <= 0.2)) {
            return true;
        }
        return false;
    }

    /**
     * Maps accelerometer x and y readings to 0, 90, 180 or 270 degrees. When |x| dominates, x
     * above 4 gives 270 and x below -4 gives 90; otherwise y below -7 gives 180. All weaker
     * readings fall back to 0, so x=9.8, y=0.5 gives 270 and x=3, y=2 gives 0.
     */
    public int getDeviceRotation(float x, float y) {
        if ((Math.abs(x) > Math.abs(y))) {
            if (x > 4.0) {
                return 270;
            } else if (x < -4.0) {
                return 90;
            } else {
                return 0;
            }
        } else {
            if (y > 7.0) {
                return 0;
            } else if (y < -7.0) {
                return 180;
            } else {
                return 0;
            }
        }
    }

    /**
     * Computes the clockwise rotation that makes the camera preview upright for the current
     * display rotation. The camera argument is not used.
     */
    public int getDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        CameraInfo info = new CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        // Display.getRotation returns the Surface.ROTATION_0 to ROTATION_270 constants 0 to 3,
        // converted here to degrees.
        switch (rotation) {
            case 0:
                degrees = 0;
                break;
            case 1:
                degrees = 90;
                break;
            case 2:
                degrees = 180;
                break;
            case 3:
                degrees = 270;
        }
        int result;
        // Front camera: sensor 270 with display at 0 gives (270+0)%360=270, and the mirror step
        // then gives (360-270)%360=90.
        if (info.facing == CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {  // back-facing
            // Back camera: sensor 90 with display rotation 90 gives (90-90+360)%360=0; adding 360
            // keeps the value from going negative before the modulo.
            result = (info.orientation - degrees + 360) % 360;
        }
        return result;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_camera;
    }

    /**
     * Caches the full screen size that chooseSize and resizePreview compare camera sizes against,
     * counts the cameras and starts on the back camera.
     */
    @Override
    public void initData(Bundle bundle) {
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics (API 17+) includes system decoration such as the navigation bar; older
        // releases fall back to getMetrics, which excludes it.
        if (Build.VERSION.SDK_INT >= 17) {
            d.getRealMetrics(dm);
        } else {
            d.getMetrics(dm);
        }
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        cameraCount = Camera.getNumberOfCameras();
        cameraId = CameraInfo.CAMERA_FACING_BACK;
    }

    @Override
    public Object newP() {
        return null;
    }

    public static CameraFragment newInstance() {
        return new CameraFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        rootView.setTag(2);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * First opening of the camera when the texture becomes available after resume installed this
     * listener.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        openCamera(surface);
        Log.e(tag, tag + " onSurfaceTextureAvailable");
    }

    /**
     * Because openCamera does nothing while a camera is open, a size change does not reconfigure
     * the preview.
     */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        openCamera(surface);
    }

    /**
     * Releases the camera when the surface goes away.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        releaseCamera();
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Fetches the SensorManager only once and then registers the accelerometer listener at the
     * normal rate.
     */
    void registerSensor(Context context) {
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);

    }

    /**
     * Looks up the SensorManager too if registerSensor has not already done so, so unregistering
     * works even without a prior registration.
     */
    void unregisterSensor(Context context) {
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }
        sensorManager.unregisterListener(sensorListener);
    }

    /**
     * Reopens on the view's current texture; it is meant to be called only when the texture is
     * available, as resume checks.
     */
    public void startPreview() {
        openCamera(cameraView.getSurfaceTexture());
    }

    public boolean containsInt(List<Integer> list, int value) {
        for (int i = 0; i < list.size(); i++) {
            if (value == list.get(i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Order matters: the camera is opened, parameters are chosen and applied with setParameters,
     * display orientation is set, and only then is the texture attached and the preview started.
     */
    private void openCamera(SurfaceTexture surface) {
        if (camera == null) {
            camera = Camera.open(cameraId);
            // AUTO focus is set first when supported and then replaced by CONTINUOUS_PICTURE
            // whenever that mode is also supported.
            camera.cancelAutoFocus();
            Camera.Parameters parameters = camera.getParameters();
            Size preSize = chooseSize(0, parameters, screenWidth, screenHeight);
            parameters.setPreviewSize(preSize.width, preSize.height);
            resizePreview(preSize);
            //设置自动对焦
            if (containsString(parameters.getSupportedFocusModes(), Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            // 设置输出jpg格式
            if (containsInt(parameters.getSupportedPictureFormats(), ImageFormat.JPEG)) {
                parameters.setPictureFormat(ImageFormat.JPEG);
                parameters.setJpegQuality(100);
            }
            if (isModeSupported(parameters.getSupportedFocusModes(), Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            // 设置尽量接近预览窗口的最大像素
            Size picSize = chooseSize(1, parameters, screenWidth, screenHeight);
            // The picture size is chosen from the same screen ratio as the preview, so the saved
            // frame has roughly the aspect shown on screen.
            parameters.setPictureSize(picSize.width, picSize.height);
            camera.setParameters(parameters);
            // The preview is rotated to stay upright; the saved bitmap is rotated separately in
            // savePicture.
            int rotateDegree = getDisplayOrientation(getActivity(), cameraId, camera);
            camera.setDisplayOrientation(rotateDegree);
            // If attaching the texture fails, the error is only printed and the camera stays
            // assigned, so later openCamera calls do nothing until releaseCamera runs.
            try {
                camera.setPreviewTexture(surface);
                camera.startPreview();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean containsString(List<String> list, String value) {
        for (int i = 0; i < list.size(); i++) {
            if (value.equals(list.get(i))) {
                return true;
            }
        }
        return false;
    }

    private boolean isModeSupported(List<String> list, String value) {
        for (String mode : list) {
            if (TextUtils.equals(mode, value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resizes the TextureView to the preview's aspect, treating the landscape preview as portrait
     * (size.width against screenHeight); nothing changes when the rotated preview already equals
     * the screen.
     */
    private void resizePreview(Size size) {
        if (screenHeight != size.width || screenWidth != size.height) {
            // Screen taller than the preview: the view height is set to the screen height and the
            // width is scaled up. For a 1080x2340 screen and a 1920x1080 preview, the width is
            // 2340*1080/1920 = 1316, wider than the screen.
            if (screenHeight > size.width) {
                int newWidth = screenHeight * size.height / size.width;
                LayoutParams params = cameraView.getLayoutParams();
                params.width = newWidth;
                params.height = screenHeight;
                cameraView.setLayoutParams(params);
            } else {
                // Otherwise the view takes the preview's own pixel size, rotated to portrait: 1080
                // wide by 1920 tall for a 1920x1080 preview.
                int newWidth = size.height;
                LayoutParams params = cameraView.getLayoutParams();
                params.width = newWidth;
                params.height = size.width;
                cameraView.setLayoutParams(params);
            }

            cameraView.invalidate();
        }
    }

    /**
     * Paired with resume; onStop calls it so the camera and sensor are given up when the fragment
     * is no longer visible.
     */
    public void pause() {
        releaseCamera();
        unregisterSensor(getContext());
    }

    /**
     * Opens at once if the TextureView already has its texture; otherwise it installs this
     * fragment as the listener and waits for onSurfaceTextureAvailable.
     */
    public void resume() {
        if (cameraView.isAvailable()) {
            startPreview();
        } else {
            cameraView.setSurfaceTextureListener(this);
        }
        registerSensor(getContext());
    }

    /**
     * Safe to call repeatedly: it works only when a camera is open, and it clears the field so
     * openCamera can open a camera again.
     */
    public void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resume();
    }

    @Override
    public void onStop() {
        super.onStop();
        pause();
    }

    /**
     * Handles every button in the layout; this binding is wired up when onCreateView binds the
     * fragment.
     */
    @OnClick({R.id.close_iv, R.id.flip_iv, R.id.recapture_iv, R.id.recapture_tv, R.id.capture_iv, R.id.upload_iv, R.id.upload_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_iv:
                // Releases the camera before switching pages; the activity is cast to
                // NewHomePageActivity, so this fragment must be hosted there.
                releaseCamera();
                ((NewHomePageActivity) getActivity()).setCurrentPage(1);
                break;
            case R.id.flip_iv:
                // Switches between the back and front facing constants, closes the open camera and
                // reopens on the same texture; any exception from opening the new camera is
                // printed and ignored.
                if (cameraCount > 1) {
                    try {
                        if (cameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
                            cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
                        } else {
                            cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
                        }
                        releaseCamera();
                        openCamera(cameraView.getSurfaceTexture());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;
            case R.id.recapture_tv:
            case R.id.recapture_iv:
                toggleCaptureMode();
                break;
            // Both modes take the picture the same way, with only the JPEG callback; the mode
            // matters in onPictureTaken. Presses while no camera is open are ignored.
            case R.id.capture_iv:
                if (captureMode == CAPTURE_MODE_TAKE_PHOTO) {
                    if (camera != null) {
                        camera.takePicture(null, null, this);
                    }
                } else if (captureMode == CAPTURE_MODE_RECAPTURE) {
                    if (camera != null) {
                        camera.takePicture(null, null, this);
                    }
                }
                break;
            case R.id.upload_iv:
            case R.id.upload_tv:
                openAlbum();
                break;
            default:
                break;
        }
    }

    private void openAlbum() {
        Intent intent = new Intent(getContext(), SelectPhotoActivity.class);
        startActivity(intent);
    }

    /**
     * Swaps between the two modes and updates the mode button image, the shutter image and the
     * mode label to match.
     */
    private void toggleCaptureMode() {
        if (captureMode == CAPTURE_MODE_TAKE_PHOTO) {
            captureMode = CAPTURE_MODE_RECAPTURE;
            recaptureIv.setImageResource(R.drawable.btn_change_dr);
            captureIv.setImageResource(R.drawable.btn_shutter_dr);
            recaptureTv.setText("拍照");
        } else if (captureMode == CAPTURE_MODE_RECAPTURE) {
            captureMode = CAPTURE_MODE_TAKE_PHOTO;
            recaptureIv.setImageResource(R.drawable.btn_changecopy_shape);
            captureIv.setImageResource(R.drawable.btn_shutter);
            recaptureTv.setText("翻拍照片");
        }
    }

    /**
     * Saves the JPEG and, on success, passes its path and the imageRotation just computed to
     * TakepicActivity or RecaptureActivity, depending on captureMode; an empty path means saving
     * failed and nothing opens.
     */
    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        String path = savePicture(cameraId == Camera.CameraInfo.CAMERA_FACING_BACK, data);
        if (!TextUtils.isEmpty(path)) {
            if (captureMode == CAPTURE_MODE_TAKE_PHOTO) {
                TakepicActivity.start(getActivity(), path, imageRotation);
            } else if (captureMode == CAPTURE_MODE_RECAPTURE) {
                RecaptureActivity.launch(getActivity(), path, cameraId == Camera.CameraInfo.CAMERA_FACING_BACK ? true : false, imageRotation);
            }
        }
    }

    /**
     * Returns the saved file's path, or an empty string when data is null, cannot be decoded, or
     * writing fails. imageRotation is updated before the null check, so it changes even when
     * nothing is saved.
     */
    private String savePicture(boolean isBackhand, byte[] data) {
        int degree = getDisplayOrientation(getActivity(), isBackhand ? CameraInfo.CAMERA_FACING_BACK : CameraInfo.CAMERA_FACING_FRONT, camera);
        // With a display orientation of 90 and an orientationOffset of 90, imageRotation = 180;
        // with 270 and an offset of 90 it is |270-90| = 180. Other orientations leave
        // imageRotation as it was.
        switch (degree) {
            case 90:
                imageRotation = (degree + orientationOffset) % 360;
                imageRotation = Math.abs(imageRotation);
                break;
            case 270:
                imageRotation = Math.abs(degree - orientationOffset);
                break;
        }
        if (data == null) {
            return "";
        }
        Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bm == null) {
            return "";
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // setRotate resets the matrix, so the transform that ends up applied is imageRotation for
        // the back camera, or 360 minus imageRotation followed by a horizontal flip for the front
        // camera.
        if (isBackhand) {
            matrix.setRotate(imageRotation);
        } else {
            matrix.setRotate(360 - imageRotation);
            matrix.postScale(-1, 1);
        }
        // createBitmap applies the matrix, producing a new bitmap that is rotated (and mirrored)
        // as needed.
        Bitmap b = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, false);
        if (bm != null) {
            try {
                // The file name is the current time in milliseconds, so captures taken a
                // millisecond or more apart never overwrite each other; the root directory and the
                // camera directory are both created if missing.
                String path = Constants.CAMERA_DIR + System.currentTimeMillis() + ".jpg";
                File appDir = new File(Constants.EXTERNAL_ROOT);
                if (!appDir.exists()) {
                    appDir.mkdirs();
                }
                File file = new File(Constants.CAMERA_DIR);
                if (!file.exists()) {
                    file.mkdirs();
                }
                file = new File(path);
                FileOutputStream fos = new FileOutputStream(file);
                // The finally block closes the stream even if compress or flush throws; that
                // exception then reaches the outer catch and an empty string is returned.
                try {
                    b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }
                return path;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return "";
    }

}
