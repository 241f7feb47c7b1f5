/*
 * Confirm handler of the leave prompt in MoviesActivity; finishing is its whole effect, with no
 * stop of loading or playback here.
 */
package com.sylerel.android.air.pen;

import android.content.DialogInterface;

class LeaveMoviesClickListener
  implements DialogInterface.OnClickListener
{
  final MoviesActivity activity;

  LeaveMoviesClickListener(MoviesActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Closes the movies activity when the dialog button is pressed.
   */
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.activity.finish();
  }
}
