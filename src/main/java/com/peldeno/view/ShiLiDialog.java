/*
 * Shows a dialog with one image view and loads a fixed remote picture into it through Universal
 * Image Loader, chosen by type. Types "1" and "2" each pick their own image. Any other type loads
 * nothing into shiliimg. show, hide and dismiss forward to the wrapped Dialog.
 */
package com.peldeno.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.peldeno.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class ShiLiDialog {

    Activity context;
    Dialog dialog;

    private ImageView shiliimg;
    MyDialog.Dialogcallback dialogcallback;

    /**
     * ImageLoader.getInstance returns the library's shared loader. It must have been initialised
     * with a configuration before displayImage runs.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;

    public ShiLiDialog(Activity con, String type) {
        this.context = con;
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_shili);

        // An empty URI or a failed load shows icon_unimage. RGB_565 uses 2 bytes per pixel instead
        // of 4. The view is cleared before each load, and a loaded bitmap fades in over 300 ms.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.icon_unimage) // resource or drawable
                .showImageOnFail(R.mipmap.icon_unimage) // resource or drawable
                .resetViewBeforeLoading(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();

        shiliimg = (ImageView) dialog.findViewById(R.id.shiliimg);

        // type must be non-null because equals is called on it. A value other than "1" or "2"
        // leaves shiliimg as the layout defines it.
        if (type.equals("1")) {
            imageLoader.displayImage("http://oss.billsite.example/xt/20210827/4QMGNLj4b9MI7z4WcdBOh5Z3sDctmqN3.jpg",
                    shiliimg, options, null);
        } else if (type.equals("2")) {
            imageLoader.displayImage("http://oss.billsite.example/xt/20210827/Nuedp6Qu0DRUP6AyraEG4QebXJ3H3wq3.png",
                    shiliimg, options, null);
        }

    }

    public interface Dialogcallback {
        public void dialogdo(String usertype_name);

    }

    public void setDialogCallback(MyDialog.Dialogcallback dialogcallback) {
        this.dialogcallback = dialogcallback;
    }

    public void setContent(String content){
    }

    public void show(){
        dialog.show();
    }

    public void hide(){
        dialog.hide();
    }

    public void dismiss() {
        dialog.dismiss();
    }

}
