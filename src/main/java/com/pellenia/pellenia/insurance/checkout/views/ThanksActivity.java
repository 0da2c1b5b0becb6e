/*
 * Shows the confirmation screen after an insurance purchase, built from a Thanks object passed in
 * the launching intent. onCreate reads that extra and, when it is present, binds the views, fills
 * them from the Thanks fields, wires the buttons and reports the purchase to the tracking service
 * once per fresh creation. The keep-quoting button, the close view and the back key all go to one
 * handler, which returns to RequestActivity. A download dialog created on demand is kept in a
 * field so it can be dismissed when the activity is destroyed.
 */
package com.pellenia.pellenia.insurance.checkout.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenia.pellenia.PelleniaApplication;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.gamification.network.models.cart.Gamification;
import com.pellenia.pellenia.insurance.checkout.models.Thanks;
import com.pellenia.pellenia.insurance.common.InsuranceImageDrawer;
import com.pellenia.pellenia.insurance.request.views.RequestActivity;
import com.pellenia.pellenia.trackers.models.TrackingProduct;
import com.pellenia.pellenia.trackers.models.TrackingPurchase;
import com.pellenia.pellenia.utils.AlertDialogUtils;
import com.pellenia.pellenia.utils.BigDecimalUtils;
import com.pellenia.pellenia.utils.DownloadManagerUtils;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.StringUtils;

import java.math.BigDecimal;
import java.util.Collections;

public class ThanksActivity extends ChildActivity {

    private static final String LOG_TAG = ThanksActivity.class.getSimpleName();

    /**
     * Intent key under which newIntent stores the Thanks and onCreate reads it back; both sides
     * must use this same constant.
     */
    private static final String EXTRA_THANKS = "EXTRA_THANKS";

    private TextView mTitle;
    private TextView mSubTitle;
    private View mCloseActionable;

    private View mDownloadPurchaseContainer;
    private View mDownloadPurchaseButton;

    private TextView mSaleId;

    private TextView mInsuranceDescription;
    private TextView mInsuranceQuantity;
    private TextView mInsuranceMonthlyPrice;
    private TextView mVehicleDescription;
    private TextView mPersonalInfo;
    private TextView mContactInfo;

    private Button mKeepQuotingButton;

    private InsuranceImageDrawer mInsuranceImageDrawer;

    private View mGamificationContent;
    private TextView mGamificationTitle;
    private TextView mGamificationSubtitle;
    private TextView mGamificationScore;

    /**
     * Set only when the download manager turns out to be unavailable and null otherwise; onDestroy
     * passes it to safeDismiss in either case.
     */
    private AlertDialog mDialog;

    /**
     * Builds the intent this screen expects, since onCreate finishes at once when the Thanks extra
     * is absent; the extra is read back with getParcelableExtra.
     */
    public static Intent newIntent(Context context, Thanks thanks) {
        Intent intent = new Intent(context, ThanksActivity.class);
        intent.putExtra(EXTRA_THANKS, thanks);
        return intent;
    }

    /**
     * Does not call super, so the back key never finishes this screen directly; it navigates to
     * RequestActivity like the keep-quoting and close controls.
     */
    @Override
    public void onBackPressed() {
        onKeepQuotingClick();
    }

