/*
 * Lets the user recover a dropped connection. It looks up the current system by the serial number
 * saved in preferences, loads that system's controllers, and offers local or remote reconnection
 * through the inherited chooseLinkApp, or a switch to MySystemActivity. Either reconnect button
 * closes this screen and shows a retry progress dialog on whatever activity is then on top. The
 * back key does nothing, so the user has to pick one of these options.
 */
package com.zenvotor.smartphone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.MySPUtils;

import java.util.List;

/**
 * 功能：掉线界面
 */
public class DroppedActivity extends MySystemActivity {
    private static final String TAG = "DroppedActivity";
    private RelativeLayout rl_local;
    private RelativeLayout rl_remote;
    private RelativeLayout rl_switch;
    private SystemBeanDao systemBeanDao;
    /**
     * Null when no stored system matches the saved serial number; even then it is passed to
     * chooseLinkApp as is.
     */
    private SystemBean systemBean;
    /**
     * Stays null when systemBean is null, because the controller query is then skipped.
     */
    private List<ControllersBean> controllersBeans;
    private ControllersBeanDao controllersBeanDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dropped);

        systemBeanDao=new SystemBeanDao(this);
        controllersBeanDao = new ControllersBeanDao(this);

        getData();
        initView();
        initListener();
    }




    @Override
    public void onBackPressed() {
        //控制返回键不可用
    }

    private void getData() {
        // Gives an empty string when no serial number has been saved, and queryForsn receives that
        // empty string as is.
        String sn = (String) MySPUtils.getParam(this,"sn","");
        SystemBean sysBean = systemBeanDao.queryForsn(sn);
        systemBean = sysBean;
        if (sysBean != null) {
            // Controllers are looked up by the system's client id, not by its serial number.
            controllersBeans = controllersBeanDao.queryForid(systemBean.getClientsid());
        }
    }

    private void initView(){
        rl_local=(RelativeLayout)findViewById(R.id.rl_local);
        rl_remote=(RelativeLayout)findViewById(R.id.rl_remote);
        rl_switch=(RelativeLayout)findViewById(R.id.rl_switch);
    }

    private void initListener() {
        rl_local.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //本地连接按钮
                DroppedActivity.this.chooseLinkApp(2, systemBean, controllersBeans, 1);
                // The dialog goes to whatever AppManager reports as current after this screen is
                // finished, and it is skipped when no activity is current.
                AppManager.finishActivity(DroppedActivity.this);
                if (AppManager.currentActivity() != null) {
                    DialogUtils.showProgressDialog(AppManager.currentActivity(),DroppedActivity.this.getString(R.string.try_again));
                }
            }
        });
        rl_remote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //远程连接按钮
                DroppedActivity.this.chooseLinkApp(2, systemBean, controllersBeans, 2);
                AppManager.finishActivity(DroppedActivity.this);
                if (AppManager.currentActivity() != null) {
                    DialogUtils.showProgressDialog(AppManager.currentActivity(),DroppedActivity.this.getString(R.string.try_again));
                }
            }
        });
        rl_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the two reconnect buttons, this one leaves this screen open.
                Intent intent = new Intent(DroppedActivity.this, MySystemActivity.class);
                startActivity(intent);
            }
        });
    }
}
