/*
 * Plain data holder for a listing entry, filled from local File objects or from device listings
 * and passed through a Parcel. Every field is a nullable wrapper, so the getters may return null.
 * The directory checks are the exception, since they treat null as false.
 */
package com.sylerel.android.air.pen;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One file or folder of a listing, on the card or on the phone.
 */
public class FileProperties implements Parcelable {

    public String name = null;
    public String path = null;
    public Long size = null;
    public Long lastModified = null;
    public Boolean isDirectory = null;

    public FileProperties() {}

    public FileProperties(String name, String path, Long size, Long lastModified, Boolean isDirectory) {
        this.name = name;
        this.path = path;
        this.size = size;
        this.lastModified = lastModified;
        this.isDirectory = isDirectory;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    /**
     * getUrl and getPath share the one path field, and getDate and getModifyTime both return
     * lastModified.
     */
    public String getUrl() {
        return path;
    }

    public Long getSize() {
        return size;
    }

    public Long getDate() {
        return lastModified;
    }

    public Long getModifyTime() {
        return lastModified;
    }

    public boolean isDirectory() {
        return isDirectory != null && isDirectory;
    }

    public boolean isFolder() {
        return isDirectory();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Same order as FilePropertiesCreator reads: name, path, size, lastModified.
        parcel.writeString(name);
        parcel.writeString(path);
        // A null size or time is written as 0. isDirectory is not written to the parcel at all.
        parcel.writeLong(size == null ? 0 : size);
        parcel.writeLong(lastModified == null ? 0 : lastModified);
    }

    public static final Parcelable.Creator CREATOR = new FilePropertiesCreator();
}
