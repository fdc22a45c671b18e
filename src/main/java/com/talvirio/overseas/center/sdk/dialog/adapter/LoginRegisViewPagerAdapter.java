/*
 * Serves a fixed list of prebuilt page views to a ViewPager. A page is attached to the container
 * when the pager needs it and detached when dropped, and the view itself serves as the page's key.
 */
package com.talvirio.overseas.center.sdk.dialog.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of the login/register pager, in the order given.
 */
public class LoginRegisViewPagerAdapter extends PagerAdapter {
    private List<View> mPages;

    public LoginRegisViewPagerAdapter(List<View> pages) {
        mPages = pages;
    }

    @Override
    public int getCount() {
        return mPages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = mPages.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
