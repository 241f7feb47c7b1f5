/*
 * Gives a gallery exactly one item: the image at the given path, decoded into a bitmap and shown
 * in a DisplayHelper sized from the bitmap's width and height. getItem returns null and getItemId
 * returns 0, as only one position exists.
 */
package com.sylerel.android.air.pen;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.sylerel.android.air.tools.ThumbnailLoader;
import com.sylerel.android.air.tools.DisplayHelper;

public class ZoomAdapter extends BaseAdapter {
    private Context context;
    private String imagePath;

    public ZoomAdapter(String path, Context context) {
        this.context = context;
        this.imagePath = path;
    }

    @Override
    public int getCount() {
        // The count of one means position is always 0, and getView never reads it.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    /**
     * Decodes the bitmap on every call and ignores convertView, so each call builds a new view.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Runs on every getView call, so the file is decoded again each time the gallery asks for
        // the view.
        Bitmap bitmap = ThumbnailLoader.decodeFile(this.imagePath);
        DisplayHelper displayHelper = new DisplayHelper(this.context, bitmap.getWidth(), bitmap.getHeight());
        // Fills the gallery in both directions.
        displayHelper.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
        displayHelper.setImageBitmap(bitmap);
        return displayHelper;
    }
}
