/*
 * Backs a ViewPager with a caller-supplied list of fragments; setList swaps the list and returns
 * the adapter so calls can be chained.
 */
package com.soltavan.android.sansexiaoxiao.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a fixed list of fragments.
 */
public class BaseFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> list = new ArrayList<>();

    public BaseFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public BaseFragmentAdapter setList(List<Fragment> list) {
        // The caller's list is held by reference, so later edits to it change what getItem and
        // getCount report; notifyDataSetChanged tells the pager to refresh.
        this.list = list;
        notifyDataSetChanged();
        return this;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
