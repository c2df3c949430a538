/*
 * Loads a local image file in two passes, first reading only its size, then decoding with a
 * power-of-two sample size so the longer side is at most 1280 pixels.
 */
package com.lanlatro.epark.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取本地图片
 */
public class BitmapLoader {
    private static final int MAX_SIDE = 1280;

    /** The picture at path, scaled down by powers of two to at most MAX_SIDE; null when it can't be read. */
    public static Bitmap loadBitmap(String path) {
        if (path == null) return null;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        decode(path, o);
        // A 4000×3000 photo tries 4000/1 and 4000/2, both over 1280, then 4000/4 = 1000, so sample
        // ends at 4.
        int sample = 1;
        while (Math.max(o.outWidth, o.outHeight) / sample > MAX_SIDE) sample *= 2;
        o.inJustDecodeBounds = false;
        o.inSampleSize = sample;
        return decode(path, o);
    }

    private static Bitmap decode(String path, BitmapFactory.Options o) {
        // Each pass opens a fresh stream, as the bounds pass has already read the first one.
        try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
            return BitmapFactory.decodeStream(in, null, o);
        } catch (IOException e) {
            return null;
        }
    }
}
