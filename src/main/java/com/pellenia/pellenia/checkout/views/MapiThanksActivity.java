/*
 * Shows the post-purchase confirmation screen as the passive view of MapiThanksPresenter. onCreate
 * marks the cart finished through the injected CheckoutRepository, builds the ViewHolder, and
 * hands the presenter the launch tracking data plus any Thanks restored from saved state; the
 * presenter then calls back the show, hide and tracking methods below to fill each section. The
 * show/hide callbacks test mViewHolder for null because onDestroy clears both the holder and the
 * presenter, which turns late callbacks into no-ops. Taps wired in ViewHolder go back to the
 * presenter, except download, which captures the content container as a bitmap, writes it to the
 * cache on an AsyncTask and shares it through a FileProvider URI. The exit methods lead to home,
 * to the poll, or to a sign-in suggestion whose result comes back through onActivityResult.
 */
package com.pellenia.pellenia.checkout.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.activities.HomeActivity;
import com.pellenia.pellenia.checkout.models.Message;
import com.pellenia.pellenia.checkout.models.thanks.Thanks;
import com.pellenia.pellenia.checkout.models.thanks.ThanksTrackingData;
import com.pellenia.pellenia.checkout.presenters.MapiThanksPresenter;
import com.pellenia.pellenia.checkout.repositories.CheckoutRepository;
import com.pellenia.pellenia.gamification.views.SignInSuggestionActivity;
import com.pellenia.pellenia.network.ImageRequest;
import com.pellenia.pellenia.poll.network.models.PollQuestion;
import com.pellenia.pellenia.poll.views.PollActivity;
import com.pellenia.pellenia.trackers.models.TrackingEvent;
import com.pellenia.pellenia.trackers.models.TrackingPurchase;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.ScreenUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.ViewUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Implements the presenter's View contract. The presenter receives this activity in onCreate, and
 * the activity keeps the presenter until onDestroy, so each callback may arrive after teardown and
 * must tolerate null fields.
 */
public class MapiThanksActivity extends ChildActivity implements MapiThanksPresenter.View {

    @Override
    public String getTrackingScreenName() {
        // Screen name reported by the base class's tracking for this activity.
        return "CheckoutThanks";
    }

    /**
     * Category for most trackEvent calls here; the delivery type, authorized persons and
     * installments events use "Checkout" instead.
     */
    private static final String TRACKING_CATEGORY_THANKS = "Thanks";

    /**
     * Bundle key for the Thanks model. onSaveInstanceState writes it and onCreate reads it back,
     * so a recreated activity passes the presenter its previous model instead of null.
     */
    private static final String SAVED_INSTANCE_THANKS = "SAVED_INSTANCE_THANKS";
    /**
     * Intent extra key written only by newIntent and read in onCreate with getParcelableExtra.
     */
    private static final String EXTRA_TRACKING_DATA = "EXTRA_TRACKING_DATA";

    /**
     * Request code that tells the SignInSuggestionActivity result apart in onActivityResult; any
     * other code is passed to the superclass.
     */
    private static final int SIGN_IN_FOR_GAMIFICATION_REQUEST = 436;

    private static final String LOG_TAG = MapiThanksActivity.class.getSimpleName();

    /**
     * Factory for the launch intent. Launching without it leaves the extra absent, so onCreate
     * logs an exception and the presenter gets null tracking data.
     */
    public static Intent newIntent(Context context, ThanksTrackingData trackingData) {
        return new Intent(context, MapiThanksActivity.class).putExtra(EXTRA_TRACKING_DATA, trackingData);
    }

    /**
     * Created in onCreate after setContentView and set to null in onDestroy; every method that
     * touches views checks it first.
     */
    private ViewHolder mViewHolder;
    /**
     * Same lifecycle as mViewHolder. Where it is null, close and sign-in results fall back to
     * starting home directly, and the retry and calendar taps do nothing.
     */
    private MapiThanksPresenter mPresenter;

    /**
     * Pixel value of 12 from ScreenUtils.getPixels, computed once in onCreate and reused as the
     * extra bottom spacing for the pickup and shipping sections.
     */
    private int deliveryBottomPadding = 0;

    /**
     * Filled by getApplicationComponent().inject(this). It must be injected before finishCart runs
     * and before the presenter is built with it.
     */
    @Inject
    CheckoutRepository mRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the ViewHolder is built, because its constructor finds every view by id
        // in this layout.
        setContentView(R.layout.activity_mapi_thanks);
        getApplicationComponent().inject(this);
        // Runs on every creation, including recreation from saved state, before anything is shown.
        mRepository.finishCart();

        ThanksTrackingData trackingData = getIntent().getParcelableExtra(EXTRA_TRACKING_DATA);
        // A missing extra is logged but not fatal; the presenter is still built, with null
        // tracking data.
        if (trackingData == null) {
            Logger.exception(LOG_TAG, new Throwable("Missing EXTRA_TRACKING_DATA"));
        }

        mViewHolder = new ViewHolder(this);
        // Kept hidden until showDeliveryPickup or showDeliveryShipping fills it through
        // showGenericMessage.
        mViewHolder.deliveryMessage.setVisibility(View.GONE);
        // The padding needs a Context, so it is computed here and not in the field initializer.
        deliveryBottomPadding = ScreenUtils.getPixels(this, 12);

        // mAppRater is not declared in this class; it is inherited, and its value is passed
        // through to the presenter.
        mPresenter = new MapiThanksPresenter(this, mRepository, trackingData, mAppRater);

