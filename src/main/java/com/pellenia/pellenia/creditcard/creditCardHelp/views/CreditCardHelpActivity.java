/*
 * Displays credit card help content. onCreate injects the repository, builds a presenter around
 * this activity and asks it to load. The methods showLoading, showView, showNetworkError and
 * showDetailError are this activity's side of the presenter's CreditCardView interface. showView
 * fills the fixed text views, loads the card image, shows or hides the phone block, and appends
 * one row for each requirement and benefit that has a non-empty description. Both error retry
 * buttons ask the same presenter to load again, and onDestroy stops the repository.
 */
package com.pellenia.pellenia.creditcard.creditCardHelp.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.credit.creditHelp.network.model.Phone;
import com.pellenia.pellenia.credit.creditHelp.network.model.Requirement;
import com.pellenia.pellenia.creditcard.creditCardHelp.network.Models.Benefits;
import com.pellenia.pellenia.creditcard.creditCardHelp.network.Models.CreditCardHelp;
import com.pellenia.pellenia.creditcard.creditCardHelp.presenter.CreditCardHelpPresenter;
import com.pellenia.pellenia.creditcard.creditCardHelp.repositories.CreditCardHelpRepository;
import com.pellenia.pellenia.network.ImageRequest;
import com.pellenia.pellenia.stores.views.StoresActivity;
import com.pellenia.pellenia.trackers.models.TrackingEvent;
import com.pellenia.pellenia.utils.PhoneUtils;
import com.pellenia.pellenia.utils.StringUtils;

import javax.inject.Inject;

public class CreditCardHelpActivity extends ChildActivity implements CreditCardHelpPresenter.CreditCardView {

    /**
     * Shared category for both button tracking events, whose actions are MakeCall and ShowStores.
     */
    private static final String CREDIT_CARD_TRACKING_CATEGORY = "CreditCard";

    private CreditCardHelpPresenter mPresenter;
    private TextView mTitle;
    private TextView mSubtitle;
    private ImageView mCardTypeImage;
    private TextView mCardType;
    private TextView mLimitCard;
    private LinearLayout mLinearBenefits;
    private TextView mBottomTitle;
    private TextView mBottomSubtitle;
    private Button mButtomStores;
    private LinearLayout mLinearRequirement;
    private TextView mPhoneOptionNumber;
    private LinearLayout mButtomCall;
    private TextView mPhoneNumber;
    private LinearLayout mLinearPhone;

    /**
     * Filled by the injector during onCreate, which must happen before the presenter is built from
     * it.
     */
    @Inject
    CreditCardHelpRepository mRepository;

    public static Intent newIntent(Context context) {
        return new Intent(context, CreditCardHelpActivity.class);
    }