    /**
     * inject(this) fills the base-class fields, such as the tracking service, before anything
     * below uses them. A null savedInstanceState means a first launch, and any non-null bundle
     * marks a recreation such as after a configuration change.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_insurance_checkout_thanks);

        ((PelleniaApplication) getApplication()).getApplicationComponent().inject(this);

        mInsuranceImageDrawer = new InsuranceImageDrawer();

        Thanks thanks = getIntent().getParcelableExtra(EXTRA_THANKS);

        boolean restored = savedInstanceState != null;

        // Without the extra nothing is bound or tracked: the error is logged, the activity closes
        // and every view field stays null.
        if (thanks == null) {
            Logger.e(LOG_TAG, "Missing EXTRA_THANKS");
            finish();
        } else {
            Logger.i(LOG_TAG, thanks.toString());
            onCreateWithData(thanks, restored);
        }
    }

    /**
     * Views are looked up first because setupData and the button setup methods dereference these
     * fields; calling them before this block would throw.
     */
    private void onCreateWithData(Thanks thanks, boolean restored) {

        mDownloadPurchaseContainer = findViewById(R.id.downloadPurchase);
        mDownloadPurchaseButton = findViewById(R.id.downloadPurchaseCallToAction);

        mSaleId = (TextView) findViewById(R.id.saleId);

        mInsuranceDescription = (TextView) findViewById(R.id.tvInsuranceDescription);
        mInsuranceQuantity = (TextView) findViewById(R.id.tvInsuranceQuantity);
        mInsuranceMonthlyPrice = (TextView) findViewById(R.id.tvInsuranceMonthlyPrice);
        mVehicleDescription = (TextView) findViewById(R.id.tvVehicle);
        mPersonalInfo = (TextView) findViewById(R.id.tvPersonalInfo);
        mContactInfo = (TextView) findViewById(R.id.tvContactInfo);
        mKeepQuotingButton = (Button) findViewById(R.id.keepQuoting);
        mTitle = (TextView) findViewById(R.id.title);
        mSubTitle = (TextView) findViewById(R.id.subtitle);
        mCloseActionable = findViewById(R.id.close);

        mGamificationContent = findViewById(R.id.gamificationContent);
        mGamificationTitle = (TextView) findViewById(R.id.gamificationTitle);
        mGamificationSubtitle = (TextView) findViewById(R.id.gamificationSubtitle);
        mGamificationScore = (TextView) findViewById(R.id.gamificationScore);

        ImageView ivLogo = (ImageView) findViewById(R.id.ivLogo);
        TextView tvReadableLogo = (TextView) findViewById(R.id.tvReadableLogo);

        // The drawer gets the logo view, a text view and the company name; these two views are
        // used only here, so they are locals rather than fields.
        mInsuranceImageDrawer.showImage(thanks.getLogoUrl(), thanks.getCompanyName(), ivLogo, tvReadableLogo);

        setupData(thanks);
        setupKeepQuotingButton();
        setupCloseButton();

        // Tracking only on a first creation keeps a recreated activity, whose bundle is non-null,
        // from reporting the same purchase twice.
        if (!restored) {
            trackPurchase(thanks);
        }
    }

    /**
     * Dismissing here keeps a dialog shown by onDownloadClick from outliving the activity's
     * window.
     */
    @Override
    protected void onDestroy() {
        safeDismiss(mDialog);

        super.onDestroy();
    }

    /**
     * Reports a single-item purchase: the reference number and amount come from Thanks through the
     * safe helpers, the other amount is zero, the string field is empty and the one product comes
     * from buildTrackingProduct.
     */
    private void trackPurchase(Thanks thanks) {
        TrackingProduct product = buildTrackingProduct(thanks.getInsuranceDescription());
        TrackingPurchase purchase = new TrackingPurchase(
                StringUtils.safeString(thanks.getReferenceNumber()),
                BigDecimalUtils.safeBigDecimal(thanks.getAmount()),
                BigDecimal.ZERO,
                "",
                Collections.singletonList(product));

        getTrackingService().trackPurchase(purchase);
    }

    /**
     * Every purchase is reported as one unit with id "0", a fixed category and a zero price; only
     * the description, taken from the insurance description, varies.
     */
    private TrackingProduct buildTrackingProduct(String description) {
        return new TrackingProduct(
                "0",
                StringUtils.safeString(description),
                "Seguro Auto",
                1L, BigDecimal.ZERO);
    }


