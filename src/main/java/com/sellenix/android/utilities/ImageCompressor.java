package com.sellenix.android.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes a smaller JPEG copy of an image file in the app's cache folder, for uploading. The source
 * file is left as it is.
 */
public class ImageCompressor {

    /**
     * The longer side of the copy is at most this many pixels; smaller images keep their size.
     */
    private static final int MAX_SIZE = 1024;
    private static final int JPEG_QUALITY = 80;

    /**
     * Returns the absolute path of the compressed copy. Throws IllegalArgumentException when the
     * path does not hold a readable image, and IllegalStateException when the copy cannot be
     * written.
     */
    public static String compressImage(Context context, String path){
        // Read the bounds first, so a large image can be decoded at a reduced sample size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // In bounds-only mode, decodeFile returns no bitmap. An unreadable file shows up only as a
        // width or height of 0 or less.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IllegalArgumentException("Not an image: " + path);
        }

        int sampleSize = 1;
        // Picks the largest power of two that keeps the decoded longer side at or above MAX_SIZE.
        // Example: a 4000 px side gives 2 (4000/4 = 1000 < 1024), so it decodes at 2000 px.
        while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= MAX_SIZE) {
            sampleSize *= 2;
        }
        // Fresh options, so inJustDecodeBounds is off and the pixels are really decoded.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IllegalArgumentException("Not an image: " + path);
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Sampling only halves, so the longer side can still be up to about twice MAX_SIZE.
        // Example: 2000x1500 scaled by 0.512 gives 1024x768.
        if (Math.max(width, height) > MAX_SIZE) {
            float scale = (float) MAX_SIZE / Math.max(width, height);
            // Keeps a very thin image from getting a zero-pixel side, which createScaledBitmap
            // rejects.
            width = Math.max(1, Math.round(width * scale));
            height = Math.max(1, Math.round(height * scale));
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
            // createScaledBitmap may return the same object. Recycling it then would break the
            // compress below.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }

        // The timestamp gives each call its own file name in the cache folder.
        File compressedFile = new File(context.getCacheDir(),
                "compressed_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fileOutputStream = new FileOutputStream(compressedFile)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, fileOutputStream);
            fileOutputStream.flush();
        } catch (IOException e) {
            throw new IllegalStateException("Could not write " + compressedFile, e);
        } finally {
            // Recycled on every path, including a failed write, since the bitmap is never handed
            // back.
            bitmap.recycle();
        }
        return compressedFile.getAbsolutePath();
    }

}
