/*
 * On a tap, dismisses the shared TipsDialog, sets systemModel's type to "f1" and passes it to
 * ControlWithUdp.getSid with MainActivity's controllers. It then posts a timeout toast for 3000 ms
 * later, makes the model's id the only entry in screenList, and sends the model through
 * commonSendWay with "0000" and false.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;

import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.custom.TipsDialog;

class ScreenSidListener implements View.OnClickListener {
    final MainActivity mainActivity;
    final SystemModel systemModel;

    ScreenSidListener(MainActivity mainActivity, SystemModel systemModel) {
        this.mainActivity = mainActivity;
        this.systemModel = systemModel;
    }

    @Override
    public void onClick(View view) {
        TipsDialog.alert.dismiss();
        systemModel.setType("f1");
        ControlWithUdp.getSid(systemModel, mainActivity.controllersBeans);


        mainActivity.ScreenHandler.postDelayed(new ScreenTimeoutToast(this), 3000);
        mainActivity.screenList.clear();
        mainActivity.screenList.add(systemModel.getId());

        mainActivity.commonSendWay(systemModel, "0000", false);
    }
}
