/*
 * Records each row's checkbox in FTPFileListDeleteAdapter.checkedItems, a static collection keyed
 * by row position and shared by every adapter instance.
 */
package com.sylerel.android.air.pen;

import android.widget.CompoundButton;

class DeleteSelectionListener
        implements CompoundButton.OnCheckedChangeListener {
    final FTPFileListDeleteAdapter adapter;
    private final int position;

    DeleteSelectionListener(FTPFileListDeleteAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            FTPFileListDeleteAdapter.checkedItems.put(this.position, isChecked);
        } else {
            // Unchecking removes the key rather than storing false, so a position counts as
            // checked only while it is present.
            FTPFileListDeleteAdapter.checkedItems.remove(Integer.valueOf(this.position));
        }
    }
}
