package com.sylerel.android.air.pen;

import android.widget.CompoundButton;

/**
 * Tracks which rows are ticked for deletion in the adapter's static checkedItems, shared by every
 * adapter instance.
 */
class DeleteSelectionListener
        implements CompoundButton.OnCheckedChangeListener {
    final FTPFileListDeleteAdapter adapter;
    /**
     * Fixed when the listener is made, so a row shown at another position needs a new listener.
     */
    private final int position;

    DeleteSelectionListener(FTPFileListDeleteAdapter paramFTPFileListDeleteAdapter, int paramInt) {
        this.adapter = paramFTPFileListDeleteAdapter;
        this.position = paramInt;
    }

    @Override
    public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
        // Only ticked rows are stored. Unticking removes the key rather than storing false, so a
        // key's presence alone means ticked.
        if (paramBoolean) {
            FTPFileListDeleteAdapter.checkedItems.put(this.position, paramBoolean);
        } else {
            FTPFileListDeleteAdapter.checkedItems.remove(Integer.valueOf(this.position));
        }
    }
}
