/*
 * Orders FileProperties by name ignoring case, so "apple" sorts before "Banana". Any other object
 * type makes the cast throw ClassCastException.
 */
package com.sylerel.android.air.pen;

import java.util.Comparator;

class FilePropertiesNameComparator implements Comparator{
	
	final FileBrowser fileBrowser;
	FilePropertiesNameComparator(FileBrowser theFileBrowser){
		fileBrowser=theFileBrowser;
	}

	@Override
	public int compare(Object obj1, Object obj2) {
			FileProperties fp1 = (FileProperties) obj1;
			FileProperties fp2 = (FileProperties) obj2;
			return fp1.getName().compareToIgnoreCase(fp2.getName());
	}

}
