/*
 * Plays the tapped playlist row when Wi-Fi is up; otherwise it swaps the screen for the no-Wi-Fi
 * status.
 */
package com.sylerel.android.air.pen;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sylerel.android.air.tools.NetworkChecker;

class PlaylistItemClickListener implements AdapterView.OnItemClickListener {

    final MusicActivity activity;

    PlaylistItemClickListener(MusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {

        Log.d("MusicActivity", "onItemClick = " + position);

        if (NetworkChecker.isWifiConnected(activity.getApplicationContext())) {
            // The row position is used directly as the fileList index, so later Next, Prev and
            // completion steps count from the tapped track.
            activity.currentIndex = position;
            activity.playMusic(activity.fileList
                    .get(activity.currentIndex).getUrl());
            // The button is refreshed after playMusic so it reflects the newly started track.
            activity.updatePlayButton();
        } else {
            // statusView is found again because setContentView replaced the previous views.
            activity.setContentView(R.layout.wifi_noconnected);
            activity.statusView = (TextView) activity.findViewById(R.id.text);
            activity.statusView.setText(R.string.str_no_wifi);
        }
    }

}
