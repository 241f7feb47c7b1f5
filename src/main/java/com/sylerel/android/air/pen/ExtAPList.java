package com.sylerel.android.air.pen;

import android.os.Parcel;
import android.os.Parcelable;

public class ExtAPList implements Parcelable{

    public String name = null;
    public String type = null;
    public String address = null;
    public String password = null;
         
    public ExtAPList(){}
    
    public ExtAPList(final String name, final String type, final String address, final String password){
        this.name = name;
        this.type = type;
        this.address = address;
        this.password = password;
    }
    
    public String getAddress(){
        return address;
    }
     
    @Override
    public int describeContents() {
        return 0;
    }
 
    @Override
    public void writeToParcel(Parcel parcel, int arg1) {
        // Fields are written in the order name, type, address, password, and the reading side must
        // use the same order.
        parcel.writeString(name);
        parcel.writeString(type);
        parcel.writeString(address);
        parcel.writeString(password);
    }
     
    /**
     * Android needs this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new ExtAPListCreator();
 
}
