/*
 * Shows a product page in a WebView, taking the URL and an optional Product from the launching
 * intent or, after recreation, from the saved state. The WebViewClient keeps every link inside the
 * view and reports each load and each load error as an analytics event. It covers each page load
 * with either a product-summary dialog or a progress dialog, and removes the same one when the
 * page finishes. Back navigation walks the WebView history until a load error occurs. Once back
 * has been pressed, reaching a URL that contains one of two host fragments closes the activity,
 * and the close button asks for confirmation before finishing.
 */
package com.briroza.codes.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.briroza.codes.R;
import com.briroza.codes.analytics.Analytics;
import com.briroza.codes.constant.Constants;
import com.briroza.codes.model.Product;
import com.briroza.codes.utils.PicassoEx;
import com.briroza.codes.utils.StringUtils;
import com.briroza.codes.utils.Utils;

public class WebviewActivity extends BaseActivity {

    /**
     * Key for the page URL in the launch intent and in the saved state. launch writes it, and
     * onCreate reads it.
     */
    private static String WEB_VIEW_URL = "webviewurl";

    String pageurl;

    private WebView mWebView;

    private String mUrl;

    private Product product;

    /**
     * Set on every back press and never cleared. It arms the check in onPageStarted that closes
     * the activity.
     */
    private boolean backPressed;

    /**
     * Set by onReceivedError and never cleared. Once it is set, every back press leaves the
     * activity instead of going back in history.
     */
    private boolean isLoadPageError;

    /**
     * Product-summary dialog, built once by showWebViewDialog and reused for later page loads.
     */
    private Dialog dialog;

    @SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh start reads the intent, while a recreation reads the values onSaveInstanceState
        // stored under the same keys. The product survives rotation, but the WebView restarts from
        // pageurl rather than from the last page shown.
        if (savedInstanceState == null) {
            pageurl = getIntent().getStringExtra(WEB_VIEW_URL);
            product = (Product) getIntent().getSerializableExtra(Constants.PRODUCT_INSTANCE);
        } else {
            pageurl = savedInstanceState.getString(WEB_VIEW_URL);
            product = (Product) savedInstanceState.getSerializable(Constants.PRODUCT_INSTANCE);
        }

