/*
 * Skips to the next track on a click, wrapping from the last track to the first. Without Wi-Fi it
 * swaps the screen for the no-Wi-Fi status.
 */
package com.sylerel.android.air.pen;

import android.view.View;
import android.widget.TextView;

import com.sylerel.android.air.tools.NetworkChecker;

class NextClickListener implements View.OnClickListener {
    final MusicActivity activity;

    NextClickListener(MusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (NetworkChecker.isWifiConnected(activity.getApplicationContext())) {

            // With an empty playlist the click does nothing.
            if (activity.fileList.size() != 0) {

                activity.currentIndex++;

                // With 3 tracks, index 2 becomes 3 and wraps to 0.
                if (activity.currentIndex >= activity.fileList.size()) {
                    activity.currentIndex = 0;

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
