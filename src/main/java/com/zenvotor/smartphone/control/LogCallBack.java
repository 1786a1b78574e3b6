/*
 * Receives a LogWithUdp reply, or the string error on failure.
 */
package com.zenvotor.smartphone.control;

public interface LogCallBack {
    void onResult(String data);
}
