/*
 * Opens the image selector screen from an Activity or a support Fragment. Both entry points store
 * the given config in one static field, which getConfig returns. They then refuse to launch, with
 * a short toast, when the config has no loader or StorageChecker reports storage unavailable.
 * Otherwise they start ImageSelectorActivity for a result under the config's request code.
 */
package com.elreza.groupphoto.utils.imageprocess.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.utils.imageprocess.activity.ImageSelectorActivity;

/**
 * 设置启动选择图片的配置项
 */
public class ImageSelectorLauncher {

    private static ImageConfig config;

    public static ImageConfig getConfig() {
        return config;
    }

    public static void openFromActivity(Activity activity, ImageConfig config) {
        if (config == null) {
            return;
        }
        // The config is stored before the checks, so a refused launch still replaces the shared
        // config; a null config returns earlier and leaves the previous one in place.
        ImageSelectorLauncher.config = config;

        if (config.getImageLoader() == null) {
            Toast.makeText(activity, R.string.not_set_image_loader, Toast.LENGTH_SHORT).show();
            return;
        }

        if (!StorageChecker.isAvailable()) {
            Toast.makeText(activity, R.string.no_external_storage, Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        activity.startActivityForResult(intent, ImageSelectorLauncher.config.getRequestCode());
    }

    public static void openFromFragment(Fragment fragment, ImageConfig config) {
        if (config == null) {
            return;
        }
        ImageSelectorLauncher.config = config;

        if (config.getImageLoader() == null) {
            Toast.makeText(fragment.getActivity(), R.string.not_set_image_loader, Toast.LENGTH_SHORT).show();
            return;
        }

        if (!StorageChecker.isAvailable()) {
            Toast.makeText(fragment.getActivity(), R.string.no_external_storage, Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(fragment.getActivity(), ImageSelectorActivity.class);
        // Started from the fragment, so the result comes back to the fragment's onActivityResult.
        fragment.startActivityForResult(intent, ImageSelectorLauncher.config.getRequestCode());
    }
}
