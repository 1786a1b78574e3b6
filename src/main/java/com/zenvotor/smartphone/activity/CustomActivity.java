/*
 * Lists a device's custom-service items. initData takes sn from the intent and asks ClassesBeanDao
 * for the classes matching sn and "5". It then collects each class's items by subpageid, in class
 * order, and shows the combined list in a RecyclerView through CustomAdapter. Tapping a row
 * currently does nothing.
 */
package com.zenvotor.smartphone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.CustomAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.database.ClassesBeanDao;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 定制服务
 */

public class CustomActivity extends BaseActivity {
    private static final String TAG = "CustomActivity";
    ImageView back;
    RecyclerView rvCustom;

    /**
     * Both DAOs are built when the fields initialize, with this activity as context.
     */
    private ClassesBeanDao classesBeanDao = new ClassesBeanDao(this);
    private ItemsBeanDao itemsBeanDao = new ItemsBeanDao(this);

    private String sn;// 序列号
    private CustomAdapter customAdapter;

    /**
     * Called by CustomActivity_ViewBinding when the back view is clicked.
     */
    public void setBack() {
        AppManager.finishActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom);
        // Binding must precede initData, which sets up rvCustom.
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.back_login));

        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // sn stays null when the extra is absent, and null is then passed to both queries.
            sn = intent.getStringExtra("sn");
        }
        List<ClassesBean> classesBeans = classesBeanDao.queryForclassesid(sn, "5");
        List<ItemsBean> itemsBeans = new ArrayList<>();
        // A null or empty class list leaves itemsBeans empty, so the list shows no rows.
        if (classesBeans != null && classesBeans.size() > 0) {
            for (ClassesBean classesBean : classesBeans) {
                // A class without items gives null.
                List<ItemsBean> items = itemsBeanDao.queryForclassesid(sn, classesBean.getSubpageid());
                if (items != null) {
                    itemsBeans.addAll(items);
                }
            }
        }
        // Example: two classes with 3 and 2 items give 5 rows, the first class's items first.
        customAdapter = new CustomAdapter(R.layout.item_custom, itemsBeans);
        rvCustom.setLayoutManager(new LinearLayoutManager(this));
        rvCustom.setAdapter(customAdapter);
        // The handler body is empty, so tapping a row has no effect.
        customAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }
}
