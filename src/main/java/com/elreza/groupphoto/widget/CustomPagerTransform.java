/*
 * Animates camera pages of a ViewPager as they scroll, choosing the effect from each page's
 * integer tag. Pages tagged 0 and 2 keep their background in place and shrink the shutter button,
 * frame, preview and indicator as they move left. The page tagged 1 shifts its overlay by a
 * fraction of the scroll for a parallax effect. The view fields are rewritten on every call and
 * only hold the views for the page being transformed.
 */
package com.elreza.groupphoto.widget;

import android.annotation.TargetApi;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.elreza.groupphoto.R;

/**
 * 翻页时拍照按钮和缩略图的缩放及背景平移动画
 */

public class CustomPagerTransform implements ViewPager.PageTransformer {
    private ImageView frameView;
    private Camera2ShutterBtn shutterButton;
    private ImageView secondShutterButton;
    private ImageView previewView;
    private ImageView indicatorView;
    private View overlayView;
    private View backgroundView;

    @TargetApi(21)
    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        // The tag must be a non-null Integer; other tags throw at this cast.
        if (((int) page.getTag()) == 0) {
            backgroundView = page.findViewById(R.id.view_scene_background);
            // Moving against the page by position * pageWidth cancels the scroll, so the
            // background stays fixed on screen.
            backgroundView.setTranslationX(-position * pageWidth);
            // Scale is position + 1 with a floor of 0.8: position -0.1 gives 0.9, -0.5 gives 0.8,
            // and a page to the right such as 0.3 grows to 1.3.
            float scale = position + 1;
            if (scale < 0.8f)
                scale = 0.8f;
            shutterButton = (Camera2ShutterBtn) page.findViewById(R.id.shutter_btn);
            frameView = (ImageView) page.findViewById(R.id.ivg_camera_img_frame);
            previewView = (ImageView) page.findViewById(R.id.ivg_camera_img_preview);
            indicatorView = (ImageView) page.findViewById(R.id.ivg_camera_btn_indicator);
            frameView.setScaleX(scale);
            frameView.setScaleY(scale);
            shutterButton.setScaleX(scale);
            shutterButton.setScaleY(scale);
            previewView.setScaleX(scale);
            previewView.setScaleY(scale);
            indicatorView.setScaleX(scale);
            indicatorView.setScaleY(scale);
        }
        if (((int) page.getTag()) == 1) {
            overlayView = page.findViewById(R.id.view_scene_overlay);
            // pageWidth / 16 is integer division; with a 1080 px page it is 67, so at position 0.5
            // the overlay shifts about -33.5 px.
            overlayView.setTranslationX(-position * (pageWidth / 16));
        }
        if (((int) page.getTag()) == 2) {
            backgroundView = page.findViewById(R.id.view_scene_background);
            backgroundView.setTranslationX(-position * pageWidth);
            float scale = position + 1;
            if (scale < 0.8f)
                scale = 0.8f;
            // The same shutter id is cast to ImageView here, while tag 0 expects a
            // Camera2ShutterBtn.
            secondShutterButton = (ImageView) page.findViewById(R.id.shutter_btn);
            frameView = (ImageView) page.findViewById(R.id.ivg_camera_img_frame);
            previewView = (ImageView) page.findViewById(R.id.ivg_camera_img_preview);
            indicatorView = (ImageView) page.findViewById(R.id.ivg_camera_btn_indicator);
            frameView.setScaleX(scale);
            frameView.setScaleY(scale);
            secondShutterButton.setScaleX(scale);
            secondShutterButton.setScaleY(scale);
            previewView.setScaleX(scale);
            previewView.setScaleY(scale);
            indicatorView.setScaleX(scale);
            indicatorView.setScaleY(scale);
        }
    }
}
