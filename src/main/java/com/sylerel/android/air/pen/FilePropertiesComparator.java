/*
 * Orders FileProperties objects by their getDate() value, oldest first: dates 5 and 9 give -1,
 * dates 9 and 5 give 1, and equal dates give 0.
 */
package com.sylerel.android.air.pen;

import java.util.Comparator;

class FilePropertiesComparator implements Comparator {

	final PhotoLoadTask task;

	FilePropertiesComparator(PhotoLoadTask photoloadtask) {
		super();
		task = photoloadtask;
	}

	public int compare(Object left, Object right) {
		FileProperties leftFile = (FileProperties) left;
		FileProperties rightFile = (FileProperties) right;
		long leftDate = leftFile.getDate().longValue();
		long rightDate = rightFile.getDate().longValue();
		if (leftDate == rightDate)
			return 0;
		return leftDate <= rightDate ? -1 : 1;
	}

}
