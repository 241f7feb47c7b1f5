/*
 * Static settings: the FTP login that FtpHelper.connectDefault uses, with the host overridable
 * through the airpen.host system property, and ThumbnailLoader's cache directory on external
 * storage.
 */
package com.sylerel.android.air.tools;

import android.os.Environment;

public class AirPenConfig
{

    public static String ftpHost = System.getProperty("airpen.host", "192.168.200.1");
    public static String ftpUser = "root";
    public static String ftpPassword = "YOUR_FTP_PASSWORD";
    public static String facebookAppId = "YOUR_DEVICE_KEY";
    public static String tempDirectory;

    static 
    {
        tempDirectory = Environment.getExternalStorageDirectory().getPath() + "/examplevendor/temp/AirPen";
    }
}
