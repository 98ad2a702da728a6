/*
 * Backs a two-tab pager with one product fragment and one offer fragment, made once per adapter,
 * and takes the tab titles from the given array. setData passes a search page to both fragments
 * through UpdateFragmentUi, so each tab holds the same results whichever one is visible.
 */
package com.briroza.codes.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.briroza.codes.fragments.BaseFragment;
import com.briroza.codes.fragments.OfferFragment;
import com.briroza.codes.fragments.ProductFragment;
import com.briroza.codes.listener.UpdateFragmentUi;
import com.briroza.codes.model.DealPrice;

/**
 * The Products and Offers tabs; setData hands each page of results to both.
 */
public class DealPricerAdapter extends FragmentPagerAdapter {

	private String[] tabs;
	/**
	 * The tabs array must have at most two entries, because getItem indexes this array by pager
	 * position.
	 */
	private BaseFragment[] fragments = { new ProductFragment(), new OfferFragment() };

	public DealPricerAdapter(FragmentManager fm, String[] tabs) {
		super(fm);
		this.tabs = tabs;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments[position];
	}

	@Override
	public int getCount() {
		return tabs.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return tabs[position];
	}

	public void setData(DealPrice dealPrice) {
		for (int i = 0; i < fragments.length; i++) {
			((UpdateFragmentUi) fragments[i]).onUpdateUI(dealPrice);
		}
	}
}
