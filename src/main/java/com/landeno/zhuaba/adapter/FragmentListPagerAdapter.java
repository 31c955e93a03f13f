/*
 * Serves a fixed list of fragments to a ViewPager: each page position maps straight to the same
 * list index, and the page count is the list size.
 */
package com.landeno.zhuaba.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.landeno.zhuaba.base.BaseFragment;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {
    List<BaseFragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Position must be a valid index of the list; List.get throws past its end.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
