/*
 * Keeps one OkHttpClient behind a synchronized lazy singleton. Both request methods build an
 * OkHttp Request and pass it to enqueue, which forwards OkHttp's failure or response callback to
 * the caller's MyNetCall. Those callbacks run on OkHttp's worker threads, so callers must switch
 * to the main thread before touching views. isNetworkAvailable is a separate static check of the
 * active connection.
 */
package com.zenvotor.smartphone.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asynchronous HTTP through one OkHttp client. Posts go as UTF-8 form fields; the result comes
 * back on OkHttp's thread through MyNetCall.
 */
public class NetUtils {

    /**
     * Search frame broadcast to the net-to-serial converters: a zero 16-byte header, command 00
     * (search) and the all-ones MAC, so every converter answers with its header, MAC, IP and name.
     */
    public static final String SEARCH = "00000000000000000000000000000000" + "00" + "ffffffffffff";

    private static NetUtils instance;
    private final OkHttpClient client;

    /**
     * In success the receiver owns the Response and must close it, or read its body fully, which
     * closes it.
     */
    public interface MyNetCall {
        void success(Call call, Response response) throws IOException;

        void failed(Call call, IOException e);
    }

    private NetUtils() {
        // These timeouts apply to every call on the shared client; a read that stalls for 30
        // seconds ends in failed.
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized NetUtils getInstance() {
        if (instance == null) {
            instance = new NetUtils();
        }
        return instance;
    }

    public void postDataAsynToNet(String url, Map<String, ?> params, MyNetCall myNetCall) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            // Null values are dropped instead of being sent as the text "null"; other values go
            // through String.valueOf, so 5 is sent as "5".
            if (entry.getValue() != null) {
                body.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        enqueue(new Request.Builder().url(url).post(body.build()).build(), myNetCall);
    }

    public void getDataAsynFromNet(String url, MyNetCall myNetCall) {
        enqueue(new Request.Builder().url(url).get().build(), myNetCall);
    }

    private void enqueue(Request request, final MyNetCall myNetCall) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                myNetCall.failed(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Replies with error status codes also arrive here; only transport failures such
                // as timeouts go to failed.
                myNetCall.success(call, response);
            }
        });
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
