/*
 * Keeps PhotoFoldersAdapter.checkedItems in step with one row's check box. Each listener is bound
 * to a single position, and toggling the box adds or drops that position's entry, so the stored
 * keys are the rows now checked.
 */
package com.sylerel.android.air.pen;

import android.widget.CompoundButton;

class PhotoFolderCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final PhotoFoldersAdapter adapter;

    /**
     * Fixed at construction, so this listener only ever reports this position, whichever button it
     * is attached to.
     */
    private final int position;

    PhotoFolderCheckListener(PhotoFoldersAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Set the checked status of this file in checkedItems
     *
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // if true, put the item into the list we store the checked items
        if (isChecked)
        {
            // checkedItems is static, so it is shared by every PhotoFoldersAdapter.
            PhotoFoldersAdapter.checkedItems.put(position, isChecked);
        }
        else
        {
            // Unchecking removes the entry rather than storing false, so only checked positions
            // are present.
            PhotoFoldersAdapter.checkedItems.remove(Integer.valueOf(position));
        }
    }
}
