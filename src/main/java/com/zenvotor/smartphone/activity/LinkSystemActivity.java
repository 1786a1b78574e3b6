/*
 * Reads the launch extras on creation, looks up a system record and the controllers under its
 * client id in the local database tables, shows a link dialog, then passes the record and the list
 * to a method inherited from MySystemActivity. One branch reaches the system through a controller
 * id. The other reaches it through the SN and login values saved in MySPUtils. The dialog is held
 * statically in LinkDialogUtils and is closed again in onDestroy.
 */
package com.zenvotor.smartphone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.utils.LinkDialogUtils;
import com.zenvotor.smartphone.utils.MySPUtils;

import java.util.List;

/**
 * linkflag 为 "1" 时按当前 SN 进入签名流程，为 "2" 时按 controllersid 进入联动选择流程。
 */
public class LinkSystemActivity extends MySystemActivity {

    private static final String TAG = "LinkSystemActivity";
    private String guid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the extras are read because either branch may show a dialog
        // over this activity straight away.
        setContentView(R.layout.activity_linksystem);
        getIntentData();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            String linkflag = intent.getStringExtra("linkflag");
            // Only "1" and "2" lead anywhere; any other value leaves the activity showing just its
            // layout.
            if (linkflag.equals("1")) {
                initData();
            } else if (linkflag.equals("2")) {
                String controllersid = intent.getStringExtra("controllersid");
                Log.d(TAG, "controllersid=" + controllersid);
                //查表
                ControllersBeanDao controllersBeanDao = new ControllersBeanDao(this);
                // The lookups chain from controller id to controller, from its SN to the system,
                // and from the system's client id to every controller of that client; a missing
                // controller or system ends here with no dialog.
                ControllersBean controllersBean = controllersBeanDao.queryFordata(controllersid);
                if (controllersBean != null) {
                    //查表
                    SystemBeanDao systemBeanDao = new SystemBeanDao(this);
                    SystemBean systemBean = systemBeanDao.queryForsn(controllersBean.getSn());
                    if (systemBean == null) {
                        return;
                    }
                    List<ControllersBean> controllersBeans = controllersBeanDao.queryForid(systemBean.getClientsid());
                    LinkDialogUtils.showLinkDialog(this, "9", "");
                    chooseLinkApp(1, systemBean, controllersBeans, 2);
                }
            }
        }
    }

    /**
     * The sign flow runs only when the saved login value equals "success" and the system found for
     * the saved SN has a non-empty guid; both preferences default to "", so equals never sees
     * null.
     */
    private void initData() {
        //查询当前登录状态
        String login = (String) MySPUtils.getParam(this, "login", "");
        //通过SN检索系统表
        String sn = (String) MySPUtils.getParam(this, "sn", "");
        SystemBeanDao systemBeanDao = new SystemBeanDao(this);
        SystemBean systemBean = systemBeanDao.queryForsn(sn);
        if (systemBean != null) {
            guid = systemBean.getGuid();
        }
        if (login.equals("success")) {
            if (guid != null && !TextUtils.isEmpty(guid)) {
                // A non-empty guid can only come from a found record, so systemBean is non-null
                // here; a mode other than 1 or 2 shows no dialog but still calls enterAppSign.
                if (systemBean.getMode() == 1) {
                    LinkDialogUtils.showLinkDialog(this, "7", getString(R.string.try_again));
                } else if (systemBean.getMode() == 2) {
                    LinkDialogUtils.showLinkDialog(this, "9", getString(R.string.try_again));
                }
                ControllersBeanDao controllersBeanDao = new ControllersBeanDao(this);
                List<ControllersBean> controllersBeans = controllersBeanDao.queryForid(String.valueOf(systemBean.getClientsid()));
                enterAppSign(1, systemBean, controllersBeans);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is held statically, so it is closed here to keep it from outliving this
        // activity.
        if (LinkDialogUtils.dialog != null) {
            LinkDialogUtils.closeLinkDialog();
        }
        super.onDestroy();
    }
}
