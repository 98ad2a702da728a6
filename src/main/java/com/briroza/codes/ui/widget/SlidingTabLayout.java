/*
 * Builds one TextView tab for each page title when setViewPager is called and lays the tabs out in
 * an inner TabStrip. The pager's scroll callbacks give the strip the current position and scroll
 * fraction, and the strip redraws its indicator sliding between neighbouring tabs.
 * setDistributeEvenly must be called before setViewPager to take effect, and no indicator is drawn
 * until a TabColorizer is set.
 */
package com.briroza.codes.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs over a ViewPager, one a page title: a tap selects the page, and the indicator
 * under the tabs follows the page.
 */
public class SlidingTabLayout extends HorizontalScrollView {

	public interface TabColorizer {
		int getIndicatorColor(int position);
	}

	private final TabStrip mTabStrip;
	private boolean mDistributeEvenly;
	private ViewPager mViewPager;

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// Lets the strip fill the visible width, so evenly weighted tabs stretch across it when
		// they fit.
		setFillViewport(true);
		mTabStrip = new TabStrip(context);
		addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	public void setDistributeEvenly(boolean distributeEvenly) {
		mDistributeEvenly = distributeEvenly;
	}

	public void setCustomTabColorizer(TabColorizer tabColorizer) {
		mTabStrip.mColorizer = tabColorizer;
		mTabStrip.invalidate();
	}

	public void setViewPager(ViewPager viewPager) {
		mTabStrip.removeAllViews();
		mViewPager = viewPager;
		// This replaces any page change listener set earlier on the pager. The tabs were cleared
		// just above, so binding again does not add duplicates.
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				mTabStrip.onPageScrolled(position, positionOffset);
			}
		});
		PagerAdapter adapter = viewPager.getAdapter();
		// This is 16 dp in pixels; at density 2 each side gets 32 px.
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(padding, padding, padding, padding);
			tab.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(position);
				}
			});
			// A zero width with weight 1 gives every tab an equal share of the row. Otherwise each
			// tab is as wide as its text.
			LinearLayout.LayoutParams params = mDistributeEvenly
					? new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
			mTabStrip.addView(tab, params);
		}
		// Places the indicator under the current page at once, before any scroll has happened.
		mTabStrip.onPageScrolled(viewPager.getCurrentItem(), 0);
	}

	private static class TabStrip extends LinearLayout {
		private final Paint mPaint = new Paint();
		private final int mIndicatorHeight;
		private TabColorizer mColorizer;
		private int mSelectedPosition;
		private float mSelectionOffset;

		TabStrip(Context context) {
			super(context);
			// LinearLayout skips onDraw by default, and this makes it draw the indicator.
			setWillNotDraw(false);
			mIndicatorHeight = (int) (3 * getResources().getDisplayMetrics().density);
		}

		void onPageScrolled(int position, float positionOffset) {
			mSelectedPosition = position;
			mSelectionOffset = positionOffset;
			invalidate();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			if (getChildCount() == 0 || mColorizer == null) {
				return;
			}
			View selected = getChildAt(mSelectedPosition);
			float left = selected.getLeft();
			float right = selected.getRight();
			// In the middle of a swipe the indicator moves toward the next tab. With tab 0 at
			// 0–100, tab 1 at 100–250 and an offset of 0.5, it spans 50 to 175. The last tab has
			// no next tab, so the indicator stays under it.
			if (mSelectionOffset > 0 && mSelectedPosition < getChildCount() - 1) {
				View next = getChildAt(mSelectedPosition + 1);
				left += mSelectionOffset * (next.getLeft() - left);
				right += mSelectionOffset * (next.getRight() - right);
			}
			mPaint.setColor(mColorizer.getIndicatorColor(mSelectedPosition));
			canvas.drawRect(left, getHeight() - mIndicatorHeight, right, getHeight(), mPaint);
		}
	}
}
