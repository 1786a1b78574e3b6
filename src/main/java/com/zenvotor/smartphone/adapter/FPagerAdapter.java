/*
 * Supplies four fixed fragment pages that are created once in the constructor, and getItem hands
 * back those same instances. Any index outside 0 to 3 falls through the switch and returns null.
 * instantiateItem and destroyItem only delegate to FragmentPagerAdapter, which asks getItem for a
 * page only when the FragmentManager has no fragment for it yet.
 */
package com.zenvotor.smartphone.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.zenvotor.smartphone.dalicontrol.AiView;
import com.zenvotor.smartphone.dalicontrol.ControlView;
import com.zenvotor.smartphone.dalicontrol.InitView;
import com.zenvotor.smartphone.dalicontrol.SetGroupView;

public class FPagerAdapter extends FragmentPagerAdapter {
    /**
     * Must match the number of cases in getItem, or positions past the last case return a null
     * fragment.
     */
    private final int PAGER_COUNT = 4;
    private InitView myFragment1 = null;
    private SetGroupView myFragment2 = null;
    private AiView myFragment3 = null;
    private ControlView myFragment4 = null;

    public FPagerAdapter(FragmentManager fm) {
        super(fm);
        myFragment1 = new InitView();
        myFragment2 = new SetGroupView();
        myFragment3 = new AiView();
        myFragment4 = new ControlView();
    }

    @Override
    public Object instantiateItem(ViewGroup vg, int position) {
        return super.instantiateItem(vg, position);
    }

    @Override
    public void destroyItem(ViewGroup vg, int position, Object object) {
        super.destroyItem(vg, position, object);
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment = null;
        // Indices 0 to 3 map to the init, group, AI and control pages, in that order.
        switch (i) {
            case 0:
                fragment = myFragment1;
                break;
            case 1:
                fragment = myFragment2;
                break;
            case 2:
                fragment = myFragment3;
                break;
            case 3:
                fragment = myFragment4;
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return PAGER_COUNT;
    }
}
