package net.jalvadex.film.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * TabActivity's pages: the home page, then one category page per tab; a category page's position
 * is the category id the sites use. A page out of the pager's reach is removed, so it comes back
 * as a new fragment that loads its first page again.
 */
public class PagerAdapter extends FragmentStatePagerAdapter {

    private static final String[] TITLES = {"首页", "电影", "电视剧", "综艺", "动漫"};

    public PagerAdapter(Context context, FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return IndexFragment.newInstance();
        }
        return ClassfiesFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
