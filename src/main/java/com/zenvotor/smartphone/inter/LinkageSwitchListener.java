package com.zenvotor.smartphone.inter;

import com.zenvotor.smartphone.bean.SystemModel;

/**
 * Receives the switch taps of a linkage row.
 */
public interface LinkageSwitchListener {
    void switchClick(int position, SystemModel model, int type);
}
