/*
 * Shows the insurance home screen: it inflates its layout, installs the toolbar as the action bar
 * with the title hidden, and wires two buttons. One button starts RequestActivity. The other
 * builds an in-app web view deep link to the insurance FAQ URL and fires it as a VIEW intent. The
 * remaining methods answer the base activity's hooks: the root container as content, null for the
 * loading, error and network-error views, and a fixed tracking screen name. The layout must be set
 * before the view holder is built, because the holder looks its views up by id.
 */
package com.pellenia.pellenia.insurance.home.views;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.AbstractHomeActivity;
import com.pellenia.pellenia.insurance.request.views.RequestActivity;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.utils.deeplink.DeepLinkingUrisUtils;

public class HomeActivity extends AbstractHomeActivity {

    private static final String LOG_TAG = HomeActivity.class.getSimpleName();

    private ViewHolder mViewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_insurance_home);

        onCreateWithContentView();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // Created only after setContentView, because the holder's constructor calls findViewById.
        // Built earlier, it would get null views and setupViews would fail on setOnClickListener.
        mViewHolder = new ViewHolder();

        setupViews();
        setupDrawer();
    }

    private void setupViews() {
        if (mViewHolder != null) {
            mViewHolder.request.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HomeActivity.this, RequestActivity.class);
                    openIntent(intent);
                }
            });

            mViewHolder.faqActionable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = AbstractService.DefaultUrls.getInsuranceFaqUrl();
                    Uri uri = DeepLinkingUrisUtils.getOpenAppWebViewUri(HomeActivity.this, url, getString(R.string.insurance_faq), "InsuranceFaqs");

                    // FLAG_ACTIVITY_SINGLE_TOP lets an instance of the handling activity that is
                    // already on top receive the intent, instead of a new copy being stacked.
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri)
                            .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    openIntent(intent);
                }
            });
        }
    }

    @Override
    protected boolean shouldCloseDrawerOnNavegationItemSelected(MenuItem item) {
        // True only for the insurance section item; every other item id gives false.
        return R.id.menu_section_insurance == item.getItemId();
    }

    @Override
    protected ViewGroup getContentContainer() {
        return (ViewGroup) findViewById(R.id.rootContainer);
    }

    /**
     * This screen provides no loading, error or network-error views, so each of these three hooks
     * returns null.
     */
    @Override
    protected View getLoadingContainer() {
        return null;
    }

    @Override
    protected View getErrorContainer() {
        return null;
    }

    @Override
    protected View getNetworkErrorContainer() {
        return null;
    }

    @Override
    public String getTrackingScreenName() {
        return "InsuranceHome";
    }

    private class ViewHolder {
        private View request;
        private View faqActionable;

        private ViewHolder() {
            request = findViewById(R.id.request);
            faqActionable = findViewById(R.id.faqActionable);
        }
    }

}
