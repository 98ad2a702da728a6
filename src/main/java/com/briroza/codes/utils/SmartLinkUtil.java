/*
 * Rewrites a shopping URL so it carries this app's affiliate tag. Flipkart, Snapdeal and Amazon.in
 * links get their store's parameter replaced or appended, and any other URL is wrapped in a
 * redirect prefix. One static method does all of it through substring checks in a fixed order,
 * calling itself once for Flipkart desktop links.
 */
package com.briroza.codes.utils;

import java.net.URLEncoder;

public class SmartLinkUtil {
	
	private static final String OTHER_URL_ID = "http://linksredirect.com?pub_id=YOUR_PUB_ID&url=";
	
	private static final String FLIPKART_AFFILIATE_ID = "YOUR_FLIPKART_AFF_ID";
	private static final String SNAPDEAL_AFFILIATE_ID = "YOUR_SNAPDEAL_AFF_ID";
	private static final String AMAZON_AFFILIATE_ID = "YOUR_AMAZON_TAG";

	/**
	 * Hosts are matched by contains anywhere in the string, so the first store branch that matches
	 * wins. A null input throws inside the try and is returned as null.
	 */
	public static String generateSmartLink(String origUrl) {

		try {

			// Drops one trailing question mark so the append step starts a fresh query: 'x.com/p?'
			// ends as 'x.com/p?affid=…' rather than 'x.com/p?&affid=…'.
			if (origUrl.endsWith("?")) {
				origUrl = origUrl.substring(0, origUrl.length() - 1);
			}

			if (origUrl.contains("flipkart.com")) {

				if (origUrl.contains("http://www.flipkart.com")) {
					
					// The deep-link URL then gets its affid as any other does: replaced, or appended.
					origUrl = origUrl.replace("http://www.flipkart.com",
							"http://dl.flipkart.com/dl");
					origUrl = generateSmartLink(origUrl);
				} else if (origUrl.contains("http://dl.flipkart.com/dl")
						&& origUrl.contains("affid=contact")) {
					origUrl = origUrl.replace("affid=contact", "affid="
							+ FLIPKART_AFFILIATE_ID);
				} else if (origUrl.contains("affid=")) {
					// With '…?affid=abc&x=1', adding 6 skips 'affid=', so tagpart is 'abc&x=1'. It
					// is cut at the first & to 'abc', and then every 'affid=abc' is swapped.
					int index = origUrl.indexOf("affid=");
					String tagpart = origUrl.substring(index + 6);
					String affiliateId = tagpart;
					if (tagpart.contains("&")) {
						affiliateId = tagpart.substring(0,
								tagpart.indexOf("&"));
					}
					origUrl = origUrl.replace("affid=" + affiliateId, "affid=" + FLIPKART_AFFILIATE_ID);
				} else {
					// Uses & when a query already exists, otherwise opens one with ?.
					if(origUrl.contains("?")){
						origUrl+="&affid="+FLIPKART_AFFILIATE_ID;
					}else{
						origUrl+="?affid="+FLIPKART_AFFILIATE_ID;
					}
				}
			}else if (origUrl.contains("snapdeal.com")) {
				
				if(origUrl.contains("aff_id=12823")){
					origUrl = origUrl.replace("aff_id=12823",
							"aff_id="+SNAPDEAL_AFFILIATE_ID);
				}else if (origUrl.contains("aff_id=")) {
					// This is the same extraction as for Flipkart, where 7 is the length of
					// 'aff_id='.
					int index = origUrl.indexOf("aff_id=");
					String tagpart = origUrl.substring(index + 7);
					String affiliateId = tagpart;
					if (tagpart.contains("&")) {
						affiliateId = tagpart.substring(0,
								tagpart.indexOf("&"));
					}
					origUrl = origUrl.replace("aff_id=" + affiliateId, "aff_id=" + SNAPDEAL_AFFILIATE_ID);
				} else {
					if(origUrl.contains("?")){
						origUrl+="&aff_id="+SNAPDEAL_AFFILIATE_ID;
					}else{
						origUrl+="?aff_id="+SNAPDEAL_AFFILIATE_ID;
					}
				}
			}else if(origUrl.contains("amazon.in")){
				// Only a parameter named tag counts, not one whose name merely ends in it.
				if (origUrl.contains("?tag=") || origUrl.contains("&tag=")) {
					// The form that is absent gives -1, so max picks the one present, and +1 steps
					// past its separator. For 'a.in/p?x=1&tag=zz', the index is 10+1=11, and +4
					// leaves 'zz'.
					int index = Math.max(origUrl.indexOf("?tag="), origUrl.indexOf("&tag=")) + 1;
					String tagpart = origUrl.substring(index + 4);
					String affiliateId = tagpart;
					if (tagpart.contains("&")) {
						affiliateId = tagpart.substring(0,
								tagpart.indexOf("&"));
					}
					origUrl = origUrl.replace("tag=" + affiliateId, "tag=" + AMAZON_AFFILIATE_ID);
				} else {
					if(origUrl.contains("?")){
						origUrl+="&tag="+AMAZON_AFFILIATE_ID;
					}else{
						origUrl+="?tag="+AMAZON_AFFILIATE_ID;
					}
				}
			}
			else {
				// Hosts other than the three stores are wrapped in the redirect prefix; the
				// original URL is appended encoded, so its own parameters stay in it.
				origUrl = OTHER_URL_ID+URLEncoder.encode(origUrl, "utf-8");
			}

		} catch (Exception e) {
			
		}

		// If an exception is thrown, origUrl is returned as it stood at that point.
		return origUrl;
	}
}
