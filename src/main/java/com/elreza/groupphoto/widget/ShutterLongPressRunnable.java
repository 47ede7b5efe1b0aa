/*
 * Long-press step for the shutter button: sets its state to 1, starts the long-press animation,
 * then fires the long-press callback, in that order.
 */
package com.elreza.groupphoto.widget;

class ShutterLongPressRunnable implements Runnable {
    final Camera2ShutterBtn button;

    ShutterLongPressRunnable(Camera2ShutterBtn button) {
        this.button = button;
    }

    @Override
    public void run() {
        button.state = 1;
        button.startLongPressAnimation();
        button.onLongPress();
    }
}
