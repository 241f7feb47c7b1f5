/*
 * Keeps a gallery item's root view and looks up its image child on first request, reusing the
 * found view on later calls.
 */
package com.sylerel.android.air.pen;

import android.view.View;
import android.widget.ImageView;

public class ImageHolder
{
  private ImageView imageView;
  final InternetGalleryAdapter adapter;
  private View itemView;

  public ImageHolder(InternetGalleryAdapter adapter, View view)
  {
    this.adapter = adapter;
    this.itemView = view;
  }

  public ImageView getImageView()
  {
    if (this.imageView == null)
      this.imageView = ((ImageView)this.itemView.findViewById(R.id.image));
    return this.imageView;
  }
}
