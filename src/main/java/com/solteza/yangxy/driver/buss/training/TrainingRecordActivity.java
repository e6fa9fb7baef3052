/*
 * Two-tab screen that holds the online and offline training record fragments in a ViewPager under
 * a CommonTabLayout. Tab titles and fragments are added in the same order, so index i names the
 * same page in both. Selecting a tab moves the pager, and swiping the pager selects the tab, which
 * keeps the two in step.
 */
package com.solteza.yangxy.driver.buss.training;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.solteza.yangxy.driver.R;
import com.solteza.yangxy.driver.base.BaseActivity;
import com.solteza.yangxy.driver.base.BaseViewModel;
import com.solteza.yangxy.driver.buss.training.entity.TabEntity;
import com.solteza.yangxy.driver.widget.DefaultFragmentAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 线上线下培训记录
 */
public class TrainingRecordActivity extends BaseActivity<BaseViewModel> {

    @BindView(R.id.iv_toolbar_back)
    ImageView ivToolbarBack;
    @BindView(R.id.commonTabLayout)
    CommonTabLayout commonTabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * The order must match the fragments added in init: the online title is at index 0 and the
     * offline title at index 1.
     */
    String[] mTrainingRecordTitles = {"线上培训记录", "线下培训记录"};
    private List<Fragment> mFragmentList = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    protected Class<BaseViewModel> getViewModel() {
        return null;
    }

    @Override
    protected void init() {
        super.init();
        ImmersionBar.with(this).titleBarMarginTop(ivToolbarBack).statusBarDarkFont(true).init();
        // One TabEntity per title, in title order.
        for (int i = 0; i < mTrainingRecordTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTrainingRecordTitles[i]));
        }
        mFragmentList.add(new TrainingOnLineRecordFragment());
        mFragmentList.add(new TrainingOffLineRecordFragment());
        commonTabLayout.setTabData(mTabEntities);
        viewpager.setAdapter(new DefaultFragmentAdapter(getSupportFragmentManager(), mFragmentList));
        // The limit equals the page count (2), so both fragments stay alive when swiping. Each one
        // then keeps its loaded list instead of being rebuilt and loading again.
        viewpager.setOffscreenPageLimit(mFragmentList.size());
        // Both widgets start on page 0 before the listeners are attached, so this initial
        // selection does not go through them.
        commonTabLayout.setCurrentTab(0);
        viewpager.setCurrentItem(0);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Does not loop with onPageSelected: the pager does not report a page it is
                // already on, so the two listeners do not keep calling each other.
                viewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                commonTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_training_record;
    }


    @OnClick(R.id.iv_toolbar_back)
    public void onViewClicked() {
        finish();
    }
}
