package com.zenvotor.smartphone.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages are prebuilt RecyclerViews: the page object is the view itself, so isViewFromObject
 * compares identity.
 */
public class VpAdapter extends PagerAdapter {

    private List<RecyclerView> datas;

    public VpAdapter(List<RecyclerView> datas) {
        this.datas = datas;
    }
    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = datas.get(position);
        // The view must have no parent here; destroyItem removes it so it can be added again.
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        container.removeView(datas.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