    @Override
    protected void onDestroy() {
        // Stops the repository before the base teardown; in CreditCardHelpRepositoryImpl this
        // stops the service of the latest request.
        safeStop(mRepository);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because findViewById searches the content view.
        setContentView(R.layout.activity_mastercardhelp);
        // Injection must come before the presenter is built below, since the presenter receives
        // mRepository.
        getApplicationComponent().inject(this);
        initViews();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Zero elevation removes the action bar shadow.
            actionBar.setElevation(0);
        }
        // An empty title leaves the action bar without text; the heading shown to the user comes
        // from mTitle once data arrives.
        setTitle("");
        mPresenter = new CreditCardHelpPresenter(this, mRepository);
        // Starts the first load; its outcome comes back through the CreditCardView methods below.
        mPresenter.getCreditHelpService();
    }

    private void initViews() {
        mTitle = (TextView) findViewById(R.id.title);
        mSubtitle = (TextView) findViewById(R.id.subtitle);
        mCardTypeImage = (ImageView) findViewById(R.id.cardTypeImage);
        mCardType = (TextView) findViewById(R.id.cardType);
        mLimitCard = (TextView) findViewById(R.id.limitCard);
        mLinearBenefits = (LinearLayout) findViewById(R.id.linearBenefits);
        mBottomTitle = (TextView) findViewById(R.id.bottomTitle);
        mBottomSubtitle = (TextView) findViewById(R.id.bottomSubtitle);
        mButtomStores = (Button) findViewById(R.id.btnStores);
        mLinearRequirement = (LinearLayout) findViewById(R.id.linearRequirement);
        mPhoneOptionNumber = (TextView) findViewById(R.id.phoneOptionNumber);
        mButtomCall = (LinearLayout) findViewById(R.id.btnCall);
        mPhoneNumber = (TextView)findViewById(R.id.phoneNumber);
        mLinearPhone = (LinearLayout) findViewById(R.id.linearPhone);
    }

    @Override
    public void showView(CreditCardHelp creditCardHelp) {

        // Listeners are set even when the phone is null; the call listener checks for that case
        // itself.
        setListeners(creditCardHelp.getPhone());

        mTitle.setText(creditCardHelp.getTitle());
        mSubtitle.setText(creditCardHelp.getSubtitle());
        mCardType.setText(creditCardHelp.getPaymentMethodTitle());
        mLimitCard.setText(creditCardHelp.getPaymentMethodDescription());

        mBottomTitle.setText(creditCardHelp.getRequirementsTitle());
        mBottomSubtitle.setText(creditCardHelp.getRequirementsSubtitle());

        // The image is requested only for a non-empty URL; otherwise the ImageView keeps whatever
        // the layout gave it.
        if (StringUtils.isNotEmpty(creditCardHelp.getPaymentMethodImage())) {
            new ImageRequest(this, creditCardHelp.getPaymentMethodImage(), mCardTypeImage)
                    .scaleType(ImageView.ScaleType.FIT_CENTER)
                    .doNotShowPlaceholderWhileRequesting()
                    .execute();
        }

        if(creditCardHelp.getPhone() != null){
            // Shows the number and the option separated by a space, so number 123 with option 4
            // gives "123 4", while mPhoneNumber shows the number alone.
            mPhoneOptionNumber.setText(creditCardHelp.getPhone().getPhoneNumber()+" "+creditCardHelp.getPhone().getOption());
            mPhoneNumber.setText(creditCardHelp.getPhone().getPhoneNumber());
        } else {
            // Without a phone, the whole phone block is hidden.
            mLinearPhone.setVisibility(View.GONE);
        }

        // Rows are appended to the containers without clearing them, so each showView call adds to
        // any rows already there.
        for (Requirement requirement : creditCardHelp.getRequirementList()) {
            addBottomSection(requirement);
        }

        for (Benefits benefits : creditCardHelp.getBenefitsList()) {
            addCardSection(benefits);
        }
        // Switches to the content view only after every field and row is filled.
        showContentView();
    }

    @Override
    public void showNetworkError() {
        showNetworkErrorView();
    }

    @Override
    public void showDetailError() {
        showErrorView();
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    protected void onErrorButtonClick() {
        super.onErrorButtonClick();
        // Retrying after a detail error reloads through the same presenter and repository.
        mPresenter.getCreditHelpService();
    }

    @Override
    protected void onNetworkErrorButtonClick() {
        super.onNetworkErrorButtonClick();
        // The same reload as the detail error retry.
        mPresenter.getCreditHelpService();
    }

    private void setListeners(final Phone phone) {
        mButtomCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials only when a non-empty number exists; a tap without one does nothing and
                // logs no event.
                if (phone != null && StringUtils.isNotEmpty(phone.getPhoneNumber())) {
                    trackEvent(new TrackingEvent(
                            CREDIT_CARD_TRACKING_CATEGORY,
                            "MakeCall"
                    ));
                    PhoneUtils.dialPhone(CreditCardHelpActivity.this, phone.getPhoneNumber());
                }
            }
        });

        mButtomStores.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEvent(new TrackingEvent(
                        CREDIT_CARD_TRACKING_CATEGORY,
                        "ShowStores"
                ));
                // The event is logged before the stores screen is started.
                startActivity(StoresActivity.newIntent(CreditCardHelpActivity.this));
            }
        });

    }

    private void addBottomSection(Requirement requirement) {
        addSection(requirement.getDescription(), mLinearRequirement);
    }

    private void addCardSection(Benefits benefits) {
        addSection(benefits.getDescription(), mLinearBenefits);
    }

    /**
     * Shared by both sections: a value that StringUtils.isNotEmpty rejects adds nothing. Otherwise
     * requirements_item is inflated against the container for its layout params without being
     * attached, its title is set, and then it is added as the last child.
     */
    private void addSection(String value, ViewGroup viewGroup) {
        if (StringUtils.isNotEmpty(value)) {
            View viewMessage = LayoutInflater
                    .from(this)
                    .inflate(R.layout.requirements_item, viewGroup, false);
            final TextView message = (TextView) viewMessage.findViewById(R.id.title);
            message.setText(value);
            viewGroup.addView(viewMessage);
        }
    }

    @Override
    public String getTrackingScreenName() {
        // Fixed screen name, separate from the CreditCard category used for button events.
        return "CreditCardHelp";
    }
}
