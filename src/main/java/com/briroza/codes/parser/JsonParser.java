/*
 * Static helpers that turn service JSON into model objects and pull a key out of an HTML page. The
 * JSON parsers use opt accessors, so missing fields become empty strings, zero or NaN rather than
 * errors. Any exception is caught, so the caller always gets a list or a DealPrice back, possibly
 * empty or only partly filled.
 */
package com.briroza.codes.parser;

import android.util.Log;

import com.briroza.codes.model.DealPrice;
import com.briroza.codes.model.Product;
import com.briroza.codes.model.SearchResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParser {
	private static final String TAG = "JsonParser";

	public static ArrayList<SearchResult> parseSearchResult(
			JSONObject jsonObject) {
		ArrayList<SearchResult> searchResults = new ArrayList<SearchResult>();
		try {
			// A missing or non-array data key leaves the result empty.
			JSONArray jDataArray = jsonObject.optJSONArray("data");

			if (jDataArray != null) {
				for (int i = 0; i < jDataArray.length(); i++) {
					// optJSONObject gives null for a non-object entry; the next call then throws,
					// and the catch returns only the results built before it.
					JSONObject jObj = jDataArray.optJSONObject(i);
					SearchResult result = new SearchResult();
					result.setCouponTitle(jObj.optString("coupon_title"));
					result.setCouponDes(jObj.optString("coupon_description"));
					result.setCouponLink(jObj.optString("coupon_link"));
					result.setCouponCode(jObj.optString("coupon_code"));
					result.setCouponVerified(jObj.optString("last_tested"));
					searchResults.add(result);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.toString());

		}

		return searchResults;
	}

	// The key sits between the "Test:" and ":Test" markers
	public static String parseApiKeyString(String html) {
		// For "xxTest:abc:Testyy" the markers sit at 2 and 10, so substring(7, 10) returns "abc";
		// the 5 skips the length of "Test:".
		int startMarkerIndex = html.indexOf("Test:");
		int endMarkerIndex = html.indexOf(":Test");
		return html.substring(startMarkerIndex + 5, endMarkerIndex);
	}

	public static DealPrice parseDealPricerApiJson(JSONObject jsonObject) {
		DealPrice dealPrice = new DealPrice();
		try {
			if (jsonObject.optJSONObject("response") != null) {
				JSONObject responseJson = jsonObject.optJSONObject("response");
				// numFound is stored apart from the parsed docs, so it need not equal the size of
				// getProducts().
				dealPrice.setAvailableProduct(responseJson.optInt("numFound"));
				JSONArray productDocJArray = responseJson.optJSONArray("docs");
				if (productDocJArray != null) {
					for (int i = 0; i < productDocJArray.length(); i++) {
						JSONObject jsonData = productDocJArray.optJSONObject(i);
						Product product = new Product();
						product.setDeeplink(jsonData.optString("deeplink"));
						product.setImageUrl(jsonData.optString("imageUrl"));
						product.setTitle(jsonData.optString("title"));
						product.setBrand(jsonData.optString("brand"));
						product.setCategory(jsonData.optString("category"));
						product.setDescription(jsonData
								.optString("description"));
						product.setMerchantAvgRating(jsonData
								.optDouble("merchantAvgRating"));
						product.setMerchantLogourl(jsonData.optString("merchantLogourl"));
						product.setMerchantName(jsonData
								.optString("merchantName"));
						product.setMsrp(jsonData.optDouble("msrp"));
						product.setPrice(jsonData.optDouble("price"));
						dealPrice.getProducts().add(product);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dealPrice;
	}
}
