/*
 * Shows a grid of vendors whose square cells are sized to the screen width, and sends a
 * Home/TopStore analytics event each time the view is built. onCreateView computes the cell size
 * first and then passes it to the VendorAdapter, so the size fields are set before the adapter
 * exists. The host must be a BaseActivity, since its tracker is fetched through a cast.
 */
package com.briroza.codes.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.briroza.codes.R;
import com.briroza.codes.adapter.VendorAdapter;
import com.briroza.codes.analytics.Analytics;
import com.briroza.codes.ui.BaseActivity;

public class TopStoreFragment extends Fragment {

    private int NO_OF_COL = 2;
    int mGridHeight;
    int mGridWidth;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_top_store_layout,
                container, false);
        initializeImageWidthHeight();
        GridView gridview = (GridView) view.findViewById(R.id.gridView);
        gridview.setAdapter(new VendorAdapter(getActivity(), mGridWidth,mGridHeight));
        Analytics.trackGAEvent(null, ((BaseActivity) getActivity())
                .getTracker(), "Home", "TopStore", null);
        return view;
    }
    
    private void initializeImageWidthHeight() {
        Resources resources    = getResources();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int displayWidth       = display.getWidth();
        // Three columns are assumed: a 1080-pixel display with 16-pixel margins and 8-pixel gaps
        // gives (1080 - (32 + 16)) / 3 = 344 pixels per cell.
        float colCount = 3.0F;
        float colSpacing = resources.getDimension(R.dimen.item_grid_col_space);
        float horizontalSpacing = resources.getDimension(R.dimen.app_page_left_right_margin);
        // Square cells: width left after margins and column gaps, split across the columns
        mGridWidth = (int) ((int) (displayWidth - (2 * horizontalSpacing + (colCount - 1) * colSpacing)) / colCount);
        mGridHeight = mGridWidth;
    }
}
