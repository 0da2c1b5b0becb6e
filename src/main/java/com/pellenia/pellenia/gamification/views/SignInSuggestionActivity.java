/*
 * Shows a prompt inviting the user to sign in, built from three intent extras: a banner drawable
 * resource, a score and a reason. onCreate fills the banner and an HTML subtitle, then wires two
 * buttons. Login starts SignInActivity for a result, and "no thanks" simply finishes. A successful
 * sign-in finishes this screen with RESULT_OK so the caller can react to it. The base class's
 * loading and error containers are all null here, since the screen never loads anything.
 */
package com.pellenia.pellenia.gamification.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.PelleniaActivity;
import com.pellenia.pellenia.myaccount.views.SignInActivity;
import com.pellenia.pellenia.utils.StringUtils;

public class SignInSuggestionActivity extends PelleniaActivity {

    private static final String EXTRA_BANNER = "EXTRA_BANNER";
    private static final String EXTRA_SCORE = "EXTRA_SCORE";
    private static final String EXTRA_REASON = "EXTRA_REASON";
    /**
     * Request code used to recognise the sign-in result in onActivityResult.
     */
    private static final int SIGN_IN_REQUEST = 317;

    /**
     * Pass 0 as the banner to hide the image, since 0 is treated as having no drawable.
     */
    public static Intent newIntent(Context activityContext,
                                   int banner,
                                   String score,
                                   String reason) {
        Intent intent = new Intent(activityContext, SignInSuggestionActivity.class);
        intent.putExtra(EXTRA_BANNER, banner);
        intent.putExtra(EXTRA_SCORE, score);
        intent.putExtra(EXTRA_REASON, reason);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gamification_sign_in_suggestion);

        // A touch outside the window does not finish the activity; only the two buttons close it.
        setFinishOnTouchOutside(false);
        setupBanner();
        setupSubtitle();
        setupButtons();
    }

    private void setupBanner() {
        ImageView bannerImage = (ImageView) findViewById(R.id.ivBanner);
        int banner = getIntent().getIntExtra(EXTRA_BANNER, 0);
        // An extra of 0, which is also the default when the extra is missing, hides the banner and
        // collapses its space.
        if (banner != 0) {
            bannerImage.setImageDrawable(ContextCompat.getDrawable(this, banner));
            bannerImage.setVisibility(View.VISIBLE);
        } else {
            bannerImage.setVisibility(View.GONE);
        }
    }

    private void setupSubtitle() {
        TextView subtitleText = (TextView) findViewById(R.id.subtitle);

        String score = getIntent().getStringExtra(EXTRA_SCORE);
        String reason = getIntent().getStringExtra(EXTRA_REASON);

        // Builds HTML from the prefix, an optional space, the bolded score description and an
        // optional space plus the reason. For example, with score "50" and reason "r" the result
        // is prefix + " <b>" + description + "</b> r". When score is empty, the bold part is still
        // added but with no space before it.
        String subtitle = getString(R.string.gamification_sign_in_suggestion_subtitle_prefix);
        subtitle += (StringUtils.isNotEmpty(score) ? " " : "");
        subtitle += "<b>" + getString(R.string.gamification_score_description, score) + "</b>";
        subtitle += (StringUtils.isNotEmpty(reason) ? " " + reason : "");

        subtitleText.setText(Html.fromHtml(subtitle));
    }

    private void setupButtons() {
        findViewById(R.id.bLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent signInIntent = new Intent(SignInSuggestionActivity.this, SignInActivity.class);
                startActivityForResult(signInIntent, SIGN_IN_REQUEST);
            }
        });

        findViewById(R.id.tvNoThanks).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case SIGN_IN_REQUEST:
                // Any result other than RESULT_OK, such as a cancelled sign-in, leaves this screen
                // open so the user can choose again.
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
                break;
            default:
                // Results for any other request code go to the base class.
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected ViewGroup getContentContainer() {
        return (ViewGroup) findViewById(R.id.mainContainer);
    }

    @Override
    protected View getLoadingContainer() {
        return null;
    }

    @Override
    protected View getNetworkErrorContainer() {
        return null;
    }

    @Override
    protected View getErrorContainer() {
        return null;
    }

    @Override
    public String getTrackingScreenName() {
        return "GamificationLoginSuggestion";
    }
}
