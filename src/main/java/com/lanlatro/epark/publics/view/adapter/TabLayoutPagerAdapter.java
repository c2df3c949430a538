/*
 * Supplies a pager with a fixed list of fragments and a parallel array of tab titles. The page
 * count comes from the list, and each title is read at the same position. The titles array must
 * therefore have at least as many entries as the list.
 */
package com.lanlatro.epark.publics.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanlatro.epark.publics.base.BasisFragment;

import java.util.List;

public class TabLayoutPagerAdapter extends FragmentPagerAdapter {

    private List<BasisFragment> fragments;
    private String[] titles;

    public TabLayoutPagerAdapter(FragmentManager fm, List<BasisFragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws ArrayIndexOutOfBoundsException if titles is shorter than the fragment list.
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
