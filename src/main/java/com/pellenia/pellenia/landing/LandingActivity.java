package com.pellenia.pellenia.landing;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.airbnb.deeplinkdispatch.DeepLink;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.activities.WebViewActivity;
import com.pellenia.pellenia.landing.adapters.LandingAdapter;
import com.pellenia.pellenia.landing.models.ItemLanding;
import com.pellenia.pellenia.landing.models.Landing;
import com.pellenia.pellenia.landing.models.Link;
import com.pellenia.pellenia.landing.presenter.LandingPresenter;
import com.pellenia.pellenia.landing.repositories.LandingsRepository;
import com.pellenia.pellenia.trackers.models.TrackingEvent;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.deeplink.DeepLinkingBundlesUtils;
import com.pellenia.pellenia.utils.deeplink.DeepLinkingUrisUtils;
import com.pellenia.pellenia.views.LinearItemDecorator;

import javax.inject.Inject;

/**
 * Actividad Landing
 */
@DeepLink("app://store.example/landings/{landingId}")
public class LandingActivity extends ChildActivity implements LandingPresenter.LandingView, LandingAdapter.Listener {

    /**
     * The tag for the {@link android.util.Log}
     */
    private static final String LOG_TAG = LandingActivity.class.getSimpleName();

    /**
     * Extra for the landing id
     */
    private static final String EXTRA_LANDING_ID = "landingId";

    /**
     * The presenter that loads the landing.
     */
    private LandingPresenter mPresenter;

    /**
     * The list to show the information
     */
    private RecyclerView mRecyclerView;

    /**
     * The id of the landing
     */
    private String mLandingId;

    /**
     * The landing
     */
    private Landing mLanding;

    /**
     * Left package-private, not private, so that LandingActivity_MembersInjector can assign it
     * directly.
     */
    @Inject
    LandingsRepository repository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The dependencies must be injected before the presenter is built below, or the presenter
        // would receive a null repository.
        super.onCreate(savedInstanceState);

        // Set the layout
        setContentView(R.layout.activity_landing);

        // Inject the dependencies
        getApplicationComponent().inject(this);

        // Inits all the views
        initViews();

        // Creates the presenter
        mPresenter = new LandingPresenter(this, repository);

