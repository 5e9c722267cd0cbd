// Stand-in for the Qiniu Android SDK (the served one only reaches the storage service's own
// hosts): POSTs the file to the image store named by the "qiniu.upload.url" setting.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class UploadManager {

    /**
     * Ignores the configuration, unlike the SDK, whose uploader takes its zone and other settings
     * from it.
     */
    public UploadManager(Configuration config) {
    }

    /** Uploads on a background thread; handler.complete runs on the main thread. */
    public void put(final String filePath, final String key, final String token, final UpCompletionHandler handler, UploadOptions options) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status = -1;
                String body;
                JSONObject response = null;
                try {
                    String url = System.getProperty("qiniu.upload.url", "https://upload.image-store.example/upload")
                            + "?key=" + URLEncoder.encode(key, "UTF-8") + "&token=" + URLEncoder.encode(token, "UTF-8");
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // The SDK posts a multipart form with token, key and file fields; this stub
                    // posts the raw file bytes, with key and token in the query.
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    try (InputStream in = new FileInputStream(filePath); OutputStream out = conn.getOutputStream()) {
                        copy(in, out);
                    }
                    status = conn.getResponseCode();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    try (InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream()) {
                        copy(in, bytes);
                    }
                    body = bytes.toString("UTF-8");
                    response = new JSONObject(body);
                } catch (Exception e) {
                    body = e.toString();
                }
                final ResponseInfo info = new ResponseInfo(status, body);
                final JSONObject result = response;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        handler.complete(key, info, result);
                    }
                });
            }
        }).start();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
    }
}
