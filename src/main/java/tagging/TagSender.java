package tagging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

import queue.FileQueue;
import queue.Hit;
import settings.TagSettings;

/**
 * Sends the audience hits. The worker handler ("estat" thread) takes each new hit (a message
 * MSG_ADD with the hit's URL), numbers it, keeps it in the disk queue, and sends the queue while
 * the network is up; a failed send is tried again after the settings' delay, and a change of
 * connectivity starts a send.
 */
public class TagSender {
    public static final int MSG_SEND = 1;
    public static final int MSG_ADD = 2;
    private static final String TAG = "TagSender";

    /** Told of each hit the server answered. */
    public interface Callback {
        void onHitSent(Hit hit, int responseCode);
    }

    public static Context context;
    public static Callback callback;
    public static TagSettings settings;
    public static Handler handler;
    public static FileQueue queue;
    public static final AtomicInteger hitCounter = new AtomicInteger();

    public static final Handler.Callback handlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case MSG_ADD:
                        queue.add(new Hit(hitCounter.incrementAndGet(), (String) msg.obj), settings.maxHits);
                        scheduleSend();
                        return true;
                    case MSG_SEND:
                        sendQueue();
                        return true;
                }
            } catch (IOException e) {
                Log.e(TAG, "Hit queue failed", e);
                return true;
            }
            return false;
        }
    };

    public static final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            scheduleSend();
        }
    };

    public static Hit peekHit() throws IOException {
        return queue.peek();
    }

    /** Starts a send on the worker when the network is up; otherwise the hits wait in the queue. */
    public static void scheduleSend() {
        if (isOnline() && !handler.hasMessages(MSG_SEND)) {
            handler.sendEmptyMessage(MSG_SEND);
        }
    }

    private static void sendQueue() throws IOException {
        Hit hit;
        while (isOnline() && (hit = queue.peek()) != null) {
            int code;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(hit.url).openConnection();
                code = connection.getResponseCode();
            } catch (IOException e) {
                code = -1;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            // A server error or no answer: the hit stays and the send is tried again later.
            if (code < 0 || code >= 500) {
                Log.w(TAG, "Hit " + hit.counter + " not sent (" + code + "), retry in " + settings.retryDelayMillis + " ms");
                handler.sendEmptyMessageDelayed(MSG_SEND, settings.retryDelayMillis);
                return;
            }
            queue.remove();
            if (callback != null) {
                callback.onHitSent(hit, code);
            }
        }
    }

    private static boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
