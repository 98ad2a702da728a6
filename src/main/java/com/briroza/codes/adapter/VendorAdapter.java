/*
 * Fills a grid with one logo cell for each entry of Constants.store and forces each cell to the
 * width and height passed in. Tapping a cell passes that store's name to
 * HomeActivity.navigateToNextScreen, so the adapter's context must be a HomeActivity or the cast
 * throws.
 */
package com.briroza.codes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.briroza.codes.R;
import com.briroza.codes.constant.Constants;
import com.briroza.codes.ui.HomeActivity;

/**
 * Grid of the top stores' logos in cells of the given size; a tap searches that store.
 */
public class VendorAdapter extends BaseAdapter {

	/**
	 * Logos in the order of Constants.store.
	 */
	private static final int[] LOGOS = { R.drawable.flipkart, R.drawable.snapdeal,
			R.drawable.amazon, R.drawable.jabong, R.drawable.shopclues, R.drawable.ebay,
			R.drawable.myntra, R.drawable.yepme };
	private Context mContext;
	private int mGridWidth;
	private int mRowHeight;

	public VendorAdapter(Context context, int gridWidth, int height) {
		mContext = context;
		mGridWidth = gridWidth;
		mRowHeight = height;
	}

	@Override
	public int getCount() {
		return Constants.store.length;
	}

	@Override
	public Object getItem(int position) {
		return Constants.store[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.row_filter_store_layout,
					parent, false);
		}
		// The size is set on every bind, whether the cell is new or recycled, so each cell keeps
		// the grid's computed size. LOGOS needs at least as many entries as Constants.store, or
		// this position overruns it.
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = mGridWidth;
		params.height = mRowHeight;
		view.setLayoutParams(params);
		((ImageView) view.findViewById(R.id.vendor_image)).setImageResource(LOGOS[position]);
		// The listener is replaced on each bind, so a recycled cell opens the store at its current
		// position.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((HomeActivity) mContext).navigateToNextScreen(Constants.store[position]);
			}
		});
		return view;
	}
}
