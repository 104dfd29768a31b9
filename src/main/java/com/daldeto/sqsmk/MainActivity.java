package com.daldeto.sqsmk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.daldeto.sqsmk.base.BaseActivity;
import com.daldeto.sqsmk.fragment.HomeFragment;
import com.daldeto.sqsmk.fragment.MyFragment;
import com.daldeto.sqsmk.fragment.NewsFragment;
import com.daldeto.sqsmk.fragment.SmCardFragment;

/**
 * The main window: the home, citizen card, news and my pages in a pager, with a bottom tab for
 * each. The pages switch the pager themselves through viewPager (page 1 cards, page 2 news).
 */
public class MainActivity extends BaseActivity {

    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_card, R.id.tab_news, R.id.tab_my};

    public ViewPager viewPager;
    private RadioGroup tabs;

    public static Intent newIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabs = (RadioGroup) findViewById(R.id.main_tabs);

        final Fragment[] pages = {HomeFragment.newInstance(), SmCardFragment.newInstance(),
                NewsFragment.newInstance(""), MyFragment.newInstance("")};
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        // All four pages are made and attached at once, so that a tab tap never shows a page
        // to the user before its view exists; each still loads its data when first shown.
        viewPager.setOffscreenPageLimit(pages.length - 1);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabs.check(TAB_IDS[position]);
            }
        });
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < TAB_IDS.length; i++) {
                    if (TAB_IDS[i] == checkedId) {
                        viewPager.setCurrentItem(i, false);
                    }
                }
            }
        });
        tabs.check(TAB_IDS[0]);
    }
}
