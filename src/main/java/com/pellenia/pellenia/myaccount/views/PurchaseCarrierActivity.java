/*
 * Shows one purchase carrier's image and, when they have text, its name and domain in a fading-in
 * panel. Callers build the launch intent with newIntent, which stores the carrier as a parcelable
 * extra that onCreate reads back under the same key. If the carrier or its image URL is missing,
 * the screen closes at once. Otherwise Glide loads the image and showCarrierData decides which
 * rows and which container are visible.
 */
package com.pellenia.pellenia.myaccount.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.myaccount.models.PurchaseCarrier;
import com.pellenia.pellenia.utils.StringUtils;

public class PurchaseCarrierActivity extends ChildActivity {

    /**
     * The same key is used to write the extra in newIntent and to read it in onCreate, so the two
     * must stay in step.
     */
    private static final String EXTRA_CARRIER = "EXTRA_CARRIER";

    public static Intent newIntent(Context context, PurchaseCarrier carrier) {
        Intent intent = new Intent(context, PurchaseCarrierActivity.class);
        intent.putExtra(EXTRA_CARRIER, carrier);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_detail_carrier);

        PurchaseCarrier carrier = getIntent().getParcelableExtra(EXTRA_CARRIER);
        // The image URL is required: a carrier that has a name and a domain but an empty image URL
        // still closes the screen. supportFinishAfterTransition reverses the shared-element
        // transition that PurchaseDetailActivity uses to open this screen.
        if (carrier != null && StringUtils.isNotEmpty(carrier.getImageUrl())) {
            showCarrierImage(carrier.getImageUrl());
            showCarrierData(carrier);
        } else {
            supportFinishAfterTransition();
        }
    }

    private void showCarrierImage(String url) {
        ImageView imageView = (ImageView) findViewById(R.id.carrierImage);
        // dontAnimate skips Glide's own transition so the image is drawn directly, and SOURCE
        // caches the original downloaded data on disk.
        Glide.with(this).load(url).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
    }

    private void showCarrierData(PurchaseCarrier carrier) {
        ViewGroup carrierContainer = (ViewGroup) findViewById(R.id.carrierContainer);
        View carrierTitle = findViewById(R.id.carrierTitle);
        TextView carrierValue = (TextView) findViewById(R.id.carrierValue);
        View carrierDomainTitle = findViewById(R.id.carrierDomainTitle);
        TextView carrierDomainValue = (TextView) findViewById(R.id.carrierDomainValue);

        String name = carrier.getName();
        String domain = carrier.getDomain();
        // Either field is enough to show the container. For example, name "X" with an empty domain
        // makes the container visible, and showTitleValue then hides only the domain row.
        boolean showCarrierData = (StringUtils.isNotEmpty(name) || StringUtils.isNotEmpty(domain));
        if (showCarrierData) {
            carrierContainer.setVisibility(View.VISIBLE);
            showTitleValue(name, carrierTitle, carrierValue);
            showTitleValue(domain, carrierDomainTitle, carrierDomainValue);
            // The alpha goes from 0 to 1 over 1000 ms, and this runs only when the container is
            // made visible.
            Animation fadeInAnimation = new AlphaAnimation(0f, 1f);
            fadeInAnimation.setDuration(1000L);
            carrierContainer.startAnimation(fadeInAnimation);
        } else {
            carrierContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The title and value are toggled together, so a label never shows without its text.
     */
    private void showTitleValue(String text, View title, TextView value) {
        boolean isValueVisible = StringUtils.isNotEmpty(text);
        if (isValueVisible) {
            title.setVisibility(View.VISIBLE);
            value.setVisibility(View.VISIBLE);
            value.setText(text);
        } else {
            title.setVisibility(View.GONE);
            value.setVisibility(View.GONE);
        }
    }

    @Override
    public String getTrackingScreenName() {
        return "MyPurchaseDetailCarrier";
    }

}
