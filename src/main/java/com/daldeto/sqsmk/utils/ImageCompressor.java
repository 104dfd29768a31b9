package com.daldeto.sqsmk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a picture no larger than the given bounds: it is read at the largest power-of-two
 * reduction that still covers the bounds, then scaled down, keeping its proportions, to fit them.
 * Gives null when the picture can't be read.
 */
public class ImageCompressor {

    public static class CompressOptions {
        public Uri uri;
        public int maxWidth;
        public int maxHeight;
    }

    public Bitmap compress(Context context, CompressOptions options) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(context, options.uri, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options read = new BitmapFactory.Options();
        read.inSampleSize = 1;
        while (bounds.outWidth / (read.inSampleSize * 2) >= options.maxWidth
                && bounds.outHeight / (read.inSampleSize * 2) >= options.maxHeight) {
            read.inSampleSize *= 2;
        }
        Bitmap bitmap = decode(context, options.uri, read);
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min(1f, Math.min(options.maxWidth / (float) bitmap.getWidth(),
                options.maxHeight / (float) bitmap.getHeight()));
        if (scale >= 1f) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options opts) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, opts);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
