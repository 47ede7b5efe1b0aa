/*
 * Holds the options for one image-selection session, read-only once built. Callers make a Builder
 * with an ImageLoader, chain setters (several names lead to the same setter) and call build(). The
 * private constructor copies the builder's fields into the config and then prepares the storage
 * folders under filePath through FileUtils.prepareDirectory. ImageSelectorLauncher keeps the built
 * config and uses its request code to start the selector screen.
 */
package com.elreza.groupphoto.utils.imageprocess.utils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 所有配置项
 */
public class ImageConfig {
    private boolean showCamera;
    private int maxCount;
    /**
     * The same list object the caller gave the builder, not a copy, so later edits to that list
     * show up here; it is null if the caller set null.
     */
    private ArrayList<String> originalPaths;
    /**
     * ImageSelectorLauncher passes this to startActivityForResult, so the caller's
     * onActivityResult receives it; the default is 1002.
     */
    private int requestCode;
    private ImageLoader imageLoader;

    // 选择图片是否裁剪
    private boolean cropEnabled;
    // 裁剪框比例
    private int aspectX;
    private int aspectY;
    // 裁剪保存宽度
    private int outputWidth;
    private int outputHeight;
    // 裁剪图片保存地址
    private String filePath;
    private boolean rotate;
    private String title;
    private int toolbarColor;
    private int statusBarColor;
    private int toolbarTextColor;
    private int titleColor;
    private boolean multiSelect;
    /**
     * The false initializer is always replaced by the builder's value in the constructor.
     */
    private boolean showPreview = false;

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public int getAspectX() {
        return this.aspectX;
    }

    public int getAspectY() {
        return this.aspectY;
    }

    public String getFilePath() {
        return filePath;
    }


    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public int getMaxCount() {
        return this.maxCount;
    }

    public int getOutputWidth() {
        return this.outputWidth;
    }

    public int getOutputHeight() {
        return this.outputHeight;
    }


