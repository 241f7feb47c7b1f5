// Stand-in for the bundled FTP client's reply codes: hands on to Apache Commons Net's FTPReply.
package a.a.a.a.a;

import org.apache.commons.net.ftp.FTPReply;

public class q {

    public static boolean b(int reply) {
        return FTPReply.isPositiveCompletion(reply);
    }
}
