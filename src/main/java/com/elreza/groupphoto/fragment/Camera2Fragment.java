/*
 * Drives a Camera2 preview screen inside its host NewHomePageActivity. CameraController owns the
 * camera and the preview texture, the shutter button calls back into this fragment, and saved
 * frames are passed on to FaceDetector. The camera is opened with this fragment handed to the
 * controller on every onResume and released on every onStop. Callbacks send the result to
 * TakepicActivity or RecaptureActivity, and switch the host's recording flag around video
 * recording.
 */
package com.elreza.groupphoto.fragment;

import android.content.Intent;
import android.hardware.camera2.CameraAccessException;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.activity.NewHomePageActivity;
import com.elreza.groupphoto.activity.RecaptureActivity;
import com.elreza.groupphoto.activity.SelectPhotoActivity;
import com.elreza.groupphoto.activity.TakepicActivity;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.GroupPhotoFeature;
import com.elreza.groupphoto.utils.callback.ResultCallback;
import com.elreza.groupphoto.utils.callback.StateListener;
import com.elreza.groupphoto.utils.camera.CameraController;
import com.elreza.groupphoto.utils.face.FaceDetector;
import com.elreza.groupphoto.widget.AutoFitTextureView;
import com.elreza.groupphoto.widget.Camera2ShutterBtn;

import java.util.ArrayList;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class Camera2Fragment extends CameraStatusFragment implements View.OnClickListener, StateListener, ResultCallback {
    @BindView(R.id.main_texture)
    AutoFitTextureView mainTexture;
    @BindView(R.id.close_iv)
    ImageView closeIv;
    @BindView(R.id.flip_iv)
    ImageView flipIv;
    @BindView(R.id.recapture_iv)
    ImageView recaptureIv;
    @BindView(R.id.recapture_tv)
    TextView recaptureTv;
    @BindView(R.id.capture_iv)
    Camera2ShutterBtn captureIv;
    @BindView(R.id.upload_iv)
    ImageView uploadIv;
    @BindView(R.id.upload_tv)
    TextView uploadTv;
    @BindView(R.id.upload_rl)
    RelativeLayout uploadRl;
    Unbinder unbinder;
    private String TAG = Camera2Fragment.class.getSimpleName();
    /**
     * Mode given to the shutter button: 0 for normal capture, 2 for recapture. toggleCaptureType
     * only ever switches between these two values.
     */
    private int captureType;
    /**
     * Evaluated once when the fragment is constructed; when it is false, initData hides the
     * preview texture.
     */
    private boolean camera2Supported = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;

    /**
     * Flips captureType between 0 and 2 and keeps the shutter button, the icon and the label text
     * in step with it. A tap on either the recapture icon or its label gives the same result.
     */
    private void toggleCaptureType() {
        if (captureType == 0) {
            // switch to recapture mode
            captureType = 2;
            captureIv.setCaptureType(captureType);
            recaptureIv.setImageResource(R.drawable.btn_change_dr);
            recaptureTv.setText("拍照");
        } else {
            // back to normal capture mode
            captureType = 0;
            captureIv.setCaptureType(captureType);
            recaptureIv.setImageResource(R.drawable.btn_changecopy_shape);
            recaptureTv.setText("翻拍照片");
        }
    }

    private void openSelectPhoto() {
        Intent intent = new Intent(getContext(), SelectPhotoActivity.class);
        startActivity(intent);
    }


    public static Camera2Fragment newInstance() {
        Camera2Fragment fragment = new Camera2Fragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onProgress(int progress) {
        CameraController.getInstance().takePicture(progress);
    }

    @Override
    public void onErrorReceived(int statusCode, String path) {
        // Status 2 opens RecaptureActivity with the path. Every other status opens TakepicActivity
        // and passes the status as its last argument; for example, status 1 gives
        // startWithType(activity, path, 0, 1).
        if (statusCode != 2) {
            TakepicActivity.startWithType(getActivity(), path, 0, statusCode);
        } else {
            RecaptureActivity.launch(getActivity(), path, true, 0);
        }
    }

    @Override
    public void onFeaturesExtracted(final String path, final GroupPhoto photo, ArrayList<GroupPhotoFeature> features) {
        TakepicActivity.startForGroupPhoto(getActivity(), path, photo, features, 1);
    }

    @Override
    public void onSuccess(boolean succeed) {
        ((NewHomePageActivity) getActivity()).setRecording(false);
        CameraController.getInstance().finishRecording(succeed);
    }

    @Override
    public void onImageSaved(byte[] jpeg, String path, int rotationDegrees, int captureType) {
        FaceDetector.getInstance().submitFrame(jpeg, path, getContext(), rotationDegrees, captureType);
    }

    @Override
    public void onComplete() {
        ((NewHomePageActivity) getActivity()).setRecording(true);
        FaceDetector.getInstance().clear();
        CameraController.getInstance().startRecordingVideo();
    }


    public void releaseCamera() {
        // The cast sits inside the try, so a host of another activity type only prints the
        // exception, and the camera is still released below either way.
        try {
            if ((NewHomePageActivity) getActivity() != null) {
                ((NewHomePageActivity) getActivity()).setRecording(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        CameraController.getInstance().release();
    }


    /**
     * Uses the same guarded reset of the recording flag as releaseCamera, then opens the camera
     * with this fragment handed to the controller.
     */
    public void acquireCamera() {
        try {
            if ((NewHomePageActivity) getActivity() != null) {
                ((NewHomePageActivity) getActivity()).setRecording(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        CameraController.getInstance().open(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_camera2;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // The shutter button gets this fragment as its callback before the controller is
        // initialised on the preview texture. A CameraAccessException from init is only printed,
        // and the texture visibility is still set.
        captureIv.setCameraOprCallback(this);
        try {
            CameraController.getInstance().init(getContext(), mainTexture);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }

        mainTexture.setVisibility(camera2Supported ? View.VISIBLE : View.GONE);
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void onClick(View v) {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to the root view; onDestroyView
        // releases this binding through unbinder.
        unbinder = ButterKnife.bind(this, rootView);
        rootView.setTag(0);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera is reopened on every resume and released in onStop below, so it is not held
        // while the fragment is stopped.
        acquireCamera();
    }

    @Override
    public void onStop() {
        super.onStop();
        releaseCamera();
    }

    @OnClick({R.id.close_iv, R.id.flip_iv, R.id.recapture_iv, R.id.recapture_tv, R.id.upload_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_iv:
                ((NewHomePageActivity) getActivity()).setCurrentPage(1);
                break;
            case R.id.flip_iv:
                try {
                    // If switchCamera throws, the detector release on the next line is skipped as
                    // well.
                    CameraController.getInstance().switchCamera();
                    FaceDetector.getInstance().release();
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.recapture_iv:
            case R.id.recapture_tv:
                toggleCaptureType();
                break;
            case R.id.upload_rl:
                openSelectPhoto();
                break;
        }
    }
}
