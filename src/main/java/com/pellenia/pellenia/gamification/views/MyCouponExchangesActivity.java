/*
 * Shows the user's exchanged coupons in two tabs, one for gamification coupons and one for
 * scratch-card coupons, acting as the View that MyCouponExchangesPresenter drives. onCreate
 * injects the repository, builds the presenter and calls loadCoupons, passing the container
 * restored from saved state, or null on a first start. The presenter answers through the show*
 * callbacks, and showCoupons stores the container so onSaveInstanceState can keep it. Coupon
 * clicks from the fragments' adapters go to the presenter, which calls back into openUrl,
 * showActions, doCopyCodeToClipboard and the copied-message methods. Both retry buttons simply run
 * loadCoupons again.
 */
package com.pellenia.pellenia.gamification.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.View;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.activities.WebViewActivity;
import com.pellenia.pellenia.gamification.network.models.detail.CouponExchangesContainer;
import com.pellenia.pellenia.gamification.presenters.MyCouponExchangesPresenter;
import com.pellenia.pellenia.gamification.repositories.GamificationRepository;
import com.pellenia.pellenia.gamification.views.adapters.MyCouponExchangesFragmentPagerAdapter;
import com.pellenia.pellenia.utils.ClipboardUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.deeplink.DeepLinkingUrisUtils;
import com.pellenia.pellenia.views.OverlayDialogFactory;

import javax.inject.Inject;

