/*
 * Callback taking a code string on success or an error string on failure.
 */
package com.elreza.groupphoto;

public interface OnResultListener {
    void onSuccess(String code);

    void onError(String error);
}
