package com.zenvotor.smartphone.control;

/**
 * The control-reply callback; it is a LogCallBack, so one reply handler serves both.
 */
public interface ControlCallBack extends LogCallBack {
}
