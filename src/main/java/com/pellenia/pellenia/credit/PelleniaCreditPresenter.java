/*
 * Loads the user's credit data from a repository once, keeps it in the credit field, and shows
 * each part of it on a view as a pair of show or hide calls. loadCreditInfo reuses the cached
 * credit when there is one. Otherwise it shows the loading state and asks the repository, passing
 * a CreditCallback. The callback sends a success to onLoadCreditInfo, each status outcome to its
 * own screen, and each failure to an error screen chosen by type. The view is held weakly, and so
 * is the presenter inside the callback. A cleared reference makes each step a no-op, except the
 * app rater event posted on success.
 */
package com.pellenia.pellenia.credit;

import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.appRater.CreditEvent;
import com.pellenia.pellenia.credit.network.models.Account;
import com.pellenia.pellenia.credit.network.models.Debt;
import com.pellenia.pellenia.credit.network.models.PelleniaCredit;
import com.pellenia.pellenia.credit.network.models.Installment;
import com.pellenia.pellenia.credit.network.models.InstallmentItem;
import com.pellenia.pellenia.credit.network.models.PagoMisCuentas;
import com.pellenia.pellenia.credit.network.models.PromoBanner;
import com.pellenia.pellenia.credit.repositories.PelleniaCreditRepository;
import com.pellenia.pellenia.credit.repositories.GetPelleniaCreditCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;
import com.pellenia.pellenia.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class PelleniaCreditPresenter {
    /**
     * Held weakly so the presenter does not keep a destroyed view alive; every use reads it again
     * and skips the work when it has been cleared.
     */
    private final WeakReference<CreditView> view;
    private final PelleniaCreditRepository repository;
    private final AppRater appRater;
    /**
     * Holds the last successful load or a value passed to setCredit; while it is null, the next
     * loadCreditInfo goes to the repository.
     */
    private PelleniaCredit credit;

    public PelleniaCreditPresenter(CreditView view, PelleniaCreditRepository repository, AppRater appRater) {
        this.view = new WeakReference<>(view);
        this.repository = repository;
        this.appRater = appRater;
    }

    /**
     * A cached credit is rendered at once, with no loading view and no repository call; only a
     * null cache triggers a fetch.
     */
    public void loadCreditInfo() {
        if (credit != null) {
            onLoadCreditInfo(credit);
            return;
        }
        doLoadCreditInfo();
    }

    /**
     * If the view is already gone, nothing is shown and no request starts, so credit stays null
     * and a later call tries again.
     */
    private void doLoadCreditInfo() {
        CreditView view = this.view.get();
        if (view != null) {
            view.showLoadingCreditView();
            // The callback reaches the presenter through its own weak reference, so a pending
            // request does not keep a dropped presenter alive.
            repository.loadPelleniaCredit(new CreditCallback(this, appRater));
        }
    }

    public PelleniaCredit getCredit() {
        return credit;
    }

    /**
     * A non-null value makes the next loadCreditInfo render it without a request; passing null
     * forces a fresh load.
     */
    public void setCredit(PelleniaCredit credit) {
        this.credit = credit;
    }

    /**
     * The credit is stored before the view check, so a result that arrives while the view is gone
     * is still cached for the next loadCreditInfo.
     */
    private void onLoadCreditInfo(PelleniaCredit credit) {
        this.credit = credit;
        CreditView view = this.view.get();
        if (view != null) {
            // Most sections below get an explicit show or hide call, so a second render does not
            // leave a section from the previous credit visible.
            view.showCreditContentView();

            showBalanceAvailable(credit.getBalanceAvailable(), view);
            showLastUpdate(credit.getLastUpdateDescription(), view);

            showDebt(credit.getDebt(), view);

            showInstallment(credit.getInstallment(), view);
            showInstallmentNote(credit.getDirectDebit(), view);

            // The account is passed through unchecked, even when null, so the view alone decides
            // how to show it.
            view.showCreditAccount(credit.getAccount(), view);

            showCreditPagoMisCuentas(credit.getPagoMisCuentas(), view);

            showPromoBanner(credit.getPromoBanner(), view);

            showCreditFooterNotes(credit, view);
        }
    }

    private void showBalanceAvailable(String balance, CreditView view) {
        if (StringUtils.isNotEmpty(balance)) {
            view.showBalanceAvailable(balance);
        } else {
            view.hideBalanceAvailable();
        }
    }

    private void showLastUpdate(String lastUpdate, CreditView view) {
        if (StringUtils.isNotEmpty(lastUpdate)) {
            view.showLastUpdate(lastUpdate);
        } else {
            view.hideLastUpdate();
        }
    }

    private void showPromoBanner(PromoBanner banner, CreditView view) {
        // The banner is shown only with both a non-null object and a non-empty URL; width and
        // height are passed on without checks.
        boolean shouldShowBanner = banner != null && StringUtils.isNotEmpty(banner.getUrl());

        if (shouldShowBanner) {
            view.showPromoBanner(banner.getUrl(), banner.getWidth(), banner.getHeight());
        } else {
            view.hidePromoBanner();
        }
    }

    private void showDebt(Debt debt, CreditView view) {
        // The message alone decides whether the section is shown, and the title is optional. With
        // title "T" and message "M", the two-argument overload runs. With an empty title it
        // becomes showDebtMessage("M"). With an empty message it is hidden, whatever the title.
        boolean shouldShowDebtMsg = debt != null && StringUtils.isNotEmpty(debt.getMessage());

        if (shouldShowDebtMsg) {
            if (StringUtils.isNotEmpty(debt.getTitle())) {
                view.showDebtMessage(debt.getTitle(), debt.getMessage());
            } else {
                view.showDebtMessage(debt.getMessage());
            }

        } else {
            view.hideDebtMessage();
        }

    }

    /**
     * Each of the status handlers below only switches the view to one fixed screen and does not
     * touch the cached credit.
     */
    private void onCreditInfoNotAvailable() {
        CreditView view = this.view.get();
        if (view != null) {
            view.showCreditInfoNotAvailableViews();
        }
    }

    private void onHasNoPelleniaCredit() {
        CreditView view = this.view.get();
        if (view != null) {
            view.showNoPelleniaCreditViews();
        }
    }

    private void onIdentityIsBlocked() {
        CreditView view = this.view.get();
        if (view != null) {
            view.showBlockedIdentityViews();
        }
    }

    private void onValidateIdentity() {
        CreditView view = this.view.get();
        if (view != null) {
            view.showValidateIdentityViews();
        }
    }

    /**
     * The header is shown even with no installment, as showInstallmentHeader(null, null, null), so
     * the view must accept null values. The item list needs both a non-null installment and
     * hasItems() to be true.
     */
    private void showInstallment(Installment installment, CreditView view) {
        if (installment != null) {
            view.showInstallmentHeader(installment.getDueDate(), installment.getDeadline(), installment.getTotalAmount());
        } else {
            view.showInstallmentHeader(null, null, null);
        }

        if (installment != null && installment.hasItems()) {
            view.showInstallmentItems(installment.getItems());
        } else {
            view.hideInstallmentItems();
        }
    }

    /**
     * The note passed in is the credit's direct-debit text.
     */
    private void showInstallmentNote(String note, CreditView view) {
        if (StringUtils.isNotEmpty(note)) {
            view.showInstallmentsDebitNote(note);
        } else {
            view.hideInstallmentsDebitNote();
        }
    }

    private void showCreditPagoMisCuentas(PagoMisCuentas cuentas, CreditView view) {
        // The description decides whether the whole container is shown. The how-to link is only
        // checked inside it, so a hidden container never gets a how-to call.
        boolean showContainer = cuentas != null && StringUtils.isNotEmpty(cuentas.getDescription());

        if (showContainer) {
            view.showCreditPagoMisCuentas(cuentas.getDescription());

            if (StringUtils.isNotEmpty(cuentas.getHowToUrl())) {
                view.showCreditPagoMisCuentasHowTo(cuentas.getHowToUrl());
            } else {
                view.hideCreditPagoMisCuentasHowTo();
            }
        } else {
            view.hideCreditPagoMisCuentas();
        }
    }

    /**
     * The expiration note is hidden when empty, but the legals footer never is: empty legals fall
     * back to the view's default text.
     */
    private void showCreditFooterNotes(PelleniaCredit credit, CreditView view) {
        if (StringUtils.isNotEmpty(credit.getExpirationDescription())) {
            view.showExpirationFooter(credit.getExpirationDescription());
        } else {
            view.hideExpirationFooter();
        }

        if (StringUtils.isNotEmpty(credit.getLegals())) {
            view.showLegalsFooter(credit.getLegals());
        } else {
            view.showDefaultLegalsFooter();
        }
    }

    /**
     * Every screen state the presenter drives. Except for the installment header and the account,
     * each show method is called only with a value already checked as non-empty.
     */
    public interface CreditView {
        void showLoadingCreditView();

        void showErrorCreditView();

        void showNetworkErrorCreditView();

        void showSignInRequiredView();

        void showCreditContentView();

        void showCreditAccount(Account account, CreditView view);

        void showCreditPagoMisCuentas(String textPaymentInfo);

        void showCreditPagoMisCuentasHowTo(String url);

        void showInstallmentItems(List<InstallmentItem> installmentItems);

        void showInstallmentHeader(String dueDate, String deadLine, String totalAmount);

        void showValidateIdentityViews();

        void showCreditInfoNotAvailableViews();

        void showNoPelleniaCreditViews();

        void showBlockedIdentityViews();

        void showExpirationFooter(String note);

        void showLegalsFooter(String note);

        void showDefaultLegalsFooter();

        void hideBalanceAvailable();

        void showBalanceAvailable(String balance);

        void hideInstallmentsDebitNote();

        void showInstallmentsDebitNote(String note);

        void hideInstallmentItems();

        void hideDebtMessage();

        void showDebtMessage(String debtMsg);

        void showDebtMessage(String debtMsgTitle, String debtMsg);

        void hideLastUpdate();

        void showLastUpdate(String date);

        void hidePromoBanner();

        void showPromoBanner(String bannerUrl, int width, int height);

        void hideExpirationFooter();

        void hideCreditPagoMisCuentas();

        void hideCreditPagoMisCuentasHowTo();
    }

    /**
     * A static nested class, so it holds no hidden reference to the presenter; the presenter is
     * reached only through the weak listener reference.
     */
    private static class CreditCallback extends GetPelleniaCreditCallback {
        private WeakReference<PelleniaCreditPresenter> listener;
        private AppRater appRater;

        private CreditCallback(PelleniaCreditPresenter presenter, AppRater appRater) {
            this.listener = new WeakReference<>(presenter);
            this.appRater = appRater;
        }

        @Override
        public void onSuccess(PelleniaCredit credit) {
            // Each handler checks the weak reference before forwarding, so results that arrive
            // after the presenter has been collected are dropped.
            if (listener.get() != null) {
                listener.get().onLoadCreditInfo(credit);
            }
            // Posted on every successful load, whether or not the presenter or view still exists.
            appRater.postEvent(new CreditEvent());
        }

        @Override
        public void onValidateIdentity() {
            if (listener.get() != null) {
                listener.get().onValidateIdentity();
            }
        }

        @Override
        public void onIdentityIsBlocked() {
            if (listener.get() != null) {
                listener.get().onIdentityIsBlocked();
            }
        }

        @Override
        public void onHasNoPelleniaCredit() {
            if (listener.get() != null) {
                listener.get().onHasNoPelleniaCredit();
            }
        }

        @Override
        public void onCreditInfoNotAvailable() {
            if (listener.get() != null) {
                listener.get().onCreditInfoNotAvailable();
            }
        }

        /**
         * NETWORK and SIGN_IN_REQUIRED each get their own screen, and any other type falls to the
         * generic error view. It reads the presenter's private view field directly, which the
         * nesting allows.
         */
        @Override
        public void onFailure(RepositoryErrorType type, String message) {
            if (listener.get() != null) {
                CreditView view = listener.get().view.get();
                if (view != null) {
                    switch (type) {
                        case NETWORK:
                            view.showNetworkErrorCreditView();
                            break;
                        case SIGN_IN_REQUIRED:
                            view.showSignInRequiredView();
                            break;
                        default:
                            view.showErrorCreditView();
                            break;
                    }
                }
            }
        }
    }
}
