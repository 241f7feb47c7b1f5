/*
 * Receives a loaded drawable together with the path it was requested for.
 */
package com.sylerel.android.air.tools;

import android.graphics.drawable.Drawable;

public interface ImageLoadCallback
{

    public abstract void onImageLoaded(Drawable drawable, String path);
}
