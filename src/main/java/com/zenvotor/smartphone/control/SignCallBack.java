package com.zenvotor.smartphone.control;

/**
 * The sign-in reply callback; it is a LogCallBack, so one reply handler serves all three.
 */
public interface SignCallBack extends LogCallBack {
}
