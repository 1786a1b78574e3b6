/*
 * Receives a broadcast's data string with the context that received it.
 */
package com.zenvotor.smartphone.receiver;

import android.content.Context;

public interface ReceiverCallBack {
    void onResult(String data, Context context);
}
