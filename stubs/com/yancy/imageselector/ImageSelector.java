/*
 * Stand-in for the yancy image selector library (com.yancy.imageselector.ImageSelector), not the
 * real one. open() starts ImageSelectorActivity for a result with the config's request code; the
 * caller's onActivityResult then reads the chosen local file paths with
 * data.getStringArrayListExtra("select_result").
 */
package com.yancy.imageselector;

import android.app.Activity;
import android.content.Intent;

public class ImageSelector {

    public static void open(Activity activity, ImageConfig config) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(ImageSelectorActivity.EXTRA_MULTI, config.mutiSelect);
        intent.putExtra(ImageSelectorActivity.EXTRA_MAX, config.maxSize);
        activity.startActivityForResult(intent, config.requestCode);
    }
}
