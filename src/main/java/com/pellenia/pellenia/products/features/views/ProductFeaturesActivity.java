/*
 * Shows a product's provider components and feature specs, read from an ItemFeatures parcel in the
 * launching intent. onCreate injects the tracking service and builds one fragment per non-empty
 * section. A lone fragment goes straight into the container, with the tabs hidden and the toolbar
 * fixed; several fragments are paged behind tabs with a scrolling toolbar. As the
 * ProviderComponentListener, the activity opens a selected video in an external viewer and opens
 * manuals in a PDF screen, asking through a dialog when there is not exactly one. The dialog is
 * kept in a field so onDestroy can dismiss it.
 */
package com.pellenia.pellenia.products.features.views;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.pellenia.pellenia.PelleniaApplication;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.PDFWebViewActivity;
import com.pellenia.pellenia.products.features.models.ItemFeatures;
import com.pellenia.pellenia.products.features.views.adapters.ProductFeaturesAdapter;
import com.pellenia.pellenia.products.features.views.adapters.ProviderComponentListener;
import com.pellenia.pellenia.products.features.views.fragments.ProductDetailFeaturesFragment;
import com.pellenia.pellenia.products.features.views.fragments.ProductDetailProviderComponentFragment;
import com.pellenia.pellenia.products.network.models.Manual;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.utils.ActivityUtils;
import com.pellenia.pellenia.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ProductFeaturesActivity extends AppCompatActivity implements ProviderComponentListener {

    private static final String LOG_TAG = ProductFeaturesActivity.class.getSimpleName();
    /**
     * Intent extra key under which newIntent stores the ItemFeatures parcel and onCreate reads it
     * back.
     */
    private static final String EXTRA_ITEM_FEATURES = "EXTRA_ITEM_FEATURES";

    /**
     * Toolbar layout params, kept so the single and multiple layouts can each set the toolbar's
     * scroll behaviour.
     */
    private AppBarLayout.LayoutParams mParams;
    private ViewPager mViewPager;
    private TabLayout mTabs;

    /**
     * Last manual chooser shown; null until showManualsChooser runs.
     */
    private AlertDialog mDialog;

    /**
     * ItemFeatures travels as a parcelable extra, so a null value reaches buildFragments as null
     * and yields an empty screen.
     */
    public static Intent newIntent(final Context context, final ItemFeatures itemFeatures) {
        return new Intent(context, ProductFeaturesActivity.class).putExtra(EXTRA_ITEM_FEATURES, itemFeatures);
    }

    @Inject
    TrackingService mTrackingService;

    @Override
    protected void onStart() {
        super.onStart();
        // Relies on onCreate having already injected mTrackingService; onStart always follows
        // onCreate in the activity lifecycle.
        mTrackingService.trackScreenView("ProductFeatures");
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_features);

        final PelleniaApplication application = (PelleniaApplication) getApplication();
        // Injection must happen here, before onStart, which uses the tracking service.
        application.getApplicationComponent().inject(this);

        final ItemFeatures itemFeatures = getIntent().getParcelableExtra(EXTRA_ITEM_FEATURES);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mParams = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();

        mTabs = (TabLayout) findViewById(R.id.tabs);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);

        final List<Pair<Fragment, String>> fragments = buildFragments(itemFeatures);
        // Zero fragments, when the extra is missing or both lists are empty, match neither branch
        // and leave the content area blank.
        if (fragments.size() == 1) {
            showSingleFragment(fragments);
        } else if (fragments.size() > 1) {
            showMultipleFragments(fragments);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps an open chooser from outliving its window once the activity is
        // destroyed.
        if (mDialog != null) {
            mDialog.dismiss();
        }

        super.onDestroy();
    }

    private void showSingleFragment(final List<Pair<Fragment, String>> fragments) {
        setTitle(R.string.product_features_single_title);
        mTabs.setVisibility(View.GONE);
        // Flags of 0 pin the toolbar, since there are no tabs to scroll along with it.
        mParams.setScrollFlags(0);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Only the fragment is used; its tab label is dropped and the title comes from the string
        // resource set above.
        transaction.replace(R.id.featuresContainer, fragments.get(0).first);
        // Allowing state loss lets the commit go through even after instance state was saved, at
        // the cost of the transaction not being restored.
        transaction.commitAllowingStateLoss();
    }

    private void showMultipleFragments(final List<Pair<Fragment, String>> fragments) {
        mTabs.setVisibility(View.VISIBLE);
        // The toolbar scrolls away with the content and comes back on any upward scroll.
        mParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        final ProductFeaturesAdapter adapter = new ProductFeaturesAdapter(getSupportFragmentManager());

        // The adapter keeps list order, so tabs appear in the order buildFragments added them.
        for (Pair<Fragment, String> pair : fragments) {
            adapter.addFragment(pair.first, pair.second);
        }

        mViewPager.setAdapter(adapter);
        // Must follow setAdapter, because the tabs are populated from the pager's adapter.
        mTabs.setupWithViewPager(mViewPager);
    }

    /**
     * Added them in the order they must appear in the screen
     *
     * @param itemFeatures the {@link ItemFeatures} that contains features and provider components to be shown.
     */
    private List<Pair<Fragment, String>> buildFragments(ItemFeatures itemFeatures) {
        List<Pair<Fragment, String>> fragments = new ArrayList<>();
        if (itemFeatures == null) {
            return fragments;
        }

        // For example, components present and features empty give a one-element list, which
        // onCreate then shows without tabs.
        if (CollectionUtils.isNotEmpty(itemFeatures.getProviderComponents())) {
            fragments.add(new Pair<>(ProductDetailProviderComponentFragment.newInstance(itemFeatures), getString(R.string.product_features_tab)));
        }

        if (CollectionUtils.isNotEmpty(itemFeatures.getFeatures())) {
            fragments.add(new Pair<>(ProductDetailFeaturesFragment.newInstance((itemFeatures)), getString(R.string.product_features_specs)));
        }

        return fragments;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        final ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up just finishes this screen, running any return transition, rather than navigating to a
        // parent activity.
        ActivityCompat.finishAfterTransition(this);
        return true;
    }

    @Override
    public void onVideoSelected(final String videoUrl) {
        final Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(videoUrl));
        // Without this check, startActivity would throw when no installed app handles the URL.
        if (ActivityUtils.isActivityAvailable(this, intent)) {
            startActivity(intent);
        }
    }

    @Override
    public void onDownloadManualsClick(List<Manual> manuals) {
        // One manual opens directly; any other count, including an empty list, goes to the
        // chooser.
        if (manuals.size() == 1) {
            final String manualUrl = manuals.get(0).getUrl();
            // A manual with no URL is ignored without feedback.
            if (manualUrl != null) {
                onDownloadManualClick(manualUrl);
            }
        } else {
            showManualsChooser(manuals);
        }
    }

    private void onDownloadManualClick(final String manualUrl) {
        // The null options bundle starts PDFWebViewActivity without transition options.
        ActivityCompat.startActivity(this,
                PDFWebViewActivity.newIntent(this,
                        manualUrl,
                        getString(R.string.my_account_purchases_manual_download_screen_title),
                        "ProductFeatures ManualPdfView",
                        getString(R.string.my_account_purchases_manual_download_title),
                        getString(R.string.my_account_purchases_manual_download_description)),
                null);
    }

    private void showManualsChooser(final List<Manual> manuals) {
        final CharSequence[] names = Manual.getManualNames(manuals);

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.my_account_purchases_detail_manual_chooser_title))
                .setItems(names, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index of the clicked row and is used directly as an index
                        // into manuals.
                        String manualUrl = manuals.get(which).getUrl();
                        if (manualUrl != null) {
                            onDownloadManualClick(manualUrl);
                        }
                    }
                });

        // Stored so onDestroy can dismiss it; a second chooser replaces the reference to the
        // first.
        mDialog = builder.create();
        mDialog.show();
    }

}
