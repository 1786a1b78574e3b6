/*
 * Handles a tap on a mode entry in the shared TipsDialog. It dismisses the dialog, reads the class
 * id of the panel at TipsDialog.popupId and stores it in mainActivity.set_id and systemModel.
 * systemModel's list is reset to an empty JSON array, and a channel count and enable mask are
 * chosen for the known ids. The mode name is then shown, and MainActivity refreshes its enable
 * state and mode view. TipsDialog.popupId must be a valid index into both panelLists and panels.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;

import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.custom.TipsDialog;

class ModeSelectListener implements View.OnClickListener {
    final MainActivity mainActivity;
    final SystemModel systemModel;

    ModeSelectListener(MainActivity mainActivity, SystemModel systemModel) {
        this.mainActivity = mainActivity;
        this.systemModel = systemModel;
    }

    @Override
    public void onClick(View view) {
        TipsDialog.alert.dismiss();


        mainActivity.set_id = mainActivity.panelLists.get(TipsDialog.popupId).getClassid();
        systemModel.setSet_id(mainActivity.set_id);
        systemModel.setList("[]");

        // Ids 15 and 240 both get 4 channels, and 16 and 255 both get 8 with the sixth mask flag
        // set. Any other id keeps the set_ch and set_enable that systemModel already had.
        if (mainActivity.set_id.equals("15")) {
            systemModel.setSet_ch("4");
            systemModel.setSet_enable("1|0|0|0|0|0|0|0|0|0|0|0");
        } else if (mainActivity.set_id.equals("16")) {
            systemModel.setSet_ch("8");
            systemModel.setSet_enable("1|0|0|0|0|1|0|0|0|0|0|0");
        } else if (mainActivity.set_id.equals("24")) {
            systemModel.setSet_ch("24");
            systemModel.setSet_enable("1|0|0|0|0|0|0|0|0|0|0|0");
        } else if (mainActivity.set_id.equals("64")) {
            systemModel.setSet_ch("64");
            systemModel.setSet_enable("1|0|0|0|0|0|0|0|0|0|0|0");
        } else if (mainActivity.set_id.equals("240")) {
            systemModel.setSet_ch("4");
            systemModel.setSet_enable("1|0|0|0|0|0|0|0|0|0|0|0");
        } else if (mainActivity.set_id.equals("255")) {
            systemModel.setSet_ch("8");
            systemModel.setSet_enable("1|0|0|0|0|1|0|0|0|0|0|0");
        }


        mainActivity.et_mode_name64.setText(mainActivity.panels[TipsDialog.popupId]);
        mainActivity.setEnable(systemModel);
        mainActivity.setModeShow(mainActivity.panelLists.get(TipsDialog.popupId).getClassid(), systemModel);
    }
}
