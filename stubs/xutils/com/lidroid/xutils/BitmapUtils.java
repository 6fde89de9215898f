/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: see README, stubs/.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/** Loads an image over HTTP on a background thread and shows it in the view. */
public class BitmapUtils {
    public BitmapUtils(Context context) {
    }

    public void display(final ImageView view, final String uri) {
        Thread thread = new Thread(() -> {
            try (InputStream in = new URL(uri).openStream()) {
                final Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    new Handler(Looper.getMainLooper()).post(() -> view.setImageBitmap(bitmap));
                }
            } catch (Exception e) {
                // the view keeps what it shows
            }
        }, "BitmapUtils");
        thread.setDaemon(true);
        thread.start();
    }
}
