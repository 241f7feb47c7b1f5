package com.sylerel.android.air.pen;

import android.os.Parcel;
import android.os.Parcelable;

class ExtAPListCreator implements Parcelable.Creator {
	/**
	 * Fields are read in the order name, encryptionKey, channel, security and must match the order they
	 * were written in.
	 */
	public ExtAPList readAp(Parcel parcel) {
		ExtAPList ap = new ExtAPList();
		ap.name = parcel.readString();
		ap.encryptionKey = parcel.readString();
		ap.channel = parcel.readString();
		ap.security = parcel.readString();
		return ap;
	}

	public ExtAPList[] newApArray(int size) {
		return new ExtAPList[size];
	}

	@Override
	public Object createFromParcel(Parcel parcel) {
		return readAp(parcel);
	}

	@Override
	public Object[] newArray(int size) {
		return newApArray(size);
	}
}
