/*
 * Binds a list of Offer objects to list rows, one deal per row, showing the coupon, title,
 * validity date and merchant image. Rows are recycled through a ViewHolder kept in each row's tag.
 * Every bind therefore sets each text view's visibility explicitly, or a reused row would keep the
 * previous offer's state. Images load through the shared Picasso instance from PicassoEx, with the
 * same placeholder used while loading and on error. setOffers swaps in a whole new list and asks
 * the list to redraw.
 */
package com.briroza.codes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.briroza.codes.R;
import com.briroza.codes.model.Offer;
import com.briroza.codes.utils.PicassoEx;
import com.briroza.codes.utils.StringUtils;

import java.util.ArrayList;

public class DealAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Offer> offers;
	private LayoutInflater inflater;

	public DealAdapter(Context context, ArrayList<Offer> offers) {
		this.context = context;
		this.offers = offers;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, so the adapter can be built before any offers arrive.
		return offers == null ? 0 : offers.size();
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
		ViewHolder holder;
		// A view is inflated only when the list has no recycled row to hand over, and the holder's
		// lookups are done once per inflated row.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_deal_layout, parent,
					false);
			holder = new ViewHolder();
			holder.couponText = (TextView) convertView
					.findViewById(R.id.coupon_textv);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.coupon_title);
			holder.verifiedOnText = (TextView) convertView
					.findViewById(R.id.verified_textv);
			holder.merchantImage = (ImageView) convertView
					.findViewById(R.id.merchant_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Position stays below getCount, so the list is non-null here.
		Offer offer = offers.get(position);
		if (!StringUtils.isNullOrEmpty(offer.getCoupon())) {
			holder.couponText.setVisibility(View.VISIBLE);
			holder.couponText.setText(offer.getCoupon());
		} else {
			holder.couponText.setVisibility(View.GONE);
		}
		if (!StringUtils.isNullOrEmpty(offer.getTitle())) {
			holder.titleText.setVisibility(View.VISIBLE);
			holder.titleText.setText(offer.getTitle());
		} else {
			holder.titleText.setVisibility(View.GONE);
		}
		if (!StringUtils.isNullOrEmpty(offer.getValidToDate())) {
			holder.verifiedOnText.setVisibility(View.VISIBLE);
			// An offer with validToDate "31/12" shows "Valid till : 31/12".
			holder.verifiedOnText.setText("Valid till : "
					+ offer.getValidToDate());
		} else {
			holder.verifiedOnText.setVisibility(View.GONE);
		}
		// The loader refuses an empty path, so an offer without an image loads none and shows the
		// placeholder.
		picassoLoad(StringUtils.isNullOrEmpty(offer.getImageUrl()) ? null
				: offer.getImageUrl(), holder.merchantImage);
		return convertView;
	}

	/**
	 * The placeholder drawable covers both the loading time and a failed or absent image.
	 */
	public void picassoLoad(String url, ImageView image) {
		PicassoEx.getPicasso(context).load(url)
				.error(R.drawable.placeholder)
				.placeholder(R.drawable.placeholder).into(image);
	}

	/**
	 * The adapter keeps this list reference as given; null shows no rows.
	 */
	public void setOffers(ArrayList<Offer> offers) {
		this.offers = offers;
		notifyDataSetChanged();
	}

	/**
	 * Caches the row's child views so recycled rows skip findViewById.
	 */
	private class ViewHolder {
		public ImageView merchantImage;
		public TextView titleText, couponText, verifiedOnText;
	}
}
