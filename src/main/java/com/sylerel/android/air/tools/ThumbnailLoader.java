/*
 * Loads images from a remote stream into bitmaps, with two cache layers. One is a per-instance map
 * of soft-referenced drawables. The other is files under AirPenConfig.tempDirectory, named after
 * each URL's path from /sda onward. loadDrawable serves either cache immediately; otherwise it
 * hands a ThumbnailTask to a four-thread pool, which calls the static loadThumbnail. That method
 * reads the bounds, picks a sample size, decodes, writes the cache file and decodes it back.
 * Results reach the caller through LoadHandler on the thread that called loadDrawable.
 */
package com.sylerel.android.air.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThumbnailLoader
{

    /**
     * Four worker threads, so at most four images load at once; further tasks wait in the queue.
     */
    private ExecutorService executor;
    /**
     * Shared by every loader and pool thread. loadThumbnail opens two streams from it per image.
     */
    private static RouterConfigClient streamSource = new RouterConfigClient();
    /**
     * Cache paths are built from the first occurrence of this string in a URL onward. A URL
     * without it makes substring(-1) throw StringIndexOutOfBoundsException.
     */
    private static String storageRoot = "/sda";
    /**
     * Keyed by request URL, with SoftReference<Drawable> values, so the garbage collector may
     * clear an entry and the next request then reloads it. ThumbnailTask writes to it from pool
     * threads.
     */
    HashMap drawableCache;

    public ThumbnailLoader()
    {
        executor = Executors.newFixedThreadPool(4);
        drawableCache = new HashMap();
    }

    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels)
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

    // type 1 caches a sized image, other types a thumbnail; type 2 always reloads from the source
    public static Bitmap loadThumbnail(String path, int type, int width, int height)
    {
        // With no dot, lastIndexOf gives -1, so the whole lowercased path becomes the extension,
        // and saveBitmap then writes PNG.
        String extension = path.substring(path.lastIndexOf(".") + 1).toLowerCase();
        String relativePath = path.substring(path.indexOf(storageRoot));
        String cachePath;
        // Example: for a URL ending /sda/pics/a.jpg, type 1 caches at tempDirectory +
        // /sda/pics/a.jpg.tmp, and other types cache at tempDirectory +
        // /sda/pics/a.jpg_Thumbnail.tmp.
        if(type == 1)
            cachePath = AirPenConfig.tempDirectory + relativePath + ".tmp";
        else
            cachePath = AirPenConfig.tempDirectory + relativePath + "_Thumbnail.tmp";
        File file = new File(cachePath);
        Bitmap bitmap = null;
        // A zero-length file counts as absent, so an empty placeholder left by an unfinished or
        // failed load does not block a reload.
        if(file.exists() && file.length() != 0L && type != 2)
        {
            bitmap = decodeFile(cachePath);
        } else
        {
            try
            {
                // Creates the empty placeholder. If the parent directory is missing, createNewFile
                // throws IOException and the method returns null.
                if(!file.exists())
                    file.createNewFile();
                // This stream is used up by the bounds pass, so the image is opened again below; it
                // is closed whether or not the type reads bounds.
                InputStream boundsStream = streamSource.openStream(path);
                // On a null stream the empty placeholder stays and null is returned.
                if(boundsStream == null)
                    return null;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Type 0 decodes at full size, since an inSampleSize below 1 acts as 1. Type 1
                // budgets width times height pixels, and other types budget 40000. Example: a
                // 1600x1200 image with 40000 gets ceil(sqrt(48)) = 7, rounded up to 8, which gives
                // 200x150.
                if(type == 0)
                {
                    options.inSampleSize = 0;
                } else
                {
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(boundsStream, null, options);
                    if(type == 1)
                        options.inSampleSize = computeSampleSize(options, -1, width * height);
                    else
                        options.inSampleSize = computeSampleSize(options, -1, 40000);
                }
                boundsStream.close();
                options.inJustDecodeBounds = false;
                // RGB_565 stores two bytes per pixel and no alpha, half the memory of ARGB_8888.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inPurgeable = true;
                options.inInputShareable = true;
                InputStream inputStream = streamSource.openStream(path);
                if(inputStream == null)
                    return null;
                BufferedInputStream bufferedStream = new BufferedInputStream(inputStream);
                if(extension.equals("bmp"))
                {
                    // BMP data is copied into the cache file as is and decoded from there
                    FileOutputStream outputStream = new FileOutputStream(file);
                    byte buffer[] = new byte[10240];
                    int read;
                    try
                    {
                        while((read = bufferedStream.read(buffer)) > 0)
                            outputStream.write(buffer, 0, read);
                    }
                    finally
                    {
                        outputStream.close();
                        bufferedStream.close();
                    }
                    // This decode is sampled, but the cache file holds the full original BMP, so a
                    // later cache hit through decodeFile comes back unsampled.
                    bitmap = BitmapFactory.decodeFile(cachePath, options);
                } else
                {
                    // Other formats are decoded, re-encoded into the cache file by saveBitmap and
                    // decoded back from it. If decodeStream returns null, saveBitmap writes
                    // nothing, the cache file stays empty and the result is null.
                    bitmap = BitmapFactory.decodeStream(bufferedStream, null, options);
                    saveBitmap(bitmap, file, extension);
                    bitmap = decodeFile(cachePath);
                }
                bufferedStream.close();
                inputStream.close();
            }
            catch(MalformedURLException e)
            {
                // Any exception is printed, and the method returns whatever bitmap holds at that
                // point.
                e.printStackTrace();
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Every caller in this file passes minSideLength -1, so upperBound is 128 and the result is
     * lowerBound. Example with a minimum side: 1600x1200 with minSideLength 100 and no pixel
     * budget gives lowerBound 1 and upperBound min(16, 12) = 12. It returns 12, which
     * computeSampleSize turns into 16.
     */
    private static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels)
    {
        double width = options.outWidth;
        double height = options.outHeight;
        int lowerBound = maxNumOfPixels != -1 ? (int)Math.ceil(Math.sqrt((width * height) / (double)maxNumOfPixels)) : 1;
        int upperBound = minSideLength != -1 ? (int)Math.min(Math.floor(width / (double)minSideLength), Math.floor(height / (double)minSideLength)) : 128;
        if(upperBound >= lowerBound)
        {
            if(maxNumOfPixels == -1 && minSideLength == -1)
                return 1;
            if(minSideLength != -1)
                return upperBound;
        }
        return lowerBound;
    }

    /**
     * The format is chosen by extension: jpg or jpeg is stored as JPEG, anything else as PNG, both
     * at quality 100, which PNG ignores. A null bitmap writes nothing.
     */
    public static void saveBitmap(Bitmap bitmap, File file, String extension)
    {
        if(bitmap == null)
            return;
        try
        {
            // Written beside the cache file and renamed over it, so that a reader on another
            // thread never decodes it half written.
            File part = File.createTempFile(file.getName(), ".part", file.getParentFile());
            // createTempFile adds a unique part to the name, so two writers for the same cache
            // file use separate .part files.
            FileOutputStream outputStream = new FileOutputStream(part);
            if(extension.equals("jpeg") || extension.equals("jpg"))
            {
                if(bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream))
                {
                    outputStream.flush();
                    outputStream.close();
                }
            } else
            if(bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream))
            {
                outputStream.flush();
                outputStream.close();
            }
            // A failed compress closes the stream here (closing it twice does no harm).
            outputStream.close();
            part.renameTo(file);
        }
        catch(FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns true if the path already exists, even as a plain file; mkdirs also creates any
     * missing parents.
     */
    private boolean ensureDirectory(String path)
    {
        boolean directoryExists;
        File file = new File(path);
        if(!file.exists())
            directoryExists = file.mkdirs();
        else
            directoryExists = true;
        return directoryExists;
    }

    /**
     * Decodes through the file's descriptor with a 32 KiB scratch buffer and no sampling. A
     * missing or undecodable file gives null, and an opened stream is always closed.
     */
    public static Bitmap decodeFile(String path)
    {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[32768];
        File file = new File(path);
        FileInputStream inputStream;
        try
        {
            inputStream = new FileInputStream(file);
        }
        catch(FileNotFoundException e)
        {
            e.printStackTrace();
            inputStream = null;
        }
        if(inputStream != null)
        {
            try
            {
                bitmap = BitmapFactory.decodeFileDescriptor(inputStream.getFD(), null, options);
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
            finally
            {
                try
                {
                    inputStream.close();
                }
                catch(IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * There are three outcomes. A live memory entry is returned with no callback. A non-empty
     * cache file is decoded on this thread, cached, passed to callback and then returned.
     * Otherwise a task is queued, null is returned and callback runs later through the handler.
     * new Handler() needs a Looper on the calling thread, so callers must be on such a thread, for
     * example the UI thread.
     */
    public Drawable loadDrawable(String imageUrl, int type, int width, int height, ImageLoadCallback callback)
    {
        Drawable drawable;
        if(drawableCache.containsKey(imageUrl))
        {
            // An entry whose reference has been cleared falls through to the disk check below.
            SoftReference reference = (SoftReference)drawableCache.get(imageUrl);
            drawable = (Drawable)reference.get();
            if(drawable != null)
                return drawable;
        }
        LoadHandler handler = new LoadHandler(this, callback, imageUrl);
        ensureDirectory(AirPenConfig.tempDirectory);
        String relativePath = imageUrl.substring(imageUrl.indexOf(storageRoot));
        // Example: relativePath /sda/pics/a.jpg creates tempDirectory + /sda/pics, the parent that
        // loadThumbnail's createNewFile needs.
        ensureDirectory(AirPenConfig.tempDirectory + relativePath.substring(0, relativePath.lastIndexOf("/")));
        String cachePath;
        if(type == 1)
            cachePath = AirPenConfig.tempDirectory + relativePath + ".tmp";
        else
            cachePath = AirPenConfig.tempDirectory + relativePath + "_Thumbnail.tmp";
        File file = new File(cachePath);
        // While a load is running, its cache file is empty or absent, so a repeat request for the
        // same URL queues another task.
        if(!file.exists() || file.length() == 0L)
        {
            // Not cached yet: load in the background and report through the handler
            executor.submit(new ThumbnailTask(this, imageUrl, type, width, height, handler));
            drawable = null;
        } else
        {
            Bitmap bitmap = decodeFile(cachePath);
            drawable = new BitmapDrawable(bitmap);
            drawableCache.put(imageUrl, new SoftReference(drawable));
            callback.onImageLoaded(drawable, imageUrl);
        }
        return drawable;
    }
}
