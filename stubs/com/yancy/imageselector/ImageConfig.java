/*
 * Stand-in for the yancy image selector library (com.yancy.imageselector.ImageConfig), not the
 * real one. The picker settings built with ImageConfig.Builder. The stand-in picker (the
 * platform's own ACTION_GET_CONTENT / ACTION_PICK screen) uses the request code, single or
 * multiple choice and the maximum count; colours, crop, camera, file path and the preselected
 * paths are accepted and kept but have no counterpart in the platform picker.
 */
package com.yancy.imageselector;

import java.util.ArrayList;

public class ImageConfig {

    final ImageLoader loader;
    final boolean mutiSelect;
    final int maxSize;
    final int requestCode;
    final boolean crop;
    final boolean showCamera;
    final String filePath;
    final ArrayList<String> pathList;
    final int steepToolBarColor;
    final int titleBgColor;
    final int titleSubmitTextColor;
    final int titleTextColor;

    private ImageConfig(Builder b) {
        loader = b.loader;
        mutiSelect = b.mutiSelect;
        maxSize = b.maxSize;
        requestCode = b.requestCode;
        crop = b.crop;
        showCamera = b.showCamera;
        filePath = b.filePath;
        pathList = b.pathList;
        steepToolBarColor = b.steepToolBarColor;
        titleBgColor = b.titleBgColor;
        titleSubmitTextColor = b.titleSubmitTextColor;
        titleTextColor = b.titleTextColor;
    }

    public static class Builder {

        private final ImageLoader loader;
        private boolean mutiSelect;
        private int maxSize = 9;
        private int requestCode;
        private boolean crop;
        private boolean showCamera;
        private String filePath;
        private ArrayList<String> pathList = new ArrayList<String>();
        private int steepToolBarColor;
        private int titleBgColor;
        private int titleSubmitTextColor;
        private int titleTextColor;

        public Builder(ImageLoader loader) {
            this.loader = loader;
        }

        public Builder steepToolBarColor(int color) {
            steepToolBarColor = color;
            return this;
        }

        public Builder titleBgColor(int color) {
            titleBgColor = color;
            return this;
        }

        public Builder titleSubmitTextColor(int color) {
            titleSubmitTextColor = color;
            return this;
        }

        public Builder titleTextColor(int color) {
            titleTextColor = color;
            return this;
        }

        public Builder mutiSelect() {
            mutiSelect = true;
            return this;
        }

        public Builder mutiSelectMaxSize(int max) {
            maxSize = max;
            return this;
        }

        public Builder crop() {
            crop = true;
            return this;
        }

        /**
         * The four arguments are ignored here; only the crop flag is kept, whereas the library
         * keeps the aspect ratio and output size.
         */
        public Builder crop(int aspectX, int aspectY, int outputX, int outputY) {
            crop = true;
            return this;
        }

        public Builder pathList(ArrayList<String> paths) {
            pathList = paths;
            return this;
        }

        public Builder filePath(String path) {
            filePath = path;
            return this;
        }

        public Builder showCamera() {
            showCamera = true;
            return this;
        }

        public Builder requestCode(int code) {
            requestCode = code;
            return this;
        }

        public ImageConfig build() {
            return new ImageConfig(this);
        }
    }
}
