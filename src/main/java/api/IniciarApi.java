/*
 * Each request runs the blocking HttpURLConnection work on a new thread of its own, then posts the
 * outcome to a Handler on the main looper, which picks one of the three callbacks. The worker
 * reduces every result to a status and a text: status 0 marks a connection or read failure, and
 * any other value is the HTTP status.
 */
package api;

import android.content.Context;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain GET off the main thread, answered on the main thread: a 2xx body goes to onSuccess, an HTTP
 * error status to onError, and a failed connection or read to onFailure.
 */
public class IniciarApi {

    public interface StartupCallback {
        void onSuccess(String response);

        void onError(String error);

        void onFailure(String error);
    }

    /**
     * Bound to the main looper of the given context, so callbacks run there even though the
     * request runs on a worker thread.
     */
    private final Handler mainHandler;

    public IniciarApi(Context context) {
        mainHandler = new Handler(context.getMainLooper());
    }

    public void request(final String url, final StartupCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status;
                String answer;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        status = connection.getResponseCode();
                        // Any status from 200 to 299 counts as success, since integer division
                        // gives 2; otherwise the text is the status and reason, for example "503
                        // Service Unavailable".
                        answer = status / 100 == 2 ? read(connection.getInputStream())
                                : status + " " + connection.getResponseMessage();
                    } finally {
                        // Runs once the body has been read or the status text built, and also when
                        // reading throws, so the connection is released on every path.
                        connection.disconnect();
                    }
                } catch (IOException e) {
                    // Zero is never an HTTP status, so it marks the failure case for the dispatch
                    // below; a response reported as -1 still goes to onError.
                    status = 0;
                    answer = e.toString();
                }
                // The locals are assigned in both try and catch, so they are not effectively
                // final; these copies let the anonymous Runnable capture them.
                final int code = status;
                final String text = answer;
                mainHandler.post(new Runnable() {
                    public void run() {
                        if (code == 0) {
                            callback.onFailure(text);
                        } else if (code / 100 == 2) {
                            callback.onSuccess(text);
                        } else {
                            callback.onError(text);
                        }
                    }
                });
            }
        }).start();
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // Decodes the whole body as UTF-8 whatever charset the server declares; the finally
            // closes the stream even when a read fails.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
