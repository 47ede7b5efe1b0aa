/*
 * Feeds accelerometer readings into CameraFragment: the x and y components of each event are
 * turned into a rotation by getDeviceRotation and stored as the fragment's orientationOffset.
 */
package com.elreza.groupphoto.fragment;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class CameraSensorListener implements SensorEventListener {

    final CameraFragment fragment;

    CameraSensorListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Sensor sensor = event.sensor;
        // Events from any other sensor type are ignored, so the offset only changes on
        // accelerometer updates.
        if (Sensor.TYPE_ACCELEROMETER != sensor.getType()) {
            return;
        }
        float[] values = event.values;
        fragment.orientationOffset = fragment.getDeviceRotation(values[0], values[1]);
    }
}
