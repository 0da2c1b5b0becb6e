/*
 * Watches page loads in an embedded payment web flow and reports outcomes to a Listener held
 * through a weak reference, so once that listener is gone the page callbacks stop notifying
 * anyone. onPageStarted sorts each URL: the accepted path reports success, and the rejected path
 * sets isRejecting and arms a one-minute timeout on the main thread. A later checkout-step URL
 * then either ends the flow at once, when no rejection came first, or replaces the timeout with
 * one carrying that step. For that case onPageFinished reads the paymentError cookie and ends the
 * flow, which cancels the pending timeout. Load errors are only logged, and SSL errors end the
 * flow in release builds.
 */
package com.pellenia.pellenia.checkout.network;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pellenia.pellenia.utils.BuildTypeUtils;
import com.pellenia.pellenia.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;

import static com.pellenia.pellenia.utils.StringUtils.containsIgnoreCase;
import static com.pellenia.pellenia.utils.StringUtils.safeString;

public class PagosWebViewClient extends WebViewClient {

    private static final String LOG_TAG = PagosWebViewClient.class.getSimpleName();

    /**
     * Matched as a case-insensitive substring anywhere in a URL, not as an exact path; every path
     * constant below is matched the same way.
     */
    public static final String PURCHASE_ACCEPTED_URL = "/compra/gracias";
    public static final String PURCHASE_REJECTED_URL = "/compra/rechazado";

    private static final String PURCHASE_REJECTED_DELIVERY_URL = "/compra/entrega";
    private static final String PURCHASE_REJECTED_PAYMENT_URL = "/compra/financiacion";
    private static final String PURCHASE_REJECTED_BILLING_URL = "/compra/facturacion";
    /**
     * Name of the cookie whose URL-encoded value becomes the error message passed to
     * finishWithError after a rejection.
     */
    private static final String PURCHASE_REJECTED_COOKIE_ERROR_MESSAGE = "paymentError";

    /**
     * Milliseconds (one minute) to wait after the rejection page or a following step page starts,
     * before the flow is ended with only a step number and no message.
     */
    private static final long REJECT_RUNNABLE_TIMEOUT = 60_000;


    /**
     * Weak so this client does not keep the listener alive; each callback reads it again and skips
     * notifying when it is gone.
     */
    private final WeakReference<Listener> weakListener;
    /**
     * Set to true when the rejection page starts and not reset anywhere in this class; it decides
     * whether a step URL ends the flow at once or waits for the cookie.
     */
    private boolean isRejecting;
    /**
     * The timeout currently scheduled, or null; kept so it can be removed from rejectHandler
     * before a new one is posted or the flow ends.
     */
    private Runnable rejectedRunnable;
    /**
     * Bound to the main looper, so timeouts run on the UI thread, the same thread that runs the
     * WebView callbacks.
     */
    private final Handler rejectHandler = new Handler(Looper.getMainLooper());

    /**
     * The url argument is only logged, not stored.
     */
    public PagosWebViewClient(Listener listener, String url) {
        this.weakListener = new WeakReference<>(listener);

        Logger.i(LOG_TAG, url);
    }

    /**
     * Used by the page and SSL callbacks: it cancels any pending timeout first, so the timeout
     * cannot later report a second error, then forwards the step and message.
     */
    private void finishWithError(int invalidStep, String errorMessage) {

        stopRejectRunnable();

        Listener listener = weakListener.get();
        if (listener != null) {
            listener.finishWithError(invalidStep, errorMessage);
        }
    }

    /**
     * Only logs when no timeout is scheduled; otherwise removes it and clears the field, so a
     * later call finds nothing to cancel.
     */
    private void stopRejectRunnable() {
        Logger.d(LOG_TAG, "Stop REJECT runnable if needed");
        if (rejectedRunnable != null) {
            Logger.d(LOG_TAG, "needed!");
            getRejecteHandler().removeCallbacks(rejectedRunnable);
            rejectedRunnable = null;
        }
    }

    private Handler getRejecteHandler() {
        return rejectHandler;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

        // Non-release builds accept the certificate and keep loading; release builds end the flow
        // with step 0 (no step) and a null message.
        if (!BuildTypeUtils.isRelease()) {
            Logger.w(LOG_TAG, "Error loading Pagos web  - onReceivedSslError");
            handler.proceed();
        } else {
            Logger.exception(LOG_TAG, new Throwable("Error loading Pagos web  - onReceivedSslError - finishing with generic error"));
            finishWithError(0, null);
        }

    }

