/*
 * Shows the account screen: the user name passed in the launching intent, a link to
 * MoreInfoActivity, a back button and a confirmed log-out. Logging out blanks the saved "login"
 * and "sn" preferences, starts LoginActivity in a fresh task and finishes this screen.
 * deleteLocalData empties the system, controller and server tables one row at a time through their
 * DAOs.
 */
package com.zenvotor.smartphone.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;

import java.util.List;

public class MyAccountInfoActivity extends BaseActivity {
    private static final String TAG = "MyAccountInfoActivity";

    ImageView back;
    TextView title;
    TextView tvUsername;
    RelativeLayout rlMore;
    RelativeLayout rlExit;
    private SystemBeanDao systemBeanDao = new SystemBeanDao(this);
    private ControllersBeanDao controllersBeanDao = new ControllersBeanDao(this);
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);

    public void back() {

        AppManager.finishActivity(this);
    }

    public void more() {
        Intent intent = new Intent(this, MoreInfoActivity.class);
        startActivity(intent);
    }

    public void exit() {
        // Cancel passes a null listener, so it only closes the dialog. The positive button
        // performs the log-out.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.tips));
        builder.setMessage(getString(R.string.exit_message));
        builder.setNegativeButton(getString(R.string.cancel_no), null);
        builder.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The preferences are blanked before LoginActivity starts, so the login screen no
                // longer sees saved login or sn values.
                MySPUtils.setParam(MyAccountInfoActivity.this, "login", "");
                MySPUtils.setParam(MyAccountInfoActivity.this, "sn", "");

                Intent intent = new Intent(MyAccountInfoActivity.this, LoginActivity.class);
                // CLEAR_TASK together with NEW_TASK removes every activity in the current task, so
                // Back from the login screen cannot return to the logged-in screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                AppManager.finishActivity(MyAccountInfoActivity.this);
            }
        });
        builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.layout_bg));


        initView();
    }


    private void initView() {
        // Requires the launching intent to carry extras. getExtras returns null when there are
        // none, and the next line would then throw.
        Bundle bundle = getIntent().getExtras();
        String username = bundle.getString("user");
        tvUsername.setText(username);

        title.setText(getString(R.string.my_account));
    }


    /**
     * Each table is queried in full and its rows are deleted one by one. A null or empty result
     * skips that table and moves on to the next.
     */
    private void deleteLocalData() {
        List<SystemBean> systemBeans = systemBeanDao.queryForAll();
        if (systemBeans == null || systemBeans.size() <= 0) {

        } else {
            for (SystemBean systemBean : systemBeans) {
                systemBeanDao.delete(systemBean);
            }
        }

        List<ControllersBean> controllersBeans = controllersBeanDao.queryForAll();
        if (controllersBeans == null || controllersBeans.size() <= 0) {

        } else {
            for (ControllersBean controllersBean : controllersBeans) {
                controllersBeanDao.delete(controllersBean);
            }
        }

        List<ServersBean> serversBeans = serversBeanDao.queryForAll();
        if (serversBeans == null || serversBeans.size() <= 0) {

        } else {
            for (ServersBean serversBean : serversBeans) {
                serversBeanDao.delete(serversBean);
            }
        }
    }
}
