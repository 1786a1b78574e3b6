/*
 * Pages through views that are built beforehand, with titles from a parallel list read at the same
 * index. The page count comes from viewList alone, so titleList needs at least that many entries.
 * instantiateItem adds the view and returns it as the page key, which is what the identity check
 * in isViewFromObject matches against.
 */
package com.zenvotor.smartphone.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class EditAdapter extends PagerAdapter {
    private ArrayList<String> titleList;
    private ArrayList<View> viewList;
    public EditAdapter(ArrayList<String> tList, ArrayList<View> vList){
        this.titleList=tList;
        this.viewList=vList;
    }
    @Override
    public int getCount() {
        return viewList.size();
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(viewList.get(position));
        return viewList.get(position);
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view by position from viewList, not by the object passed in. This works
        // because the key returned earlier is that same view.
        container.removeView(viewList.get(position));
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