public class MyCouponExchangesActivity extends ChildActivity implements
        MyCouponExchangesFragment.OnFragmentInteractionListener, MyCouponExchangesPresenter.View {

    /**
     * Key under which the last loaded container is saved, so that a recreated activity hands that
     * data back to the presenter.
     */
    private static final String BUNDLE_COUPONS = "BUNDLE_COUPONS";

    private static final String EXTRA_TOP_MESSAGE = "EXTRA_TOP_MESSAGE";
    private static final String EXTRA_SELECT_TAB_INDEX = "EXTRA_SELECT_TAB_INDEX";

    private static final String LOG_TAG = MyCouponExchangesActivity.class.getSimpleName();

    @Inject
    GamificationRepository mRepository;

    private MyCouponExchangesPresenter mPresenter;
    private CouponExchangesContainer mCouponExchangesContainer;

    private Dialog mInfoDialog;
    private AlertDialog mDialog;

    /**
     * Defaults to no top message and the first tab, index 0.
     */
    public static Intent newIntent(Context context) {
        return newIntent(context, null, 0);
    }

    /**
     * The tab index is applied only once coupons are shown. Only indexes 0 and 1 exist, and any
     * other value leaves the default tab selected because getTabAt returns null for it.
     */
    public static Intent newIntent(Context context, String topMessage, int selectedTabIndex) {
        Intent intent = new Intent(context, MyCouponExchangesActivity.class);
        intent.putExtra(EXTRA_SELECT_TAB_INDEX, selectedTabIndex);
        intent.putExtra(EXTRA_TOP_MESSAGE, topMessage);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon_exchanges);

        setErrorTitle(R.string.coupon_exchanges_service_error_title);
        setErrorDescription(R.string.coupon_exchanges_service_error_message);

        // Injection must come before the presenter is built, because the presenter receives
        // mRepository.
        getApplicationComponent().inject(this);
        mPresenter = new MyCouponExchangesPresenter(this, mRepository);

        // The top message dialog appears only on a first creation, not after a rotation. The
        // message is parsed as HTML before it is displayed.
        if (savedInstanceState == null) {
            String topMessage = getIntent().getStringExtra(EXTRA_TOP_MESSAGE);
            if (StringUtils.isNotEmpty(topMessage)) {
                mInfoDialog = OverlayDialogFactory.buildInfoDialog(findViewById(android.R.id.content),
                        Html.fromHtml(topMessage));
                mInfoDialog.show();
            }
        } else {
            // Holds whatever showCoupons stored before the save, which is null if nothing had
            // loaded yet.
            mCouponExchangesContainer = savedInstanceState.getParcelable(BUNDLE_COUPONS);
        }
        // Runs on both paths, so the presenter always decides how to reach the coupons.
        loadCoupons();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(BUNDLE_COUPONS, mCouponExchangesContainer);
    }

    @Override
    protected void onDestroy() {
        safeStop(mRepository);
        safeDismiss(mDialog, mInfoDialog);
        super.onDestroy();
    }

    private void loadCoupons() {
        mPresenter.loadCoupons(mCouponExchangesContainer);
    }

    @Override
    public String getTrackingScreenName() {
        return "MyCoupons";
    }

    @Override
    protected void onNetworkErrorButtonClick() {
        loadCoupons();
    }

    @Override
    protected void onErrorButtonClick() {
        loadCoupons();
    }

    @Override
    public void onTermsAndConditionsClick(String terms, String eventLabel) {
        startActivity(WebViewActivity.newIntent(this, terms, getString(R.string.terms), eventLabel, true));
    }

    @Override
    public void onCouponClick(String code, String deepLinkingUrl) {
        mPresenter.openProductList(code, deepLinkingUrl);
    }

    @Override
    public void onCouponLongClick(String code, String deepLinkingUrl) {
        mPresenter.openActions(code, deepLinkingUrl);
    }

    @Override
    public void showLoadingCoupons() {
        showLoadingView();
    }

    @Override
    public void showCouponsError() {
        showErrorView();
    }

    @Override
    public void showCouponsNetworkError() {
        showNetworkErrorView();
    }

    /**
     * Keeps the container for onSaveInstanceState and builds a new adapter each time it is called,
     * replacing any earlier tabs.
     */
    @Override
    public void showCoupons(CouponExchangesContainer couponExchangesContainer) {
        mCouponExchangesContainer = couponExchangesContainer;
        showContentView();

        ViewPager viewPager = findViewById(R.id.viewpager);
        MyCouponExchangesFragmentPagerAdapter adapter = new MyCouponExchangesFragmentPagerAdapter(this,
                getSupportFragmentManager(), createModels(couponExchangesContainer));
        viewPager.setAdapter(adapter);

        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // On API 21 and later the tab strip takes the app bar's elevation and the app bar drops to
        // 0, so that only one shadow shows, below the tabs.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View toolbarContainer = findViewById(R.id.appbar);
            if (toolbarContainer != null) {
                tabLayout.setElevation(toolbarContainer.getElevation());
                toolbarContainer.setElevation(0);
            }
        }

        int indexTab = getIntent().getIntExtra(EXTRA_SELECT_TAB_INDEX, 0);
        TabLayout.Tab tab = tabLayout.getTabAt(indexTab);
        if (tab != null) {
            tab.select();
        }
    }

    /**
     * The array order is the tab order: index 0 is gamification and index 1 is scratch card. This
     * matches the index given to newIntent. The strings at the third argument are tracking names
     * that reach the adapter.
     */
    private MyCouponExchangesFragment.Model[] createModels(CouponExchangesContainer couponExchangesContainer) {
        MyCouponExchangesFragment.Model[] models = new MyCouponExchangesFragment.Model[2];

        models[0] = new MyCouponExchangesFragment.Model(couponExchangesContainer.getGamificationItems(),
                couponExchangesContainer.getGamificationLegalUrl(),
                "GamificationTermsAndConditions",
                R.string.coupon_exchanges_conditions_footer,
                R.string.coupon_exchanges_gamification_title,
                R.color.gamification_toolbar_color,
                R.color.blue00);

        models[1] = new MyCouponExchangesFragment.Model(couponExchangesContainer.getScratchCardItems(),
                couponExchangesContainer.getScratchCardLegalUrl(),
                "DailyScratchTermsAndConditions",
                R.string.coupon_exchanges_conditions_footer,
                R.string.coupon_exchanges_scratch_card_title,
                R.color.scratch_coupon_background,
                R.color.scratch_coupon_title);

        return models;
    }

    @Override
    public boolean canOpenUrl(String url) {
        return DeepLinkingUrisUtils.canOpenUrl(this, url);
    }

    @Override
    public void openUrl(String deepLinkingUrl) {
        doOpenUrl(deepLinkingUrl, null);
    }

    @Override
    public void openUrlWithCouponCopiedMessage(String deepLinkingUrl) {
        doOpenUrl(deepLinkingUrl, getString(R.string.coupon_exchanges_coupon_copied));
    }

    /**
     * The home intent is handed to createIntent as a fallback. userMessage is null when called
     * from openUrl and holds the copied text when called from openUrlWithCouponCopiedMessage.
     */
    private void doOpenUrl(String deepLinkingUrl, String userMessage) {
        Intent intent = DeepLinkingUrisUtils.createIntent(this, deepLinkingUrl, DeepLinkingUrisUtils.getHomeIntent(this));
        intent.putExtra("EXTRA_USER_MESSAGE", userMessage);
        startActivity(intent);
    }

    /**
     * The tapped index is mapped back to its label, and the label is compared with the two action
     * strings. Index 0 opens the product list and index 1 copies the code.
     */
    @Override
    public void showActions(String couponCode, String deepLinkingUrl) {
        final String showProductListString = getString(R.string.coupon_exchanges_actions_show_product_list);
        final String copyCouponString = getString(R.string.coupon_exchanges_actions_copy_coupon);
        final String[] actions = new String[]{showProductListString, copyCouponString};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.coupon_exchanges_actions_title))
                .setItems(actions, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String action = actions[which];
                        if (showProductListString.equals(action)) {
                            mPresenter.openProductList(couponCode, deepLinkingUrl);
                        } else if (copyCouponString.equals(action)) {
                            mPresenter.copyCodeToClipboard(couponCode);
                        }
                    }
                });
        // The dialog is kept in a field so that onDestroy can dismiss it.
        mDialog = builder.create();
        mDialog.show();
    }

    /**
     * The boolean from ClipboardUtils is passed back to the presenter, the caller of this View
     * method.
     */
    @Override
    public boolean doCopyCodeToClipboard(String code) {
        return ClipboardUtils.copyValueToClipboard(this, "Cup\u00f3n", code);
    }

    @Override
    public void showCouponCopiedMessage() {
        Snackbar.make(getContentContainer(), getString(R.string.coupon_exchanges_coupon_copied), Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showCouponCopiedErrorMessage() {
        Snackbar.make(getContentContainer(), getString(R.string.coupon_exchanges_coupon_copied_error), Snackbar.LENGTH_LONG).show();
    }
}
