/*
 * Lets the user choose one entry from a list of zones and remembers the choice separately for each
 * saved sn value. The list holds two fixed entries, home and room, followed by every zone stored
 * in the local database. onCreate reads the saved sn, builds the list and adapter, then ticks the
 * entry whose zoneid matches the saved choice. Tapping an entry opens a confirmation dialog;
 * confirming moves the tick and stores that zoneid under "homeselect" plus the sn. In landscape
 * the activity carries a SystemBean from its launch intent so that the back button can reopen the
 * system details screen with it.
 */
package com.zenvotor.smartphone.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.HomeSelectAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.database.ZonesBeanDao;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeSelectActivity extends BaseActivity {

    private static final String TAG = "HomeSelectActivity";

    ImageView back;

    RecyclerView rvHomeSelect;

    //数据
    private List<ZonesBean> zonesBeans = new ArrayList<>();

    /**
     * Created in initData. initSign and the confirm handler both call notifyDataSetChanged on it,
     * so they need initData to have run first.
     */
    private HomeSelectAdapter homeSelectAdapter;

    //数据库
    private ZonesBeanDao zonesBeanDao = new ZonesBeanDao(this);

    // 自定义
    private View view_custom = null;
    /**
     * Holds the most recently built dialog. The button listeners read this field when clicked, so
     * they dismiss whichever dialog showDialogcustom created last.
     */
    private AlertDialog alert = null;
    private AlertDialog.Builder mBuilder = null;

    // sn
    private String sn;

    //主机对象
    private SystemBean systemBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homeselect);
        // Must follow setContentView, because binding looks up back and rvHomeSelect among the
        // window's views, and initData uses rvHomeSelect right after.
        ButterKnife.bind(this);

        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        // 设置状态栏的颜色
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.back_login));

        // Order matters: initView loads sn, initData fills zonesBeans and creates the adapter, and
        // initSign needs both to build its preference key and refresh the list.
        initView();
        initData();
        initSign();
    }

    private void initView() {
        // Empty string when no sn was saved, so the choice key then becomes just "homeselect".
        sn = (String) MySPUtils.getParam(this, "sn", "");

        //获取上个界面传回来的值
        Intent intent = getIntent();
        //判断方向
        int ori = getResources().getConfiguration().orientation;     //获取屏幕方向
        // The extra is read only in landscape; in portrait systemBean stays null, and setBack then
        // only finishes the activity without using it.
        if(ori == Configuration.ORIENTATION_LANDSCAPE){
            systemBean = (SystemBean) intent.getExtras().get("bean");
        }
    }

    private void initData() {
        //自定义
        ZonesBean zonesBean = new ZonesBean();
        zonesBean.setZoneid("home");
        zonesBean.setName(getString(R.string.host_page));
        //自定义
        ZonesBean zonesBean1 = new ZonesBean();
        zonesBean1.setZoneid("room");
        zonesBean1.setName(getString(R.string.room));
        // Fixed entries come first, so positions 0 and 1 are always home and room. With three
        // stored zones the list holds five items, and zone rows start at position 2.
        zonesBeans.add(zonesBean);
        zonesBeans.add(zonesBean1);
        //查询数据库的所有的楼层信息
        List<ZonesBean> zonesBeanlist = zonesBeanDao.queryForAll();
        // A null or empty query result leaves only the two fixed entries.
        if (zonesBeanlist != null && zonesBeanlist.size() > 0) {
            zonesBeans.addAll(zonesBeanlist);
        }

        //适配器
        homeSelectAdapter = new HomeSelectAdapter(this, R.layout.item_homeselect, zonesBeans);
        rvHomeSelect.setLayoutManager(new LinearLayoutManager(this));
        rvHomeSelect.setAdapter(homeSelectAdapter);
        // A tap does not move the tick yet; the tick changes only when the dialog is confirmed.
        homeSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //提示弹框
                showSelectDialog(position);
            }
        });
    }

    // 自定义的dialog
    private TextView showDialogcustom(String title, String detail, String close, String blog) {
        // Builds a non-cancellable dialog from view_dialog, so back presses and outside taps do
        // not close it. The blog button only dismisses, while the close button is returned without
        // a listener so the caller decides what confirming does.
        mBuilder = new AlertDialog.Builder(this);
        view_custom = getLayoutInflater().inflate(R.layout.view_dialog, null, false);
        mBuilder.setView(view_custom);
        mBuilder.setCancelable(false);
        // 把dialog显示出来
        alert = mBuilder.create();

        TextView title_top = (TextView) view_custom.findViewById(R.id.titlelayout);
        title_top.setText(title);
        TextView tv_detail = (TextView) view_custom.findViewById(R.id.tv_detail);
        tv_detail.setText(detail);
        TextView tv_close = (TextView) view_custom.findViewById(R.id.btn_close);
        tv_close.setText(close);
        TextView tv_blog = (TextView) view_custom.findViewById(R.id.btn_blog);
        tv_blog.setText(blog);

        tv_blog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        // 这行代码是重点---让自定义的dialog背景是透明的！！
        alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alert.show();
        // 这几行代码是重点---让自定义的dialog长、宽是适应自定义布局的
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        // copyFrom keeps the window's other attributes, so only width and height are replaced.
        p.copyFrom(alert.getWindow().getAttributes());
        p.width = WindowManager.LayoutParams.WRAP_CONTENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alert.getWindow().setAttributes(p);
        return tv_close;
    }

    private void showSelectDialog(final int position) {
        // The message is the change_enter text with the tapped entry's name appended. The returned
        // button carries the sure label and becomes the confirm action, while the cancel_no button
        // only dismisses.
        TextView blog = showDialogcustom(getString(R.string.tips), getString(R.string.change_enter) + zonesBeans.get(position).getName(), getString(R.string.sure), getString(R.string.cancel_no));
        blog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //先把全部false
                for (ZonesBean zonesBean : zonesBeans) {
                    // Clearing every entry before setting the tapped one leaves exactly one item
                    // ticked.
                    zonesBean.setChecked(false);
                }
                zonesBeans.get(position).setChecked(true);
                homeSelectAdapter.notifyDataSetChanged();
                // The zoneid is stored rather than the position, so the choice still matches after
                // zones are added or reordered in the database. For sn "A1" the key is
                // "homeselectA1".
                MySPUtils.setParam(HomeSelectActivity.this, "homeselect" + sn, zonesBeans.get(position).getZoneid());
                alert.dismiss();
            }
        });
    }

    //初始化勾选状态
    private void initSign() {
        //对应的sn下
        String homeselect = (String) MySPUtils.getParam(this, "homeselect" + sn, "home");
        //遍历
        if (zonesBeans != null && zonesBeans.size() > 0) {
            // The saved value defaults to "home", so the fixed home entry starts ticked. Every
            // entry whose zoneid equals the saved value is ticked, and none is ticked if the saved
            // zone no longer exists.
            for (ZonesBean zonesBean : zonesBeans) {
                if (homeselect.equals(zonesBean.getZoneid())) {
                    zonesBean.setChecked(true);
                    homeSelectAdapter.notifyDataSetChanged();
                }
            }
        }
    }


    public void setBack() {
        //判断方向
        int ori = getResources().getConfiguration().orientation;     //获取屏幕方向
        // In landscape, an intent for SystemDetailsActivity carrying the bean read in initView is
        // handed to SystemSetActivity.getInstance().startRightActivity, and the activity is not
        // finished. In portrait it only finishes through AppManager.
        if(ori == Configuration.ORIENTATION_LANDSCAPE){
            //携带参数，跳转回主机设置界面
            Intent intent = new Intent(this, SystemDetailsActivity.class);
            intent.putExtra("bean",systemBean);
            SystemSetActivity.getInstance().startRightActivity(intent);
        }else {
            AppManager.finishActivity(this);
        }
    }
}
