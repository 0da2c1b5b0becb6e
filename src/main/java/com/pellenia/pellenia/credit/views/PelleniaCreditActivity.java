/*
 * Shows the user's PelleniaCredit account screen and serves as the presenter's CreditView.
 * onCreate injects the repository, builds the ViewHolder, passes any saved credit to a new
 * PelleniaCreditPresenter and starts a load. The presenter then drives the screen through the show
 * and hide methods, each of which writes into ViewHolder fields and does nothing while the holder
 * is null. The no-credit and identity outcomes hand off to PelleniaCreditPresentationActivity and
 * finish this screen. When the credit info is unavailable, an alert is shown that leaves the
 * screen once it is dismissed.
 */
package com.pellenia.pellenia.credit.views;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.transition.TransitionManager;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.credit.PelleniaCreditPresenter;
import com.pellenia.pellenia.credit.network.models.Account;
import com.pellenia.pellenia.credit.network.models.PelleniaCredit;
import com.pellenia.pellenia.credit.network.models.InstallmentItem;
import com.pellenia.pellenia.credit.repositories.PelleniaCreditRepository;
import com.pellenia.pellenia.myaccount.views.SignInRequiredHelper;
import com.pellenia.pellenia.network.ImageRequest;
import com.pellenia.pellenia.stores.views.StoresActivity;
import com.pellenia.pellenia.utils.AlertDialogUtils;
import com.pellenia.pellenia.utils.ScreenUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.deeplink.DeepLinkingUrisUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;

