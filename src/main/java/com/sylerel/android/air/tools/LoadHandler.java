/*
 * Bound to the looper of the thread that creates it. Each message's obj is cast to a Drawable and
 * passed to the callback with the path fixed at construction; ThumbnailTask sends these messages.
 */
package com.sylerel.android.air.tools;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

class LoadHandler extends Handler
{

    private final ImageLoadCallback callback;
    private final String path;
    final ThumbnailLoader loader;

    LoadHandler(ThumbnailLoader loader, ImageLoadCallback callback, String path)
    {
        this.loader = loader;
        this.callback = callback;
        this.path = path;
    }

    @Override
    public void handleMessage(Message message)
    {
        callback.onImageLoaded((Drawable)message.obj, path);
    }
}
