/*
 * Hosts the notice tabs. It creates one NoticeAryFragment per title in mNoticeTypes, using the
 * array index as the tab index, and places them in a ViewPager that is linked to a sliding tab
 * bar. The index is what NoticeAryFragment maps to a server type, so tab order and that mapping
 * must change together.
 */
package com.solteza.yangxy.driver.buss.part.notice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.solteza.yangxy.driver.R;
import com.solteza.yangxy.driver.base.BaseFragment;
import com.solteza.yangxy.driver.base.BaseViewModel;
import com.solteza.yangxy.driver.widget.DefaultFragmentAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class NoticeFragment extends BaseFragment<BaseViewModel> {


    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * The titles' order must match the index mapping in NoticeAryFragment.query (0 all, 1 and 2
     * specific types).
     */
    private String[] mNoticeTypes = {"全部通知","企业通知","行业通知"};

    private List<Fragment> mFragmentList=new ArrayList<>();

    @Override
    protected Class<BaseViewModel> getViewModel() {
        return BaseViewModel.class;
    }

    @Override
    protected View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notice, null);
    }

    @Override
    public void initImmersionBar() {
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Adds top margin to the tab bar for the status bar and uses dark status bar icons.
        ImmersionBar.with(this).titleBarMarginTop(slidingTabLayout).statusBarDarkFont(true).init();
        for (int i = 0; i < mNoticeTypes.length; i++) {
            mFragmentList.add(NoticeAryFragment.getInstance(i));
        }
        viewpager.setAdapter(new DefaultFragmentAdapter(getChildFragmentManager(), mFragmentList));
        // The offscreen limit equals the tab count, so the ViewPager keeps every tab's page alive
        // while swiping.
        viewpager.setOffscreenPageLimit(mFragmentList.size());
        slidingTabLayout.setViewPager(viewpager,mNoticeTypes);
    }

    @Override
    protected void initData() {

    }

}
