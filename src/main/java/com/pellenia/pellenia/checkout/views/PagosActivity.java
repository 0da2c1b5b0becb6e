/*
 * Runs the web-based payment step of checkout. onCreate injects dependencies, shows the cart
 * summary and a loading state, then startWebView runs. startWebView clears device cookies, writes
 * a session cookie and an optional cart cookie for the site URL, and loads the purchase page into
 * the content container. A PagosWebViewClient, given this activity as its listener, switches
 * between the loading and content views and reports an accepted purchase;
 * onPurchaseAcceptedRedirect then sends pickup orders to the thanks screen and shipping orders to
 * risk questions. mCheckoutForm and mCheckoutRepository, held by the parent class, are the shared
 * state, and a null form ends the activity with a default error.
 */
package com.pellenia.pellenia.checkout.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.checkout.network.PagosWebViewClient;
import com.pellenia.pellenia.models.checkout.form.CheckoutForm;
import com.pellenia.pellenia.models.checkout.form.Delivery;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.utils.BuildTypeUtils;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.StringUtils;

public class PagosActivity extends FinishPurchaseActivity implements PagosWebViewClient.Listener {
    private final static String LOG_TAG = PagosActivity.class.getSimpleName();

    /**
     * Builds the launch intent; the form travels under the key "EXTRA_CHECKOUT" and no transition
     * animation plays when the activity opens.
     */
    public static Intent newIntent(Context context, CheckoutForm checkout) {
        return new Intent(context, PagosActivity.class)
            .putExtra("EXTRA_CHECKOUT", checkout)
            .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            ;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection has to come before startWebView, which reads the session and cart IDs from
        // mCheckoutRepository.
        getApplicationComponent().inject(this);

        // The layout must be set before the debug button lookup and before getContentContainer is
        // cast to a WebView.
        setContentView(R.layout.activity_pagos);

        setupGoToThanksDebugButton();   //Debug button

        showCartSummary();

        // The loading view stays up until the web view client calls showWebContentView.
        showLoadingView();

        startWebView();
    }

    @Override
    public String getSiteUrl() {
        // getPurchaseUrl builds on this value, so changing it also moves the page that is loaded
        // and the URL the cookies are written for.
        return AbstractService.DefaultUrls.getBaseUrl();
    }

    @Override
    public String getPurchaseUrl() {
        // Appends "/pagos" directly to whatever getSiteUrl returns, with no slash handling.
        return getSiteUrl() + "/pagos";
    }

