/*
 * Lists search results as coupon cards showing the description, coupon code and verification text,
 * and turns a tap into a visit to the offer. A tap converts the result's coupon link into a smart
 * link through SmartLinkUtil. It reports the link to analytics with the hosting BaseActivity's
 * tracker and opens it in WebviewActivity. When the result has a code, the tap also copies it to
 * the clipboard and confirms with a toast. The context must therefore be a BaseActivity.
 * addMoreResult appends further results to the same list for paging.
 */
package com.briroza.codes.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.briroza.codes.R;
import com.briroza.codes.analytics.Analytics;
import com.briroza.codes.constant.Constants;
import com.briroza.codes.model.SearchResult;
import com.briroza.codes.ui.BaseActivity;
import com.briroza.codes.ui.WebviewActivity;
import com.briroza.codes.utils.SmartLinkUtil;
import com.briroza.codes.utils.StringUtils;
import com.briroza.codes.utils.Utils;

import java.util.ArrayList;

public class OfferAdapter extends BaseAdapter {

	public class ViewHolder {
		public TextView mOfferTextView;
		public TextView mOfferValidityTextView;
		public TextView mOfferCouponTextView;
		public View cardparentView;
	}

	/**
	 * The constructor replaces this empty list with the caller's list. getCount and addMoreResult
	 * both dereference it, so that list must not be null.
	 */
	private ArrayList<SearchResult> mSearchResults = new ArrayList<SearchResult>();
	private Context mContext;

	public OfferAdapter(Context context, ArrayList<SearchResult> searchResults) {
		mSearchResults = searchResults;
		mContext = context;
	}

	@Override
	public int getCount() {
		return mSearchResults.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {

		SearchResult searchResult = mSearchResults.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater layoutInflater = LayoutInflater.from(mContext);
			convertView = layoutInflater.inflate(R.layout.row_offer_layout,
					parent, false);
			holder.mOfferTextView = (TextView) convertView
					.findViewById(R.id.coupoun_txt_view);
			holder.mOfferCouponTextView = (TextView) convertView
					.findViewById(R.id.coupoun_title_txt_view);
			holder.mOfferValidityTextView = (TextView) convertView
					.findViewById(R.id.coupoun_txt_validity_view);
			holder.cardparentView = convertView
					.findViewById(R.id.card_parent_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The description is always set and never hidden; only the code and verification views
		// collapse when empty.
		holder.mOfferTextView.setText(searchResult.getCouponDes());
		if (!StringUtils.isNullOrEmpty(searchResult.getCouponCode())) {
			holder.mOfferCouponTextView.setText(searchResult.getCouponCode());
			holder.mOfferCouponTextView.setVisibility(View.VISIBLE);
		} else {
			holder.mOfferCouponTextView.setVisibility(View.GONE);
		}

		if (!StringUtils.isNullOrEmpty(searchResult.getCouponVerified())) {
			holder.mOfferValidityTextView.setText(searchResult
					.getCouponVerified());
			holder.mOfferValidityTextView.setVisibility(View.VISIBLE);
		} else {
			holder.mOfferValidityTextView.setVisibility(View.GONE);
		}

		// The tag carries this row's SearchResult, so the listener acts on whatever result the
		// recycled card currently shows.
		holder.cardparentView.setTag(searchResult);
		holder.cardparentView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SearchResult searchresult = (SearchResult) v.getTag();
				String url = searchresult.getCouponLink();
				Log.e("Coupon Codes URl", String.valueOf(url));
				// A result with no link makes the tap do nothing: there is no analytics event, no
				// web view and no clipboard copy.
				if (!StringUtils.isNullOrEmpty(url)) {
					url = SmartLinkUtil.generateSmartLink(url);
					Log.e("Smart Codes URl", url);
					// The cast needs mContext to be a BaseActivity, or the tap throws
					// ClassCastException.
					Analytics.trackGAEvent(null,
							((BaseActivity) mContext).getTracker(),
							"Coupon List", "Coupon", url);
					Intent intent = new Intent(mContext, WebviewActivity.class);
					intent.putExtra(Constants.WEB_VIEW_URL, url);
					mContext.startActivity(intent);
					// The code is copied only after the web view has been started. The toast
					// appears only when copyToClipboard reports success.
					if (!StringUtils.isNullOrEmpty(searchresult.getCouponCode())) {
						if (Utils.copyToClipboard(mContext,
								searchresult.getCouponCode())) {
							Toast.makeText(
									mContext,
									"Coupon code '"
											+ searchresult.getCouponCode()
											+ "' is copied to clipboard",
									Toast.LENGTH_LONG).show();
						}
					}
				}
			}
		});

		return convertView;
	}

	public void addMoreResult(ArrayList<SearchResult> searchResults) {
		// The list is the one passed to the constructor, so appending here also grows the caller's
		// list.
		mSearchResults.addAll(searchResults);
		notifyDataSetChanged();
	}

}
