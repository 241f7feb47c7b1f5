/*
 * Every placement goes through one Matrix: each zoom works out a ratio to the current scale, posts
 * it onto that matrix about a point, and hands the matrix to setImageMatrix. zoomTo then corrects
 * the translation with offset, animateZoomTo calls zoomTo on each frame, and onLayout restarts
 * from identity to fit the image. imageWidth and imageHeight come from the constructor, not from
 * the drawable, and all fitting is computed from them.
 */
package com.sylerel.android.air.tools;

import android.content.Context;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.widget.ImageView;

/**
 * Image view placed by its image matrix. A scale is the matrix's factor, 1.0 showing the image's
 * own pixels; the image is fitted to the view whenever the view's size changes.
 */
public class DisplayHelper extends ImageView
{

    private final int imageWidth;
    private final int imageHeight;
    /**
     * The one matrix the view shows; it is changed in place and never replaced.
     */
    private final Matrix matrix = new Matrix();

    public DisplayHelper(Context context, int imageWidth, int imageHeight)
    {
        super(context);
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        // The MATRIX scale type makes the view draw using the matrix passed to setImageMatrix.
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    public int getImageWidth()
    {
        return imageWidth;
    }

    public int getImageHeight()
    {
        return imageHeight;
    }

    public float getScale()
    {
        // Reads the X scale only; every postScale here uses the same factor on both axes, so X and
        // Y stay equal.
        float values[] = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * The scale at which the whole image fits the view, e.g. 0.5 for 960x600 in a 480x800 view.
     */
    public float getMinScale()
    {
        return Math.min((float)getWidth() / (float)imageWidth, (float)getHeight() / (float)imageHeight);
    }

    /**
     * Scales about (x, y), so the point of the image under it stays there.
     */
    public void zoomAt(float scale, float x, float y)
    {
        // The ratio turns the argument into an absolute scale: at a scale of 0.5, zoomAt(1.0, ...)
        // posts a factor of 2.
        float delta = scale / getScale();
        matrix.postScale(delta, delta, x, y);
        setImageMatrix(matrix);
    }

    /**
     * Scales about (centerX, centerY), then centres the image along an axis where it is smaller
     * than the view, and closes any gap at an edge where it is larger.
     */
    public void zoomTo(float scale, float centerX, float centerY)
    {
        float delta = scale / getScale();
        matrix.postScale(delta, delta, centerX, centerY);
        float values[] = new float[9];
        matrix.getValues(values);
        // The image's shown size is taken at the target scale; for example, 960 px wide at 0.5 is
        // 480 px.
        float dx = offset(values[Matrix.MTRANS_X], scale * imageWidth, getWidth());
        float dy = offset(values[Matrix.MTRANS_Y], scale * imageHeight, getHeight());
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    private static float offset(float start, float size, int viewSize)
    {
        // Smaller than the view: centre it. For example, size 300 in a 480 view with start 50
        // gives 90 - 50 = 40, moving the start to 90.
        if(size <= viewSize)
            return (viewSize - size) / 2F - start;
        // Larger, with a gap on the left: shift so the left edge sits at 0; a start of 20 gives
        // -20.
        if(start > 0)
            return -start;
        // Larger, with a gap on the right: shift so the right edge meets the view's. For example,
        // start -600, size 960 in a 480 view gives 480 - 360 = 120.
        if(start + size < viewSize)
            return viewSize - (start + size);
        return 0F;
    }

    /**
     * Moves from the current scale to scale linearly over durationMs, one zoomTo a frame.
     */
    public void animateZoomTo(final float scale, final float centerX, final float centerY, final float durationMs)
    {
        final float startScale = getScale();
        final long startTime = SystemClock.uptimeMillis();
        post(new Runnable() {
            @Override
            public void run()
            {
                // Capping elapsed at durationMs makes the last frame land exactly on scale. For
                // example, going from 1 to 3 over 200 ms, the frame at 100 ms uses 2.
                float elapsed = Math.min(durationMs, (float)(SystemClock.uptimeMillis() - startTime));
                zoomTo(startScale + ((scale - startScale) * elapsed) / durationMs, centerX, centerY);
                // Reposts every 16 ms until the whole duration has passed.
                if(elapsed < durationMs)
                    postDelayed(this, 16L);
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        // Only on a layout change, so other layout passes keep the user's zoom.
        if(changed)
        {
            // After reset the scale is 1, so zoomTo's ratio equals the fit scale itself.
            matrix.reset();
            zoomTo(getMinScale(), getWidth() / 2F, getHeight() / 2F);
        }
    }
}
