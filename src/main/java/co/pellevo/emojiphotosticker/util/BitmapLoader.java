/*
 * Decodes images from any Uri the ContentResolver can open, which covers content, file and
 * android.resource. With sampling on, a bounds-only pass reads the size and picks a power-of-two
 * sample size. A second, full pass then decodes, and both passes open their own stream. An
 * undecodable result becomes an IOException.
 */
package co.pellevo.emojiphotosticker.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes images from content and file Uris.
 */
public class BitmapLoader {
    /**
     * @param sample whether a large image is sampled down to about the screen's size
     */
    public static Bitmap loadBitmap(Uri uri, Context context, boolean sample) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (sample) {
            options.inJustDecodeBounds = true;
            // Fills outWidth and outHeight without pixels; its stream is used up, so the decode
            // below opens a new one.
            decode(uri, context, options);
            DisplayMetrics screen = context.getResources().getDisplayMetrics();
            // A sample size of 1 means full size; it stays 1 if the bounds pass found no size
            // (-1).
            options.inSampleSize = 1;
            // Halves while both sides stay at least the screen's.
            while (options.outWidth / (options.inSampleSize * 2) >= screen.widthPixels
                    && options.outHeight / (options.inSampleSize * 2) >= screen.heightPixels) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
        }
        Bitmap bitmap = decode(uri, context, options);
        // decodeStream gives null when the data cannot be decoded as an image.
        if (null == bitmap) {
            throw new IOException("Not an image: " + uri);
        }
        return bitmap;
    }

    private static Bitmap decode(Uri uri, Context context, BitmapFactory.Options options) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
