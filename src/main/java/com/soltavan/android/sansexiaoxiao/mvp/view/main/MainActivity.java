/*
 * Hosts the app's three main pages in a ViewPager with a bottom tab bar built from MagicIndicator.
 * initWidget sets up the pager and its fragments first, then builds the navigator and binds it to
 * the pager. Each tab shows an icon image and a label image, both swapped between selected and
 * unselected artwork as the navigator reports selection changes. Tapping a tab jumps to its page
 * without animation, and swiping the pager moves the tab selection through the binding.
 */
package com.soltavan.android.sansexiaoxiao.mvp.view.main;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.soltavan.android.sansexiaoxiao.R;
import com.soltavan.android.sansexiaoxiao.base.BaseActivity;
import com.soltavan.android.sansexiaoxiao.base.BaseFragmentAdapter;
import com.soltavan.android.sansexiaoxiao.mvp.view.main.fragment.DetectionFragment;
import com.soltavan.android.sansexiaoxiao.mvp.view.main.fragment.MineFragment;
import com.soltavan.android.sansexiaoxiao.mvp.view.main.fragment.TipFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class MainActivity extends BaseActivity {

    private MagicIndicator mMagicIndicator;
    private ViewPager mViewPager;
    /**
     * Page order here (detection, tip, mine) must match tab indexes 0 to 2 used in the title view
     * switches and the count of 3 below.
     */
    private List<Fragment> mFragments;
    private DetectionFragment detectionFragment;
    private TipFragment tipFragment;
    private MineFragment mineFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.ss_activity_main;
    }

    @Override
    protected void initWidget() {
        mViewPager = findViewById(R.id.view_pager);
        mMagicIndicator = findViewById(R.id.magic_indicator);
        initFragments();
        initMagicIndicator();
    }

    private void initFragments() {
        // The null check keeps the same fragment instances if initFragments runs again, while a
        // new adapter is still created and set each time.
        if (null == mFragments) {
            mFragments = new ArrayList<>();
            detectionFragment = new DetectionFragment();
            tipFragment = new TipFragment();
            mineFragment = new MineFragment();
            mFragments.add(detectionFragment);
            mFragments.add(tipFragment);
            mFragments.add(mineFragment);
        }
        mViewPager.setAdapter(new BaseFragmentAdapter(getSupportFragmentManager()).setList(mFragments));
        // A limit of 4 is above the three pages, so once created every page is kept alive instead
        // of being destroyed when swiped off screen.
        mViewPager.setOffscreenPageLimit(4);
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode splits the indicator width evenly among the tabs instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Fixed at three; it has to stay equal to the fragment list size and to the cases
                // handled in onSelected and onDeselected.
                return 3;
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                // The tab's label is an image of its text, so it is set with setImageResource.
                View customLayout = LayoutInflater.from(context).inflate(R.layout.ss_main_bottom_tab_layout, null);
                ImageView bottomIv = customLayout.findViewById(R.id.main_tab_iv);
                ImageView bottomLabelIv = customLayout.findViewById(R.id.main_tab_tv);
                commonPagerTitleView.setContentView(customLayout);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // This index is the tab's own position; there is no default case, so an
                        // index above 2 keeps whatever images the tab already shows.
                        switch (index) {
                            case 0:
                                bottomIv.setImageResource(R.mipmap.ss_bottom_tab_detection_selected);
                                bottomLabelIv.setImageResource(R.mipmap.ss_bottom_tab_tv_detection_selected);
                                break;
                            case 1:
                                bottomIv.setImageResource(R.mipmap.ss_bottom_tab_tip_selected);
                                bottomLabelIv.setImageResource(R.mipmap.ss_bottom_tab_tv_tip_selected);
                                break;
                            case 2:
                                bottomIv.setImageResource(R.mipmap.ss_bottom_tab_mine_selected);
                                bottomLabelIv.setImageResource(R.mipmap.ss_bottom_tab_tv_mine_selected);
                                break;
                        }
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        // When another tab is chosen, the previously selected one is told here and
                        // gets back its unselected artwork.
                        switch (index) {
                            case 0:
                                bottomIv.setImageResource(R.mipmap.ss_bottom_tab_detection_unselected);
                                bottomLabelIv.setImageResource(R.mipmap.ss_bottom_tab_tv_detection_unselected);
                                break;
                            case 1:
                                bottomIv.setImageResource(R.mipmap.ss_bottom_tab_tip_unselected);
                                bottomLabelIv.setImageResource(R.mipmap.ss_bottom_tab_tv_tip_unselected);
                                break;
                            case 2:
                                bottomIv.setImageResource(R.mipmap.ss_bottom_tab_mine_unselected);
                                bottomLabelIv.setImageResource(R.mipmap.ss_bottom_tab_tv_mine_unselected);
                                break;
                        }
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Uses the index passed to getTitleView for this tab, not the listener's
                        // parameter of the same name; false switches pages without a smooth scroll
                        // animation.
                        mViewPager.setCurrentItem(index, false);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no indicator line, so the selected tab is shown only by its
                // swapped images.
                return null;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // The binding forwards pager scroll and page-selected events to the navigator, which then
        // calls onSelected and onDeselected for swipes as well as for taps.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
