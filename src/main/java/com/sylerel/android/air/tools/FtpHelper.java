/*
 * Wraps an Apache Commons Net FTPClient for file operations on the server set in AirPenConfig.
 * connect builds a logged-in client in binary mode, or returns null. connectDefault stores that
 * result in ftpClient, and the other operations run against it. Every path operation except
 * changeWorkingDirectory URL-decodes its argument first. Each one then repacks the path's UTF-8
 * bytes as ISO-8859-1 chars before sending it. IOExceptions are caught and reported as false, null
 * or a log line, not thrown.
 */
package com.sylerel.android.air.tools;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.SocketException;
import java.net.URLDecoder;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

/**
 * Keeps one connection in ftpClient; every method except connect, connectDefault and
 * deleteRemoteFile (which connects by itself) needs connectDefault to have succeeded, since
 * ftpClient is null otherwise.
 */
public class FtpHelper
{

    public FTPClient ftpClient;

    public FtpHelper()
    {
    }

    /**
     * Returns a client only when the reply code after login is a positive completion. On a
     * rejected login, a socket failure or any other IOException, it disconnects where it can and
     * returns null, so callers must check the result.
     */
    public FTPClient connect(String host, int port, String user, String password)
    {
        FTPClient client = new FTPClient();
        try
        {
            // The default timeout is in milliseconds, here 30 minutes, and applies when this
            // client opens sockets.
            client.setDefaultTimeout(1800000);
            client.connect(host, port);
            client.login(user, password);
            if(FTPReply.isPositiveCompletion(client.getReplyCode()))
            {
                client.setControlEncoding("UTF-8");
                client.setFileType(FTP.BINARY_FILE_TYPE);
                Log.d("FTPFunction", "FTP\u9023\u63a5\u6210\u529f\u3002");
            } else
            {
                Log.d("FTPFunction", "\u672a\u9023\u63a5\u5230FTP\uff0c\u7528\u6236\u540d\u6216\u5bc6\u78bc\u932f\u8aa4\u3002");
                client.disconnect();
                client = null;
            }
        }
        catch(SocketException e)
        {
            // SocketException is caught before its superclass IOException, so this case gets its
            // own log message and skips the disconnect call.
            Log.d("FTPFunction", (new StringBuilder("FTP\u7684IP\u5730\u5740\u53ef\u80fd\u932f\u8aa4\uff0c\u8acb\u6b63\u78ba\u914d\u7f6e\u3002")).append(e.getMessage()).toString());
            client = null;
        }
        catch(IOException e)
        {
            Log.d("FTPFunction", (new StringBuilder("FTP\u7684\u7aef\u53e3\u932f\u8aa4,\u8acb\u6b63\u78ba\u914d\u7f6e\u3002")).append(e.getMessage()).toString());
            try
            {
                client.disconnect();
            }
            catch(IOException e1)
            {
            }
            client = null;
        }
        return client;
    }

    public boolean connectDefault()
    {
        // Overwrites ftpClient with the new result, which is null on failure, without
        // disconnecting any earlier client.
        ftpClient = connect(AirPenConfig.ftpHost, FTP.DEFAULT_PORT, AirPenConfig.ftpUser, AirPenConfig.ftpPassword);
        boolean connected;
        if(ftpClient != null)
        {
            connected = true;
        } else
        {
            Log.d("FTPFunction", "return false");
            connected = false;
        }
        return connected;
    }

    public boolean changeWorkingDirectory(String path)
    {
        boolean success = false;
        try
        {
            // Unlike the other path operations, this one does not URL-decode its argument. The
            // UTF-8 bytes are repacked as ISO-8859-1 chars, one char per byte.
            ftpClient.changeWorkingDirectory(new String(path.getBytes("UTF-8"), "iso8859-1"));
            success = true;
        }
        catch(IOException e)
        {
            // Failure is reported through the return value
        }
        return success;
    }

    public boolean renameFile(String fromPath, String toPath)
    {
        // Both paths are URL-decoded first, so a '+' turns into a space.
        String from = URLDecoder.decode(fromPath);
        String to = URLDecoder.decode(toPath);
        Log.d("FTPFunction", (new StringBuilder("strFrom = ")).append(from).toString());
        Log.d("FTPFunction", (new StringBuilder("strTo = ")).append(to).toString());
        boolean success;
        try
        {
            // The result is the client's success flag for the rename; an IOException also gives
            // false.
            success = ftpClient.rename(new String(from.getBytes("UTF-8"), "iso-8859-1"), new String(to.getBytes("UTF-8"), "iso-8859-1"));
        }
        catch(IOException e)
        {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    public void disconnect()
    {
        // Does nothing if the client is already disconnected; an IOException while disconnecting
        // is only printed.
        if(ftpClient.isConnected())
        {
            try
            {
                ftpClient.disconnect();
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    public boolean makeDirectory(String encodedPath)
    {
        // The input is URL-decoded before the same byte re-encoding as in changeWorkingDirectory.
        String path = URLDecoder.decode(encodedPath);
        Log.d("FTPFunction", (new StringBuilder("str = ")).append(path).toString());
        boolean success;
        try
        {
            success = ftpClient.makeDirectory(new String(path.getBytes("UTF-8"), "iso-8859-1"));
        }
        catch(IOException e)
        {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    /**
     * Must run after connectDefault. setFileType is the only call here that can throw IOException,
     * and if it does, the connection is dropped and the remaining settings are skipped.
     */
    public void configure()
    {
        try
        {
            ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
            // In passive mode the client opens each data connection to the server; the setting
            // lasts for later transfers on this client.
            ftpClient.enterLocalPassiveMode();
            ftpClient.setDataTimeout(10);
            // Sets a 1 MiB buffer for data transfers.
            ftpClient.setBufferSize(1048576);
            ftpClient.setControlEncoding("UTF-8");
        }
        catch(IOException e)
        {
            disconnect();
        }
    }

    public boolean removeDirectory(String encodedPath)
    {
        String path = URLDecoder.decode(encodedPath);
        boolean success;
        try
        {
            success = ftpClient.removeDirectory(new String(path.getBytes("UTF-8"), "iso-8859-1"));
        }
        catch(IOException e)
        {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    public boolean deleteFile(String encodedPath)
    {
        String path = URLDecoder.decode(encodedPath);
        boolean success;
        try
        {
            success = ftpClient.deleteFile(new String(path.getBytes("UTF-8"), "iso-8859-1"));
        }
        catch(IOException e)
        {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    /**
     * Connects if not connected, then deletes the file; deleteFile sends DELE.
     */
    public boolean deleteRemoteFile(String encodedPath)
    {
        // Thanks to short-circuiting, connectDefault runs only when there is no live connection.
        // If it fails, the method returns false without calling deleteFile.
        if((ftpClient == null || !ftpClient.isConnected()) && !connectDefault())
            return false;
        return deleteFile(encodedPath);
    }

    /**
     * The caller writes the upload to the returned stream, then must close it and call
     * completePendingCommand on ftpClient to finish the transfer. Null means the data connection
     * could not be opened or an IOException occurred.
     */
    public OutputStream openOutputStream(String encodedPath)
    {
        String path = URLDecoder.decode(encodedPath);
        OutputStream stream = null;
        try
        {
            stream = ftpClient.storeFileStream(new String(path.getBytes("UTF-8"), "iso-8859-1"));
        }
        catch(IOException e)
        {
            // Failure is reported as a null stream
        }
        return stream;
    }
}
