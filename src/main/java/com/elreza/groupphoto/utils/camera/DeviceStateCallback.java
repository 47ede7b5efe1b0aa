/*
 * Tracks the camera device for CameraController: on open it stores the device and builds the
 * preview session, and on disconnect or error it closes the device and clears the shared
 * reference.
 */
package com.elreza.groupphoto.utils.camera;

import android.hardware.camera2.CameraDevice;
import android.support.annotation.NonNull;

class DeviceStateCallback extends CameraDevice.StateCallback {
    final CameraController owner;

    DeviceStateCallback(CameraController owner) {
        this.owner = owner;
    }

    @Override
    public void onOpened(@NonNull CameraDevice device) {
        owner.cameraDevice = device;
        try {
            owner.createCameraPreviewSession();
            owner.setupTouchCallback();
        } catch (Exception e) {
            e.printStackTrace();
            device.close();//关闭相机
            owner.cameraDevice = null;
        }
    }

    @Override
    public void onDisconnected(@NonNull CameraDevice device) {
        device.close();//关闭相机
        owner.cameraDevice = null;
    }

    @Override
    public void onError(@NonNull CameraDevice device, int i) {
        device.close();//关闭相机
        owner.cameraDevice = null;
    }
}
