/*
 * Orders FileProperties by name, ignoring case; for example, "a.jpg" sorts before "B.png".
 */
package com.sylerel.android.air.pen;

import java.util.Comparator;

class ImageNameComparator implements Comparator
{
    final FolderListTask task;

    ImageNameComparator(FolderListTask task)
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
        // Any argument that is not a FileProperties throws ClassCastException.
        String fileNameA = FileProperties.class.cast(leftObj).getName();
        String fileNameB = FileProperties.class.cast(rightObj).getName();

        return fileNameA.compareToIgnoreCase(fileNameB);
    }
}
