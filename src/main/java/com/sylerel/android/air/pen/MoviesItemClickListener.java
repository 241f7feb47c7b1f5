package com.sylerel.android.air.pen;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sylerel.android.air.tools.NetworkChecker;

class MoviesItemClickListener implements AdapterView.OnItemClickListener {
    final MoviesActivity activity;

    MoviesItemClickListener(MoviesActivity activity) {
        this.activity = activity;
    }

    /**
     * Without Wi-Fi the whole screen is replaced by the no-connection layout, and statusView then
     * points into it. Otherwise position indexes files, so files must follow the list's order.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!NetworkChecker.isWifiConnected(this.activity.getApplicationContext())) {
            this.activity.setContentView(R.layout.wifi_noconnected);
            this.activity.statusView = ((TextView)this.activity.findViewById(R.id.text));
            this.activity.statusView.setText(R.string.str_no_wifi);
            return;
        }
        else
            this.activity.openVideo(this.activity.files.get(position).getPath());
    }
}