        // A first launch gives null. A recreation gives the Thanks saved earlier, which may itself
        // be null if the presenter had none yet.
        Thanks thanks = (savedInstanceState == null) ? null : (Thanks) savedInstanceState.getParcelable(SAVED_INSTANCE_THANKS);
        // The flag tells the presenter whether this is a recreation, separately from whether a
        // Thanks was restored.
        mPresenter.showThanks(thanks, savedInstanceState != null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the gamification sign-in suggestion is handled here; RESULT_OK counts as signed in,
        // and any other code counts as not signed in.
        if (requestCode == SIGN_IN_FOR_GAMIFICATION_REQUEST) {
            Logger.d(LOG_TAG, "On gamification sign in suggestion result: " + ((resultCode == Activity.RESULT_OK) ? "user signed in" : "user not signed in") + "");
            if (mPresenter != null) {
                mPresenter.dismissAfterSignInForGamification(resultCode == Activity.RESULT_OK);
            } else {
                Logger.d(LOG_TAG, "No presenter to handle gamification sign in suggestion result...");
                // Without a presenter, the sign-in result cannot be acted on, so the screen leaves
                // straight to home.
                finishThanksActivityGoingToHome();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNetworkErrorButtonClick() {
        // Both error buttons share one retry path through the presenter; after onDestroy they do
        // nothing.
        if (mPresenter != null) {
            mPresenter.onRetryAction();
        }
    }

    @Override
    protected void onErrorButtonClick() {
        if (mPresenter != null) {
            mPresenter.onRetryAction();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores whatever Thanks the presenter holds at this moment so the next onCreate can give
        // it back without reloading.
        super.onSaveInstanceState(outState);
        if (mPresenter != null) {
            outState.putParcelable(SAVED_INSTANCE_THANKS, mPresenter.getThanks());
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing these fields makes pending presenter callbacks and the share task's
        // setDownloadPurchaseOn do nothing after teardown.
        mViewHolder = null;
        mPresenter = null;
        // safeStop is inherited. It receives the repository before super.onDestroy runs.
        safeStop(mRepository);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back never reaches super, so the system back does not just finish; it takes the same
        // exit path as the close and keep-shopping buttons.
        onCloseActivity();
    }

    /**
     * Shows the given text, or the string resource whenever StringUtils.isNotEmpty rejects it, so
     * the view is never left blank.
     */
    private void setTextOrDefault(TextView textView, String text, @StringRes int defaultText) {
        if (StringUtils.isNotEmpty(text)) {
            textView.setText(text);
        } else {
            textView.setText(defaultText);
        }
    }

    /**
     * Unlike setTextOrDefault, hides the view when there is no text and makes it visible again
     * when text arrives, so repeated calls can toggle it both ways.
     */
    private void setTextOrHide(TextView textView, String text) {
        if (StringUtils.isNotEmpty(text)) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the map only when a URL is present. With no URL the image is GONE, and
     * updateDeliveryPickupMargins reads that visibility later.
     */
    private void showDeliveryStaticMap(ImageView mapImageView, String mapImageUrl) {
        if (StringUtils.isNotEmpty(mapImageUrl)) {
            mapImageView.setVisibility(View.VISIBLE);
            // The server URL is extended with the size and scale that generateStaticMapUrl derives
            // from this ImageView, which needs its layout params to be set.
            new ImageRequest(this, generateStaticMapUrl(mapImageView, mapImageUrl), mapImageView)
                    .showBrokenImageDarkBackgroundOnError()
                    .placeHolderResourceId(R.drawable.bg_image_placeholder_horizontal_360)
                    .fitCenterCrop()
                    .execute();
        } else {
            mapImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Hands the presenter the current sign-in state so it can choose the exit screen.
     */
    private void onCloseActivity() {
        Logger.d(LOG_TAG, "Closing thanks activity");
        if (mPresenter != null) {
            mPresenter.finishThanksActivity(isUserSignedIn());
        } else {
            Logger.d(LOG_TAG, "No presenter to close thanks activity. Going to home...");
            // The clear-task flags remove this activity together with the rest of its task, so no
            // finish call is needed.
            Intent intent = new Intent(this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    private void onDownloadPurchase() {
        if (mViewHolder != null) {
            // The tap is tracked before capture, even if the bitmap cannot be made.
            trackEvent(new TrackingEvent(TRACKING_CATEGORY_THANKS, "SavePurchase"));

            // Hide the action views while capturing the screenshot
            int downloadSaleVisibility =  mViewHolder.downloadSale.getVisibility();
            int shippingCalendarVisibility =  mViewHolder.shippngAddToCalendar.getVisibility();
            int pickupCalendarVisibility =  mViewHolder.pickupAddToCalendar.getVisibility();
            // GONE children are skipped when the container is drawn. Their previous visibility is
            // saved just above and restored right after, so sections hidden by the presenter stay
            // hidden.
            mViewHolder.downloadSale.setVisibility(View.GONE);
            mViewHolder.shippngAddToCalendar.setVisibility(View.GONE);
            mViewHolder.pickupAddToCalendar.setVisibility(View.GONE);
            // Draws synchronously on the main thread, so only the state between the hide and
            // restore calls appears in the image.
            Bitmap contentBitmap = loadBitmapFromView(mViewHolder.thanksComponentsContainer);
            mViewHolder.downloadSale.setVisibility(downloadSaleVisibility);
            mViewHolder.shippngAddToCalendar.setVisibility(shippingCalendarVisibility);
            mViewHolder.pickupAddToCalendar.setVisibility(pickupCalendarVisibility);

            // Blocks repeated taps on the whole sale section; the share task's onPostExecute
            // re-enables it through setDownloadPurchaseOn.
            mViewHolder.saleDownloadAction.setClickable(false);
            if(contentBitmap!=null) {
                // Compressing and writing the PNG happen off the main thread; the activity is held
                // only weakly by the task.
                new SaveAndSharePurchaseTask(this, contentBitmap).execute();
            } else {
                // A null bitmap means loadBitmapFromView found too little free heap.
                Snackbar.make(getContentContainer(), R.string.checkout_thanks_image_error, Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Called back from the share task's onPostExecute. After onDestroy the holder is null and this
     * does nothing.
     */
    private void setDownloadPurchaseOn() {
        if (mViewHolder != null) {
            mViewHolder.saleDownloadAction.setClickable(true);
        }
    }

    /**
     * Static, and holding the activity through a WeakReference, so a running task does not keep a
     * destroyed activity alive. Each step re-reads the reference and gives up when it has been
     * cleared.
     */
    private static class SaveAndSharePurchaseTask extends AsyncTask<Void, Void, File> {

        private final WeakReference<MapiThanksActivity> listener;
        private final Bitmap bitmap;

        SaveAndSharePurchaseTask(MapiThanksActivity activity, Bitmap bitmap) {
            this.listener = new WeakReference<>(activity);
            this.bitmap = bitmap;
        }

        @Override
        protected File doInBackground(Void... voids) {
            // The activity is needed here only for getCacheDir.
            MapiThanksActivity listener = this.listener.get();
            if(listener!=null) {
                try {
                    File cachePath = new File(listener.getCacheDir(), "purchase");
                    // The mkdirs result is ignored; if the directory cannot be made, the stream
                    // constructor throws and the IOException path returns null.
                    cachePath.mkdirs();
                    // Uses the same fixed name each time, so every capture overwrites the previous
                    // one.
                    FileOutputStream stream = new FileOutputStream(cachePath + "/image.png");
                    // PNG is lossless, so Android ignores the quality argument for it.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    stream.flush();
                    stream.close();
                    // Points at the same path the stream just wrote.
                    return new File(cachePath, "image.png");
                } catch (IOException e) {
                    // A write failure turns into a null result, which onPostExecute reports with a
                    // snackbar.
                    Logger.exception(LOG_TAG, e);
                    return null;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(File file) {
            // Runs on the main thread. If the activity is gone by then, the button is not
            // re-enabled and nothing is shared.
            MapiThanksActivity listener = this.listener.get();
            if (listener != null) {
                // Re-enabled before branching, so both success and failure allow another try.
                listener.setDownloadPurchaseOn();
                if (file != null) {
                    listener.startSharePurchaseActivity(file);
                } else {
                    String errorMessage = "Share Purchase failed creating the temporal file.";
                    Logger.e(LOG_TAG, errorMessage);
                    Snackbar.make(listener.getContentContainer(), R.string.thanks_download_error, Snackbar.LENGTH_LONG).show();
                }
            }
        }
    }


    private void startSharePurchaseActivity(File file) {
        // The authority comes from a string resource and must match the FileProvider declared for
        // the app, or getUriForFile throws.
        Uri photoURI = FileProvider.getUriForFile(this,getString(R.string.file_provider_authorities), file);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, photoURI);
        String mimeType = getContentResolver().getType(photoURI);
        intent.setDataAndType(photoURI, mimeType);
        intent.setType("image/*");
        // Lets the app chosen from the chooser read the content URI without broader file access.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, getString(R.string.thanks_share_purchase)));
    }

    /**
     * Returns null instead of risking an OutOfMemoryError. Heap headroom is maxMemory minus used
     * memory, where used is totalMemory minus freeMemory. Example: max 256 MiB, total 100 MiB and
     * free 20 MiB give 80 MiB used and 176 MiB headroom; a 1080 by 4000 view needs 8,640,000
     * bytes, so the bitmap is drawn.
     */
    private Bitmap loadBitmapFromView(View v) {
        Runtime info = Runtime.getRuntime();
        long totalMemory = info.totalMemory();
        long freeMemory = info.freeMemory();
        long maxMemory = info.maxMemory();
        // RGB_565 uses 2 bytes per pixel
        if ((maxMemory - (totalMemory - freeMemory)) > (v.getWidth() * v.getHeight() * 2L)) {
            // RGB_565 has no alpha channel, so any area the view leaves transparent stays black in
            // the image.
            Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.RGB_565);
            Canvas c = new Canvas(b);
            v.draw(c);
            return b;
        } else {
            // Logs both the heap figures and the view size so that a failed capture can be matched
            // to the device's memory state.
            String message = String.format(Locale.ROOT, "Download Thanks Bitmap can not be generated. Runtime[totalMemory: %1$d; freeMemory: %2$d; maxMemory: %3$d] ThanksView[width: %4$d; height: %5$d]", totalMemory, freeMemory, maxMemory, v.getWidth(), v.getHeight());
            Logger.e(LOG_TAG, message);
            return null;
        }
    }
    private void onAddShippingToCalendar() {
        if (mPresenter != null) {
            // The presenter handles it from here; after onDestroy the tap is ignored.
            mPresenter.addShippingToCalendar();
        }
    }

    private void onAddDeferredPickupToCalendar() {
        if (mPresenter != null) {
            // Pickup counterpart of onAddShippingToCalendar, likewise ignored after onDestroy.
            mPresenter.addDeferredPickupToCalendar();
        }
    }

    /**
     * Resets both spacings first, then adds one only when the calendar button is hidden: as top
     * margin on a visible map, or else as bottom padding on the container. Example: with the
     * calendar hidden and no map URL, the map is GONE and the container gets deliveryBottomPadding
     * of bottom padding. It reads the map's visibility, so it must run after
     * showDeliveryStaticMap.
     */
    private void updateDeliveryPickupMargins(View mapImageView, View deliveryPickupContainer, boolean showAddShippingToCalendar) {
        ViewUtils.setMarginTop((ViewGroup.MarginLayoutParams) mapImageView.getLayoutParams(), 0);
        deliveryPickupContainer.setPadding(0, 0, 0, 0);

        if (!showAddShippingToCalendar) {
            if (mapImageView.getVisibility() == View.VISIBLE) {
                ViewUtils.setMarginTop((ViewGroup.MarginLayoutParams) mapImageView.getLayoutParams(), deliveryBottomPadding);
            } else {
                deliveryPickupContainer.setPadding(0, 0, 0, deliveryBottomPadding);
            }
        }
    }

    /**
     * The height parameter is the layout height in pixels divided by density. The width keeps the
     * on-screen aspect ratio scaled to that height. Example: density 2.0, height 300 px, screen
     * 1080 px and a 24 px margin give a width of 1032 px, so the result ends with
     * "&width=516&height=150&scale=2.0".
     */
    private String generateStaticMapUrl(View mapImageView, String imageUrl) {
        double density = ScreenUtils.getDensity(this);
        // The layout height must be a fixed pixel size. MATCH_PARENT or WRAP_CONTENT would give a
        // negative value here.
        double heightInPixels = mapImageView.getLayoutParams().height;
        int height = (int) (heightInPixels / density);
        double widthInPixels = ScreenUtils.getScreenWidthInPixels(this) - getResources().getDimensionPixelSize(R.dimen.thanks_map_horizontal_margin) * 2;
        // Parameters are appended with "&", so the incoming URL must already carry a query string.
        // Density is a double, so the scale prints as a decimal, such as 2.0.
        return imageUrl + "&width=" + (int) (widthInPixels / heightInPixels * height) + "&height=" + height + "&scale=" + density;
    }

    @Override
    public void showThanksContentViews() {
        // Hands off to the base class, which switches between the content, loading and error
        // views.
        showContentView();
    }

    @Override
    public void showLoadingThanksViews() {
        showLoadingView();
    }

    @Override
    public void showTitle(String title, String description) {
        if (mViewHolder != null) {
            // A missing title or description from the presenter falls back to fixed strings, so
            // the header is never blank.
            setTextOrDefault(mViewHolder.title, title, R.string.thanks_title);
            setTextOrDefault(mViewHolder.description, description, R.string.thanks_description);
        }
    }

    @Override
    public void showSale(Message saleErrorMessage, String saleTitle, String saleSubtitle, String purchaseId) {
        if (mViewHolder != null) {
            // Shown explicitly because hideSale may have hidden it in an earlier pass.
            mViewHolder.saleContainer.setVisibility(View.VISIBLE);

            mViewHolder.saleTitle.setText(saleTitle);
            mViewHolder.saleSubtitle.setText(saleSubtitle);
            // The purchase id row disappears when the presenter has no id.
            setTextOrHide(mViewHolder.salePurchaseId, purchaseId);

            // Made visible each time, so the download label returns even after the capture step
            // set it to GONE and failed to restore it.
            mViewHolder.downloadSale.setVisibility(View.VISIBLE);

            // A null message, or one with no formatted text, hides the sale message view.
            showGenericMessage(saleErrorMessage, mViewHolder.saleMessage);
        }
    }

    private void showGenericMessage(Message genericMessage, TextView genericMessageView) {
        // Reads the message's formatted text, so any markup it carries is shown as styled text; an
        // empty result hides the view.
        if ((genericMessage != null) && !StringUtils.isEmpty(genericMessage.getFormattedText())) {
            genericMessageView.setVisibility(View.VISIBLE);
            genericMessageView.setText(genericMessage.getFormattedText());
        } else {
            genericMessageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideSale() {
        if (mViewHolder != null) {
            mViewHolder.saleContainer.setVisibility(View.GONE);
            // This separator sits between the sale and item sections, and hidePurchaseItems hides
            // it too, so it stays visible only when neither section is hidden.
            mViewHolder.separatorSalePurchaseItems.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPurchasedItems(String purchasedItemsTitle) {
        if (mViewHolder != null) {
            mViewHolder.purchaseItemsContainer.setVisibility(View.VISIBLE);

            setTextOrDefault(mViewHolder.purchaseItemsTitle, purchasedItemsTitle, R.string.thanks_items_title);

            // Clears rows from an earlier pass, for example after a retry. Because of this, call
            // this before the addPurchasedItem calls, or their rows are wiped.
            mViewHolder.purchaseItemsList.removeAllViews();//just in case
        }
    }

    @Override
    public void addPurchasedItem(String purchasedItemDescription, String purchasedItemImageUrl, String purchasedItemQuantity, String purchasedItemWarranty) {
        if (mViewHolder != null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            // Inflated with attachToRoot false so the list supplies the layout params; the row is
            // attached later by addView.
            View itemView = inflater.inflate(R.layout.thanks_cart_item, mViewHolder.purchaseItemsList, false);
            TextView description = itemView.findViewById(R.id.productDescription);
            TextView quantity = itemView.findViewById(R.id.productQuantity);
            TextView warranty = itemView.findViewById(R.id.productWarranty);
            ImageView icon = itemView.findViewById(R.id.productImage);

            description.setText(purchasedItemDescription);
            quantity.setText(purchasedItemQuantity);
            setTextOrHide(warranty, purchasedItemWarranty);
            if (StringUtils.isNotEmpty(purchasedItemImageUrl)) {
                // The two numbers are passed to ImageRequest.widthInDps as they stand.
                new ImageRequest(this, purchasedItemImageUrl, icon).widthInDps(100, 1000).execute();
            } else {
                // Without a URL, a centered broken-image icon is shown instead of leaving the
                // image view empty.
                icon.setImageResource(R.drawable.ic_broken_image);
                icon.setScaleType(ImageView.ScaleType.CENTER);
            }

            mViewHolder.purchaseItemsList.addView(itemView);
        }
    }

    @Override
    public void hidePurchaseItems() {
        if (mViewHolder != null) {
            mViewHolder.purchaseItemsContainer.setVisibility(View.GONE);
            mViewHolder.separatorSalePurchaseItems.setVisibility(View.GONE);
        }
    }

    @Override
    public void showDeliveryVirtualProductsMessage(String deliveryVirtualTitle, String deliveryVirtualDescription, boolean hasOtherDeliveryProductsToShow) {
        if (mViewHolder != null) {
            mViewHolder.deliveryVirtualTitle.setVisibility(View.VISIBLE);
            mViewHolder.deliveryVirtualDescription.setVisibility(View.VISIBLE);
            // The separator is shown only when other delivery sections follow this message.
            mViewHolder.deliveryVirtualSeparator.setVisibility(hasOtherDeliveryProductsToShow ? View.VISIBLE : View.GONE);

            mViewHolder.deliveryVirtualTitle.setText(deliveryVirtualTitle);
            setTextOrDefault(mViewHolder.deliveryVirtualDescription, deliveryVirtualDescription, R.string.thanks_delivery_virtual_message);
        }
    }

    @Override
    public void hideDeliveryVirtualProductsMessage() {
        if (mViewHolder != null) {
            mViewHolder.deliveryVirtualTitle.setVisibility(View.GONE);
            mViewHolder.deliveryVirtualDescription.setVisibility(View.GONE);
            mViewHolder.deliveryVirtualSeparator.setVisibility(View.GONE);
        }
    }

    @Override
    public void showDeliveryPickup(String deliveryTitle, String pickupSubtitle, String pickupDescription, Message pickupDeferredMessage,
                                   String pickupDeferredDescription, int pickupDeferredDescriptionDrawableResId, String pickupMapImageUrl, boolean shouldAddToCalendar) {
        if (mViewHolder != null) {
            // Pickup and shipping share one header but exclude each other; showing pickup hides
            // the shipping container.
            mViewHolder.deliveryHeaderContainer.setVisibility(View.VISIBLE);
            mViewHolder.deliveryPickupContainer.setVisibility(View.VISIBLE);
            mViewHolder.deliveryShippingContainer.setVisibility(View.GONE);

            setTextOrDefault(mViewHolder.deliveryTitle, deliveryTitle, R.string.thanks_delivery_title);

            // The description has no fallback and is set as given, while the subtitle falls back
            // to a fixed string.
            setTextOrDefault(mViewHolder.pickupSubtitle, pickupSubtitle, R.string.thanks_delivery_pickup_subtitle);
            mViewHolder.pickupDescription.setText(pickupDescription);

            setTextOrHide(mViewHolder.pickupDeferredDescription, pickupDeferredDescription);
            mViewHolder.pickupDeferredDescription.setTextColor(pickupDeferredDescriptionDrawableResId);

            showDeliveryStaticMap(mViewHolder.pickupStaticMap, pickupMapImageUrl);

            mViewHolder.pickupAddToCalendar.setVisibility(shouldAddToCalendar ? View.VISIBLE : View.GONE);
            // Must follow showDeliveryStaticMap, because the margin choice depends on whether the
            // map ended up visible.
            updateDeliveryPickupMargins(mViewHolder.pickupStaticMap, mViewHolder.deliveryPickupContainer, shouldAddToCalendar);

            // deliveryMessage is shared with shipping, so the last showDelivery call decides its
            // content.
            showGenericMessage(pickupDeferredMessage, mViewHolder.deliveryMessage);
        }
    }

    @Override
    public void hideDeliveryPickup() {
        if (mViewHolder != null) {
            mViewHolder.deliveryPickupContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showDeliveryShipping(String deliveryTitle, String shippingSubtitle, String shippingDescription, Message shippingDeferredMessage,
                                     String shippingMapUrl, String shippingDateTitle, String shippingDateDescription, boolean shouldAddToCalendar) {
        if (mViewHolder != null) {
            mViewHolder.deliveryHeaderContainer.setVisibility(View.VISIBLE);
            // Mirrors showDeliveryPickup: the shipping container is shown and pickup is hidden
            // under the shared header.
            mViewHolder.deliveryShippingContainer.setVisibility(View.VISIBLE);
            mViewHolder.deliveryPickupContainer.setVisibility(View.GONE);

            setTextOrDefault(mViewHolder.deliveryTitle, deliveryTitle, R.string.thanks_delivery_title);

            setTextOrDefault(mViewHolder.shippingSubtitle, shippingSubtitle, R.string.thanks_delivery_shipping_subtitle);
            mViewHolder.shippingDescription.setText(shippingDescription);

            showDeliveryStaticMap(mViewHolder.shippingStaticMap, shippingMapUrl);

            setTextOrDefault(mViewHolder.shippingCalendarTitle, shippingDateTitle, R.string.checkout_thanks_shipping_date);
            mViewHolder.shippingCalendarDescription.setText(shippingDateDescription);

            mViewHolder.shippngAddToCalendar.setVisibility(shouldAddToCalendar ? View.VISIBLE : View.GONE);

            // Adds bottom spacing only when a date description exists and the calendar button is
            // hidden. Example: a non-empty date with shouldAddToCalendar false gives
            // deliveryBottomPadding; with shouldAddToCalendar true it gives 0.
            int padding = !StringUtils.isEmpty(shippingDateDescription) && !shouldAddToCalendar ? deliveryBottomPadding : 0;
            mViewHolder.deliveryShippingContainer.setPadding(0, 0, 0, padding);

            showGenericMessage(shippingDeferredMessage, mViewHolder.deliveryMessage);
        }
    }

    @Override
    public void showDeliveryShippingAuthorizedPersons(String authorizedPersonsTitle, List<String> authorizedPersonsNamesAndLastNames) {
        if (mViewHolder != null) {
            mViewHolder.shippingAuthorizedPersonsTitle.setVisibility(View.VISIBLE);
            mViewHolder.shippingAuthorizedPersonsItems.setVisibility(View.VISIBLE);

            setTextOrDefault(mViewHolder.shippingAuthorizedPersonsTitle, authorizedPersonsTitle, R.string.checkout_thanks_shipping_authorized_persons);

            // Each name becomes "· name" on its own line, and trim drops the last newline.
            // Example: "first" and "second" give "· first\n· second". An empty list leaves the
            // text empty while the title still shows.
            StringBuilder namesAndLastNames = new StringBuilder();
            for (String authorized : authorizedPersonsNamesAndLastNames) {
                namesAndLastNames.append("\u00b7 ").append(authorized).append("\n");
            }
            mViewHolder.shippingAuthorizedPersonsItems.setText(namesAndLastNames.toString().trim());

            // Overwrites the padding set by showDeliveryShipping, so the spacing depends on which
            // of the two the presenter calls last.
            mViewHolder.deliveryShippingContainer.setPadding(0, 0, 0, deliveryBottomPadding);
        }
    }

    @Override
    public void hideDeliveryShippingAuthorizedPersons() {
        if (mViewHolder != null) {
            mViewHolder.shippingAuthorizedPersonsTitle.setVisibility(View.GONE);
            mViewHolder.shippingAuthorizedPersonsItems.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideDeliveryShipping() {
        if (mViewHolder != null) {
            mViewHolder.deliveryShippingContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideDelivery() {
        if (mViewHolder != null) {
            // Hides the header, both delivery variants and the separator above them together.
            mViewHolder.deliveryHeaderContainer.setVisibility(View.GONE);
            mViewHolder.deliveryShippingContainer.setVisibility(View.GONE);
            mViewHolder.deliveryPickupContainer.setVisibility(View.GONE);
            mViewHolder.separatorPurchaseItemsDelivery.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPayment(String paymentTitle, String paymentDescription, String pricePrepend, String priceAppend, String teaCftDescription) {
        if (mViewHolder != null) {
            mViewHolder.paymentContainer.setVisibility(View.VISIBLE);

            setTextOrDefault(mViewHolder.paymentTitle, paymentTitle, R.string.thanks_payment_title);
            mViewHolder.paymentDescription.setText(paymentDescription);

            // The price line appears only when both parts are present. The second part is wrapped
            // in bold tags for StringUtils.asSpanned; for example "Total " and "10" become "Total
            // <B>10</b>".
            if (StringUtils.isNotEmpty(pricePrepend) && StringUtils.isNotEmpty(priceAppend)) {
                Spanned priceSpan = StringUtils.asSpanned(pricePrepend + "<B>" + priceAppend + "</b>");
                // SPANNABLE keeps the styled spans from the converted HTML.
                mViewHolder.finalPriceDescription.setText(priceSpan, TextView.BufferType.SPANNABLE);
                mViewHolder.finalPriceDescription.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.finalPriceDescription.setVisibility(View.GONE);
            }

            setTextOrHide(mViewHolder.cftTeaDescription, teaCftDescription);
        }
    }

    @Override
    public void hidePayment() {
        if (mViewHolder != null) {
            mViewHolder.paymentContainer.setVisibility(View.GONE);
            // Hides the separator along with the payment section, mirroring hideSale and
            // hidePurchaseItems.
            mViewHolder.separatorDeliveryPayment.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAerolineasPlus(String aerolineasPlusTitle, String aerolineasPlusDescription, String aerolineasPlusDisclaimer) {
        if (mViewHolder != null) {
            mViewHolder.aerolineasPlusContainer.setVisibility(View.VISIBLE);

            // The title and disclaimer fall back to fixed strings, while the added-miles text is
            // set as given.
            setTextOrDefault(mViewHolder.plusTitle, aerolineasPlusTitle, R.string.thanks_airlines_plus_title);
            mViewHolder.plusAddedMilesDescription.setText(aerolineasPlusDescription);
            setTextOrDefault(mViewHolder.plusDisclaimer, aerolineasPlusDisclaimer, R.string.thanks_airlines_plus_description);
        }
    }

    @Override
    public void hideAerolineasPlus() {
        if (mViewHolder != null) {
            mViewHolder.aerolineasPlusContainer.setVisibility(View.GONE);
            mViewHolder.separatorPaymentAerolineasPlus.setVisibility(View.GONE);
        }
    }

    @Override
    public void showGamification(String gamificationTitle, String gamificationSubtitle, String gamificationPurchaseScore, String gamificationTotalScoreDescription) {
        if (mViewHolder != null) {
            mViewHolder.gamificationContainer.setVisibility(View.VISIBLE);

            // Only the title has a fallback; the subtitle and both score texts are set as given.
            setTextOrDefault(mViewHolder.gamificationTitle, gamificationTitle, R.string.gamification_score_uppercase);
            mViewHolder.gamificationSubtitle.setText(gamificationSubtitle);
            mViewHolder.gamificationPurchaseScore.setText(gamificationPurchaseScore);
            mViewHolder.gamificationTotalScoreDescription.setText(gamificationTotalScoreDescription);
        }
    }

    @Override
    public void hideGamification() {
        if (mViewHolder != null) {
            mViewHolder.gamificationContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showContinuePurchasing(String continuePurchasingTitle) {
        if (mViewHolder != null) {
            // Only sets the button label; its click is wired in ViewHolder to onCloseActivity.
            setTextOrDefault(mViewHolder.keepShopping, continuePurchasingTitle, R.string.thanks_continue_purchase);
        }
    }

    @Override
    public void finishThanksActivityGoingToHome() {
        Logger.d(LOG_TAG, "Finishing thanks activity going home...");
        Intent intent = new Intent(this, HomeActivity.class);
        // The clear-task flags drop this activity and the rest of the task, leaving home as the
        // only screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void finishThanksActivityGoingToPoll(List<PollQuestion> questionList) {
        Logger.d(LOG_TAG, "Finishing thanks activity going poll...");

        // Same clear-task exit as home, with the questions handed to PollActivity.newIntent.
        Intent intent = PollActivity.newIntent(MapiThanksActivity.this, questionList);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void showGamificationSignInSuggestion(String gamificationPoints) {
        Logger.d(LOG_TAG, "Showing gamification suggestion");
        // Started for a result so that onActivityResult can tell the presenter whether the user
        // signed in.
        startActivityForResult(SignInSuggestionActivity
                .newIntent(MapiThanksActivity.this, R.drawable.bg_sign_in_banner_male, gamificationPoints, getString(R.string.gamification_sign_in_suggestion_subtitle_suffix)),
                SIGN_IN_FOR_GAMIFICATION_REQUEST);
    }

    @Override
    public void addShippingToCalendar(Date startTime, Date endTime, String title, String description, String location) {
        // Opens the calendar app's insert screen filled with the event. Both dates must be
        // non-null, because getTime is called on them; the times are sent as epoch milliseconds.
        ActivityCompat.startActivity(this,
                new Intent(Intent.ACTION_INSERT)
                        .setData(Events.CONTENT_URI)
                        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime.getTime())
                        .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime.getTime())
                        .putExtra(Events.TITLE, title)
                        .putExtra(Events.DESCRIPTION, description)
                        .putExtra(Events.EVENT_LOCATION, location),
                null);
    }

    @Override
    public void trackAddShippingToCalendar() {
        // Fired by the presenter; the tap itself is not tracked in this class.
        trackEvent(new TrackingEvent(TRACKING_CATEGORY_THANKS, "AddShippingToCalendar"));
    }

    @Override
    public void trackAddDeferredPickupToCalendar() {
        trackEvent(new TrackingEvent(TRACKING_CATEGORY_THANKS, "AddDeferredPickupToCalendar"));
    }

    @Override
    public void showLoadingThanksNetworkFailViews() {
        // The retry on this view reaches the presenter through onNetworkErrorButtonClick.
        showNetworkErrorView();
    }

    @Override
    public void showLoadingThanksFailViews() {
        // The retry on this view reaches the presenter through onErrorButtonClick.
        showErrorView();
    }

    @Override
    public void trackingDeliveryType(String deliveryType) {
        // Uses the "Checkout" category rather than TRACKING_CATEGORY_THANKS, with the delivery
        // type as the event's extra value.
        trackEvent(new TrackingEvent("Checkout", "DeliveryType", deliveryType));
    }

    @Override
    public void trackingAuthorizedPersons(String authorizedPersons) {
        trackEvent(new TrackingEvent("Checkout", "AuthorizedPersonsAdded", authorizedPersons));
    }

    @Override
    public void trackingAirlinesPlus(String purchaseCartGamificationScore) {
        // The presenter-supplied string is sent as the event's third value as it is.
        trackEvent(new TrackingEvent(TRACKING_CATEGORY_THANKS, "AerolineasPlus", purchaseCartGamificationScore));
    }

    @Override
    public void trackingCartQuantity(String cartQuantity) {
        trackEvent(new TrackingEvent(TRACKING_CATEGORY_THANKS, "CartProductsQuantity", cartQuantity));
    }

    @Override
    public void trackInstallments(String installments) {
        trackEvent(new TrackingEvent("Checkout", "Installments", installments));
    }

    @Override
    public void trackPurchase(TrackingPurchase trackingPurchase) {
        // Purchases go straight to the tracking service, not through trackEvent.
        getTrackingService().trackPurchase(trackingPurchase);
    }

    /**
     * Looks up every view once and wires the click listeners back to the activity. Section
     * children are searched inside their own container, so their ids only need to be unique within
     * that section. The listeners capture the activity parameter.
     */
    private static class ViewHolder {

        final TextView title;
        final TextView description;
        final TextView keepShopping;

        final View thanksComponentsContainer;
        final View saleContainer;
        final View separatorSalePurchaseItems;
        final View purchaseItemsContainer;
        final View separatorPurchaseItemsDelivery;
        final View deliveryHeaderContainer;
        final View deliveryShippingContainer;
        final View deliveryPickupContainer;
        final View separatorDeliveryPayment;
        final View paymentContainer;
        final View separatorPaymentAerolineasPlus;
        final View aerolineasPlusContainer;
        final View gamificationContainer;

        final TextView saleMessage;
        final TextView saleTitle;
        final TextView saleSubtitle;
        final TextView salePurchaseId;

        final TextView downloadSale;
        /**
         * An alias of saleContainer, so a tap anywhere in the sale section starts the download,
         * and setClickable toggles the whole section.
         */
        final View saleDownloadAction;

        final TextView purchaseItemsTitle;
        final LinearLayout purchaseItemsList;

        final TextView gamificationTitle;
        final TextView gamificationSubtitle;

        final TextView gamificationPurchaseScore;
        final TextView gamificationTotalScoreDescription;

        final TextView deliveryMessage;
        final TextView deliveryTitle;
        final TextView deliveryVirtualTitle;
        final TextView deliveryVirtualDescription;
        final View deliveryVirtualSeparator;

        final TextView shippingSubtitle;
        final TextView shippingDescription;
        final ImageView shippingStaticMap;
        final TextView shippingCalendarTitle;
        final TextView shippingCalendarDescription;
        final TextView shippingAuthorizedPersonsTitle;
        final TextView shippingAuthorizedPersonsItems;
        final View shippngAddToCalendar;

        final TextView pickupSubtitle;
        final TextView pickupDescription;
        final TextView pickupDeferredDescription;
        final View pickupAddToCalendar;
        final ImageView pickupStaticMap;

        final TextView paymentTitle;
        final TextView paymentDescription;
        final TextView finalPriceDescription;
        final TextView cftTeaDescription;

        final TextView plusTitle;
        final TextView plusAddedMilesDescription;
        final TextView plusDisclaimer;
        final View helpCenterContainer;
        final View buttonHelpCenter;

        ViewHolder(final MapiThanksActivity activity) {
            title = activity.findViewById(R.id.thanksTitle);
            description = activity.findViewById(R.id.thanksDescription);
            keepShopping = activity.findViewById(R.id.keepShopping);

            thanksComponentsContainer = activity.findViewById(R.id.thanksComponentsContainer);
            saleContainer = activity.findViewById(R.id.saleContainer);
            separatorSalePurchaseItems = activity.findViewById(R.id.separatorSalePurchaseItems);
            purchaseItemsContainer = activity.findViewById(R.id.purchaseItemsContainer);
            separatorPurchaseItemsDelivery = activity.findViewById(R.id.separatorPurchaseItemsDelivery);
            deliveryHeaderContainer = activity.findViewById(R.id.deliveryHeaderContainer);
            deliveryShippingContainer = activity.findViewById(R.id.deliveryShippingContainer);
            deliveryPickupContainer = activity.findViewById(R.id.deliveryPickupContainer);
            separatorDeliveryPayment = activity.findViewById(R.id.separatorDeliveryPayment);
            paymentContainer = activity.findViewById(R.id.paymentContainer);
            separatorPaymentAerolineasPlus = activity.findViewById(R.id.separatorPaymentAerolineasPlus);
            aerolineasPlusContainer = activity.findViewById(R.id.aerolineasPlusContainer);
            gamificationContainer = activity.findViewById(R.id.gamificationContainer);
            // The help center is forced visible whenever the holder is built, whatever the
            // layout's default.
            activity.findViewById(R.id.helpCenterContainer).setVisibility(View.VISIBLE);

            saleMessage = saleContainer.findViewById(R.id.saleMessage);
            saleTitle = saleContainer.findViewById(R.id.saleTitle);
            saleSubtitle = saleContainer.findViewById(R.id.saleSubtitle);
            salePurchaseId = saleContainer.findViewById(R.id.salePurchaseId);
            downloadSale = saleContainer.findViewById(R.id.downloadPurchaseCallToAction);
            // No separate button exists for the download; downloadSale is only the visible label
            // inside this container.
            saleDownloadAction = saleContainer;

            purchaseItemsTitle = purchaseItemsContainer.findViewById(R.id.purchaseItemsTitle);
            purchaseItemsList = purchaseItemsContainer.findViewById(R.id.purchaseItemsList);

            gamificationTitle = gamificationContainer.findViewById(R.id.gamificationTitle);
            gamificationSubtitle = gamificationContainer.findViewById(R.id.gamificationSubtitle);
            gamificationPurchaseScore = gamificationContainer.findViewById(R.id.gamificationPurchaseScore);
            gamificationTotalScoreDescription = gamificationContainer.findViewById(R.id.gamificationTotalScoreDescription);

            deliveryMessage = deliveryHeaderContainer.findViewById(R.id.deliveryMessage);
            deliveryTitle = deliveryHeaderContainer.findViewById(R.id.deliveryTitle);
            deliveryVirtualTitle = deliveryHeaderContainer.findViewById(R.id.deliveryVirtualTitle);
            deliveryVirtualDescription = deliveryHeaderContainer.findViewById(R.id.deliveryVirtualDescription);
            deliveryVirtualSeparator = deliveryHeaderContainer.findViewById(R.id.deliveryVirtualSeparator);

            shippingSubtitle = deliveryShippingContainer.findViewById(R.id.shippingSubtitle);
            shippingDescription = deliveryShippingContainer.findViewById(R.id.shippingDescription);
            shippingStaticMap = deliveryShippingContainer.findViewById(R.id.shippingStaticMap);
            shippingCalendarTitle = deliveryShippingContainer.findViewById(R.id.shippingCalendarTitle);
            shippingCalendarDescription = deliveryShippingContainer.findViewById(R.id.shippingCalendarDescription);
            shippingAuthorizedPersonsTitle = deliveryShippingContainer.findViewById(R.id.shippingAuthorizedPersonsTitle);
            shippingAuthorizedPersonsItems = deliveryShippingContainer.findViewById(R.id.shippingAuthorizedPersonsItems);
            shippngAddToCalendar = deliveryShippingContainer.findViewById(R.id.shippngAddToCalendar);

            pickupSubtitle = deliveryPickupContainer.findViewById(R.id.pickupSubtitle);
            pickupDescription = deliveryPickupContainer.findViewById(R.id.pickupDescription);
            pickupDeferredDescription = deliveryPickupContainer.findViewById(R.id.pickupDeferredDescription);
            pickupAddToCalendar = deliveryPickupContainer.findViewById(R.id.pickupAddToCalendar);
            pickupStaticMap = deliveryPickupContainer.findViewById(R.id.pickupStaticMap);

            paymentTitle = paymentContainer.findViewById(R.id.paymentTitle);
            paymentDescription = paymentContainer.findViewById(R.id.paymentDescription);
            finalPriceDescription = paymentContainer.findViewById(R.id.finalPriceDescription);
            cftTeaDescription = paymentContainer.findViewById(R.id.cftTeaDescription);

            plusTitle = aerolineasPlusContainer.findViewById(R.id.aerolineasPlusTitle);
            plusAddedMilesDescription = aerolineasPlusContainer.findViewById(R.id.aerolineasPlusAddedMilesDescription);
            plusDisclaimer = aerolineasPlusContainer.findViewById(R.id.aerolineasPlusDisclaimer);
            helpCenterContainer = activity.findViewById(R.id.helpCenterContainer);
            buttonHelpCenter = helpCenterContainer.findViewById(R.id.btnHelpCenter);

            // Keep shopping, the close button and back all share onCloseActivity.
            activity.findViewById(R.id.keepShopping).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onCloseActivity();
                }
            });

            activity.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onCloseActivity();
                }
            });

            shippngAddToCalendar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onAddShippingToCalendar();
                }
            });

            pickupAddToCalendar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onAddDeferredPickupToCalendar();
                }
            });

            saleDownloadAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap captures and shares a fresh image. Further taps are blocked until
                    // the share task re-enables the section.
                    activity.onDownloadPurchase();
                }
            });

            buttonHelpCenter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fully qualified because the imported HomeActivity is a different class, the
                    // one used by the exit methods.
                    activity.startActivity(com.pellenia.pellenia.help.views.HomeActivity.newIntent(activity));
                }
            });
        }
    }

}
