/*
 * Holds one access point's name, encryption key, channel and security strings. It flattens them
 * into a Parcel so the object can pass between Android components, and CREATOR rebuilds it on the
 * receiving side.
 */
package com.sylerel.android.air.pen;

import android.os.Parcel;
import android.os.Parcelable;

public class ExtAPList implements Parcelable{

    public String name = null;
    public String encryptionKey = null;
    public String channel = null;
    public String security = null;
         
    public ExtAPList(){}
    
    public ExtAPList(final String name, final String encryptionKey, final String channel, final String security){
        this.name = name;
        this.encryptionKey = encryptionKey;
        this.channel = channel;
        this.security = security;
    }
    
    public String getChannel(){
        return channel;
    }
     
    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }
 
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Fields are written in the order name, encryptionKey, channel, security, and the reading side must
        // use the same order.
        parcel.writeString(name);
        parcel.writeString(encryptionKey);
        parcel.writeString(channel);
        parcel.writeString(security);
    }
     
    /**
     * Android looks up this static field by name when unparceling, so it must stay public, static
     * and named CREATOR.
     */
    public static final Parcelable.Creator CREATOR = new ExtAPListCreator();
 
}
