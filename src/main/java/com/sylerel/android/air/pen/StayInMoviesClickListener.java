/*
 * Holds the MoviesActivity it was made for but reads nothing from it; choosing this button leaves
 * the user on that screen.
 */
package com.sylerel.android.air.pen;

import android.content.DialogInterface;

/**
 * Does nothing; the dialog button still dismisses the dialog.
 */
class StayInMoviesClickListener
  implements DialogInterface.OnClickListener
{
  final MoviesActivity activity;

  StayInMoviesClickListener(MoviesActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
  }
}
