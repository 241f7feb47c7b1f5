/*
 * Rebuilds FileProperties from a Parcel for Android's Parcelable mechanism. It reads name, path,
 * size and lastModified in that order, which must match the order they were written. newArray
 * returns an empty typed array of the requested size.
 */
package com.sylerel.android.air.pen;

import android.os.Parcel;
import android.os.Parcelable;

class FilePropertiesCreator implements Parcelable.Creator 
{
	public FileProperties readFileProperties(Parcel in){
		FileProperties fileProperties = new FileProperties();
		fileProperties.name=in.readString();
		fileProperties.path=in.readString();
		fileProperties.size=in.readLong();
		fileProperties.lastModified=in.readLong();
		return fileProperties;
	}

	public FileProperties[] createFilePropertiesArray(int size){
		return new FileProperties[size];
	}

	@Override
	public Object createFromParcel(Parcel in) {
		return readFileProperties(in);
	}

	@Override
	public Object[] newArray(int size) {
		return createFilePropertiesArray(size);
	}
}