    /**
     * Older error callback: failures are only logged as exceptions, the flow is not ended and no
     * listener method runs.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        String errorMessage = "Error loading Pagos web "
                + " - onReceivedError"
                + " Url: " + failingUrl
                + " Description: " + description
                + " ErrorCode: " + errorCode;

        Logger.exception(LOG_TAG, new Throwable(errorMessage));
    }

    /**
     * Newer form of the same callback; request and error are null-checked piece by piece, so a
     * partial report still yields a log line with "null" in the missing parts.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError err) {
        String errorMessage = "Error loading Pagos web "
                + " - onReceivedError"
                + " Url: " + (request != null && request.getUrl() != null ? safeString(request.getUrl().toString()) : null)
                + " Description: " + (err != null ? err.getDescription() : null)
                + " ErrorCode: " + (err != null ? err.getErrorCode() : null);

        Logger.exception(LOG_TAG, new Throwable(errorMessage));
    }


    /**
     * Logged only: an HTTP error status such as 500 on any request does not end the flow.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {

        String errorMessage;
        // The version check repeats the TargetApi level; on the else branch the log line carries
        // no URL or status.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            errorMessage = "Error loading Pagos web "
                    + " - onReceivedHttpError"
                    + " Url: " + (request != null && request.getUrl() != null ? safeString(request.getUrl().toString()) : null)
                    + " Description: " + (errorResponse != null ? errorResponse.getReasonPhrase() : null)
                    + " ErrorCode: " + (errorResponse != null ? errorResponse.getStatusCode() : null);

        } else {
            errorMessage = "Error loading Pagos web  - onReceivedHttpError";
        }

        Logger.exception(LOG_TAG, new Throwable(errorMessage));
    }

    /**
     * A step URL that finishes loading after a rejection page ends the flow with the step and the message taken from the
     * paymentError cookie, which the site sets by the time that page finishes loading. Any other
     * finished page is shown.
     */
    @Override
    public void onPageFinished(WebView view, String url) {

        Logger.d(LOG_TAG, "onPageFinished: " + url);

        Listener listener = weakListener.get();

        if (listener != null) {

            // Step pages are never revealed here; when isRejecting is false the flow was already
            // ended in onPageStarted, so the cookie is only logged.
            if (isCheckoutStepRedirect(url)) {
                // Cookies are looked up by the listener's site URL, not by the URL of the finished
                // page.
                String errorFromCookie = getCookie(listener.getSiteUrl(), PURCHASE_REJECTED_COOKIE_ERROR_MESSAGE);
                Logger.i(LOG_TAG, url + " Error from Cookie: " + errorFromCookie);
                if (isRejecting) {
                    // Going through finishWithError also removes the timeout that onPageStarted
                    // posted for this step.
                    finishWithError(getStepFromUrl(url), errorFromCookie);
                }
            } else {
                Logger.i(LOG_TAG, url + " is shown");
                // Any page that is not a step page, the rejection page included, is revealed once
                // loaded.
                listener.showWebContentView();
            }
        }

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

        Logger.d(LOG_TAG, "onPageStarted: " + url);

        Listener listener = weakListener.get();
        if (listener != null) {

            // Every started load first switches to the loading view; onPageFinished switches back
            // only for pages that are not step pages.
            listener.showLoadingWebView();

            // Checked first, so a URL that also contains the rejected or a step path counts as
            // accepted.
            if (containsIgnoreCase(url, PURCHASE_ACCEPTED_URL)) {
                listener.onPurchaseAcceptedRedirect();
            } else if (containsIgnoreCase(url, PURCHASE_REJECTED_URL)) {
                Logger.d(LOG_TAG, "onPageStarted: " + url + " - start reject page");

                isRejecting = true;

                // Step 0 means no step: if no step page starts within the timeout, the listener
                // gets step 0 and a null message.
                rejectedRunnable = new RejectRunnable(listener, 0);
                getRejecteHandler().postDelayed(rejectedRunnable, REJECT_RUNNABLE_TIMEOUT);

            } else if (!isRejecting && isCheckoutStepRedirect(url) ) {

                // A step URL reached without the rejection page ends the flow at once, with the
                // step taken from the URL (for example "/compra/entrega" gives 1) and no message.
                Logger.d(LOG_TAG, "onPageStarted: " + url + " - finish with reject error");
                finishWithError(getStepFromUrl(url), null);

            } else if (isRejecting && isCheckoutStepRedirect(url) ) {
                Logger.d(LOG_TAG, "onPageStarted: " + url + " - will wait for step url load to finish with cookie error");
                // The earlier timeout is replaced by one carrying this step, so if the page never
                // finishes loading the listener still learns which step failed, only without the
                // cookie message.
                stopRejectRunnable();
                rejectedRunnable = new RejectRunnable(listener, getStepFromUrl(url));
                getRejecteHandler().postDelayed(rejectedRunnable, REJECT_RUNNABLE_TIMEOUT);
            }
        }
    }

