/*
 * Shows paged product search results for a search key or, failing that, a merchant name, both read
 * from the launching intent. requestForDealPricerData builds the search URL from searchKey,
 * merchantName, startFrom and mFilterUrl and passes it to the inherited fetchData. The response
 * comes back through updateUi, which replaces the product list for a first page and appends to it
 * for later pages. Tapping the row just past the last product requests the next page, and tapping
 * a product opens its deeplink in WebviewActivity. The filter menu item starts FilterActivity,
 * whose result resets paging and reruns the search.
 */
package com.briroza.codes.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.briroza.codes.R;
import com.briroza.codes.adapter.ProductAdapter;
import com.briroza.codes.constant.Constants;
import com.briroza.codes.model.DealPrice;
import com.briroza.codes.model.Product;
import com.briroza.codes.model.RequestModel;
import com.briroza.codes.network.ServiceResponse;
import com.briroza.codes.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class SearchResultActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shared by the click listener and updateUi. A first-page response replaces this list object,
     * so updateUi always hands the adapter the current list.
     */
    ArrayList<Product> products = new ArrayList<Product>();

    private ProductAdapter adapter;

    private ListView listView;

    /**
     * Offset sent as the sf parameter. It is set to the tapped list size before a next-page
     * request, reset to 0 after a filter result, and overwritten in updateUi with the response's
     * available-product count.
     */
    private int startFrom = 0;

    private String merchantName;

    private String searchKey;

    /**
     * Query-string fragment returned by FilterActivity. It is null until a filter result arrives.
     */
    private String mFilterUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = (ListView) findViewById(R.id.product_list_view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to products.size() is the row one past the last product. With
                // 20 products loaded, tapping position 20 sends sf=20, and the response is
                // appended.
                if (position == products.size()) {
                    setStartFrom(products.size());
                    requestForDealPricerData();
                } else {
                    final Product product = products.get(position);
                    // A tap on a product without a deeplink is ignored.
                    if (!StringUtils.isNullOrEmpty(product.getDeeplink())) {
                        Intent intent = new Intent(SearchResultActivity.this, WebviewActivity.class);
                        intent.putExtra(Constants.WEB_VIEW_URL, product.getDeeplink());
                        intent.putExtra(Constants.PRODUCT_INSTANCE, product);
                        SearchResultActivity.this.startActivity(intent);
                    }
                }
            }
        });
        merchantName = getIntent().getStringExtra(Constants.MERCHANT_NAME);
        searchKey = getIntent().getStringExtra(Constants.SEARCH_KEY);
        // The first request runs with startFrom 0, so its response starts a fresh list.
        requestForDealPricerData();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean returnValue = false;
        if (id == android.R.id.home) {
            finish();
            returnValue = true;
        } else if (id == R.id.action_filter) {
            Intent intent = new Intent(this, FilterActivity.class);
            intent.putExtra(Constants.SEARCH_KEY, searchKey);
            startActivityForResult(intent, Constants.FILTER_REQUEST_CODE);
        }
        // The filter item leaves returnValue false, so after FilterActivity starts the event still
        // goes to the superclass.
        return returnValue ? returnValue : super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Keeps the menu in the inherited mMenu field before inflating the filter menu into it.
        mMenu = menu;
        getMenuInflater().inflate(R.menu.menu_filter, menu);
        return true;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_search_result_layout;
    }

    public void requestForDealPricerData() {

        // Both values start empty, so a missing or unencodable value is left out of the URL.
        // URLEncoder form-encodes, so "red shoes" becomes "red+shoes".
        String query = "", merchName = "";
        if (!StringUtils.isNullOrEmpty(searchKey)) {
            try {
                query = URLEncoder.encode(searchKey, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        if (!StringUtils.isNullOrEmpty(merchantName)) {
            try {
                merchName = URLEncoder.encode(merchantName, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        String composeSearchUrl = "http://dp-in-products.dealspricer.net/search/?apikey=YOUR_API_KEY&pub=YOUR_PUBLISHER_ID";

        // A search key, such as the filter's, takes the merchant's place as the one query.
        if (!StringUtils.isNullOrEmpty(merchName) && StringUtils.isNullOrEmpty(query)) {
            composeSearchUrl = composeSearchUrl + "&q=" + merchName + "&sf=" + startFrom;
        }
        // When both the query and the merchant name are empty, neither q nor sf is added.
        if (!StringUtils.isNullOrEmpty(query)) {
            composeSearchUrl = composeSearchUrl + "&q=" + query + "&sf=" + startFrom;
        }
        // The filter fragment is appended as given, after q and sf, with no separator or encoding
        // added.
        if (!StringUtils.isNullOrEmpty(mFilterUrl)) {
            composeSearchUrl = composeSearchUrl + mFilterUrl;
        }
        // The title shows the search key when there is one, otherwise the merchant name.
        getSupportActionBar().setTitle(
                StringUtils.isNullOrEmpty(searchKey) ? merchantName : searchKey);
        RequestModel requestModel = new RequestModel();
        // The offset travels with the request, so updateUi can tell a first page from a later one
        // even if startFrom changes in the meantime.
        requestModel.setStartFromNo(startFrom);
        fetchData(composeSearchUrl, 3, null, requestModel, this, this, this,
                true);
    }

    @Override
    public void updateUi(final ServiceResponse response) {
        super.updateUi(response);
        if (response.isSuccess()) {
            final DealPrice dealPrice = (DealPrice) response.getResponse();
            final RequestModel requestModel = (RequestModel) response.getRequestObj();
            // An offset of 0 means a new search or filter, so the old results are dropped instead
            // of appended to.
            if (requestModel.getStartFromNo() == 0) {
                products = new ArrayList<Product>();
            }
            products.addAll(dealPrice.getProducts());
            // The adapter is created once. Later responses pass it the current list, which matters
            // when a first page has replaced the list object.
            if (adapter == null) {
                adapter = new ProductAdapter(this, products);
                listView.setAdapter(adapter);
            } else {
                adapter.setProducts(products);
            }
            // The next default offset comes from the response's available-product count, not from
            // the list size.
            startFrom = dealPrice.getAvailableProduct();
        } else {
            // On failure the list is left unchanged, and only the error message is shown.
            showToast(response.getErrorMessage());
        }
    }

    public int getStartFrom() {
        return startFrom;
    }

    public void setStartFrom(int startFrom) {
        this.startFrom = startFrom;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful filter result reruns the search. A cancelled filter keeps the current
        // results.
        if (requestCode == Constants.FILTER_REQUEST_CODE && resultCode == RESULT_OK) {
            // A result without the filter extra clears any earlier filter.
            mFilterUrl = data.getStringExtra(Constants.FILTER_URL);
            // The search key is replaced only when the filter returns a non-empty one.
            if (!StringUtils.isNullOrEmpty(data.getStringExtra(Constants.SEARCH_KEY))) {
                searchKey = data.getStringExtra(Constants.SEARCH_KEY);
            }
            // Resetting the offset makes updateUi replace the list with the filtered first page.
            startFrom = 0;
            requestForDealPricerData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
