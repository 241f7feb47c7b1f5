/*
 * Background job queued by ThumbnailLoader.loadDrawable. It loads the bitmap and retries a failed
 * mode-0 load once in mode 2. It then caches a drawable under the original path and sends it to
 * the handler.
 */
package com.sylerel.android.air.tools;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

class ThumbnailTask
    implements Runnable
{

    final ThumbnailLoader loader;
    private final String path;
    private final int mode;
    private final int reqWidth;
    private final int reqHeight;
    private final Handler handler;

    ThumbnailTask(ThumbnailLoader loader, String path, int mode, int reqWidth, int reqHeight, Handler handler)
    {
        this.loader = loader;
        this.path = path;
        this.mode = mode;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
        this.handler = handler;
    }

    @Override
    public void run()
    {
        Bitmap bitmap = ThumbnailLoader.loadThumbnail(path, mode, reqWidth, reqHeight);
        if(bitmap == null && mode == 0)
        {
            // Retry with the rewritten URL on port 8080, forcing a fresh thumbnail
            String fileUrl = path.replace("/cgi-bin/thumbNail_android?fn=/tmp/www/ftp", ":8080");
            bitmap = ThumbnailLoader.loadThumbnail(fileUrl, 2, reqWidth, reqHeight);
        }
        // A bitmap that is still null after the retry, or after a failed load in another mode, is
        // wrapped anyway, so the callback always receives a drawable.
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
        // Keyed by the original path, so loadDrawable's lookup by that URL finds it.
        loader.drawableCache.put(path, new SoftReference(bitmapDrawable));
        // The message has what 0 and the drawable as obj; LoadHandler passes obj to the callback
        // on its own thread.
        Message message = handler.obtainMessage(0, bitmapDrawable);
        handler.sendMessage(message);
    }
}