        mWebView = (WebView) findViewById(R.id.webview);
        // Scale 1 with overview mode and a wide viewport opens the page zoomed out to fit its full
        // width. Built-in zoom then lets the user enlarge it.
        mWebView.setInitialScale(1);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setScrollbarFadingEnabled(false);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every link in this WebView instead
                // of handing it to another app. Each of these navigations is also logged.
                view.loadUrl(url);
                Analytics.trackGAEvent(null, getTracker(), "Web View", "LoadUrl", url);
                Log.e("Load Url", url);
                return true;
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The page loads normally unless back has been pressed and the URL contains one of
                // the two fragments. For example, after a back press a URL containing neither
                // fragment still loads, but one containing either fragment ends the activity.
                if (!backPressed || !(url.contains("dealspricer") || url.contains("dataweave"))) {
                    Log.e("onPage", url);
                    Analytics.trackGAEvent(null, getTracker(), "Web View", "LoadUrl", url);
                    Log.e("Load Url", url);
                    // When product search is active and a product is known, the product-summary
                    // dialog is shown. Otherwise the progress dialog is used, including for every
                    // launch through launch(), which passes no product.
                    if (Utils.isProductSearchActive(WebviewActivity.this) && product != null) {
                        showWebViewDialog();
                    } else {
                        showProgressDialog(true);
                    }

                    super.onPageStarted(view, url, favicon);
                } else {
                    // Removes the product dialog before finishing, so it is not left on the
                    // closing activity.
                    removeWebViewDialog();
                    finish();
                }
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onPageFinished(WebView view, String url) {
                // Repeats the test from onPageStarted, so the dialog removed is the same kind that
                // was shown.
                if (Utils.isProductSearchActive(WebviewActivity.this) && product != null) {
                    removeWebViewDialog();
                } else {
                    removeProgressDialog();
                }
                Log.e("Load Url", url);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String desc, String failingUrl) {
                String error = "Unknown Error while Loading : ";
                // Marks the error before the message is built, so the next back press leaves the
                // activity.
                isLoadPageError = true;
                // Each known WebViewClient error code gets a readable reason. Any other code keeps
                // the default text.
                switch (errorCode) {
                case WebViewClient.ERROR_AUTHENTICATION:
                    error = "User authentication failed on server ";
                    break;
                case WebViewClient.ERROR_BAD_URL:
                    error = " Malformed URL ";
                    break;
                case WebViewClient.ERROR_CONNECT:
                    error = "Failed to connect to the server ";
                    break;
                case WebViewClient.ERROR_FAILED_SSL_HANDSHAKE:
                    error = "Failed to perform SSL handshake ";
                    break;
                case WebViewClient.ERROR_FILE:
                    error = " Generic file error ";
                    break;
                case WebViewClient.ERROR_FILE_NOT_FOUND:
                    error = " File not found ";
                    break;
                case WebViewClient.ERROR_HOST_LOOKUP:
                    error = "Server or proxy hostname lookup failed";
                    break;
                case WebViewClient.ERROR_IO:
                    error = "Failed to read or write to the server ";
                    break;
                case WebViewClient.ERROR_PROXY_AUTHENTICATION:
                    error = "User authentication failed on proxy ";
                    break;
                case WebViewClient.ERROR_REDIRECT_LOOP:
                    error = "Too many redirects ";
                    break;
                case WebViewClient.ERROR_TIMEOUT:
                    error = "Connection timed out ";
                    break;
                case WebViewClient.ERROR_TOO_MANY_REQUESTS:
                    error = "Too many requests during this load ";
                    break;
                case WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME:
                    error = "Unsupported authentication scheme (not basic or digest) ";
                    break;
                case WebViewClient.ERROR_UNSUPPORTED_SCHEME:
                    error = " Unsupported URI scheme ";
                    break;
                default:
                    break;
                }
                // The event label joins the failing URL, the chosen reason and WebView's own
                // description, separated by " | ".
                String errorString = "Failing Url: " + failingUrl + " | Load Failure Reason : " + error
                        + " | Failure Error Des: " + desc;
                Analytics.trackGAEvent(null, getTracker(), "Web View", "LoadUrlError", errorString);
                super.onReceivedError(view, errorCode, desc, failingUrl);
            }

        });
        Log.e("Starting Load Url", pageurl);
        // Loading starts only after the client is set, so the first page also goes through
        // onPageStarted and gets a dialog.
        mWebView.loadUrl(pageurl);
        findViewById(R.id.close_web_view).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                showAlertDialog();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored under the same keys onCreate reads. A null product is saved and restored as null.
        outState.putString(WEB_VIEW_URL, pageurl);
        outState.putSerializable(Constants.PRODUCT_INSTANCE, product);
        super.onSaveInstanceState(outState);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_webview_activity;
    }

    /**
     * Passes only the URL, so the started activity has no product and shows the progress dialog
     * while pages load.
     */
    public static void launch(final BaseActivity activity, final View transitionView, final String url) {
        Intent intent = new Intent(activity, WebviewActivity.class);
        intent.putExtra(WEB_VIEW_URL, url);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        backPressed = true;
        // With history available and no load error, back steps one page back. Otherwise the
        // activity closes.
        if (mWebView.canGoBack() && !isLoadPageError) {
            mWebView.goBack();
            Log.e("Back Url", mWebView.getUrl());
        } else {
            dialog = null;
            super.onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reports a screen view each time the activity starts, including returns from other
        // screens.
        Analytics.trackScreenView(getTracker(), "Web View");
    }

    public void showAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Alert");
        builder.setMessage("Do you want to close the web view?");
        // YES dismisses the dialog and finishes the activity, while NO only dismisses it.
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });

        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        builder.show();

    }

    private void removeWebViewDialog() {
        // Does nothing when no dialog has been built or it is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

    }

    
    private void showWebViewDialog() {
        // A finishing activity gets no dialog, since its window may already be going away.
        if (isFinishing()) {
            return;
        }
        // The views are filled from the product only on the first build. Later page loads show the
        // same dialog again unchanged.
        if (dialog == null) {
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.product_loading_layout);
            // The dialog is cancelable, so the back key dismisses it without leaving the page.
            dialog.setCancelable(true);

            final TextView brandTextView = (TextView) dialog.findViewById(R.id.product_brand);
            final TextView titleTextView = (TextView) dialog.findViewById(R.id.product_title);
            final TextView strikeThroughView = (TextView) dialog.findViewById(R.id.stashed_price);
            final TextView percentage = (TextView) dialog.findViewById(R.id.off_price);
            final TextView priceTextView = (TextView) dialog.findViewById(R.id.price_textv);
            final ImageView imageView = (ImageView) dialog.findViewById(R.id.product_img);
            final View strikeThroughLayout = dialog.findViewById(R.id.stashed_price_layout);
            final ImageView imageViewMerchant = (ImageView) dialog.findViewById(R.id.merchant_logo);
            
            
            brandTextView.setText(product.getBrand());
            titleTextView.setText(product.getTitle());
            // The struck-through original price and the discount show only when the MSRP differs
            // from the price and is nonzero, which also keeps the percentage from dividing by
            // zero. For MSRP 999 and price 700, 299 × 100.0 / 999 is 29.93, which is truncated to
            // 29%.
            if ((product.getMsrp() != product.getPrice()) && (product.getMsrp() != 0)) {
                strikeThroughLayout.setVisibility(View.VISIBLE);
                strikeThroughView.setText("Rs. " + product.getMsrp());
                strikeThroughView.setPaintFlags(strikeThroughView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                int perc = (int) ((product.getMsrp() - product.getPrice()) * 100.0 / product.getMsrp());
                percentage.setText(perc + "%");
            } else {
                strikeThroughLayout.setVisibility(View.GONE);
            }
            priceTextView.setText("Rs. " + product.getPrice());
            
            // Without an image URL, the product image keeps whatever the layout gives it.
            if (!StringUtils.isNullOrEmpty(product.getImageUrl())) {
                picassoLoad(product.getImageUrl(), imageView, true);
            }
            // The merchant logo is hidden when there is no logo URL.
            if (!StringUtils.isNullOrEmpty(product.getMerchantLogourl())) {
                imageViewMerchant.setVisibility(View.VISIBLE);
                picassoLoad(product.getMerchantLogourl(), imageViewMerchant, false);
            } else {
                imageViewMerchant.setVisibility(View.GONE);
            }
            
          
        }
        if (!dialog.isShowing())
            dialog.show();
    }

    public void picassoLoad(String url, ImageView imageView, boolean isProduct) {
        // Product images show the placeholder while loading and on failure. Merchant logos load
        // with neither.
        if (isProduct) {
            PicassoEx.getPicasso(this).load(url).error(R.drawable.placeholder).placeholder(R.drawable.placeholder)
                    .into(imageView);
        } else
            PicassoEx.getPicasso(this).load(url).into(imageView);
    }

}
