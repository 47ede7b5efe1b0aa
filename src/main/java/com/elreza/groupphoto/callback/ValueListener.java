/*
 * Single-callback contract that delivers one String result value to a listener.
 */
package com.elreza.groupphoto.callback;

public interface ValueListener {
    void onResult(String value);
}
