/*
 * Rebuilds FolderProperties from a Parcel for Android's Parcelable mechanism. It reads name, path,
 * thumbnailPath, size and lastModified in that order, which must match the order they were
 * written. newArray returns an empty typed array of the requested size.
 */
package com.sylerel.android.air.pen;

import android.os.Parcel;
import android.os.Parcelable;

class  FolderPropertiesCreator implements Parcelable.Creator 
{
	public FolderProperties readFolderProperties(Parcel in){
		FolderProperties folderProperties = new FolderProperties();
		folderProperties.name=in.readString();
		folderProperties.path=in.readString();
		folderProperties.thumbnailPath=in.readString();
		folderProperties.size=in.readLong();
		folderProperties.lastModified=in.readLong();
		return folderProperties;
	}

	public FolderProperties[] createFolderPropertiesArray(int size){
		return new FolderProperties[size];
	}

	@Override
	public Object createFromParcel(Parcel in) {
		return readFolderProperties(in);
	}

	@Override
	public Object[] newArray(int size) {
		return createFolderPropertiesArray(size);
	}
}
