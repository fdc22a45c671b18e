/*
 * Saves a picture of one view to public storage. It renders the view into an ARGB bitmap and
 * writes it as a full-quality PNG named with the current millisecond time. It then broadcasts a
 * media scan so gallery apps list the file. Any failure is logged and ends the attempt without
 * telling the caller.
 */
package com.talvirio.overseas.center.sdk.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.talvirio.common.Logger;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 截图保存到相册
 */
public class ScreenshotUtil {

    /**
     * Draws the view into a bitmap, saves it as a PNG in the pictures dir and tells the media
     * scanner about it.
     */
    public static void screenshot(Activity activity, View view) {
        try {
            // A view that has not been laid out has a zero width or height, which makes
            // createBitmap throw and lands in the catch block.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // Creates the pictures folder if needed; the return value is ignored, and
            // FileOutputStream fails on its own if the folder is still missing.
            dir.mkdirs();
            File file = new File(dir, "xianyu_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            Logger.i("screenshot saved: " + file);
        } catch (Exception e) {
            Logger.e("screenshot failed: " + e.toString());
        }
    }
}
