/*
 * Decodes an image file in two passes. The first reads only its dimensions; the second decodes the
 * pixels with a sample size chosen so the result stays near width times height pixels. That size
 * is rounded up to a power of two, or to a multiple of eight when large.
 */
package com.sylerel.android.air.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;

public class ThumbnailDecoder
{

    private HashMap cache;

    public ThumbnailDecoder()
    {
        cache = new HashMap();
    }

    /**
     * Examples: an initial size of 5 climbs 1, 2, 4, 8 and gives 8; 18 gives ((18 + 7) / 8) * 8 =
     * 24; 0 or 1 gives 1.
     */
    private static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels)
    {
        int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);
        int sampleSize;
        // Small sizes are rounded up to a power of two, larger ones to a multiple of 8
        if(initialSize <= 8)
        {
            for(sampleSize = 1; sampleSize < initialSize; sampleSize <<= 1);
        } else
        {
            sampleSize = ((initialSize + 7) / 8) * 8;
        }
        return sampleSize;
    }

    private static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels)
    {
        double width = options.outWidth;
        double height = options.outHeight;
        // With minSideLength -1 and a positive budget, as decodeSampledBitmap passes, the result
        // is lowerBound. For a 4000x3000 file and a 40000-pixel budget, that is ceil(sqrt(300)) =
        // 18.
        int lowerBound = maxNumOfPixels != -1 ? (int)Math.ceil(Math.sqrt((width * height) / (double)maxNumOfPixels)) : 1;
        int upperBound = maxNumOfPixels != -1 ? (int)Math.min(Math.floor(width / (double)minSideLength), Math.floor(height / (double)minSideLength)) : 128;
        if(upperBound >= lowerBound)
        {
            if(maxNumOfPixels == -1 && minSideLength == -1)
                return 1;
            if(minSideLength != -1)
                return upperBound;
        }
        return lowerBound;
    }

    public Bitmap loadThumbnail(String path, int width, int height)
    {
        Bitmap bitmap = decodeSampledBitmap(path, width, height);
        return bitmap;
    }

    public Bitmap decodeSampledBitmap(String path, int width, int height)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass only reads the image bounds
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[32768];
        // Reads the outWidth and outHeight left by the bounds pass. If the file cannot be decoded,
        // the second decodeFile returns null as well.
        options.inSampleSize = computeSampleSize(options, -1, width * height);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap;
    }
}
