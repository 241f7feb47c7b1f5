package com.sylerel.android.air.pen;

import java.util.Comparator;

/**
 * Orders FileProperties by date, oldest first. Equal dates compare as 0.
 */
class FilePropertiesComparator implements Comparator {

	final PhotoLoadTask task;

	FilePropertiesComparator(PhotoLoadTask photoloadtask) {
		super();
		task = photoloadtask;
	}

	public int compare(Object obj, Object obj1) {
		FileProperties fileproperties = (FileProperties) obj;
		FileProperties fileproperties1 = (FileProperties) obj1;
		long l = fileproperties.getDate().longValue();
		long l1 = fileproperties1.getDate().longValue();
		if (l == l1)
			return 0;
		// Comparing the values avoids subtracting two longs, which could overflow or lose bits
		// when cast to int.
		return l <= l1 ? -1 : 1;
	}

}
