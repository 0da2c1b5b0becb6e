/*
 * Screen that shows the credit help content and acts as the presenter's CreditView. onCreate
 * inflates the layout, has the repository injected, binds the views and then starts the fetch.
 * showView fills the header, the optional requirements header and phone row, and the benefit cards
 * and requirement rows. It then wires the call and stores buttons and switches to the content
 * view. Both error screens retry through the same presenter, and onDestroy stops the repository.
 */
package com.pellenia.pellenia.credit.creditHelp.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.credit.creditHelp.network.model.BenefitPelleniaCredit;
import com.pellenia.pellenia.credit.creditHelp.network.model.PelleniaCreditHelp;
import com.pellenia.pellenia.credit.creditHelp.network.model.Phone;
import com.pellenia.pellenia.credit.creditHelp.network.model.Requirement;
import com.pellenia.pellenia.credit.creditHelp.presenter.PelleniaCreditHelpPresenter;
import com.pellenia.pellenia.credit.creditHelp.repositories.PelleniaCreditHelpRepository;
import com.pellenia.pellenia.network.ImageRequest;
import com.pellenia.pellenia.stores.views.StoresActivity;
import com.pellenia.pellenia.trackers.models.TrackingEvent;
import com.pellenia.pellenia.utils.PhoneUtils;
import com.pellenia.pellenia.utils.StringUtils;

import javax.inject.Inject;

public class PelleniaCreditHelpActivity extends ChildActivity implements PelleniaCreditHelpPresenter.CreditView {

    private static final String PELLENIA_CREDIT_TRACKING_CATEGORY = "PelleniaCredit";

    private TextView mTitle;
    private TextView mSubtitle;
    private LinearLayout mLinearCard;
    private LinearLayout mLinearRequirement;
    private TextView mBottomTitle;
    private TextView mBottomSubtitle;
    private Button mButtonStores;
    private TextView mPhoneOptionNumber;
    private LinearLayout mButtonCall;
    private TextView mPhoneNumber;
    private LinearLayout mLinearPhone;
    /**
     * Package-private rather than private so the members injector in this package can assign it
     * directly.
     */
    @Inject
    PelleniaCreditHelpRepository mRepository;
    private PelleniaCreditHelpPresenter mPresenter;

