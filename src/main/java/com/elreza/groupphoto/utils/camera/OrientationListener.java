/*
 * Keeps the owner's deviceOrientation current from accelerometer readings, converting the x and y
 * values through getOrientationFromAccel.
 */
package com.elreza.groupphoto.utils.camera;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class OrientationListener implements SensorEventListener {
    final CameraController owner;

    OrientationListener(CameraController owner) {
        this.owner = owner;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Type 1 is Sensor.TYPE_ACCELEROMETER; events from other sensors are ignored.
        if (1 != sensorEvent.sensor.getType()) {
            return;
        }

        float[] values = sensorEvent.values;
        owner.deviceOrientation = owner.getOrientationFromAccel(values[0], values[1]);
    }

    /**
     * Accuracy changes are ignored.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }
}
