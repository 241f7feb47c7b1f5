/*
 * Orders FileProperties by getName() alone, so folders and files mix in one sequence, and names
 * equal apart from case compare as 0.
 */
package com.sylerel.android.air.pen;

import java.util.Comparator;

class SdCardFileNameComparator implements Comparator {
	
	final MySdCardActivity activity;
	
	SdCardFileNameComparator (MySdCardActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public int compare(Object x, Object y) 
    {
        // A raw Comparator, so these casts are checked only at run time.
        String name_x = ((FileProperties) x).getName();
        String name_y = ((FileProperties) y).getName();

        // Case-insensitive order, so "apple" sorts before "Banana". Both items must be
        // FileProperties.
        return name_x.compareToIgnoreCase(name_y);
    }
}
