// Stand-in for the bundled FTP client's file entry: hands on to Apache Commons Net's FTPFile.
package a.a.a.a.a;

import org.apache.commons.net.ftp.FTPFile;

public class h {

    private final FTPFile file;

    h(FTPFile file) {
        this.file = file;
    }

    public boolean b() {
        return file.isDirectory();
    }

    public String c() {
        return file.getName();
    }
}
