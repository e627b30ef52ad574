// Stands in for com.lidroid.xutils.HttpUtils of xUtils 2, which no package registry serves.
// send() calls onStart() at once, runs the request on a background thread over
// HttpURLConnection (which honours the JVM's http.proxyHost/http.proxyPort) and hands the body
// to onSuccess, or the error to onFailure, on the main thread. GET puts every parameter in the
// query string; POST puts the query-string parameters in the URL and the body parameters in a
// form-urlencoded body, or a multipart/form-data body when a file was added.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HttpUtils {

    private static final String CHARSET = "UTF-8";
    private static final int TIMEOUT = 15 * 1000;

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "HttpUtils");
            thread.setDaemon(true);
            return thread;
        }
    });

    public HttpUtils() {
    }

    public void send(HttpMethod method, String url, RequestCallBack<String> callBack) {
        send(method, url, null, callBack);
    }

    public void send(final HttpMethod method, final String url, final RequestParams params,
            final RequestCallBack<String> callBack) {
        callBack.onStart();
        final Handler handler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final String result = request(method, url, params);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(new ResponseInfo<String>(result));
                        }
                    });
                } catch (final HttpException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(e, e.getMessage());
                        }
                    });
                }
            }
        });
    }

    private String request(HttpMethod method, String url, RequestParams params) throws HttpException {
        List<String[]> query = new ArrayList<String[]>();
        List<String[]> body = new ArrayList<String[]>();
        Map<String, File> files = null;
        if (params != null) {
            query.addAll(params.getQueryStringParams());
            if (method == HttpMethod.GET) {
                query.addAll(params.getBodyParams());
            } else {
                body.addAll(params.getBodyParams());
                files = params.getFileParams();
            }
        }
        HttpURLConnection conn = null;
        try {
            String fullUrl = url;
            if (!query.isEmpty()) {
                fullUrl += (url.contains("?") ? "&" : "?") + urlEncode(query);
            }
            conn = (HttpURLConnection) new URL(fullUrl).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod(method.name());
            if (method == HttpMethod.POST) {
                conn.setDoOutput(true);
                byte[] entity;
                if (files != null && !files.isEmpty()) {
                    String boundary = "----xutils" + UUID.randomUUID().toString().replace("-", "");
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    ByteArrayOutputStream multipart = new ByteArrayOutputStream();
                    writeMultipart(multipart, boundary, body, files);
                    entity = multipart.toByteArray();
                } else {
                    conn.setRequestProperty("Content-Type",
                            "application/x-www-form-urlencoded; charset=" + CHARSET);
                    entity = urlEncode(body).getBytes(CHARSET);
                }
                conn.setFixedLengthStreamingMode(entity.length);
                OutputStream out = conn.getOutputStream();
                out.write(entity);
                out.close();
            }
            int status = conn.getResponseCode();
            if (status >= 400) {
                throw new HttpException(status, conn.getResponseMessage());
            }
            InputStream in = conn.getInputStream();
            try {
                return new String(readAll(in), CHARSET);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new HttpException(e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String urlEncode(List<String[]> pairs) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (String[] pair : pairs) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(pair[0], CHARSET)).append('=');
            if (pair[1] != null) {
                sb.append(URLEncoder.encode(pair[1], CHARSET));
            }
        }
        return sb.toString();
    }

    private static void writeMultipart(OutputStream out, String boundary, List<String[]> body,
            Map<String, File> files) throws IOException {
        for (String[] pair : body) {
            out.write(("--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"" + pair[0] + "\"\r\n\r\n").getBytes(CHARSET));
            if (pair[1] != null) {
                out.write(pair[1].getBytes(CHARSET));
            }
            out.write("\r\n".getBytes(CHARSET));
        }
        for (Map.Entry<String, File> entry : files.entrySet()) {
            File file = entry.getValue();
            out.write(("--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"" + entry.getKey()
                    + "\"; filename=\"" + file.getName() + "\"\r\n"
                    + "Content-Type: application/octet-stream\r\n\r\n").getBytes(CHARSET));
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            out.write("\r\n".getBytes(CHARSET));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(CHARSET));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
