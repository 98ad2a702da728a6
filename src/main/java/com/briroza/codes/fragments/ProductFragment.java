/*
 * Lists a DealPrice's products and lets the user page through more. Each onUpdateUI call appends
 * the batch to the products list shared by the adapter and the click handler, creating the adapter
 * on the first call and refreshing it afterwards. Tapping a product opens its deeplink in the web
 * view activity. A tap at a position equal to the list size asks the host to fetch more starting
 * from that count. The host must be a DealPricerActivity, since that branch casts to it.
 */
package com.briroza.codes.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.briroza.codes.R;
import com.briroza.codes.adapter.ProductAdapter;
import com.briroza.codes.constant.Constants;
import com.briroza.codes.listener.UpdateFragmentUi;
import com.briroza.codes.model.DealPrice;
import com.briroza.codes.model.Product;
import com.briroza.codes.ui.DealPricerActivity;
import com.briroza.codes.ui.WebviewActivity;
import com.briroza.codes.utils.StringUtils;

import java.util.ArrayList;

public class ProductFragment extends BaseFragment implements UpdateFragmentUi {
    /**
     * Nothing here clears this list, so batches accumulate: after two batches of 10 it holds 20,
     * and a tap on position 20 sets the start offset to 20.
     */
    ArrayList<Product> products = new ArrayList<Product>();
    private ListView listView;
    private ProductAdapter adapter;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_list_layout,
                container, false);
        listView = (ListView) view.findViewById(R.id.product_list_view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View clickedView,
                                    int position, long id) {
                // A click past the last product loads the next page
                if (position == products.size()) {
                    ((DealPricerActivity) getActivity())
                            .setStartFrom(products.size());
                    ((DealPricerActivity)getActivity())
                            .requestForDealPricerData();
                } else {
                    // Positions below the list size map directly onto products, because the
                    // adapter is built over this same list.
                    Product product = products.get(position);
                    if (!StringUtils.isNullOrEmpty(product.getDeeplink())) {
                        Intent intent = new Intent(getActivity(),
                                WebviewActivity.class);
                        intent.putExtra(Constants.WEB_VIEW_URL,
                                product.getDeeplink());
                        startActivity(intent);
                    }
                }

            }
        });
        return view;
    }

    @Override
    public void onUpdateUI(Object object) {
        DealPrice dealPrice = (DealPrice) object;
        products.addAll(dealPrice.getProducts());
        if (adapter == null) {
            adapter = new ProductAdapter(getActivity(), products);
            listView.setAdapter(adapter);
        } else {
            adapter.setProducts(products);
        }
    }
}
