// Stand-in for the Facebook SDK's asynchronous request runner (a sign-in and sharing service, not
// rebuilt here): on a thread, it stores the request's "picture" bytes as a file in uploadFolder and
// answers with JSON whose "src" names that file.
package com.facebook.android;

import android.os.Bundle;

import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;

public class AsyncFacebookRunner {

    public static File uploadFolder = new File(System.getProperty("java.io.tmpdir"), "facebook-uploads");

    public AsyncFacebookRunner(Facebook facebook) {
    }

    /**
     * The session, graphPath and httpMethod are ignored and nothing is sent, whereas the SDK's
     * runner posts the request to the Graph API.
     */
    public void request(final String graphPath, final Bundle parameters, final String httpMethod,
            final RequestListener listener, final Object state) {
        new Thread() {
            @Override
            public void run() {
                try {
                    uploadFolder.mkdirs();
                    File file = File.createTempFile("photo", ".jpg", uploadFolder);
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        out.write(parameters.getByteArray("picture"));
                    } finally {
                        out.close();
                    }
                    listener.onComplete(new JSONObject().put("src", file.getPath()).toString(), state);
                } catch (IOException e) {
                    // A FileNotFoundException lands here too and never in onFileNotFoundException,
                    // which the SDK calls for it.
                    listener.onIOException(e, state);
                } catch (org.json.JSONException e) {
                    listener.onIOException(new IOException(e), state);
                }
            }
        }.start();
    }

    /** Stand-in for the Facebook SDK's request listener. */
    public static interface RequestListener {

        void onComplete(String response, Object state);

        void onIOException(IOException e, Object state);

        void onFileNotFoundException(FileNotFoundException e, Object state);

        void onMalformedURLException(MalformedURLException e, Object state);
    }
}
