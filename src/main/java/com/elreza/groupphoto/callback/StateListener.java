/*
 * Single-callback contract that reports a boolean suspend flag to a listener.
 */
package com.elreza.groupphoto.callback;

public interface StateListener {
    void onStateChanged(boolean suspend);
}
