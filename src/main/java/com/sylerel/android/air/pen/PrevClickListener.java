/*
 * Steps back to the previous track on a click, wrapping from the first track to the last. Without
 * Wi-Fi it swaps the screen for the no-Wi-Fi status.
 */
package com.sylerel.android.air.pen;

import android.view.View;
import android.widget.TextView;

import com.sylerel.android.air.tools.NetworkChecker;

class PrevClickListener implements View.OnClickListener {

    final MusicActivity activity;

    PrevClickListener(MusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (NetworkChecker.isWifiConnected(activity.getApplicationContext())) {

            // With an empty playlist the click does nothing.
            if (activity.fileList.size() != 0) {
                activity.currentIndex--;
                // With 3 tracks, index 0 becomes -1 and wraps to 2.
                if (activity.currentIndex < 0) {
                    activity.currentIndex = activity.fileList.size() - 1;
                }
                activity.playMusic(activity.fileList
                        .get(activity.currentIndex).getUrl());
                activity.updatePlayButton();
            }
        } else {
            activity.setContentView(R.layout.wifi_noconnected);
            activity.statusView = (TextView) activity.findViewById(R.id.text);
            activity.statusView.setText(R.string.str_no_wifi);
        }
    }

}
