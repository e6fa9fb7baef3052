/*
 * ViewPager adapter that serves pages by position from the given Fragment list and uses the list
 * size as the page count, or zero for a null list.
 */
package com.solteza.yangxy.driver.widget;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的通用 Fragment 适配器：页面就是传入的 Fragment 列表。
 */
public class DefaultFragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;

    public DefaultFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        // BaseFragment 的懒加载靠 setUserVisibleHint，所以保留这种行为
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        // The list is kept by reference, so changes to it must be followed by notifyDataSetChanged
        // for the pager to see them.
        mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }
}