    private boolean isCheckoutStepRedirect(String url) {
        // Same three paths that getStepFromUrl maps, so every URL accepted here gets a step other
        // than 0.
        return containsIgnoreCase(url, PURCHASE_REJECTED_DELIVERY_URL)
                || containsIgnoreCase(url, PURCHASE_REJECTED_BILLING_URL)
                || containsIgnoreCase(url, PURCHASE_REJECTED_PAYMENT_URL);
    }


    // 1: delivery, 2: payment, 3: billing, 0: no step
    private int getStepFromUrl(String url) {

        int step = 0;

        // Checked in this order, so a URL containing both the delivery and the payment paths maps
        // to 1.
        if (containsIgnoreCase(url, PURCHASE_REJECTED_DELIVERY_URL)) {
            step = 1;
        } else if (containsIgnoreCase(url, PURCHASE_REJECTED_PAYMENT_URL)) {
            step = 2;
        } else if (containsIgnoreCase(url, PURCHASE_REJECTED_BILLING_URL)) {
            step = 3;
        }

        return step;

    }


    /**
     * Syncs the cookie store, then scans the site's semicolon-separated cookie string for segments
     * that contain cookieName.
     */
    private String getCookie(String siteName, String cookieName) {

        String cookieValueDecoded = null;

        try {
            CookieSyncManager.getInstance().sync();

            String cookies = CookieManager.getInstance().getCookie(siteName);

            if (cookies != null) {
                for (String coockie : cookies.split(";")) {
                    // Substring match, so any segment whose name or value contains the cookie name
                    // matches; when several match, the last one wins.
                    if (coockie.contains(cookieName)) {
                        String[] cookieSplit = coockie.split("=");
                        // Only the text between the first and second '=' is kept: "
                        // paymentError=Tarjeta%20rechazada" yields "Tarjeta%20rechazada", and a
                        // segment with no '=' yields an empty string.
                        String cookieValue = cookieSplit.length > 1 ? cookieSplit[1] : "";

                        // Decoded as form URL encoding, so both "+" and "%20" become spaces.
                        cookieValueDecoded = URLDecoder.decode(cookieValue, "UTF-8");
                    }
                }
            }

        } catch (UnsupportedEncodingException exception) {
            Logger.exception(LOG_TAG, "Error obtaining cookie", exception);
            // An unsupported charset returns null, the same result as no matching cookie.
            return null;
        }

        return cookieValueDecoded;
    }

    /**
     * Callbacks this client drives; getSiteUrl supplies the URL whose cookies are read after a
     * rejection.
     */
    public interface Listener {
        void finishWithError(int invalidStep, String errorMessage);

        void onPurchaseAcceptedRedirect();

        String getSiteUrl();

        String getPurchaseUrl();

        void showLoadingWebView();

        void showWebContentView();

    }

    /**
     * Timeout for a rejection that does not reach a finished step page in time; it keeps its own
     * weak reference and the step captured when it was posted.
     */
    private static class RejectRunnable implements Runnable {

        private final int invalidStep;
        private final WeakReference<Listener> weakListener;

        private RejectRunnable(Listener listener, int invalidStep) {
            this.weakListener = new WeakReference<>(listener);
            this.invalidStep = invalidStep;
        }

        @Override
        public void run() {
            Logger.d(LOG_TAG, "REJECT timeout");
            // Reports the captured step with a null message; when the listener is gone, the
            // timeout ends without effect.
            if (weakListener.get() != null) {
                weakListener.get().finishWithError(invalidStep, null);
            }
        }
    }
}
