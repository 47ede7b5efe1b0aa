/*
 * Shows one image in a GestureImageView, with a progress bar while a remote image loads.
 * setImagePath must be called, or a saved state restored, before the view is created, because
 * onCreateView calls contains on imagePath with no null check. The path is also saved across state
 * restores. Paths containing upload/user gain the ApiManager.techUrl and we/ prefix, and loadImage
 * then sends http(s) URLs to a Glide bitmap target and loads any other path straight into the
 * view.
 */
package com.elreza.groupphoto.gphoto.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.polites.android.GestureImageView;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.api.ApiManager;

public class ImageViewFragment extends Fragment {


    ProgressBar progressBar;
    GestureImageView imageView;
    private String imagePath;// 传入的图片链接

    private void bindViews(View view) {
        progressBar = (ProgressBar) view.findViewById(R.id.image_progressbar);
        imageView = (GestureImageView) view.findViewById(R.id.coupon_ad_image);

        imageView.setOnClickListener(new ImageViewCloseClickListener(this));
    }

    public void loadImage(String imgPath) {
        DrawableTypeRequest<String> request = null;
        if (imgPath.startsWith("http://") | imgPath.startsWith("https://")) {
            request = Glide.with(this).load(imgPath);
            request.asBitmap().into(new ImageViewBitmapTarget(this));
        } else {
            request = Glide.with(this).load(imgPath);
            request.centerCrop();
            request.into(imageView);

            // For other paths, the progress bar is hidden and the image shown right after the
            // request is issued, not when loading finishes.
            progressBar.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A path already set through setImagePath before onCreate takes priority over the saved
        // one.
        if (savedInstanceState != null && imagePath == null)
            imagePath = savedInstanceState.getString("imagePath");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imagePath", imagePath);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.image_view_loader, container, false);
        bindViews(view);
        String path = imagePath;
        if (path.contains("upload/user"))
            path = ApiManager.techUrl + "we/" + path;
        loadImage(path);

        return view;
    }
}
