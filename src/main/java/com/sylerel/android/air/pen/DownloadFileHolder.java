/*
 * Holds the title, icon and progress bar views of one download-list row, together with the adapter
 * that built the row.
 */
package com.sylerel.android.air.pen;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class DownloadFileHolder
{
  TextView titleView;
  ImageView iconView;
  ProgressBar progressBar;
  final DownloadFileListProgressBarAdapter adapter;

  DownloadFileHolder(DownloadFileListProgressBarAdapter adapter)
  {
    this.adapter = adapter;
  }
}
