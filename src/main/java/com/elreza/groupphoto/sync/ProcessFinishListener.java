/*
 * Callback interface with one method, selectProcessFinish, which takes nothing and returns
 * nothing.
 */
package com.elreza.groupphoto.sync;

public interface ProcessFinishListener {
    void selectProcessFinish();
}
