/*
 * Shows a screen asking the user to update, with the message and button labels taken from intent
 * extras. onCreate lays out the screen, injects the repository, and fills in the message and both
 * buttons. A button whose label extra is missing or empty is hidden. The negative button, and Back
 * when a negative label exists, record through the repository that the screen was shown and then
 * close it. The positive button only opens its URL and leaves this screen open. The base class's
 * container and state hooks are overridden to return null or do nothing.
 */
package com.pellenia.pellenia.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.repository.UpdateRepository;
import com.pellenia.pellenia.utils.StringUtils;

import javax.inject.Inject;

public class UpdateActivity extends PelleniaActivity {

    /**
     * Intent extra keys read by this screen; a missing extra gives null, which leaves the message
     * blank or hides the matching button.
     */
    public static final String EXTRA_MESSAGE = "UpdateActivity.extra.message";
    public static final String EXTRA_POSITIVE_TITLE = "UpdateActivity.extra.positive.title";
    public static final String EXTRA_POSITIVE_ACTION = "UpdateActivity.extra.positive.action";
    public static final String EXTRA_NEGATIVE_TITLE = "UpdateActivity.extra.negative.title";
    @Inject
    UpdateRepository mRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        // Injection runs before the buttons are wired; mRepository is first used only from a click
        // or Back, so it is set by then.
        getApplicationComponent().inject(this);

        setupActionBarLogo();
        showUpdateMessage();
        showPositiveButton();
        showNegativeButton();
    }

    private void setupActionBarLogo() {
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            // Replaces the title text with a custom logo view; this is skipped when the activity
            // has no action bar.
            actionBar.setCustomView(R.layout.actionbar_custom_view_home);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
        }
    }

    private void showUpdateMessage() {
        String message = getIntent().getStringExtra(EXTRA_MESSAGE);
        TextView tvUpdateMessage = findViewById(R.id.tvUpdateMessage);
        tvUpdateMessage.setText(message);
    }

    private void showNegativeButton() {
        String title = getIntent().getStringExtra(EXTRA_NEGATIVE_TITLE);
        Button bUpdateNegativeAction = findViewById(R.id.bUpdateNegativeAction);
        bUpdateNegativeAction.setText(title);
        // The label is set even when empty, and the button is then hidden, so a null or empty
        // label means no negative option is offered.
        if (StringUtils.isNotEmpty(title)) {
            bUpdateNegativeAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNegativeActionClick();
                }
            });
        } else {
            bUpdateNegativeAction.setVisibility(View.GONE);
        }

    }

    private void showPositiveButton() {
        String title = getIntent().getStringExtra(EXTRA_POSITIVE_TITLE);
        Button bUpdatePositiveAction = findViewById(R.id.bUpdatePositiveAction);
        bUpdatePositiveAction.setText(title);
        // Same rule as the negative button: no label means the button is hidden and the action URL
        // is never used.
        if (StringUtils.isNotEmpty(title)) {
            bUpdatePositiveAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPositiveActionClicked();
                }
            });
        } else {
            bUpdatePositiveAction.setVisibility(View.GONE);
        }
    }

    @Override
    protected ViewGroup getContentContainer() {
        return null;
    }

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
        return "VersionUpdate";
    }

    @Override
    protected boolean shouldUpdateSettings() {
        return false;
    }

    @Override
    public void showLoadingView() {
    }

    @Override
    protected void showContentView() {
    }

    @Override
    public void showNetworkErrorView() {
    }

    private void onNegativeActionClick() {
        mRepository.setUpdateScreenAsShown();
        ActivityCompat.finishAfterTransition(this);
    }

    private void onPositiveActionClicked() {
        String url = getIntent().getStringExtra(EXTRA_POSITIVE_ACTION);
        // A missing or empty action URL makes the button do nothing; when a URL is present, the
        // view intent opens on top and this screen stays underneath.
        if (StringUtils.isNotEmpty(url)) {
            Intent emailIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(emailIntent);
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the negative button when that button exists, so dismissing with Back
        // is also recorded as shown; without a negative label, Back closes without recording
        // anything.
        String negativeTitle = getIntent().getStringExtra(EXTRA_NEGATIVE_TITLE);
        if (StringUtils.isNotEmpty(negativeTitle)) {
            onNegativeActionClick();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }
}
