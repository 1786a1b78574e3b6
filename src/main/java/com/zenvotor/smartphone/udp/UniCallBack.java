/*
 * Reports the outcome of a request: its data on success, or an error message.
 */
package com.zenvotor.smartphone.udp;

public interface UniCallBack {
    void onSuccess(String data);

    void onError(String msg);
}
