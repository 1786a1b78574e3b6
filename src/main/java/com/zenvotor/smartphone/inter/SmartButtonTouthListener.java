package com.zenvotor.smartphone.inter;

/**
 * Told when a long press on a SmartButton ends.
 */
public interface SmartButtonTouthListener {
    void onLongToushUp();
}