    private void setupKeepQuotingButton() {
        mKeepQuotingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onKeepQuotingClick();
            }
        });
    }

    private void setupCloseButton() {
        mCloseActionable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onKeepQuotingClick();
            }
        });
    }

    /**
     * Fills the summary fields straight from Thanks; title and subtitle go through setText so an
     * empty value hides its view instead of leaving a blank line.
     */
    private void setupData(Thanks thanks) {
        mSaleId.setText(thanks.getReferenceNumber());
        mInsuranceDescription.setText(thanks.getInsuranceDescription());
        // Quantity and monthly price are inserted into formatted string resources and then parsed
        // with Html.fromHtml, so markup in those resources is rendered rather than shown as text.
        mInsuranceQuantity.setText(Html.fromHtml(
                getString(R.string.insurance_checkout_quantity, StringUtils.safeString(thanks.getInsuranceQuantity()))));
        mInsuranceMonthlyPrice.setText(Html.fromHtml(
                getString(R.string.insurance_checkout_monthly_price, StringUtils.safeString(thanks.getInsuranceMonthlyPrice()))));
        mVehicleDescription.setText(thanks.getVehicleDescription());
        mPersonalInfo.setText(thanks.getPersonalInfoDescription());
        mContactInfo.setText(thanks.getContactInfoDesciption());

        setText(mTitle, thanks.getTitle());
        setText(mSubTitle, thanks.getSubtitle());

        // The title turns red only when both title and subtitle are non-empty; if either is empty,
        // it keeps the colour from the layout.
        if (StringUtils.isNotEmpty(thanks.getTitle()) && StringUtils.isNotEmpty(thanks.getSubtitle()))
            mTitle.setTextColor(ContextCompat.getColor(this, R.color.red100));

        setupDownloadButton(thanks.getInsurancePdfUrl());

        // The gamification block is shown only when Thanks carries a Gamification; when it is
        // null, the block is removed from the layout with GONE.
        Gamification gamification = thanks.getGamification();
        if (gamification != null) {
            mGamificationTitle.setText(gamification.getTitle());
            mGamificationScore.setText(gamification.getScore());
            mGamificationSubtitle.setText(gamification.getSubtitle());
            mGamificationContent.setVisibility(View.VISIBLE);
        } else {
            mGamificationContent.setVisibility((View.GONE));
        }

    }

    /**
     * Shows the view with the text when the text is non-empty, and otherwise hides it with GONE so
     * it takes no space; hiding leaves the previous text in place.
     */
    private void setText(TextView textView, String text) {
        if (StringUtils.isNotEmpty(text)) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * With an empty URL the call-to-action is hidden and the container is made non-clickable;
     * otherwise both are enabled, and a tap anywhere on the container, not only on the button,
     * downloads the captured URL.
     */
    private void setupDownloadButton(final String insurancePdfUrl) {

        if (StringUtils.isEmpty(insurancePdfUrl)) {
            mDownloadPurchaseButton.setVisibility(View.GONE);
            mDownloadPurchaseContainer.setClickable(false);
        } else {
            mDownloadPurchaseButton.setVisibility(View.VISIBLE);
            mDownloadPurchaseContainer.setClickable(true);
            mDownloadPurchaseContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onDownloadClick(insurancePdfUrl);
                }
            });
        }
    }

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP, if a RequestActivity is already in the task, every activity
     * above it, this one included, is closed and it receives the intent; otherwise a new
     * RequestActivity is started on top.
     */
    private void onKeepQuotingClick() {
        Intent intent = new Intent(this, RequestActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Passes the PDF URL and the title and description resources to DownloadManagerUtils; only the
     * unavailable case acts here, showing a dialog kept in mDialog so onDestroy can dismiss it.
     */
    private void onDownloadClick(final String insurancePdfUrl) {
        DownloadManagerUtils.downloadPdf(
                this,
                insurancePdfUrl,
                R.string.insurance_checkout_thanks_download_title,
                R.string.insurance_checkout_thanks_download_description,
                new DownloadManagerUtils.DownloadManagerUtilsListener() {
                    @Override
                    public void onDownloadManagerNotAvailable() {
                        mDialog = DownloadManagerUtils.createDownloadManagerDisabledDialog(ThanksActivity.this);
                        AlertDialogUtils.showWithButtonsColors(ThanksActivity.this, mDialog);
                    }

                    @Override
                    public void onDownloadStarted() {

                    }
                });
    }

    /**
     * Fixed name under which the tracking service records this screen.
     */
    @Override
    public String getTrackingScreenName() {
        return "InsuranceCheckoutThanks";
    }
}