    /**
     * Return an intent for this Activity
     *
     * @param context Context
     * @return Intent
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, PelleniaCreditHelpActivity.class);
    }

    @Override
    protected void onDestroy() {
        // Stops the repository, and so its in-flight service, before the base class tears the
        // activity down.
        safeStop(mRepository);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because findViewById searches the content view.
        setContentView(R.layout.activity_credit_garbarinohelp);

        // Injection has to come before the presenter is built, since the presenter takes
        // mRepository and would otherwise get null.
        getApplicationComponent().inject(this);
        initViews();

        ActionBar actionBar = getSupportActionBar();

        if (null != actionBar) {
            actionBar.setElevation(0);
        }
        this.setTitle("");

        // Created here rather than in a field initializer because it needs the injected
        // repository. The presenter keeps only a weak reference to this activity.
        mPresenter = new PelleniaCreditHelpPresenter(PelleniaCreditHelpActivity.this, mRepository);
        mPresenter.getCreditHelp();

    }

    private void initViews() {

        mTitle = (TextView) findViewById(R.id.title);
        mSubtitle = (TextView) findViewById(R.id.subtitle);
        mLinearCard = (LinearLayout) findViewById(R.id.linearCard);
        mBottomTitle = (TextView) findViewById(R.id.bottomTitle);
        mBottomSubtitle = (TextView) findViewById(R.id.bottomSubtitle);
        mLinearRequirement = (LinearLayout) findViewById(R.id.linearRequirement);
        mButtonStores = (Button) findViewById(R.id.btnStores);
        mPhoneOptionNumber = (TextView) findViewById(R.id.phoneOptionNumber);
        mButtonCall = (LinearLayout) findViewById(R.id.btn_call);
        mPhoneNumber = (TextView) findViewById(R.id.phoneNumber);
        mLinearPhone = (LinearLayout) findViewById(R.id.linearPhone);
    }

    @Override
    public void showView(PelleniaCreditHelp pelleniaCredit) {

        mTitle.setText(pelleniaCredit.getTitle());
        mSubtitle.setText(pelleniaCredit.getSubtitle());

        // Only the requirements subtitle decides visibility: with an empty subtitle, both header
        // views are hidden, even if the requirements title has text.
        if (StringUtils.isNotEmpty(pelleniaCredit.getRequirementsSubtitle())) {
            mBottomTitle.setText(pelleniaCredit.getRequirementsTitle());
            mBottomSubtitle.setText(pelleniaCredit.getRequirementsSubtitle());

        } else {
            mBottomTitle.setVisibility(View.GONE);
            mBottomSubtitle.setVisibility(View.GONE);
        }

        // With a phone, the option text reads number, a space and option; for example number "123"
        // and option "2" show "123 2". Without a phone, the whole phone row is hidden.
        if (pelleniaCredit.getPhone() != null) {
            mPhoneOptionNumber.setText(pelleniaCredit.getPhone().getPhoneNumber() + " " + pelleniaCredit.getPhone().getOption());
            mPhoneNumber.setText(pelleniaCredit.getPhone().getPhoneNumber());
        } else {
            mLinearPhone.setVisibility(View.GONE);
        }


        // Adds one inflated card per benefit to mLinearCard. Earlier children are never removed
        // here.
        for (BenefitPelleniaCredit benefitPelleniaCredit : pelleniaCredit.getBenefitPelleniaCredits()) {
            addCardSection(benefitPelleniaCredit);
        }


        // Requirements whose description is empty are skipped, so the row count can be lower than
        // the list size.
        for (Requirement requirement : pelleniaCredit.getRequirementList()) {

            String requirementString = requirement.getDescription();

            if (StringUtils.isNotEmpty(requirementString)) {
                addBottomSection(requirementString);
            }

        }

        // Listeners are set only after data arrives, because the call button needs the phone from
        // the response.
        setListeners(pelleniaCredit.getPhone());
        // Switching to the content view comes last, once every section has been filled.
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
        // Calling super first lets the base class handle the click, then the presenter shows
        // loading and requests again. The retry on the network error screen below works the same
        // way.
        mPresenter.getCreditHelp();
    }

    @Override
    protected void onNetworkErrorButtonClick() {
        super.onNetworkErrorButtonClick();
        mPresenter.getCreditHelp();
    }

    private void setListeners(final Phone phone) {
        mButtonCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The phone is checked when the button is clicked, not when it is set, so a
                // missing phone or empty number makes the click do nothing: no tracking and no
                // dial.
                if (null != phone && StringUtils.isNotEmpty(phone.getPhoneNumber())) {
                    trackEvent(new TrackingEvent(PELLENIA_CREDIT_TRACKING_CATEGORY, "MakeCall"));
                    PhoneUtils.dialPhone(PelleniaCreditHelpActivity.this, phone.getPhoneNumber());
                }
            }
        });

        mButtonStores.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                trackEvent(new TrackingEvent(PELLENIA_CREDIT_TRACKING_CATEGORY, "ShowStores"));
                startActivity(StoresActivity.newIntent(PelleniaCreditHelpActivity.this));
            }
        });
    }


    private void addCardSection(final BenefitPelleniaCredit benefitPelleniaCredit) {

        // Inflating with the parent but attachToRoot false gives the card the parent's layout
        // params; it is then added explicitly at the end.
        View view = LayoutInflater.from(this).inflate(R.layout.credit_garbarinohelp_item, mLinearCard, false);

        ImageView mImage = (ImageView) view.findViewById(R.id.imageCredit);
        // This local mTitle shadows the activity's mTitle field inside this method.
        TextView mTitle = (TextView) view.findViewById(R.id.titleCredit);
        TextView mDescription = (TextView) view.findViewById(R.id.descriptionCredit);

        // The image is requested only for a non-empty URL; otherwise the ImageView keeps whatever
        // the item layout defines.
        if (StringUtils.isNotEmpty(benefitPelleniaCredit.getImage())) {
            new ImageRequest(this, benefitPelleniaCredit.getImage(), mImage)
                    .scaleType(ImageView.ScaleType.FIT_CENTER)
                    .doNotShowPlaceholderWhileRequesting()
                    .execute();
        }

        mTitle.setText(benefitPelleniaCredit.getTitle());
        mDescription.setText(benefitPelleniaCredit.getDescription());
        mLinearCard.addView(view);
    }


    private void addBottomSection(final String requirement) {

        // Same inflate pattern as the cards: the parent is used for layout params only, and
        // addView attaches the row below.
        View view = LayoutInflater.from(this).inflate(R.layout.requirements_item, mLinearRequirement, false);

        TextView mRequirementText = (TextView) view.findViewById(R.id.title);

        mRequirementText.setText(requirement);
        mLinearRequirement.addView(view);

    }


    @Override
    public String getTrackingScreenName() {
        return "PelleniaCreditHelp";
    }


}
