/*
 * Lets the user choose the launcher icon by switching package components on and off through
 * PackageManager. onCreate binds views, then initData builds the five ComponentNames, getData
 * fills the grid from the AppIcons asset folder and wires item clicks, and setData ticks the item
 * whose component is currently enabled. That order matters: setData needs the adapter and list
 * from getData, and the package manager from initData. Grid position p pairs with component
 * icon(p+1), so the asset items must line up with those components. Choosing an icon or pressing
 * reset shows a progress dialog, waits 5000 ms, then changes component states, updates the ticks
 * and shows a toast.
 */
package com.zenvotor.smartphone.activity;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.PictureChooseAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.PictureBean;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppIconChangeActivity extends BaseActivity {
    /**
     * Filled by AppIconChangeActivity_ViewBinding when ButterKnife.bind runs; null before that and
     * after unbind.
     */
    ImageView back;
    TextView title;
    TextView tvReset;
    RecyclerView rvIcon;
    private static final String TAG = "AppIconChangeActivity";
    private PackageManager packageManager;
    /**
     * The component that reset re-enables, and that choosing any of icon1 to icon4 disables.
     */
    private ComponentName appName;
    /**
     * icon1 to icon4 line up with grid positions 0 to 3 in setAppIcon and setData.
     */
    private ComponentName icon1;
    private ComponentName icon2;
    private ComponentName icon3;
    private ComponentName icon4;
    /**
     * Backing list shared by the adapter, the click handler and reset; each item's check flag
     * drives the tick shown in the grid.
     */
    private List<PictureBean> pictureBeans = new ArrayList<>();
    private PictureChooseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iconchange);
        // Must come before initData, which writes to title and tvReset.
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.layout_bg));
        initData();
        getData();
        setData();
    }

    private void initData() {
        title.setText(getString(R.string.img_change));
        tvReset.setVisibility(View.VISIBLE);
        packageManager = getApplicationContext().getPackageManager();
        appName = new ComponentName(getApplication(), "com.zenvotor.smartphone.activity.GuideActivity");
        icon1 = new ComponentName(getApplication(), "com.zenvotor.smartphone.icon1");
        icon2 = new ComponentName(getApplication(), "com.zenvotor.smartphone.icon2");
        icon3 = new ComponentName(getApplication(), "com.zenvotor.smartphone.icon3");
        icon4 = new ComponentName(getApplication(), "com.zenvotor.smartphone.icon4");
    }

    /**
     * Ticks grid item p when componentName is enabled. It expects pictureBeans to hold at least
     * p+1 items and the adapter to exist. A component left in its default state ticks nothing, so
     * the default icon shows as no selection.
     */
    private void showChooseIcon(ComponentName componentName, int p) {
        // Only an explicitly enabled alias counts as the chosen icon
        if (packageManager.getComponentEnabledSetting(componentName) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
            PictureBean bean = pictureBeans.get(p);
            bean.setCheck(true);
            adapter.notifyDataSetChanged();
        }
    }

    private void getData() {
        AssetManager mAssetManger = getResources().getAssets();
        String[] list = null;
        try {
            list = mAssetManger.list("AppIcons");
        } catch (IOException e) {
            e.printStackTrace();
        }
        List<String> iconList = Arrays.asList(list);
        pictureBeans.clear();
        if (iconList != null && iconList.size() > 0) {
            PictureBean bean;
            for (String path : iconList
            ) {
                if (path.endsWith("@2x.png")) {
                    bean = new PictureBean();
                    bean.setPath(path);
                    bean.setCheck(false);
                    pictureBeans.add(bean);
                }
            }
            Log.d(TAG, "icon=" + pictureBeans.size());
        }
        // The adapter receives the same list object, so later flag changes show after
        // notifyDataSetChanged.
        adapter = new PictureChooseAdapter(R.layout.item_iconchange, pictureBeans, this, 1);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        rvIcon.setLayoutManager(manager);
        rvIcon.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                DialogUtils.showProgressDialog(AppIconChangeActivity.this,getString(R.string.setname_loading));
                // The Handler is created on the main thread here, so the delayed task runs there
                // after 5000 ms while the dialog stays up.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing every flag first keeps at most one item ticked.
                        for (PictureBean bean : pictureBeans
                        ) {
                            bean.setCheck(false);
                        }
                        PictureBean bean = pictureBeans.get(position);
                        bean.setCheck(true);
                        // Here adapter is the listener's parameter, the adapter that reported the
                        // click, which shadows the field.
                        adapter.notifyDataSetChanged();
                        setAppIcon(position);
                        DialogUtils.closeDialog();
                        Toast.makeText(AppIconChangeActivity.this,getString(R.string.reset_success),Toast.LENGTH_SHORT).show();
                    }
                },5000);
            }
        });
    }

    /**
     * Enables the component for the chosen position and disables the other four, including
     * appName. For example, position 2 enables icon3 and disables appName, icon1, icon2 and icon4.
     * Any position outside 0 to 3 changes no component.
     */
    private void setAppIcon(int position) {
        switch (position) {
            case 0:
                CommonUtils.enableComponent(packageManager, icon1);
                CommonUtils.disableComponent(packageManager, appName);
                CommonUtils.disableComponent(packageManager, icon2);
                CommonUtils.disableComponent(packageManager, icon3);
                CommonUtils.disableComponent(packageManager, icon4);
                break;
            case 1:
                CommonUtils.enableComponent(packageManager, icon2);
                CommonUtils.disableComponent(packageManager, appName);
                CommonUtils.disableComponent(packageManager, icon1);
                CommonUtils.disableComponent(packageManager, icon3);
                CommonUtils.disableComponent(packageManager, icon4);
                break;
            case 2:
                CommonUtils.enableComponent(packageManager, icon3);
                CommonUtils.disableComponent(packageManager, appName);
                CommonUtils.disableComponent(packageManager, icon1);
                CommonUtils.disableComponent(packageManager, icon2);
                CommonUtils.disableComponent(packageManager, icon4);
                break;
            case 3:
                CommonUtils.enableComponent(packageManager, icon4);
                CommonUtils.disableComponent(packageManager, appName);
                CommonUtils.disableComponent(packageManager, icon1);
                CommonUtils.disableComponent(packageManager, icon2);
                CommonUtils.disableComponent(packageManager, icon3);
                break;
        }
    }

    /**
     * Compares each icon component with its grid position once at creation, so the grid opens with
     * the current choice ticked.
     */
    private void setData() {
        showChooseIcon(icon1, 0);
        showChooseIcon(icon2, 1);
        showChooseIcon(icon3, 2);
        showChooseIcon(icon4, 3);
    }

    /**
     * Called by the back click listener set up in the binding class.
     */
    public void setBack() {
        AppManager.finishActivity(this);
    }

    /**
     * Called by the reset click listener; after 5000 ms it re-enables appName, disables all four
     * icon components and unticks every item.
     */
    public void setTvReset() {
        DialogUtils.showProgressDialog(AppIconChangeActivity.this,getString(R.string.setname_loading));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CommonUtils.enableComponent(packageManager, appName);
                CommonUtils.disableComponent(packageManager, icon1);
                CommonUtils.disableComponent(packageManager, icon2);
                CommonUtils.disableComponent(packageManager, icon3);
                CommonUtils.disableComponent(packageManager, icon4);
                for (PictureBean bean:pictureBeans
                ) {
                    bean.setCheck(false);
                    adapter.notifyDataSetChanged();
                }
                DialogUtils.closeDialog();
                Toast.makeText(AppIconChangeActivity.this,getString(R.string.reset_success),Toast.LENGTH_SHORT).show();
            }
        },5000);
    }

    @Override
    protected void onDestroy() {
        // Closes a progress dialog that may still be showing from a pending icon change or reset.
        DialogUtils.closeDialog();
        super.onDestroy();
    }
}