    public ArrayList<String> getOriginalPaths() {
        return originalPaths;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getTitle() {
        return title;
    }

    public int getToolbarColor() {
        return toolbarColor;
    }


    public int getToolbarTextColor() {
        return toolbarTextColor;
    }

    public int getTitleColor() {
        return titleColor;
    }


    public boolean isCropEnabled() {
        return cropEnabled;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public boolean isShowPreview() {
        return showPreview;
    }


    public boolean isRotate() {
        return rotate;
    }

    /**
     * Only Builder.build() calls this, so every config starts from the builder defaults.
     */
    private ImageConfig(Builder builder) {
        this.maxCount = builder.maxCount;
        this.rotate = builder.rotate;
        this.imageLoader = builder.imageLoader;
        this.showCamera = builder.showCamera;
        this.originalPaths = builder.originalPaths;
        this.filePath = builder.filePath;
        this.showPreview = builder.showPreview;
        this.multiSelect = builder.multiSelect;
        this.cropEnabled = builder.cropEnabled;
        // No Builder method changes aspectX, aspectY, outputWidth, outputHeight or rotate, so
        // every config gets 1:1, 800 by 800 and false.
        this.aspectX = builder.aspectX;
        this.aspectY = builder.aspectY;
        this.outputWidth = builder.outputWidth;
        this.outputHeight = builder.outputHeight;
        this.requestCode = builder.requestCode;
        this.title = builder.title;
        this.toolbarColor = builder.toolbarColor;
        this.titleColor = builder.titleColor;
        this.toolbarTextColor = builder.toolbarTextColor;
        this.statusBarColor = builder.statusBarColor;

        // Runs after the fields are set because it reads filePath. Each build() therefore creates
        // the crop folder and the .nomedia file on external storage when it is mounted, and does
        // nothing there otherwise.
        FileUtils.prepareDirectory(filePath);
    }

    /**
     * Implements Serializable; its ImageLoader field qualifies because ImageLoader extends
     * Serializable.
     */
    public static class Builder implements Serializable {
        private boolean showCamera = true;
        private int maxCount = 9;
        private boolean rotate = false;
        private ImageLoader imageLoader;
        private boolean multiSelect = false;

        private int aspectX = 1;
        private int aspectY = 1;
        private int outputWidth = 800;
        private int outputHeight = 800;
        private int requestCode = 1002;

        /**
         * FileUtils appends this directly to the external storage root, so it keeps its leading
         * slash.
         */
        private String filePath = "/temp/pictures";

        private String title = "";
        /**
         * Colors are ARGB ints: 0xFF000000 is opaque black and 0xFFFFFFFF is opaque white.
         */
        private int toolbarColor = 0xFF000000;
        private int titleColor = 0xFFFFFFFF;
        private int toolbarTextColor = 0xFFFFFFFF;
        private int statusBarColor = 0xFF000000;
        private int submitBgColor = 0xFFFFFFFF;
        private boolean showPreview = false;
        /**
         * Crop starts on, and crop() and enableCrop() only set it to true again.
         */
        private boolean cropEnabled = true;
        /**
         * Starts as an empty list, so a config built without setOriginalPaths holds an empty list
         * rather than null.
         */
        private ArrayList<String> originalPaths = new ArrayList<>();


        /**
         * @param loader 图片加载器
         */
        public Builder(ImageLoader loader) {
            // ImageSelectorLauncher refuses to open the selector when this loader is null.
            imageLoader = loader;
        }


        /**
         * 最大选择图片数量
         */
        public Builder setMaxCount(int count) {
            // Not range-checked; zero or negative values pass straight into the config.
            maxCount = count;
            return this;
        }

        /**
         * 存储地址
         */
        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder setOriginalPaths(ArrayList<String> originalPaths) {
            // Stores the reference itself, so the config shares the caller's list.
            this.originalPaths = originalPaths;
            return this;
        }

        /**
         * 将以上设置应用于实体类
         */
        public ImageConfig build() {
            // Each call makes a new config and repeats the folder preparation.
            return new ImageConfig(this);
        }


        /**
         * 是否要打开多选模式
         */
        public Builder enableMultiSelect() {
            // There is no matching disable; multiSelect starts false.
            this.multiSelect = true;
            return this;
        }

        /**
         * 请求码
         */
        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }


        /**
         * 是否要打开图片预览
         */
        public Builder enablePreview() {
            this.showPreview = true;
            return this;
        }


        public Builder setStatusBarColor(int statusBarColor) {
            this.statusBarColor = statusBarColor;
            return this;
        }

        /**
         * 不要显示相机入口
         */
        public Builder disableShowCamera() {
            // showCamera() and enableCamera() turn it back on; the last call wins.
            this.showCamera = false;
            return this;
        }


        public Builder setToolbarColor(int color) {
            this.toolbarColor = color;
            return this;
        }


        public Builder setToolbarTextColor(int color) {
            this.toolbarTextColor = color;
            return this;
        }

        public Builder setTitleColor(int color) {
            this.titleColor = color;
            return this;
        }

        // The names below are the other spellings the callers use for the setters above. The
        // title bar is the toolbar, and its submit button is the toolbar text.
        public Builder statusBarColor(int color) { return setStatusBarColor(color); }

        public Builder titleBgColor(int color) { return setToolbarColor(color); }

        public Builder setTitleBgColor(int color) { return setToolbarColor(color); }

        public Builder titleTextColor(int color) { return setTitleColor(color); }

        public Builder titleSubmitTextColor(int color) { return setToolbarTextColor(color); }

        public Builder setSubmitTextColor(int color) { return setToolbarTextColor(color); }

        /**
         * Kept on the builder only; the selector screen draws the submit button from its own
         * drawables.
         */
        public Builder setSubmitBgColor(int color) {
            this.submitBgColor = color;
            return this;
        }

        public Builder multiSelect() { return enableMultiSelect(); }

        public Builder multiSelectMaxSize(int count) { return setMaxCount(count); }

        public Builder maxSize(int count) { return setMaxCount(count); }

        public Builder setMaxSelectCount(int count) { return setMaxCount(count); }

        public Builder showCamera() {
            this.showCamera = true;
            return this;
        }

        public Builder enableCamera() { return showCamera(); }

        public Builder crop() {
            this.cropEnabled = true;
            return this;
        }

        public Builder enableCrop() { return crop(); }

        public Builder filePath(String filePath) { return setFilePath(filePath); }

        public Builder requestCode(int requestCode) { return setRequestCode(requestCode); }

        public Builder pathList(ArrayList<String> paths) { return setOriginalPaths(paths); }

        public Builder setPathList(ArrayList<String> paths) { return setOriginalPaths(paths); }

    }

}
