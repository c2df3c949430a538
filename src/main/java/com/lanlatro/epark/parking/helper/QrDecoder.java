/*
 * Finds a QR code or barcode in a bitmap with ZXing and returns its text. The bitmap's pixels are
 * copied into an int array, turned into a luminance source, binarized with HybridBinarizer, then
 * decoded by MultiFormatReader, which tries its supported formats. Any ZXing failure reaches the
 * caller as an exception.
 */
package com.lanlatro.epark.parking.helper;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;

/**
 * 识别图片中的二维码（或条码）
 */
public class QrDecoder {

    /** The code's text; throws NotFoundException when the picture (or no picture) holds none. */
    public static String decode(Bitmap bitmap) throws Exception {
        // A null bitmap throws the same NotFoundException as a picture without a code, so callers
        // handle both cases in one place.
        if (bitmap == null) throw NotFoundException.getNotFoundInstance();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // One int per pixel; a 100×50 bitmap gives 5000 entries. A very large bitmap makes this
        // array large as well.
        int[] pixels = new int[w * h];
        // Copies the whole bitmap row by row with stride w, in ARGB form, as RGBLuminanceSource
        // expects.
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        // TRY_HARDER makes ZXing search more thoroughly at the cost of speed. decode throws when
        // no code is found or the code cannot be read.
        return new MultiFormatReader().decode(image, Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
    }
}
