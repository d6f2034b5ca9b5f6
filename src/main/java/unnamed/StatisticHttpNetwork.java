/*
 * Opens an HttpURLConnection to the app server's base URL plus PATH and posts the data as UTF-8
 * JSON, with 10 s connect and read timeouts. It turns the outcome into a single int code. After
 * the connection is disconnected, it hands that code to the callback's deliver on the same thread.
 */
package unnamed;

import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.stub.AppServer;
import com.tt.mobile.statistic.net.IStatisticNetwork;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends a statistics packet as a JSON POST to the server's "/statistic" path (the HTTP port the
 * settings name) on the calling thread; the callback gets the answer's code (0: taken), the HTTP
 * status when it isn't 200, or -1 when the server can't be reached.
 */
public class StatisticHttpNetwork implements IStatisticNetwork {

    private static final String TAG = "StatisticHttpNetwork";
    public static final String PATH = "/statistic";
    private static final int TIMEOUT_MS = 10000;

    @Override
    public void sendStatistic(final String data, final StatisticCallback callback) {
        int code;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(AppServer.get().httpBaseUrl() + PATH).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // The stream is closed before the status is read, which ends the request body.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(data.getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK) {
                // A 200 whose body has no numeric code key gives -1 through optInt's default; a
                // body that is not JSON throws JSONException and also ends as -1.
                code = new JSONObject(read(connection.getInputStream())).optInt("code", -1);
            } else {
                // Any other status, for example 500, becomes the code itself, which is non-zero.
                code = status;
            }
        } catch (IOException | JSONException e) {
            Log.w(TAG, "statistic not sent: %s", e.getMessage());
            code = -1;
        } finally {
            // Runs on success and failure alike, before the callback is called.
            if (connection != null) {
                connection.disconnect();
            }
        }
        // One deliver per call; with a null callback the result is dropped.
        if (callback != null) {
            callback.deliver(code);
        }
    }

    /**
     * Closes the given stream itself. It collects the body in 4 KB chunks and decodes it as UTF-8
     * only at the end, so a multibyte character split across two chunks stays intact.
     */
    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
