/*
 * Shows a swipeable pager with a fixed number of pages and a zoom animation between them.
 * PollPagerAdapter builds each page through FragmentFactory, always from the same layout, and
 * takes the page title from pageNames at the same position. currentPage follows the page the user
 * settles on. The pager's size and its titles both come from fields of the outer activity, which
 * the inner adapter reads directly.
 */
package in.nic.kerala.election.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import common.AppActivity;
import common.FragmentFactory;

import in.nic.kerala.election.PollProject.Activity.ZoomPageTransformer;

import in.nic.kerala.election.R;

import androidx.viewpager.widget.PagerAdapter;

public class PolldayMonitorActivity extends AppActivity {

    public PagerAdapter pagerAdapter;
    public ViewPager viewPager;
    public int currentPage = 0;
    /**
     * getItem indexes pageNames by position, so this count must not be larger than
     * pageNames.length.
     */
    public int pageCount = 4;
    public String[] pageNames = {"", "", "", "" };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pollday_monitor);
        viewPager = (ViewPager) findViewById(R.id.pager1);
        pagerAdapter = new PollPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Passing true makes the pager draw pages in reverse order, as the transformer's
        // overlapping zoom needs.
        viewPager.setPageTransformer(true, new ZoomPageTransformer(ZoomPageTransformer.Mode.ZOOM));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Updated only when a page is selected, so it stays 0 until the user swipes.
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {
            }
        });

    }

    /**
     * With FragmentStatePagerAdapter, pages that move off screen can be destroyed and only their
     * saved state kept, so getItem may be called again for the same position.
     */
    public class PollPagerAdapter extends FragmentStatePagerAdapter {

        public PollPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Fragment getItem(int position) {

            Fragment myFragment;

                // Every position shares one layout, so pages differ only by the title passed in.
                myFragment = FragmentFactory.newInstance(R.layout.fragment_polling1, pageNames[position]);
                return myFragment;

        }
    }

    public static class ViewClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case 0:
                    break;
            }
        }
    }

}
