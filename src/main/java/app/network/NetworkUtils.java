/*
 * Small static helpers for HTTP requests and connectivity checks. buildUrl joins a base address
 * with one URL-encoded path segment. fetch sends the request and wraps the status, the Date header
 * and the raw response stream in a Response2. readStream turns that stream into text, and isOnline
 * asks ConnectivityManager whether an active network is connected.
 */
package app.network;

import android.util.Log;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import config.CoreConfig;

import logging.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class NetworkUtils {

    /**
     * body holds the InputStream from fetch, code the HTTP status, and date the Date header in
     * epoch milliseconds, or 0 when the header is absent.
     */
    public static class Response2 {
        public Object body;
        public long date;
        public int code;

        public Response2(Object body, int code, long date) {
            this.date = date;
            this.body = body;
            this.code = code;
        }
    }

    /**
     * A null or empty endpoint falls back to the built-in base address, and only one trailing
     * slash is stripped. For example, endpoint "x/api/" with parameter "a b" gives "x/api/a+b",
     * because URLEncoder encodes a space as '+'.
     */
    public static String buildUrl(String endpoint, String parameter) {
        String url = "https://auth.estat.com";
        if (endpoint != null && !endpoint.isEmpty()) {
            url = endpoint.endsWith("/") ? endpoint.substring(0, endpoint.length() - 1) : endpoint;
        }
        return String.format("%s/%s", url, URLEncoder.encode(parameter));
    }

    /**
     * Decodes the stream as UTF-8 in chunks of 4096 chars until read returns -1. The stream is not
     * closed here.
     */
    public static String readStream(InputStream in) throws IOException {
        InputStreamReader reader = new InputStreamReader(in, "UTF-8");
        StringBuilder json = new StringBuilder();
        char[] buffer = new char[4096];
        int readCount;
        while ((readCount = reader.read(buffer)) != -1) {
            json.append(buffer, 0, readCount);
        }
        return json.toString();
    }

    /**
     * A null method defaults to GET. The User-Agent combines the system http.agent property with
     * the configured agent. getResponseCode is what actually sends the request.
     */
    public static Response2 fetch(String url, String method, Map fetchArgs) throws IOException {
        Logger.log(Log.VERBOSE, "Make request : " + url);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoInput(true);
        connection.setDoOutput(false);
        connection.setUseCaches(false);

        connection.setRequestMethod(method != null ? method : "GET");
        connection.setRequestProperty("User-Agent", System.getProperty("http.agent") + " " + CoreConfig.INSTANCE.getUserAgent());

        connection.setRequestProperty("Connection", "close");

        int status = connection.getResponseCode();
        long date = connection.getHeaderFieldDate("Date", 0L);
        // Only status 200 reads the normal stream. Any other status, including other 2xx codes,
        // uses the error stream, which can be null when the server sent no body.
        InputStream inputStream = status == 200
                ? connection.getInputStream()
                : connection.getErrorStream();
        return new Response2(inputStream, status, date);
    }

    /**
     * Check the internet connection
     *
     * @param context context application
     * @return isConnected true if the application is connected to the internet
     */
    public static boolean isOnline(Context context) {
        // A null context counts as online.
        boolean isConnected = true;
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // Having no active network at all counts the same as a network that is not connected.
            if (netInfo == null || !netInfo.isConnected()) {
                isConnected = false;
            }
        }
        return isConnected;
    }

}
