/*
 * Presents a product's images and videos full screen in a swipeable pager, with a counter title in
 * the action bar and an optional description below. onCreate reads the intent extras, builds the
 * pager starting at the requested index, then shows or hides the description. The pager's scroll
 * callback keeps the counter title in step with the visible page, and choosing a video hands its
 * URL to another app and records a tracking event.
 */
package com.pellenia.pellenia.products.views;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.adapters.ProductFullScreenGalleryAdapter;
import com.pellenia.pellenia.fragments.GalleryFullScreenElementFragment;
import com.pellenia.pellenia.models.ProductResource;
import com.pellenia.pellenia.trackers.models.TrackingEvent;
import com.pellenia.pellenia.utils.ScreenUtils;
import com.pellenia.pellenia.utils.StringUtils;

import java.util.ArrayList;

public class ProductGalleryActivity extends ChildActivity implements GalleryFullScreenElementFragment.OnVideoSelectedFragmentInteractionListener {

    public static final String EXTRA_DESCRIPTION = "EXTRA_DESCRIPTION";
    public static final String EXTRA_RESOURCES = "EXTRA_RESOURCES";
    public static final String EXTRA_RESOURCE_INDEX = "EXTRA_RESOURCE_INDEX";

    private TextView mTitleView;
    private String mDescription;
    private ArrayList<ProductResource> mResources;
    /**
     * Zero-based index of the page to show first; the title shows it one-based.
     */
    private int mStartIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_gallery);
        // Must run before updateGallery, which needs mResources for the adapter and the count, and
        // relies on mTitleView already being set so the title lands in the custom action bar view.
        onContentViewLoaded();
        // Defaults to 0, the first resource, when the extra is absent.
        mStartIndex = getIntent().getIntExtra(EXTRA_RESOURCE_INDEX, 0);
        updateGallery();
        updateDescription();
    }

    private void onContentViewLoaded() {
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setCustomView(R.layout.actionbar_custom_view_product_gallery);
            // Once mTitleView is set, every later setTitle call writes into this custom view
            // instead of the default title.
            mTitleView = (TextView) actionBar.getCustomView().findViewById(R.id.tvTitle);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
        }

        mDescription = getIntent().getStringExtra(EXTRA_DESCRIPTION);
        mResources = getIntent().getParcelableArrayListExtra(EXTRA_RESOURCES);
    }

    private void updateDescription() {
        TextView descriptionView = (TextView) findViewById(R.id.galleryDescription);
        if (StringUtils.isNotEmpty(mDescription)) {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(mDescription);
        } else {
            // A null or empty description hides the view entirely, so it takes no space.
            descriptionView.setVisibility(View.GONE);
        }
    }

    private void updateGallery() {
        ViewPager galleryPager = (ViewPager) findViewById(R.id.vpGallery);
        int screenWidth = ScreenUtils.getScreenWidthInPixels(this);
        galleryPager.setAdapter(new ProductFullScreenGalleryAdapter(getSupportFragmentManager(), mResources, screenWidth));
        galleryPager.setCurrentItem(mStartIndex);
        galleryPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The title is refreshed on every scroll step, not only on selection; position is
                // the index of the leftmost visible page, so while dragging from index 2 toward 3
                // the counter keeps showing 3 until the pager settles on the next page.
                setTitle(generateTitle(position + 1));
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The listener is added after setCurrentItem, so it misses the initial jump; this call
        // sets the starting counter, e.g. start index 2 is shown as 3.
        setTitle(generateTitle(mStartIndex + 1));
    }

    private String generateTitle(int position) {
        Resources activityResources = getResources();
        // The string resource receives the one-based position and the total count, so index 2 of
        // five resources is formatted with 3 and 5.
        return activityResources.getString(R.string.title_activity_product_gallery_count, position, mResources.size());
    }

    @Override
    public void setTitle(CharSequence title) {
        // The null check covers calls made before the custom view exists and screens without an
        // action bar, which fall back to the platform title.
        if (mTitleView != null) {
            mTitleView.setText(title);
        } else {
            super.setTitle(title);
        }
    }

    @Override
    public void onVideoSelected(ProductResource resource) {
        // The video is opened by whichever app handles an ACTION_VIEW of its URL rather than
        // inside this screen.
        Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(resource.getUrl()));
        startActivity(intent);

        // The description serves as the event label, so it is null when no description was passed.
        TrackingEvent event = new TrackingEvent("ProductDetail", "ShownVideo", mDescription);
        trackEvent(event);
    }

    @Override
    public String getTrackingScreenName() {
        return "ProductGallery";
    }

}
