/*
 * Orders FileProperties entries by name without regard to case, e.g. "apple" before "Banana"; any
 * other element type throws ClassCastException.
 */
package com.sylerel.android.air.pen;

import java.util.Comparator;

class FileNameAscComparator implements Comparator {
	final MyPhoneActivity activity;

	FileNameAscComparator(MyPhoneActivity activity) {
		this.activity = activity;
	}

	public int compare(Object oa, Object ob) {

		FileProperties fa = (FileProperties) oa;
		FileProperties fb = (FileProperties) ob;

		return fa.getName().compareToIgnoreCase(fb.getName());
	}
}
