/*
 * Sends a JSON body by HTTP POST and reads the whole reply as UTF-8 text, using one shared
 * instance for the process. post calls postForResponse and unwraps the body, so both follow the
 * same failure rule. A status other than 200, or any IOException, is logged through Logger and
 * becomes null, so callers must treat null as no reply. The context given to getInstance is not
 * used, and the connection is disconnected in the finally block on every path.
 */
package com.cyvalio.sdk.core.util;

import android.content.Context;

import com.cyvalio.sdk.core.config.GameConfig;
import com.cyvalio.sdk.core.model.HttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts JSON to the SDK's server and gives back its reply; null when no reply came.
 */
public class HttpClient {

    /**
     * Created lazily on the first getInstance call; the synchronized getter keeps two threads from
     * each building one.
     */
    private static HttpClient instance;

    public static synchronized HttpClient getInstance(Context context) {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public String post(String url, String body) {
        HttpResponse response = postForResponse(url, body);
        return response == null ? null : response.getBody();
    }

    public HttpResponse postForResponse(String url, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // GameConfig.timeoutSeconds is in seconds and is converted to ms, so 10 gives 10000 ms
            // for connecting and the same again for reading; 0 means HttpURLConnection waits
            // without limit.
            connection.setConnectTimeout(GameConfig.timeoutSeconds * 1000);
            connection.setReadTimeout(GameConfig.timeoutSeconds * 1000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // The body must not be null. It is written before getResponseCode, which is the call
            // that sends the request and waits for the status.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Only exactly 200 counts as a reply, so another 2xx status such as 201 also yields
            // null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Logger.error("post " + url + ": HTTP " + connection.getResponseCode());
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the stream, which stops the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    text.write(buffer, 0, n);
                }
                // Decoding happens once, after all the bytes are collected, so a multibyte
                // character split across two 4096-byte reads still decodes correctly.
                return new HttpResponse(text.toString("UTF-8"));
            }
        } catch (IOException e) {
            Logger.error("post " + url + ": " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