    /**
     * Debug button to skip the whole checkout and go directly to thanks page. DO NOT TOUCH!
     */
    private void setupGoToThanksDebugButton() {
        final View goToThanks = findViewById(R.id.goToThanksDebugButton);
        // In release builds the button is hidden and gets no click listener; in other builds a
        // click calls showThanks without the payment page ever loading.
        if (BuildTypeUtils.isRelease()) {
            goToThanks.setVisibility(View.GONE);
        } else {
            goToThanks.setVisibility(View.VISIBLE);
            goToThanks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showThanks();
                }
            });
        }
    }

    /**
     * Sets the session and cart cookies and loads the purchase page; on failure logs and finishes with error
     */
    private void startWebView() {
        if (mCheckoutForm == null) {
            Logger.exception(LOG_TAG, new RuntimeException("setupWebView Error - Missing checkout form"));
            finishWithError(0, null);//If the CheckoutForm is null, use default strings
        } else {
            final String sessionId = mCheckoutRepository.getSessionId();
            final String cartId = mCheckoutRepository.getCartId();

            WebView webview;
            // CookieSyncManager has to be created here before its getInstance().sync() call
            // further down.
            CookieSyncManager.createInstance(this);
            final CookieManager cookieManager = CookieManager.getInstance();

            cookieManager.setAcceptCookie(true);

            //First, we must clear cookies from other sessions existing in device
            cookieManager.removeAllCookie();

            try {
                // Both strings are built before any cookie is set, so an exception here reaches
                // the catch with the cookie store already emptied.
                final String cookieSessionString = getCookieSessionString(sessionId);
                final String cookieCartString = getCookieCartString(cartId);
                // Both cookies go to the same site URL and are set before loadUrl so the first
                // request for the purchase page carries them; a null cart string from
                // getCookieCartString is passed through as is.
                cookieManager.setCookie(getSiteUrl(), cookieSessionString);
                cookieManager.setCookie(getSiteUrl(), cookieCartString);

                // Sync flushes the cookies to persistent storage before the page load starts.
                CookieSyncManager.getInstance().sync();

                // The content container is cast to WebView, so a layout whose container is not a
                // WebView throws here and the catch finishes with an error.
                webview = (WebView) getContentContainer();
                setupWebView(webview);

                Logger.i(LOG_TAG, getPurchaseUrl() + " WILL START LOAD");

                webview.loadUrl(getPurchaseUrl());

            } catch (Exception e) {
                // Any exception from cookie setup, the cast or the load ends the activity instead
                // of leaving it on the loading view.
                Logger.exception(LOG_TAG, "setupWebView Error - finishing with generic error - " + mCheckoutForm, e);
                finishWithError(0, null);//If we get an exception, use default strings
            }
        }
    }

    /**
     * Builds a cookie whose value is a quoted JSON object with escaped inner quotes; for sessionId
     * "abc" the result is epi.context="{\"userId\":\"abc\"}", and a null sessionId appends the
     * text null.
     */
    private static String getCookieSessionString(String sessionId){
        StringBuilder builder = new StringBuilder();
        builder.append("epi.context")
            .append("=")
            .append("\"")
            .append("{\\\"")
            .append("userId")
            .append("\\\":\\\"")
            .append(sessionId)
            .append("\\\"}")
            .append("\"");
        return builder.toString();
    }

    /**
     * For cartId "42" returns cartId=42; a null or empty ID, as StringUtils.isNotEmpty decides,
     * gives null, so only the session cookie carries a value.
     */
    private static String getCookieCartString(String cartId){
        if(StringUtils.isNotEmpty(cartId)){
            StringBuilder builder = new StringBuilder();
            builder.append("cartId")
                    .append("=")
                    .append(cartId);
            return builder.toString();
        }else {
            //Cart cookie is optional:
            return null;
        }
    }

    private void setupWebView(WebView webview) {

        webview.getSettings().setJavaScriptEnabled(true);
        webview.setHorizontalScrollBarEnabled(false);

        // The form's toString is handed to the client as text, with a placeholder string when the
        // form is null.
        String checkoutFormStr = mCheckoutForm != null ? mCheckoutForm.toString() : "null_checkout_form";

        // The client receives this activity as its listener, which is how the loading, content and
        // purchase-accepted callbacks below are driven.
        PagosWebViewClient client = new PagosWebViewClient(this, checkoutFormStr);

        webview.setWebViewClient(client);

        webview.setWebChromeClient(new WebChromeClient());

    }

    @Override
    public void showWebContentView() {
        showContentView();
    }

    @Override
    public void showLoadingWebView() {
        showLoadingView();
    }

    @Override
    public void onPurchaseAcceptedRedirect() {
        // A null form is mapped to UNKNOWN so the switch below can handle it.
        Delivery.DeliveryType deliveryType = (mCheckoutForm != null) ? mCheckoutForm.getDelivery().getType() : Delivery.DeliveryType.UNKNOWN;
        switch (deliveryType){
            case PICKUP:
                showThanks();
                break;
            case SHIPPING:
                showRiskQuestions();
                break;
            // UNKNOWN only logs and then falls through to default, which does nothing, so the
            // activity stays on the current page; any other delivery type reaches default
            // silently.
            case UNKNOWN:
                Logger.exception(LOG_TAG, new Throwable("onPurchaseAcceptedRedirect - checkout is null or is not PICKUP or SHIPPING - " + mCheckoutForm));
            default:
                break;
        }
    }

    @Override
    public String getTrackingScreenName() {
        return "CheckoutPagos";
    }
}
