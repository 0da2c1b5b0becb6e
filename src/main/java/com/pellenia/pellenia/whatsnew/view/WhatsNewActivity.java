/*
 * Shows a "what's new" screen built from a WhatsNew object carried in the launching Intent.
 * newIntent packs that object as a parcelable extra, and onCreate unpacks it, sets the title and
 * inflates one numbered row per feature string into a vertical container. initViews must run
 * before setListener and addFeatures, because both use the view fields it looks up. Leaving the
 * screen by the close icon or the back key goes through onBackPressed, which tells the injected
 * repository not to show the screen again before the default back handling runs.
 */
package com.pellenia.pellenia.whatsnew.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.whatsnew.model.WhatsNew;
import com.pellenia.pellenia.whatsnew.repositories.WhatsNewRepository;

import javax.inject.Inject;

public class WhatsNewActivity extends ChildActivity {

    private LinearLayout mLinearFeatures;
    private TextView mTitle;
    private ImageView btnClose;
    /**
     * Key shared by newIntent and onCreate; the parcelable only round-trips if both use the same
     * key.
     */
    private static final String EXTRA_WHATSNEW = "EXTRA_WHATSNEW";

    @Inject
    WhatsNewRepository mWhatsNewRepository;

    /**
     * Builds the only launch intent this screen reads from; the WhatsNew goes in as a parcelable
     * extra under EXTRA_WHATSNEW.
     */
    public static Intent newIntent(Context context,
                                   WhatsNew whatsNew) {

        Intent intent = new Intent(context, WhatsNewActivity.class);

        intent.putExtra(EXTRA_WHATSNEW, whatsNew);

        return intent;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_whatsnew);

        // Injection runs before any use of mWhatsNewRepository, which only onBackPressed reads.
        getApplicationComponent().inject(this);

        initViews();

        setListener();

        // A null title leaves whatever text the layout gives the title view.
        WhatsNew whatsNew = getIntent().getParcelableExtra(EXTRA_WHATSNEW);
        if (whatsNew.getTitle() != null) {
            mTitle.setText(whatsNew.getTitle());
        }
        for (int i = 0; i < whatsNew.getFeatures().size(); i++) {
            String json = whatsNew.getFeatures().get(i);
            // Rows are numbered from one, so the feature at index 0 is labelled "1" and the one at
            // index 2 is labelled "3".
            int number = i + 1;
            addFeatures(json, String.valueOf(number));
        }
    }

    private void setListener(){
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close icon goes through onBackPressed so the show flag is cleared exactly as
                // it is for the back key.
                onBackPressed();
            }
        });
    }

    private void initViews() {
        mLinearFeatures = (LinearLayout) findViewById(R.id.linearFeatures);
        mTitle = (TextView) findViewById(R.id.titleWhatsNew);
        btnClose = (ImageView) findViewById(R.id.btnClose);
    }

    @Override
    public String getTrackingScreenName() {
        return "WhatsNew";
    }

    @Override
    public void onBackPressed() {
        // The flag is cleared before super.onBackPressed, which may finish the activity.
        mWhatsNewRepository.setShowWhatsNew(false);
        super.onBackPressed();
    }

    private void addFeatures(String json, String number) {
        // Inflated against the container so its layout params apply, but not attached yet; the
        // explicit addView below appends rows in call order.
        final View item = LayoutInflater.from(this).inflate(R.layout.item_whatsnew, mLinearFeatures, false);

        TextView tvFeatureDescription = (TextView) item.findViewById(R.id.feature);
        TextView tvNumber = (TextView) item.findViewById(R.id.number);

        tvFeatureDescription.setText(json);
        tvNumber.setText(number);

        mLinearFeatures.addView(item);
    }
}
