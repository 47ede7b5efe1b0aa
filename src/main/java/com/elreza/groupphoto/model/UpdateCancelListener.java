package com.elreza.groupphoto.model;

/**
 * Told when the user dismisses the app update dialog without updating.
 */
public interface UpdateCancelListener {
    void onCancel();
}
