package com.sylerel.android.air.pen;

import android.os.Parcel;
import android.os.Parcelable;

class ExtAPListCreator implements Parcelable.Creator {
	/**
	 * Fields are read in the order name, type, address, password and must match the order they
	 * were written in.
	 */
	public ExtAPList readList(Parcel parcel) {
		ExtAPList list = new ExtAPList();
		list.name = parcel.readString();
		list.type = parcel.readString();
		list.address = parcel.readString();
		list.password = parcel.readString();
		return list;
	}

	public ExtAPList[] newList(int size) {
		return new ExtAPList[size];
	}

	@Override
	public Object createFromParcel(Parcel parcel) {
		return readList(parcel);
	}

	@Override
	public Object[] newArray(int size) {
		return newList(size);
	}
}
