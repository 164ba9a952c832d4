/*
 * Captures the contents of a ScrollView as a bitmap and writes it as a PNG under
 * FileHelper.imgPath. shoot is the entry point: it prepares the target path, stores the activity
 * in the static context that savePic needs for its success toast, and then passes the bitmap from
 * takeScreenShot to savePic.
 */
package com.peldeno.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import com.peldeno.view.Constants;

import java.io.FileOutputStream;

public class ScreenShot {

    static Context context;
    /*
     * 获取指定ScrollView的截图
     */
    private static Bitmap takeScreenShot(Activity activity, ScrollView scrollView){
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap b1 = view.getDrawingCache();

        //获取状态栏高度
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top-50;

        Log.i("TAG", "" + statusBarHeight);

        //获取屏幕长和高
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        int height = activity.getWindowManager().getDefaultDisplay().getHeight();

        // The bitmap that is returned is built here from the scroll view, and the decor view's
        // drawing cache is released right after.
        b1=Constants.getScrollViewBitmap(scrollView);

        view.destroyDrawingCache();
        return b1;
    }

    //保存为png文件
    private static void savePic(Bitmap b, String strFileName){

        try {
            FileOutputStream fos = new FileOutputStream(strFileName);
            if(null != fos){
                try {
                    // PNG is lossless, so the quality value 90 does not change the output.
                    b.compress(Bitmap.CompressFormat.PNG, 90, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }
            }
            // The toast appears only when the write, flush and close all succeed. Any exception,
            // including one from close, skips it and is only logged.
            Toast.makeText(context,"截屏成功！",Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.i("demouser","快照失败");
        }

    }

    //程序入口
    public static void shoot(Activity a,ScrollView scrollView){
        FileHelper.isFileDirEx(FileHelper.imgPath+ FileHelper.getPNGPictureFileName());
        // Set this before savePic runs, because its toast reads this static field.
        context=a;
        ScreenShot.savePic(ScreenShot.takeScreenShot(a,scrollView), FileHelper.imgPath+ FileHelper.getPNGPictureFileName());
    }

}