public class PelleniaCreditActivity extends ChildActivity implements
        PelleniaCreditPresenter.CreditView,
        InstallmentItemsAdapter.Listener {

    /**
     * Bundle key under which onSaveInstanceState stores the presenter's credit and onCreate reads
     * it back.
     */
    private static final String OUT_SATATE_CREDIT = "OUT_SATATE_CREDIT";

    /**
     * Filled by the inject call in onCreate, so it is null until then and must not be used
     * earlier.
     */
    @Inject PelleniaCreditRepository mRepository;

    private ViewHolder mViewHolder;
    private PelleniaCreditPresenter mPresenter;

    public static Intent newIntent(Context context) {
        return new Intent(context, PelleniaCreditActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the presenter is built, because the presenter receives mRepository and
        // would otherwise get null.
        getApplicationComponent().inject(this);
        setContentView(R.layout.activity_pellenia_credit);

        // The action bar is null when the theme provides none; setting its elevation to zero
        // removes its shadow.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setElevation(0);
        }

        setErrorDescription("");
        setErrorTitle(R.string.pellenia_credit_service_error_view_message);
        // The holder looks up its views with findViewById, so it can only be built after
        // setContentView.
        mViewHolder = new ViewHolder(this);

        createListeners(mViewHolder);

        mPresenter = new PelleniaCreditPresenter(this, mRepository, mAppRater);

        // On a fresh start there is no bundle and the presenter gets null; after recreation it
        // gets the credit stored by onSaveInstanceState.
        PelleniaCredit cardVirtual = (savedInstanceState != null) ? savedInstanceState.getParcelable(OUT_SATATE_CREDIT) : null;
        mPresenter.setCredit(cardVirtual);
        mPresenter.loadCreditInfo();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (mPresenter != null) {
            // The credit may be null if none was loaded yet; it is stored either way so onCreate
            // can pass it to setCredit.
            outState.putParcelable(OUT_SATATE_CREDIT, mPresenter.getCredit());
        }
    }

    @Override
    protected void onErrorButtonClick() {
        // Both the generic error button and the network error button retry by asking the presenter
        // to load again.
        if (mPresenter != null) {
            mPresenter.loadCreditInfo();
        }
    }

    @Override
    protected void onNetworkErrorButtonClick() {
        if (mPresenter != null) {
            mPresenter.loadCreditInfo();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the repository's current credit service so the request started by the presenter
        // does not outlive the screen.
        safeStop(mRepository);

        if (mViewHolder != null) {
            // detailDialog comes from the base holder and is always dismissed;
            // infoNotAvailableAlert exists only after showCreditInfoNotAvailableViews has run,
            // hence its null check.
            mViewHolder.detailDialog.dismiss();

            if (mViewHolder.infoNotAvailableAlert != null) {
                mViewHolder.infoNotAvailableAlert.dismiss();
            }
        }

        super.onDestroy();
    }

    private void createListeners(ViewHolder viewHolder) {
        viewHolder.findStoresActionable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStores();
            }
        });
    }

    @Override
    public void showCreditContentView() {
        showContentView();
    }

    @Override
    public void showLoadingCreditView() {
        // Besides the inherited loading view, the balance title shows a loading text and the
        // balance and last-update fields are cleared, so values from an earlier load are not left
        // on screen.
        super.showLoadingView();
        if (mViewHolder != null) {
            mViewHolder.balanceAvailableTitle.setText(getString(R.string.credit_card_loading));
            mViewHolder.balanceAvailable.setText("");
            mViewHolder.lastUpdate.setText("");
            mViewHolder.lastUpdate.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNetworkErrorCreditView() {
        super.showNetworkErrorView();
        if (mViewHolder != null) {
            // Clears the title that showLoadingCreditView set to the loading text.
            mViewHolder.balanceAvailableTitle.setText("");
        }
    }

    @Override
    public void showErrorCreditView() {
        super.showErrorView();
        if (mViewHolder != null) {
            mViewHolder.balanceAvailableTitle.setText("");
        }
    }

    @Override
    public void showLegalsFooter(String legals) {
        if (mViewHolder != null) {
            mViewHolder.legalsFooter.setText(legals);
        }
    }

    @Override
    public void showDefaultLegalsFooter() {
        if (mViewHolder != null) {
            mViewHolder.legalsFooter.setText(R.string.credit_footer);
        }
    }

    @Override
    public void showInstallmentsDebitNote(String note) {
        if (mViewHolder != null) {
            mViewHolder.installmentDebitNote.setText(note);
            // Made visible on every show because hideInstallmentsDebitNote collapses it with GONE.
            mViewHolder.installmentDebitNote.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideInstallmentsDebitNote() {
        if (mViewHolder != null) {
            mViewHolder.installmentDebitNote.setVisibility(View.GONE);
        }
    }

    @Override
    public void showExpirationFooter(String legals) {
        if (mViewHolder != null) {
            mViewHolder.expirationFooter.setText(legals);
            mViewHolder.expirationFooter.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideExpirationFooter() {
        if (mViewHolder != null) {
            mViewHolder.expirationFooter.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCreditPagoMisCuentas(String description) {
        if (mViewHolder != null) {
            // The container is shown and the description is set together, so a later hide only
            // needs to collapse the container.
            mViewHolder.pagoMisCuentasContainer.setVisibility(View.VISIBLE);
            mViewHolder.pagoMisCuentasDescription.setText(description);
        }
    }

    @Override
    public void hideCreditPagoMisCuentas() {
        if (mViewHolder != null) {
            mViewHolder.pagoMisCuentasContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCreditPagoMisCuentasHowTo(final String howToUrl) {
        if (mViewHolder != null) {
            mViewHolder.pagoMisCuentasActionable.setVisibility(View.VISIBLE);
            // Each call replaces the earlier click listener, so a tap always opens the URL passed
            // most recently.
            mViewHolder.pagoMisCuentasActionable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PelleniaCreditActivity.this.openWebViewUrl(howToUrl);
                }
            });
        }
    }

    private void openWebViewUrl(String url) {
        String title = getResources().getString(R.string.credit_pago_mis_cuentas_how_to_call_to_action);
        // Builds an app deep-link URI that opens the given URL in the in-app web view, with the
        // how-to title and a fixed label.
        final Intent intent = new Intent(Intent.ACTION_VIEW, DeepLinkingUrisUtils.getOpenAppWebViewUri(this, url, title, "HowToPayPagoMisCuentasPelleniaCredit"));
        startActivity(intent);
    }

    private void openStores() {
        startActivity(StoresActivity.newIntent(this));
    }

    @Override
    public void hideCreditPagoMisCuentasHowTo() {
        if (mViewHolder != null) {
            mViewHolder.pagoMisCuentasActionable.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCreditAccount(Account account, PelleniaCreditPresenter.CreditView view) {
        if (mViewHolder != null) {
            // Name, client number, member-since date, due date, deadline and account number show a
            // dash when empty; address and zip code are collapsed instead.
            mViewHolder.accountUserName.setText(safeText(account.getClientName()));

            if (StringUtils.isNotEmpty(account.getAddress())) {
                mViewHolder.accountAddress.setText(account.getAddress());
                mViewHolder.accountAddress.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.accountAddress.setVisibility(View.GONE);
            }

            if (StringUtils.isNotEmpty(account.getZipCode())) {
                mViewHolder.accountZipCode.setText(account.getZipCode());
                mViewHolder.accountZipCode.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.accountZipCode.setVisibility(View.GONE);
            }

            mViewHolder.accountClientNumber.setText(safeText(account.getClientNumber()));
            mViewHolder.accountMemberSince.setText(safeText(account.getMemberSince()));
            mViewHolder.accountDueDate.setText(safeText(account.getDueDate()));
            mViewHolder.accountDeadline.setText(safeText(account.getDeadline()));
            mViewHolder.accountNumber.setText(safeText(account.getAccountNumber()));
        }
    }

    private String safeText(String text) {
        // Any text that StringUtils.isNotEmpty rejects is shown as "-", so an empty field still
        // takes up its row.
        return StringUtils.isNotEmpty(text) ? text : "-";
    }

    @Override
    public void showInstallmentHeader(String dueDate, String deadline, String totalAmount) {
        if (mViewHolder != null) {
            // Header fields fall back to "-" the same way the account fields do.
            mViewHolder.installmentDueDate.setText(safeText(dueDate));
            mViewHolder.installmentDeadline.setText(safeText(deadline));
            mViewHolder.installmentTotalAmount.setText(safeText(totalAmount));
        }
    }

    @Override
    public void showInstallmentItems(List<InstallmentItem> items) {
        if (mViewHolder != null) {
            mViewHolder.installmentItemsTitle.setVisibility(View.VISIBLE);
            mViewHolder.installmentItems.setVisibility(View.VISIBLE);
            // The adapter is given the new list and then told the whole data set changed so the
            // RecyclerView rebinds every row.
            mViewHolder.installmentItemsAdapter.setItems(items);
            mViewHolder.installmentItemsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void hideInstallmentItems() {
        if (mViewHolder != null) {
            mViewHolder.installmentItemsTitle.setVisibility(View.GONE);
            mViewHolder.installmentItems.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSignInRequiredView() {
        SignInRequiredHelper.showSignInRequiredDialog(this);
    }

    @Override
    public void showNoPelleniaCreditViews() {
        // Replaces this screen with the presentation screen; finishing it after the transition
        // keeps Back from returning to a credit screen that has nothing to show.
        startActivity(PelleniaCreditPresentationActivity.newIntent(this));
        ActivityCompat.finishAfterTransition(this);
    }

    @Override
    public void showBlockedIdentityViews() {
        startActivity(PelleniaCreditPresentationActivity.newIntentBlockedIdentity(this));
        ActivityCompat.finishAfterTransition(this);
    }

    @Override
    public void showValidateIdentityViews() {
        startActivity(PelleniaCreditPresentationActivity.newIntentToValidateIdentity(this));
        ActivityCompat.finishAfterTransition(this);
    }

    @Override
    public void showDebtMessage(String title, String message) {
        if (mViewHolder != null) {
            // The title is wrapped in bold tags and followed by the message, so title "Debt" and
            // message "Pay now" render as a bold "Debt" and then " Pay now".
            String fullMessage = "<b>" + title + "</b> " + message;
            Spanned html = Html.fromHtml(fullMessage);
            // SPANNABLE keeps the bold span from the parsed HTML in the TextView's text.
            mViewHolder.debtDescriptionMessage.setText(html, TextView.BufferType.SPANNABLE);
            mViewHolder.debtDescriptionMessage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showDebtMessage(String message) {
        if (mViewHolder != null) {
            // Single-argument form sets plain text with no bold title.
            mViewHolder.debtDescriptionMessage.setText(message);
            mViewHolder.debtDescriptionMessage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideDebtMessage() {
        if (mViewHolder != null) {
            mViewHolder.debtDescriptionMessage.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPromoBanner(String url, int originalWidth, int originalHeight) {
        if (mViewHolder != null) {

            final ViewGroup.LayoutParams lp = mViewHolder.banner.getLayoutParams();

            // Scales the banner height to the screen width while keeping the image's aspect ratio,
            // computed in double and truncated: a 720×361 image on a 1080 px wide screen gives
            // 361×1080/720 = 541.5, so the height is 541.
            lp.height = (int) ((double) originalHeight * ScreenUtils.getScreenWidthInPixels(this) / originalWidth);
            mViewHolder.banner.setLayoutParams(lp);
            mViewHolder.banner.setVisibility(View.VISIBLE);

            // The banner is shown and sized before the image loads. If loading fails, the callback
            // collapses it again instead of showing a broken image.
            new ImageRequest(this, url, mViewHolder.banner)
                    .placeHolderResourceId(R.drawable.bg_image_placeholder_horizontal_360)
                    .fitCenterCrop()
                    .doNotShowBrokenImage()
                    .execute(new HideBannerOnFailureCallback(mViewHolder.banner));
        }
    }

    @Override
    public void hidePromoBanner() {
        if (mViewHolder != null) {
            mViewHolder.banner.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLastUpdate(String lastUpdate) {
        if (mViewHolder != null) {
            mViewHolder.lastUpdate.setText(lastUpdate);
            // Shown again here because showLoadingCreditView and hideLastUpdate both collapse it.
            mViewHolder.lastUpdate.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLastUpdate() {
        if (mViewHolder != null) {
            mViewHolder.lastUpdate.setVisibility(View.GONE);
        }
    }

    @Override
    public void showBalanceAvailable(String balance) {
        if (mViewHolder != null) {
            // Restores the balance title, which the loading and error views overwrite.
            mViewHolder.balanceAvailableTitle.setText(getString(R.string.credit_balance_available));
            mViewHolder.balanceAvailable.setText(balance);
            mViewHolder.balanceAvailableTitle.setVisibility(View.VISIBLE);
            mViewHolder.balanceAvailable.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideBalanceAvailable() {
        if (mViewHolder != null) {
            mViewHolder.balanceAvailableTitle.setVisibility(View.GONE);
            mViewHolder.balanceAvailable.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCreditInfoNotAvailableViews() {
        // Removes everything from the content container and shows it empty, so only the alert is
        // visible on this screen.
        getContentContainer().removeAllViews();
        showContentView();
        if (mViewHolder != null) {
            // The alert is kept in the holder so onDestroy can dismiss it. Its negative button has
            // no listener of its own, so closing it goes through the dismiss listener.
            mViewHolder.infoNotAvailableAlert = new AlertDialog.Builder(this)
                    .setTitle(R.string.pellenia_credit_info_not_available_alert_title)
                    .setMessage(R.string.pellenia_credit_info_not_available_alert_message)
                    .setNegativeButton(R.string.pellenia_credit_info_not_available_alert_action, null)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Any dismissal of the alert, whether by its button or otherwise,
                            // leaves this screen.
                            safeGoBack();
                        }
                    }).create();
            AlertDialogUtils.showWithButtonsColors(this, mViewHolder.infoNotAvailableAlert);
        }
    }

    @Override
    public void onShowAllItems(List<InstallmentItem> items) {
        // Opens the full list of installments on a separate screen, passing the items along in the
        // intent.
        startActivity(PelleniaCreditInstallmentsActivity.newIntent(this, items));
    }

    @Override
    public void onShowItemDetail(InstallmentItem item) {
        if (mViewHolder != null) {
            // Drawing the detail of one item is delegated to the drawer, which writes into this
            // holder's views.
            PelleniaCreditInstallmentDetailDrawer.draw(mViewHolder, item);
        }
    }

    @Override
    public String getTrackingScreenName() {
        return "PelleniaCredit";
    }

    /**
     * Hides the promo banner when its image fails to load. It holds the banner only through a
     * WeakReference, so a pending request does not keep the view, and through it the activity,
     * reachable.
     */
    private static class HideBannerOnFailureCallback implements ImageRequest.ImageRequestCallback {

        private WeakReference<ImageView> weakBanner;

        private HideBannerOnFailureCallback(ImageView banner) {
            this.weakBanner = new WeakReference<>(banner);
        }

        @Override public void onError() {
            // The banner may already have been collected, for example after the activity was
            // destroyed; in that case the error is ignored.
            ImageView banner = weakBanner.get();

            if (banner != null) {
                // Starts a delayed transition on the banner's parent so the layout change from
                // collapsing the banner is animated.
                TransitionManager.beginDelayedTransition((ViewGroup) banner.getParent());
                banner.setVisibility(View.GONE);
            }
        }

        /**
         * Nothing to do on success, because showPromoBanner already made the banner visible and
         * sized it.
         */
        @Override public void onSuccess() { }
    }

    /**
     * Resolves every view of the credit screen once, in the constructor, on top of the views the
     * base holder looks up. All fields are final except the alert, which is created later.
     */
    private static class ViewHolder extends PelleniaCreditViewHolder {

        final TextView lastUpdate;
        final ImageView banner;
        final TextView debtDescriptionMessage;
        final TextView installmentDebitNote;
        final TextView legalsFooter;
        final TextView expirationFooter;

        final View pagoMisCuentasContainer;
        final TextView pagoMisCuentasDescription;
        final View pagoMisCuentasActionable;
        final View findStoresActionable;

        final TextView accountUserName;
        final TextView accountAddress;
        final TextView accountZipCode;
        final TextView accountClientNumber;
        final TextView accountMemberSince;
        final TextView accountDueDate;
        final TextView accountDeadline;
        final TextView accountNumber;

        final View installmentsContainer;
        final TextView installmentDueDate;
        final TextView installmentDeadline;
        final TextView installmentTotalAmount;
        final View installmentItemsTitle;
        final RecyclerView installmentItems;
        final InstallmentItemsAdapter installmentItemsAdapter;

        final TextView balanceAvailableTitle;
        final TextView balanceAvailable;

        /**
         * Null until showCreditInfoNotAvailableViews builds the alert, and replaced each time that
         * method runs.
         */
        AlertDialog infoNotAvailableAlert;

        private ViewHolder(PelleniaCreditActivity activity) {
            super(activity);

            lastUpdate = activity.findViewById(R.id.creditLastUpdate);
            banner = activity.findViewById(R.id.creditBanner);
            debtDescriptionMessage = activity.findViewById(R.id.creditDebtDescription);
            installmentDebitNote = activity.findViewById(R.id.creditInstallmentDebitNote);
            legalsFooter = activity.findViewById(R.id.creditLegalsFooter);
            expirationFooter = activity.findViewById(R.id.creditExpirationFooter);

            pagoMisCuentasContainer = activity.findViewById(R.id.pagoMisCuentasContainer);
            pagoMisCuentasDescription = activity.findViewById(R.id.pagoMisCuentasDescription);
            pagoMisCuentasActionable = activity.findViewById(R.id.pagoMisCuentasActionable);
            findStoresActionable = activity.findViewById(R.id.findStoresActionable);

            accountUserName = activity.findViewById(R.id.creditAccountUserName);
            accountAddress = activity.findViewById(R.id.creditAccountAddress);
            accountZipCode = activity.findViewById(R.id.creditAccountZipCode);
            accountClientNumber = activity.findViewById(R.id.creditAccountClientNumber);
            accountMemberSince = activity.findViewById(R.id.creditAccountMemberSince);
            accountDueDate = activity.findViewById(R.id.creditAccountDueDate);
            accountDeadline = activity.findViewById(R.id.creditAccountDeadline);
            accountNumber = activity.findViewById(R.id.creditAccountNumber);

            installmentsContainer = activity.findViewById(R.id.installmentsContainer);
            // Installment views are looked up inside installmentsContainer rather than in the
            // whole activity.
            installmentDueDate = installmentsContainer.findViewById(R.id.creditInstallmentDueDate);
            installmentDeadline = installmentsContainer.findViewById(R.id.creditInstallmentDeadline);
            installmentTotalAmount = installmentsContainer.findViewById(R.id.creditInstallmentTotal);
            installmentItemsTitle = installmentsContainer.findViewById(R.id.creditInstallmentItemsTitle);
            installmentItems = installmentsContainer.findViewById(R.id.creditInstallmentItems);
            // Vertical list, not reversed.
            installmentItems.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            installmentItemsAdapter = new InstallmentItemsAdapter(5, activity);
            installmentItems.setAdapter(installmentItemsAdapter);

            balanceAvailableTitle = activity.findViewById(R.id.balanceAvailableTitle);
            balanceAvailable = activity.findViewById(R.id.balanceAvailable);
        }
    }
}
