package com.briroza.codes.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.briroza.codes.fragments.TopStoreFragment;

/**
 * The home screen's pages, one a tab title; the top stores grid is its only page.
 */
public class HomeViewPagerAdapter extends FragmentPagerAdapter {

	private String[] tabs;

	public HomeViewPagerAdapter(FragmentManager fm, String[] tabs) {
		super(fm);
		this.tabs = tabs;
	}

	@Override
	public Fragment getItem(int position) {
		// Every position gets a new TopStoreFragment, so more than one tab title gives that many
		// identical grids.
		return new TopStoreFragment();
	}

	@Override
	public int getCount() {
		return tabs.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return tabs[position];
	}
}
