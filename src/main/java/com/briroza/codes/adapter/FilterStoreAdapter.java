/*
 * Shows a grid of store logos that the user toggles on and off as filters. Each cell is sized from
 * the width and height given to the constructor. Its logo drawable is chosen by position, and its
 * background reflects that position's StoreFilter selected flag. Tapping a cell flips the flag in
 * the adapter's list and redraws the grid, so the list is the record of the selection.
 * getStoreFilters returns that same list for the caller to read the choices.
 */
package com.briroza.codes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.briroza.codes.R;
import com.briroza.codes.model.StoreFilter;

import java.util.ArrayList;

public class FilterStoreAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Fixed row height and cell width, applied to every cell on each bind.
	 */
	private int mRowHeight;
	private int mGridWidth;
	private ArrayList<StoreFilter> mStoreFilters;
	private int index;

	public FilterStoreAdapter(Context context,
			ArrayList<StoreFilter> mStoreFilters, int gridWidth, int height) {
		this.mContext = context;
		this.mRowHeight = height;
		this.mGridWidth = gridWidth;
		this.mStoreFilters = mStoreFilters;
	}

	public void setStoreFilters(ArrayList<StoreFilter> mStoreFilters) {
		this.mStoreFilters = mStoreFilters;
		notifyDataSetChanged();
	}

	public ArrayList<StoreFilter> getStoreFilters() {
		return mStoreFilters;
	}

	@Override
	public int getCount() {
		return mStoreFilters == null ? 0 : mStoreFilters.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		VendorViewHolder holder = null;
		if (view == null) {
			holder = new VendorViewHolder();
			LayoutInflater layoutInflater = LayoutInflater.from(viewGroup
					.getContext());
			view = layoutInflater.inflate(R.layout.row_filter_store_layout,
					viewGroup, false);
			holder.mVendorImageView = (ImageView) view
					.findViewById(R.id.vendor_image);
			holder.parentLayout = view
					.findViewById(R.id.card_parent_layout);
			view.setTag(holder);
		} else {
			holder = (VendorViewHolder) view.getTag();
		}

		// Inflating with the parent as root gives the row layout params, which are overwritten
		// here so every cell has the same fixed size.
		ViewGroup.LayoutParams listviewParams = view.getLayoutParams();
		listviewParams.height = mRowHeight;
		listviewParams.width = mGridWidth;
		view.setLayoutParams(listviewParams);

		// Positions 0 to 7 each map to one fixed logo. Any higher position sets no image, so a
		// recycled cell keeps the logo it last showed.
		switch (i) {
		case 0:
			holder.mVendorImageView.setImageResource(R.drawable.flipkart);
			break;
		case 1:
			holder.mVendorImageView.setImageResource(R.drawable.snapdeal);
			break;
		case 2:
			holder.mVendorImageView.setImageResource(R.drawable.amazon);
			break;
		case 3:
			holder.mVendorImageView.setImageResource(R.drawable.jabong);
			break;
		case 4:
			holder.mVendorImageView.setImageResource(R.drawable.shopclues);
			break;
		case 5:
			holder.mVendorImageView.setImageResource(R.drawable.ebay);
			break;
		case 6:
			holder.mVendorImageView.setImageResource(R.drawable.myntra);
			break;
		case 7:
			holder.mVendorImageView.setImageResource(R.drawable.yepme);
			break;

		default:
			break;
		}
		StoreFilter filter = mStoreFilters.get(i);
		// The tag carries the row's position, which the click listener reads back to find the
		// StoreFilter to toggle.
		holder.parentLayout.setTag(Integer.valueOf(i));
		holder.parentLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				StoreFilter filter = mStoreFilters.get((Integer) view.getTag());
				// An unselected filter becomes selected. The redraw then rebinds this cell, and
				// the check below gives it store_bg_selector.
				filter.setSelected(!filter.isSelected());
				mStoreFilters.set((Integer) view.getTag(), filter);
				notifyDataSetChanged();
			}
		});

		if (filter.isSelected()) {
			holder.parentLayout
					.setBackgroundResource(R.drawable.store_bg_selector);
		} else {
			holder.parentLayout.setBackgroundResource(R.drawable.store_bg_normal);
		}

		return view;
	}

	public class VendorViewHolder {
		public ImageView mVendorImageView;
		public View parentLayout;
	}

	public void setSelectIndex(int i) {
		index = i;
		notifyDataSetChanged();
	}
}