        // Reads the landing id
        final Bundle extras = getIntent().getExtras();
        // With no extras, or an empty landing id, no request is made, and the retry buttons also
        // do nothing.
        if (extras != null) {
            mLandingId = extras.getString(EXTRA_LANDING_ID);

            // Load landing
            if (StringUtils.isNotEmpty(mLandingId)) {
                loadLanding(mLandingId);
            }
        }
    }

    /**
     * Method for inits all the views
     */
    private void initViews() {
        // This must run before any load starts, since showView uses mRecyclerView when the
        // presenter answers.
        mRecyclerView = (RecyclerView) findViewById(R.id.childContentInnerLayout);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Loads the landing
     */
    private void loadLanding(final String id) {
        // mPresenter is set in onCreate before the first load, so this only guards calls made
        // before that point.
        if (mPresenter != null) {
            mPresenter.getLanding(id);
        }
    }

    @Override
    protected void onErrorButtonClick() {

        // A retry reuses the id read in onCreate; there is no other source for it.
        if (StringUtils.isNotEmpty(mLandingId)) {
            loadLanding(mLandingId);
        }
    }

    @Override
    protected void onNetworkErrorButtonClick() {

        if (StringUtils.isNotEmpty(mLandingId)) {
            loadLanding(mLandingId);
        }
    }

    @Override
    public void showView(Landing landing) {

        // Save landing
        mLanding = landing;

        // A null landing is still stored in mLanding, but the views are left as they are.
        if (landing != null) {
            // Set title
            setTitle(landing.getTitle());

            // Set the tracking screen name
            final String trackingScreenName = new StringBuilder()
                    .append("Landing").append("_").append(landing.getSince()).append("_")
                    .append(landing.getName()).toString();
            // The screen name is "Landing_" + since + "_" + name. For example, since 5 and name
            // "Promo" give "Landing_5_Promo". Because of this, getTrackingScreenName returns null.
            getTrackingService().trackScreenView(trackingScreenName);

            // Set the background color
            mRecyclerView.setBackgroundColor(StringUtils.parseColor(landing.getBackgroundColor()));

            // Cargo el adapter con los elementos
            final LandingAdapter adapter = new LandingAdapter(landing, this, this);

            // Set the item separator
            mRecyclerView.addItemDecoration(new LinearItemDecorator(getResources()
                    .getDimensionPixelSize(R.dimen.offer_component_campaign_grid_item_image_margin_horizontal), 1));

            // Asigno al RecyclerView el nuevo adapter
            mRecyclerView.setAdapter(adapter);

            // Show content
            showContentView();
        }
    }

    @Override
    public void showNetworkError() {

        // Show the network error view
        showNetworkErrorView();
    }

    @Override
    public void showDetailError() {

        // Show the error view
        showErrorView();
    }

    @Override
    public void showLoading() {

        // Show the loading view
        showLoadingView();
    }

    @Override
    public void onClickCategory(ItemLanding itemLanding, String section, int position) {

        // Items with an empty xid are ignored: no event is tracked and nothing is opened.
        if (StringUtils.isNotEmpty(itemLanding.getXid())) {

            // This reads mLanding, which is only set once showView has run.
            trackEvents(mLanding, section, position, itemLanding.getXid());

            // Open the products by category
            startActivity(new Intent(Intent.ACTION_VIEW,
                    DeepLinkingUrisUtils.getOpenProductsByCategoryUri(this, itemLanding.getXid(),
                            StringUtils.safeString(itemLanding.getDescription()))));
        }
    }

    @Override
    public void onClickProduct(ItemLanding itemLanding, String section, int position) {

        if (StringUtils.isNotEmpty(itemLanding.getXid())) {

            trackEvents(mLanding, section, position, itemLanding.getXid());

            Intent intent = new Intent(Intent.ACTION_VIEW,
                            DeepLinkingUrisUtils.getOpenProductDetailUri(this, itemLanding.getXid()));
            // Besides the uri, the item data travels in the extras bundle; the third argument is
            // passed as null.
            intent.putExtras(DeepLinkingBundlesUtils.getOpenProductDetailBundle(this, itemLanding, null));
            startActivity(intent);
        }
    }

    @Override
    public void onClickList(ItemLanding itemLanding, String section, int position) {

        if (StringUtils.isNotEmpty(itemLanding.getXid())) {

            trackEvents(mLanding, section, position, itemLanding.getXid());

            // Open the products by list
            startActivity(new Intent(Intent.ACTION_VIEW,
                    DeepLinkingUrisUtils.getOpenProductsByListUri(this, itemLanding.getXid(),
                            StringUtils.safeString(itemLanding.getDescription()))));
        }
    }

    /**
     * Unlike the other item clicks, this does not track an event and does not check the id.
     */
    @Override
    public void onClickLanding(String id, String section, int position) {

        // Open landing
        startActivity(new Intent(Intent.ACTION_VIEW,
                DeepLinkingUrisUtils.getOpenLandingByUri(this, id)));
    }

    @Override
    public void onClickLink(Link link) {

        // A link with an empty value is ignored. A null key is passed as a safe string.
        if (StringUtils.isNotEmpty(link.getValue())) {
            // Open the webview
            startActivity(WebViewActivity.newIntent(this, link.getValue(), StringUtils.safeString(link.getKey()), null, false));
        }
    }

    /**
     * Track events
     *
     * @param landing  the landing
     * @param section  the section
     * @param position the position
     * @param itemId   the id of the clicked item
     */
    private void trackEvents(final Landing landing, final String section, final int position, final String itemId) {

        // Track event
        final String category = new StringBuilder().append("Landing").append("_")
                .append(landing.getSince()).append("_").append(landing.getName()).toString();

        // The section of the clicked item is used as the event action.
        final String action = section;

        // The label is position + "_" + item id. For example, position 3 and id "abc" give
        // "3_abc".
        final String label = new StringBuilder().append(String.valueOf(position)).append("_")
                .append(itemId).toString();
        trackEvent(new TrackingEvent(category, action, label));
    }

    @Override
    public String getTrackingScreenName() {
        // The screen view is tracked in showView with the landing data
        return null;
    }
}
