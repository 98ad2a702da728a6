/*
 * Lists a DealPrice's offers, showing an empty-state view instead when there are none. The host
 * pushes data through onUpdateUI, which appends each batch to the offers list. Both the adapter
 * and the click handler read that list, so a row position indexes straight into it. onCreateView
 * must run first because the update touches listView and emptyView. Tapping an offer opens its
 * deeplink in the web view activity and copies its coupon to the clipboard, skipping whichever
 * value is null or empty.
 */
package com.briroza.codes.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.briroza.codes.R;
import com.briroza.codes.adapter.DealAdapter;
import com.briroza.codes.constant.Constants;
import com.briroza.codes.listener.UpdateFragmentUi;
import com.briroza.codes.model.DealPrice;
import com.briroza.codes.model.Offer;
import com.briroza.codes.ui.WebviewActivity;
import com.briroza.codes.utils.StringUtils;
import com.briroza.codes.utils.Utils;

import java.util.ArrayList;

public class OfferFragment extends BaseFragment implements UpdateFragmentUi{
	private View emptyView;
	private ListView listView;
	private DealAdapter adapter;
	/**
	 * Nothing here clears this list, so each onUpdateUI call adds its offers after those of
	 * earlier batches.
	 */
	ArrayList<Offer> offers = new ArrayList<Offer>();
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_deal_list_layout,
				container, false);
		listView = (ListView) view.findViewById(R.id.deal_list_view);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View clickedView, int position,
					long id) {
				Offer offer=offers.get(position);
				if (!StringUtils.isNullOrEmpty(offer.getDeeplink())) {
					Intent intent = new Intent(getActivity(), WebviewActivity.class);
					intent.putExtra(Constants.WEB_VIEW_URL, offer.getDeeplink());
					startActivity(intent);
				}
				if (!StringUtils.isNullOrEmpty(offer.getCoupon())) {
					if (Utils.copyToClipboard(getActivity(), offer.getCoupon())) {
						Toast.makeText(
								getActivity(),
								"Coupon code '" + offer.getCoupon()
										+ "' is copied to clipboard",
								Toast.LENGTH_LONG).show();
					}
				}
				
			}
		});
		emptyView = view.findViewById(R.id.no_offer_textv);
		return view;
	}
	
	@Override
	public void onUpdateUI(Object object) {
		DealPrice dealPrice=(DealPrice)object;
		offers.addAll(dealPrice.getOffers());
		if (offers.size() > 0) {
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			// The adapter is created once, on the first non-empty batch; later batches hand it the
			// same grown list again.
			if(adapter==null){
				adapter=new DealAdapter(getActivity(), offers);
				listView.setAdapter(adapter);
			}else{
				adapter.setOffers(offers);
			}
		}else{
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}
}
