/*
 * Runs the device camera for the capture screen: one shared controller holds the camera, its
 * capture session and its image readers, and package-level helper classes are handed this instance
 * to drive it from their callbacks. The call order is getInstance, then init, then open. open
 * starts the camera thread and goes through openCamera to setUpCameraOutputs and
 * configureTransform. Once the device is open, a preview session runs until takePicture or
 * startRecordingVideo replace or interrupt it. finishRecording and unlockFocus return to the
 * preview, and release tears everything down and stops the thread.
 */
package com.elreza.groupphoto.utils.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.Constants;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.db.MemberDao;
import com.elreza.groupphoto.utils.DateUtils;
import com.elreza.groupphoto.utils.callback.ResultCallback;
import com.elreza.groupphoto.utils.face.FaceDetector;
import com.elreza.groupphoto.widget.AutoFitTextureView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

/**
 * Camera2 singleton behind Camera2Fragment: preview on an AutoFitTextureView, still pictures
 * through the focus/precapture state machine of PreviewCaptureCallback, and video through
 * MediaRecorder. While recording, every maxCaptureState-th YUV frame goes to the callback as NV21
 * for face detection. Camera work runs on a background thread.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class CameraController {

    final String TAG = CameraController.class.getSimpleName();
    /**
     * Created lazily by getInstance. init and open overwrite its view, context and callback, so
     * the last screen to call them owns the camera.
     */
    private static CameraController instance;

    /**
     * Preview sizes above this are not offered to the TextureView (the camera2 preview limit).
     */
    private static final int MAX_PREVIEW_WIDTH = 1920;
    private static final int MAX_PREVIEW_HEIGHT = 1080;
    /**
     * Frames handed to face detection are at most this wide.
     */
    private static final int MAX_FRAME_WIDTH = 640;

    /**
     * Fields without private are left package-level so the helper classes, which receive this
     * controller, can reach them.
     */
    Context context;
    CameraManager cameraManager;
    /**
     * Used as is when init finds no back-facing camera; init and switchCamera replace it.
     */
    String cameraId = "0";
    /**
     * Null until the device opens and again after closeCamera; captureStillPicture,
     * startRecordingVideo and updatePreview do nothing while it is null.
     */
    CameraDevice cameraDevice;
    /**
     * Null between closePreviewSession and the next configured session; takePicture returns early
     * while it is null.
     */
    CameraCaptureSession captureSession;
    /**
     * Built by createCameraPreviewSession with the view's surface and the zoom crop. The focus and
     * precapture triggers are set on this same builder, so each trigger request carries the
     * preview's settings.
     */
    CaptureRequest.Builder previewRequestBuilder;
    /**
     * The repeating preview request that unlockFocus restarts after a still picture.
     */
    CaptureRequest previewRequest;
    /**
     * Null before startBackgroundThread and after stopBackgroundThread; camera callbacks and both
     * reader listeners are given this handler.
     */
    Handler backgroundHandler;
    /**
     * One instance is shared by takePicture, runPrecaptureSequence and unlockFocus, so the state
     * machine sees the results of all three steps.
     */
    CameraCaptureSession.CaptureCallback captureCallback = new PreviewCaptureCallback(this);
    /**
     * 0 preview, 1 waiting for focus lock, 2 waiting for precapture to start, 3 waiting for it to
     * finish, 4 picture taken.
     */
    int captureState = 0;
    /**
     * The capture type of the picture being taken (0 photo, 2 recapture); ImageSaveTask reports it
     * with the saved path.
     */
    int captureMode;
    /**
     * Set back to 0 each time startRecordingVideo builds a recording session.
     */
    int captureCount;
    int maxCaptureState = 5;
    /**
     * Created fresh by openCamera and released by closeCamera. finishRecording resets it, so
     * setUpMediaRecorder can configure it again for the next video.
     */
    MediaRecorder mediaRecorder;
    /**
     * finishRecording and release clear it. finishRecording returns at once while it is false, so
     * a second call does nothing, and onScale ignores pinches while it is true.
     */
    boolean recording;
    /**
     * Holds 0, 90, 180 or 270, the values getOrientationFromAccel returns; getOutputOrientation
     * reads it when a picture or video starts.
     */
    int deviceOrientation;
    /**
     * Video cover JPEGs are written here by saveVideoCover.
     */
    String photoDirectory = Constants.CAMERA_DIR;
    /**
     * The note of the current recording; finishRecording completes it and hands it to the
     * callback.
     */
    GroupPhoto photo;
    AutoFitTextureView textureView;
    ResultCallback callback;

    /**
     * At most one thread exists at a time; startBackgroundThread returns while it is set.
     */
    private HandlerThread backgroundThread;
    private SensorManager sensorManager;
    /**
     * A single instance, so release unregisters the same listener that open registered.
     */
    private final OrientationListener orientationListener = new OrientationListener(this);
    /**
     * Read again for cameraId in every setUpCameraOutputs; readers check it for null because it
     * stays unset until the first open.
     */
    private CameraCharacteristics characteristics;
    /**
     * Full-resolution still pictures; it holds up to two images at once.
     */
    private ImageReader jpegReader;
    /**
     * Small YUV frames for face detection; it is only a target of the recording session.
     */
    private ImageReader frameReader;
    /**
     * Null until setUpCameraOutputs finds a size; configureTransform and startRecordingVideo
     * return early while it is null.
     */
    private Size previewSize;
    private Size videoSize;
    /**
     * Degrees the sensor is mounted at, or 0 when the camera does not report it.
     */
    private int sensorOrientation;
    private boolean flashSupported;
    /**
     * A new timestamped path is made in each setUpMediaRecorder; finishRecording keeps or deletes
     * that file.
     */
    private String videoPath;
    /**
     * Digital zoom factor of at least 1, kept across sessions of one camera; switchCamera resets
     * it because the crop depends on the sensor.
     */
    private float zoom = 1f;

    public static CameraController getInstance() {
        // The check is repeated inside the lock so two threads racing on first use still share one
        // instance.
        if (instance == null) {
            synchronized (CameraController.class) {
                if (instance == null) {
                    instance = new CameraController();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the view and picks the first back-facing camera; without one, camera "0" stays.
     */
    public void init(Context context, AutoFitTextureView textureView) throws CameraAccessException {
        this.context = context;
        this.textureView = textureView;
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // The first matching id in the camera list wins.
        String backId = findCamera(CameraCharacteristics.LENS_FACING_BACK);
        if (backId != null) {
            cameraId = backId;
        }
    }

    /**
     * Cameras that report no facing are skipped; returns null when none matches.
     */
    private String findCamera(int facing) throws CameraAccessException {
        for (String id : cameraManager.getCameraIdList()) {
            Integer lensFacing = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
            if (lensFacing != null && lensFacing == facing) {
                return id;
            }
        }
        return null;
    }

    /**
     * Opens the camera now if the preview surface exists, otherwise once TextureListener sees it.
     */
    public void open(ResultCallback callback) {
        this.callback = callback;
        // Without init there is no view or manager; no thread or sensor listener is started then,
        // though the callback is already kept.
        if (textureView == null || cameraManager == null) {
            return;
        }
        // The thread must exist first, because openCamera passes backgroundHandler to the readers
        // and to the camera open call.
        startBackgroundThread();
        if (sensorManager != null) {
            Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (accelerometer != null) {
                // Each registration is undone by release.
                sensorManager.registerListener(orientationListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
        if (textureView.isAvailable()) {
            openCamera(textureView.getWidth(), textureView.getHeight());
        } else {
            textureView.setSurfaceTextureListener(new TextureListener(this));
        }
    }

    public String getCameraId() {
        return cameraId;
    }

    /**
     * A camera still open from an earlier open() is closed first, with its readers and recorder.
     */
    void openCamera(int width, int height) {
        // Also releases the old recorder; openCamera makes a new one below.
        closeCamera();
        try {
            // Must run before configureTransform, which needs previewSize, and before the device
            // opens, because the sessions target the readers made here.
            setUpCameraOutputs(width, height);
            configureTransform(width, height);
            mediaRecorder = new MediaRecorder();
            cameraManager.openCamera(cameraId, new DeviceStateCallback(this), backgroundHandler);
        } catch (CameraAccessException | SecurityException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the JPEG, preview, video and frame sizes for cameraId and sizes the view to the
     * preview's ratio.
     */
    private void setUpCameraOutputs(int width, int height) throws CameraAccessException {
        characteristics = cameraManager.getCameraCharacteristics(cameraId);
        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        // Without a configuration map no readers are made; closeCamera has already cleared the old
        // ones.
        if (map == null) {
            return;
        }
        // The largest JPEG size by area sets both the still resolution and the aspect ratio the
        // other outputs must match.
        Size largest = Collections.max(Arrays.asList(map.getOutputSizes(ImageFormat.JPEG)), new CompareSizesByArea());
        jpegReader = ImageReader.newInstance(largest.getWidth(), largest.getHeight(), ImageFormat.JPEG, 2);
        jpegReader.setOnImageAvailableListener(new JpegSaveListener(this), backgroundHandler);

        Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        sensorOrientation = orientation == null ? 0 : orientation;
        int displayRotation = getDisplayRotation();
        // The sensor is usually landscape; with a portrait display the view's sides are swapped.
        boolean swapped = false;
        // Example: a phone held upright (ROTATION_0) with a sensor at 90 is swapped, so a
        // 1080x1920 view is matched as a 1920x1080 target.
        switch (displayRotation) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                swapped = sensorOrientation == 90 || sensorOrientation == 270;
                break;
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                swapped = sensorOrientation == 0 || sensorOrientation == 180;
                break;
        }
        int rotatedWidth = swapped ? height : width;
        int rotatedHeight = swapped ? width : height;
        // Preview sizes must have the JPEG ratio and cover the rotated view, within 1920x1080.
        previewSize = chooseOptimalSize(map.getOutputSizes(SurfaceTexture.class), rotatedWidth, rotatedHeight,
                MAX_PREVIEW_WIDTH, MAX_PREVIEW_HEIGHT, largest);
        // Video takes the preview's ratio, so the recording frames what the user sees.
        videoSize = chooseOptimalSize(map.getOutputSizes(MediaRecorder.class), rotatedWidth, rotatedHeight,
                MAX_PREVIEW_WIDTH, MAX_PREVIEW_HEIGHT, previewSize);
        // Aims at 640x480, within 640x640, at the video ratio. Example: with a 1920x1080 video, an
        // offered 640x360 fails the 480 height, lands in the not-big-enough list and is picked if
        // it is the largest there.
        Size frameSize = chooseOptimalSize(map.getOutputSizes(ImageFormat.YUV_420_888), MAX_FRAME_WIDTH, MAX_FRAME_WIDTH * 3 / 4,
                MAX_FRAME_WIDTH, MAX_FRAME_WIDTH, videoSize);
        frameReader = ImageReader.newInstance(frameSize.getWidth(), frameSize.getHeight(), ImageFormat.YUV_420_888, 2);
        frameReader.setOnImageAvailableListener(new PreviewFrameListener(this), backgroundHandler);

        // The view takes portrait proportions when the sensor image is turned against the display.
        if (swapped) {
            textureView.setAspectRatio(previewSize.getHeight(), previewSize.getWidth());
        } else {
            textureView.setAspectRatio(previewSize.getWidth(), previewSize.getHeight());
        }
        Boolean flash = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        // An unreported flash counts as no flash, so setAutoFlash leaves exposure alone.
        flashSupported = flash != null && flash;
    }

    /**
     * The smallest size of the target's ratio that covers the view, else the largest smaller one,
     * else the first offered. Sizes above the max are left out.
     */
    private static Size chooseOptimalSize(Size[] choices, int viewWidth, int viewHeight, int maxWidth, int maxHeight, Size aspectRatio) {
        // The ratio test uses integer arithmetic. Example: target 4000x3000 and option 1440x1080
        // gives 1440*3000/4000 = 1080, a match; 1920x1080 gives 1440, no match.
        List<Size> bigEnough = new ArrayList<>();
        List<Size> notBigEnough = new ArrayList<>();
        int w = aspectRatio.getWidth();
        int h = aspectRatio.getHeight();
        for (Size option : choices) {
            if (option.getWidth() <= maxWidth && option.getHeight() <= maxHeight
                    && option.getHeight() == option.getWidth() * h / w) {
                if (option.getWidth() >= viewWidth && option.getHeight() >= viewHeight) {
                    bigEnough.add(option);
                } else {
                    notBigEnough.add(option);
                }
            }
        }
        if (bigEnough.size() > 0) {
            return Collections.min(bigEnough, new CompareSizesByArea());
        } else if (notBigEnough.size() > 0) {
            return Collections.max(notBigEnough, new CompareSizesByArea());
        }
        // When no size passes, the first offered one is returned even if it breaks the ratio or
        // the maximum.
        return choices[0];
    }

    private int getDisplayRotation() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Without a window manager the display counts as upright.
        return windowManager == null ? Surface.ROTATION_0 : windowManager.getDefaultDisplay().getRotation();
    }

    /**
     * Maps the preview buffer onto the view for the display rotation; the matrix is applied on the
     * UI thread by TransformRunnable.
     */
    void configureTransform(int viewWidth, int viewHeight) {
        // Returns until init and setUpCameraOutputs have run, since the matrix needs the view and
        // the preview size.
        if (textureView == null || previewSize == null || context == null) {
            return;
        }
        int rotation = getDisplayRotation();
        Matrix matrix = new Matrix();
        RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);
        // Width and height are swapped because preview sizes are given in the sensor's landscape
        // orientation.
        RectF bufferRect = new RectF(0, 0, previewSize.getHeight(), previewSize.getWidth());
        float centerX = viewRect.centerX();
        float centerY = viewRect.centerY();
        // Example: ROTATION_90 rotates by 90*(1-2) = -90 degrees and ROTATION_270 by 90*(3-2) =
        // 90, undoing the display turn.
        if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
            // The larger ratio is used, so the preview fills the view and crops its edges instead
            // of leaving bars.
            float scale = Math.max((float) viewHeight / previewSize.getHeight(), (float) viewWidth / previewSize.getWidth());
            matrix.postScale(scale, scale, centerX, centerY);
            matrix.postRotate(90 * (rotation - 2), centerX, centerY);
        } else if (Surface.ROTATION_180 == rotation) {
            // In ROTATION_180 only a half turn is needed; with ROTATION_0 the matrix stays the
            // identity.
            matrix.postRotate(180, centerX, centerY);
        }
        textureView.post(new TransformRunnable(this, matrix));
    }

    /**
     * Preview session: the view's surface plus the JPEG reader for still pictures.
     * SessionConfigCallback starts the repeating request.
     */
    void createCameraPreviewSession() throws CameraAccessException {
        SurfaceTexture texture = textureView.getSurfaceTexture();
        // The texture's buffers must have the chosen preview size before the Surface wraps them,
        // or the camera gets a size it did not offer.
        texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
        Surface surface = new Surface(texture);
        previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
        previewRequestBuilder.addTarget(surface);
        applyZoom(previewRequestBuilder);
        // The JPEG surface joins the session now, so captureStillPicture can target it without
        // reconfiguring. The frame reader is left out, as it is only fed while recording.
        cameraDevice.createCaptureSession(Arrays.asList(surface, jpegReader.getSurface()),
                new SessionConfigCallback(this), backgroundHandler);
    }

    /**
     * Pinch on the preview zooms through CameraControlImpl, up to the camera's digital zoom.
     */
    void setupTouchCallback() {
        final CameraControlImpl control = new CameraControlImpl(this);
        // Built on the camera thread, so the detector is tied to the main looper the touches come from.
        final ScaleGestureDetector detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The recording session has its own request, which the preview builder would replace.
                if (recording) {
                    return true;
                }
                try {
                    // A camera that reports no maximum is held at 1x.
                    Float maxZoom = control.getCharacteristics().get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
                    // Example: at zoom 1.5 a scale factor of 2 with a maximum of 4 gives 3, while
                    // a factor of 0.5 at zoom 1.2 gives 0.6, which is clamped up to 1.
                    zoom = Math.max(1f, Math.min(zoom * detector.getScaleFactor(), maxZoom == null ? 1f : maxZoom));
                    control.setCropRegion(cropRegionFor(control.getCharacteristics(), zoom));
                    control.applySettings();
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                }
                // Returning true tells the detector the step is handled, so the next factor is
                // measured from here; during recording the pinch is dropped instead of piling up.
                return true;
            }
        }, new Handler(Looper.getMainLooper()));
        textureView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
    }

    /**
     * Crops the middle of the active array. Example: a 4000x3000 array at zoom 2 gives a 2000x1500
     * crop from (1000,750) to (3000,2250).
     */
    private static Rect cropRegionFor(CameraCharacteristics characteristics, float zoom) {
        Rect active = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        int cropWidth = (int) (active.width() / zoom);
        int cropHeight = (int) (active.height() / zoom);
        int left = (active.width() - cropWidth) / 2;
        int top = (active.height() - cropHeight) / 2;
        return new Rect(left, top, left + cropWidth, top + cropHeight);
    }

    private void applyZoom(CaptureRequest.Builder builder) {
        // At 1x the crop is left unset, so the request uses the full field of view.
        if (zoom > 1f && characteristics != null) {
            builder.set(CaptureRequest.SCALER_CROP_REGION, cropRegionFor(characteristics, zoom));
        }
    }

    /**
     * Continuous-picture autofocus when the camera has it, auto 3A otherwise.
     */
    void setup3AControlsLocked(CaptureRequest.Builder builder) {
        builder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
        // Without characteristics no modes are known, and autofocus falls back to AUTO.
        int[] afModes = characteristics == null ? null : characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
        boolean continuous = false;
        if (afModes != null) {
            for (int mode : afModes) {
                if (mode == CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE) {
                    continuous = true;
                }
            }
        }
        builder.set(CaptureRequest.CONTROL_AF_MODE, continuous
                ? CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE : CaptureRequest.CONTROL_AF_MODE_AUTO);
    }

    void setAutoFlash(CaptureRequest.Builder builder) {
        // Cameras without a flash keep the template's exposure mode.
        if (flashSupported) {
            builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
        }
    }

    /**
     * Starts a still picture: locks focus, and PreviewCaptureCallback takes it from there. The
     * type comes back with the saved file.
     */
    public void takePicture(int captureMode) {
        if (captureSession == null || previewRequestBuilder == null) {
            return;
        }
        // Kept for ImageSaveTask to report with the saved file.
        this.captureMode = captureMode;
        try {
            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
            // The state is set before the request goes out, so the first result already finds the
            // callback waiting for focus lock.
            captureState = 1;
            captureSession.capture(previewRequestBuilder.build(), captureCallback, backgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    void runPrecaptureSequence() {
        try {
            previewRequestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START);
            // State 2 makes the callback wait for the metering sequence to start before it moves
            // to 3.
            captureState = 2;
            captureSession.capture(previewRequestBuilder.build(), captureCallback, backgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * The JPEG goes to jpegReader, whose JpegSaveListener saves it; CaptureCompleteCallback then
     * unlocks focus.
     */
    void captureStillPicture() {
        if (cameraDevice == null) {
            return;
        }
        try {
            // A separate still-capture request aimed only at jpegReader; the preview builder is
            // left for unlockFocus.
            CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            builder.addTarget(jpegReader.getSurface());
            setup3AControlsLocked(builder);
            setAutoFlash(builder);
            applyZoom(builder);
            // Rotates the JPEG to how the phone is held when the shot is taken.
            builder.set(CaptureRequest.JPEG_ORIENTATION, getOutputOrientation());
            // The preview repeat and queued captures are dropped so the still is not delayed
            // behind preview frames.
            captureSession.stopRepeating();
            captureSession.abortCaptures();
            captureSession.capture(builder.build(), new CaptureCompleteCallback(this), backgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    void unlockFocus() {
        try {
            // Cancelling the trigger releases the focus lock that takePicture started.
            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);
            setAutoFlash(previewRequestBuilder);
            captureSession.capture(previewRequestBuilder.build(), captureCallback, backgroundHandler);
            // Back to state 0 before repeating resumes, so preview results are not taken as part
            // of a capture.
            captureState = 0;
            captureSession.setRepeatingRequest(previewRequest, captureCallback, backgroundHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rotation of pictures and video for how the phone is held (deviceOrientation from the
     * accelerometer), the sensor mounting and, for the front camera, the mirror.
     */
    private int getOutputOrientation() {
        // Example: a back sensor at 90 with the phone at 90 gives 180; a front sensor at 270 with
        // the phone at 90 gives (270-90+360)%360 = 180.
        Integer facing = characteristics == null ? null : characteristics.get(CameraCharacteristics.LENS_FACING);
        if (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT) {
            return (sensorOrientation - deviceOrientation + 360) % 360;
        }
        return (sensorOrientation + deviceOrientation) % 360;
    }

    /**
     * Device rotation from gravity on the x and y axes, in the 0/90/180/270 steps of
     * OrientationEventListener: upright is 0, turned clockwise onto its right edge is 90.
     */
    int getOrientationFromAccel(float x, float y) {
        // Example: x = -9.6, y = 0.5 gives 90, as gravity lies along the x axis; ties between the
        // axes fall to the y test.
        if (Math.abs(x) > Math.abs(y)) {
            return x < 0 ? 90 : 270;
        }
        return y < 0 ? 180 : 0;
    }

    /**
     * Recording session: preview, recorder and the frame reader. SessionStartCallback starts the
     * recorder and builds the video note once it is configured.
     */
    public void startRecordingVideo() {
        // Needs an open camera, a live surface and the chosen sizes before recording.
        if (cameraDevice == null || textureView == null || !textureView.isAvailable() || previewSize == null) {
            return;
        }
        try {
            // A device runs one session at a time, so the preview session is closed before the
            // recording one is built.
            closePreviewSession();
            // The recorder must be prepared before getSurface gives a usable input surface.
            setUpMediaRecorder();
            SurfaceTexture texture = textureView.getSurfaceTexture();
            texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
            List<Surface> surfaces = new ArrayList<>();
            Surface previewSurface = new Surface(texture);
            surfaces.add(previewSurface);
            builder.addTarget(previewSurface);
            Surface recorderSurface = mediaRecorder.getSurface();
            surfaces.add(recorderSurface);
            builder.addTarget(recorderSurface);
            // The frame reader is fed only here, which limits face detection to recording.
            surfaces.add(frameReader.getSurface());
            builder.addTarget(frameReader.getSurface());
            applyZoom(builder);
            // Each recording starts its frame count from zero.
            captureCount = 0;
            cameraDevice.createCaptureSession(surfaces, new SessionStartCallback(this, builder), backgroundHandler);
        } catch (CameraAccessException | IOException | IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private void setUpMediaRecorder() throws IOException {
        // The folder is made on first use; mkdirs failing is not checked here.
        File dir = new File(Constants.VIDEO_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        videoPath = Constants.VIDEO_PATH + System.currentTimeMillis() + ".mp4";
        // The recorder needs its sources before the output format, and the format before the file,
        // the encoders and prepare.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setOutputFile(videoPath);
        // 10 Mbit/s at 30 fps, at the size chosen for video in setUpCameraOutputs.
        mediaRecorder.setVideoEncodingBitRate(10000000);
        mediaRecorder.setVideoFrameRate(30);
        mediaRecorder.setVideoSize(videoSize.getWidth(), videoSize.getHeight());
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // The hint stores the rotation in the file instead of turning the frames.
        mediaRecorder.setOrientationHint(getOutputOrientation());
        mediaRecorder.prepare();
    }

    void updatePreview(CaptureRequest.Builder builder) {
        if (cameraDevice == null) {
            return;
        }
        try {
            builder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
            // No capture callback is given, so recording results never reach the picture state
            // machine.
            captureSession.setRepeatingRequest(builder.build(), null, backgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * The GroupPhoto of a video (pType 1), made by the login member; features found while
     * recording carry its uuid.
     */
    GroupPhoto buildVideoNote(Context context) {
        // Falls back to an empty member uuid, which skips the member lookup below.
        String memberUuid = SharedPref.getInstance(context).getString("login_member_uuid", "");
        GroupPhoto note = new GroupPhoto();
        note.setUuid(String.valueOf(UUID.randomUUID()));
        note.setMemberUuid(memberUuid);
        note.setCommitterUuid(memberUuid);
        note.setCreatedTime(System.currentTimeMillis());
        note.setPhotoTime(DateUtils.getCurrentTime());
        note.setpType(1);
        note.setLocalVideoUrl(videoPath);
        if (!TextUtils.isEmpty(memberUuid)) {
            // unique() returns null when no member has the uuid, and the note then keeps no show
            // picture.
            Member member = BaseApplication.getInstance().getDaoSession().getMemberDao()
                    .queryBuilder().where(MemberDao.Properties.Uuid.eq(memberUuid)).unique();
            if (member != null && !TextUtils.isEmpty(member.getShowPic())) {
                note.setShowPic(member.getShowPic());
            }
        }
        return note;
    }

    /**
     * Stops the recorder and goes back to the preview. A kept video gets a cover picture from its
     * first frame and goes to the callback with the faces found while recording; a failed one is
     * deleted.
     */
    public void finishRecording(boolean succeed) {
        if (!recording) {
            return;
        }
        // Cleared first, so another call or a pinch during the teardown sees the recording as
        // over.
        recording = false;
        try {
            // The repeat is stopped before the recorder, so no more frames go to its surface.
            captureSession.stopRepeating();
            captureSession.abortCaptures();
        } catch (CameraAccessException | IllegalStateException e) {
            e.printStackTrace();
        }
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when no frame was recorded; the file is then unusable.
            e.printStackTrace();
            succeed = false;
        }
        // reset brings the recorder back to idle for the next setUpMediaRecorder.
        mediaRecorder.reset();
        // photo is left set: a frame still in flight on the background thread may read its uuid.
        GroupPhoto note = photo;
        if (succeed && note != null) {
            // An empty string is stored when no cover frame could be read.
            note.setLocalPhotoUrl(saveVideoCover(videoPath));
            if (callback != null) {
                // A copy of the features is passed, so later detection cannot change the list the
                // callback keeps.
                callback.onFeaturesExtracted(videoPath, note, new ArrayList<>(FaceDetector.getInstance().getFeatures()));
            }
        } else {
            new File(videoPath).delete();
        }
        try {
            // Rebuilds the preview session the recording replaced, whether or not the video was
            // kept.
            createCameraPreviewSession();
        } catch (CameraAccessException | IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the first frame of the video as a JPEG next to the photos and returns its path, or ""
     * when no frame can be read.
     */
    private String saveVideoCover(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // The frame at or near time 0; null when none can be decoded.
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame == null) {
                return "";
            }
            File dir = new File(photoDirectory);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File cover = new File(dir, System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(cover);
            // Full quality JPEG, so the cover matches the video frame.
            frame.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            return cover.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            try {
                // release runs on every path, including the early empty-frame return.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies a YUV_420_888 image into one array, honouring row and pixel strides: colorFormat 1
     * gives I420 (Y, U, V planes), 2 gives NV21 (Y, then V and U interleaved).
     */
    byte[] getDataFromImage(Image image, int colorFormat) {
        Rect crop = image.getCropRect();
        int width = crop.width();
        int height = crop.height();
        Image.Plane[] planes = image.getPlanes();
        // 12 bits per pixel gives 1.5 bytes. Example: 640x480 gives 460800 bytes, 307200 of luma
        // and 153600 of chroma.
        byte[] data = new byte[width * height * ImageFormat.getBitsPerPixel(ImageFormat.YUV_420_888) / 8];
        // Holds one plane row for the strided copy below.
        byte[] rowData = new byte[planes[0].getRowStride()];
        int channelOffset = 0;
        int outputStride = 1;
        for (int i = 0; i < planes.length; i++) {
            switch (i) {
                case 0:
                    channelOffset = 0;
                    outputStride = 1;
                    break;
                case 1:
                    if (colorFormat == 1) {
                        channelOffset = width * height;
                        outputStride = 1;
                    } else {
                        // NV21 puts V first, so U starts one byte after the luma, every second
                        // byte.
                        channelOffset = width * height + 1;
                        outputStride = 2;
                    }
                    break;
                case 2:
                    if (colorFormat == 1) {
                        // I420 puts V after the quarter-size U plane. Example: at 640x480 U starts
                        // at 307200 and V at 384000.
                        channelOffset = (int) (width * height * 1.25);
                        outputStride = 1;
                    } else {
                        channelOffset = width * height;
                        outputStride = 2;
                    }
                    break;
            }
            ByteBuffer buffer = planes[i].getBuffer();
            int rowStride = planes[i].getRowStride();
            int pixelStride = planes[i].getPixelStride();
            // Chroma planes have half the width and height.
            int shift = (i == 0) ? 0 : 1;
            int w = width >> shift;
            int h = height >> shift;
            // Starts at the crop's top-left pixel in this plane.
            buffer.position(rowStride * (crop.top >> shift) + pixelStride * (crop.left >> shift));
            for (int row = 0; row < h; row++) {
                int length;
                // With packed input and output a whole row is copied in one call.
                if (pixelStride == 1 && outputStride == 1) {
                    length = w;
                    buffer.get(data, channelOffset, length);
                    channelOffset += length;
                } else {
                    // Reads only up to the row's last pixel, not a full stride, as the buffer may
                    // end there on the last row.
                    length = (w - 1) * pixelStride + 1;
                    buffer.get(rowData, 0, length);
                    for (int col = 0; col < w; col++) {
                        data[channelOffset] = rowData[col * pixelStride];
                        channelOffset += outputStride;
                    }
                }
                // Skips the row padding, except after the last row, where the buffer may hold no
                // padding.
                if (row < h - 1) {
                    buffer.position(buffer.position() + rowStride - length);
                }
            }
        }
        return data;
    }

    /**
     * Closes the camera and opens the other-facing one on the same view.
     */
    public void switchCamera() throws CameraAccessException {
        Integer facing = characteristics == null ? null : characteristics.get(CameraCharacteristics.LENS_FACING);
        // A camera with no reported facing counts as back, so the front one is sought.
        int wanted = facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT
                ? CameraCharacteristics.LENS_FACING_BACK : CameraCharacteristics.LENS_FACING_FRONT;
        String otherId = findCamera(wanted);
        if (otherId == null) {
            // With no camera of the other facing, the current one stays open.
            return;
        }
        closeCamera();
        cameraId = otherId;
        zoom = 1f;
        // Without a live surface the camera stays closed here.
        if (textureView.isAvailable()) {
            openCamera(textureView.getWidth(), textureView.getHeight());
        }
    }

    /**
     * Frees the camera, the readers, the recorder, the sensor and the background thread. A
     * recording in progress is dropped.
     */
    public void release() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(orientationListener);
        }
        recording = false;
        // The camera is closed before the thread stops, so its close callbacks still have a
        // looper.
        closeCamera();
        stopBackgroundThread();
    }

    private void closePreviewSession() {
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
    }

    private void closeCamera() {
        // The session is closed before the device it belongs to.
        closePreviewSession();
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (jpegReader != null) {
            jpegReader.close();
            jpegReader = null;
        }
        if (frameReader != null) {
            frameReader.close();
            frameReader = null;
        }
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    private void startBackgroundThread() {
        // Repeated open calls reuse the running thread.
        if (backgroundThread != null) {
            return;
        }
        backgroundThread = new HandlerThread("CameraBackground");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    private void stopBackgroundThread() {
        if (backgroundThread == null) {
            return;
        }
        // quitSafely lets queued messages finish, and join waits for the thread to end.
        backgroundThread.quitSafely();
        try {
            backgroundThread.join();
        } catch (InterruptedException e) {
            Log.e(TAG, "stopBackgroundThread", e);
        }
        backgroundThread = null;
        backgroundHandler = null;
    }

    static class CompareSizesByArea implements Comparator<Size> {
        @Override
        public int compare(Size lhs, Size rhs) {
            // Areas are computed as long so large sizes cannot overflow int, and signum turns the
            // difference into -1, 0 or 1.
            return Long.signum((long) lhs.getWidth() * lhs.getHeight() - (long) rhs.getWidth() * rhs.getHeight());
        }
    }
}
