// Stand-in for the app's bundled FTP client, whose members carry one-letter names. It hands each
// call on to Apache Commons Net's FTPClient under the name the app calls it by.
package a.a.a.a.a;

import java.io.IOException;
import java.io.OutputStream;
import java.net.SocketException;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

public class c extends FTPClient {

    public void b(int timeout) {
        setDefaultTimeout(timeout);
    }

    public void a(String host, int port) throws SocketException, IOException {
        connect(host, port);
    }

    public boolean e(String user, String password) throws IOException {
        return login(user, password);
    }

    public int h() {
        return getReplyCode();
    }

    public void a(String encoding) {
        setControlEncoding(encoding);
    }

    public boolean e(int fileType) throws IOException {
        return setFileType(fileType);
    }

    public void b() throws IOException {
        disconnect();
    }

    public boolean c() {
        return isConnected();
    }

    public boolean m(String path) throws IOException {
        return changeWorkingDirectory(path);
    }

    public boolean f(String from, String to) throws IOException {
        return rename(from, to);
    }

    public boolean p(String path) throws IOException {
        return deleteFile(path);
    }

    public boolean q(String path) throws IOException {
        return removeDirectory(path);
    }

    public boolean r(String path) throws IOException {
        return makeDirectory(path);
    }

    public void q() {
        enterLocalPassiveMode();
    }

    public void f(int timeout) {
        setDataTimeout(timeout);
    }

    public void g(int size) {
        setBufferSize(size);
    }

    public OutputStream n(String remote) throws IOException {
        return storeFileStream(remote);
    }

    public h[] t() throws IOException {
        FTPFile[] files = listFiles();
        h[] list = new h[files.length];
        for (int i = 0; i < files.length; i++) {
            list[i] = new h(files[i]);
        }
        return list;
    }
}
