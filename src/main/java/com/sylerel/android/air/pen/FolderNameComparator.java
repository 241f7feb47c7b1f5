/*
 * Orders FileProperties entries by name, ignoring case, for FolderListTask. A non-FileProperties
 * element fails the cast with ClassCastException, and names must be non-null.
 */
package com.sylerel.android.air.pen;

import java.util.Comparator;

class FolderNameComparator implements Comparator
{
    final FolderListTask task;

    FolderNameComparator(FolderListTask task)
    {
        this.task = task;
    }

    /**
     * Compare the fileA and fileB name
     *
     */
    @Override
    public int compare(Object leftObj, Object rightObj)
    {
        String fileNameA = FileProperties.class.cast(leftObj).getName();
        String fileNameB = FileProperties.class.cast(rightObj).getName();

        // Case-insensitive, so "apple" sorts before "Banana"; names equal but for case compare as
        // 0.
        return fileNameA.compareToIgnoreCase(fileNameB);
    }
}
