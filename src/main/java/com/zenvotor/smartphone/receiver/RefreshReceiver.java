package com.zenvotor.smartphone.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.Map;

/**
 * In-app broadcasts that tell a panel (custom, player, poster) which subpage to show. One
 * receiver per action: registering an action again with another callback replaces it,
 * closeBroadcast removes them all.
 */
public class RefreshReceiver extends BroadcastReceiver {

    private static final String EXTRA_DATA = "data";
    private static final Map<String, RefreshReceiver> receivers = new HashMap<>();
    private static LocalBroadcastManager manager;

    private final ReceiverCallBack callBack;

    private RefreshReceiver(ReceiverCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (callBack != null) {
            callBack.onResult(intent.getStringExtra(EXTRA_DATA), context);
        }
    }

    public static synchronized void initReceiver(Context context, String action, ReceiverCallBack callBack) {
        manager = LocalBroadcastManager.getInstance(context.getApplicationContext());
        RefreshReceiver old = receivers.get(action);
        // The same callback again (a panel's fragment starting after the panel sent its subpage)
        // keeps its receiver, so a broadcast already on its way still reaches it.
        if (old != null && old.callBack == callBack) {
            return;
        }
        if (old != null) {
            manager.unregisterReceiver(old);
        }
        RefreshReceiver receiver = new RefreshReceiver(callBack);
        receivers.put(action, receiver);
        manager.registerReceiver(receiver, new IntentFilter(action));
    }

    public static void sendBroadcast(Context context, String action, String data) {
        Intent intent = new Intent(action);
        intent.putExtra(EXTRA_DATA, data);
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
    }

    public static synchronized void closeBroadcast() {
        if (manager != null) {
            for (RefreshReceiver receiver : receivers.values()) {
                manager.unregisterReceiver(receiver);
            }
        }
        receivers.clear();
    }
}
