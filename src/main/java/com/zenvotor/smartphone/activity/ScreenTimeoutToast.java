package com.zenvotor.smartphone.activity;

import android.widget.Toast;

import com.zenvotor.smartphone.R;

/**
 * Posted by ScreenSidListener on ScreenHandler. When run, it shows a short screen-timeout toast,
 * using that listener's MainActivity as the context.
 */
class ScreenTimeoutToast implements Runnable {
    final ScreenSidListener screenSidListener;

    ScreenTimeoutToast(ScreenSidListener screenSidListener) {
        this.screenSidListener = screenSidListener;
    }

    @Override
    public void run() {
        Toast.makeText(screenSidListener.mainActivity, screenSidListener.mainActivity.getString(R.string.screen_time_out), Toast.LENGTH_SHORT).show();
    }
}
