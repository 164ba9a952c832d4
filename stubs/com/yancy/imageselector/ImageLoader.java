/*
 * Stand-in for the yancy image selector library (com.yancy.imageselector.ImageLoader), not the
 * real one. The image loader the caller hands to ImageConfig.Builder (the app's GlideLoader).
 * The stand-in picker uses the platform's own picker screen, so it never calls it.
 */
package com.yancy.imageselector;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {

    void displayImage(Context context, String path, ImageView imageView);
}
