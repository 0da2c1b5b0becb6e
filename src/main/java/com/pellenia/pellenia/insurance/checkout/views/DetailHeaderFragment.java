/*
 * Shows the insurance being bought: a logo drawn from the logo URL and company name, a
 * description, quantity, monthly price and vehicle. A tap on the header opens or closes a detail
 * section with an animation. The DetailHeader comes from the arguments set by newInstance, and the
 * open or closed flag survives recreation through the saved state. A tap goes through toggle,
 * which posts the change to a Handler. showExpanded and showContracted then flip the flag, swap
 * the show and hide labels, and animate the detail container within the parent of the fragment's
 * view.
 */
package com.pellenia.pellenia.insurance.checkout.views;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.insurance.checkout.models.DetailHeader;
import com.pellenia.pellenia.insurance.common.InsuranceImageDrawer;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.ViewUtils;

/**
 * Header.
 */
public class DetailHeaderFragment extends Fragment {

    /**
     * Argument key written by newInstance and read in onCreate.
     */
    private static final String ARG_DATA = "data";

    private static final String BUNDLE_EXPANDED = "expanded";

    public static DetailHeaderFragment newInstance(DetailHeader data) {
        DetailHeaderFragment fragment = new DetailHeaderFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_DATA, data);
        fragment.setArguments(args);
        return fragment;
    }

    private DetailHeader mData;

    /**
     * Whether the detail section is open. Only showExpanded and showContracted change it, and only
     * once the view has a parent.
     */
    private boolean mIsExpanded;

    private View mHideDetail;

    private View mShowDetail;

    private View mDetailContainer;

    private InsuranceImageDrawer mInsuranceImageDrawer;

    /**
     * Bound to the looper of the thread that creates the fragment, so toggle's runnable runs on
     * that thread.
     */
    private Handler mAnimationHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mData = getArguments().getParcelable(ARG_DATA);
        }
        if (savedInstanceState != null) {
            // Restores the open or closed state; a first creation starts closed.
            mIsExpanded = savedInstanceState.getBoolean(BUNDLE_EXPANDED, false);
        } else {
            mIsExpanded = false;
        }
        mInsuranceImageDrawer = new InsuranceImageDrawer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_insurance_checkout_detail_header, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TextView tvInsuranceDescription = (TextView) view.findViewById(R.id.tvInsuranceDescription);
        TextView tvInsuranceQuantity = (TextView) view.findViewById(R.id.tvInsuranceQuantity);
        TextView tvInsuranceMonthlyPrice = (TextView) view.findViewById(R.id.tvInsuranceMonthlyPrice);
        TextView tvVehicleName = (TextView) view.findViewById(R.id.tvVehicleDescription);
        mShowDetail = view.findViewById(R.id.tvShowDetail);
        mHideDetail = view.findViewById(R.id.tvHideDetail);
        View container = view.findViewById(R.id.container);
        mDetailContainer = view.findViewById(R.id.detailContainer);
        ImageView ivLogo = (ImageView) view.findViewById(R.id.ivLogo);
        TextView tvReadableLogo = (TextView) view.findViewById(R.id.tvReadableLogo);
        mInsuranceImageDrawer.showImage(mData.getLogoUrl(), mData.getCompanyName(), ivLogo, tvReadableLogo);
        tvInsuranceDescription.setText(mData.getInsuranceDescription());
        // Quantity and price go through safeString, are placed into resource strings and parsed as
        // HTML, so those strings may carry markup.
        tvInsuranceQuantity.setText(Html.fromHtml(getString(R.string.insurance_checkout_quantity, StringUtils.safeString(mData.getInsuranceQuantity()))));
        tvInsuranceMonthlyPrice.setText(Html.fromHtml(getString(R.string.insurance_checkout_monthly_price, StringUtils.safeString(mData.getInsuranceMonthlyPrice()))));
        tvInsuranceDescription.setText(mData.getInsuranceDescription());
        tvVehicleName.setText(mData.getVehicleDescription());
        // The whole header container is the tap target, not just the show or hide label.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggle();
            }
        });
        // Applies the starting state through the same animated helpers a tap uses.
        setupExpandedOrContracted();

    }

    private void setupExpandedOrContracted() {
        if (mIsExpanded) {
            showExpanded();
        } else {
            showContracted();
        }
    }

    private void toggle() {
        // Posting runs the switch on a later pass of the message loop instead of inside the click.
        // The branch reads mIsExpanded when the runnable runs, not at the moment of the tap.
        mAnimationHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mIsExpanded) {
                    showContracted();
                } else {
                    showExpanded();
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(BUNDLE_EXPANDED, mIsExpanded);
    }

    private void showExpanded() {
        ViewGroup root = getSceneRoot();
        // Before the view has a parent there is no scene root, and the call returns without
        // changing the flag or the labels.
        if (root == null) return;
        mIsExpanded = true;
        mHideDetail.setVisibility(View.VISIBLE);
        mShowDetail.setVisibility(View.GONE);
        ViewUtils.makeViewVisibleAnimated(root, mDetailContainer, null);
    }

    private void showContracted() {
        ViewGroup root = getSceneRoot();
        if (root == null) return;
        mIsExpanded = false;
        mHideDetail.setVisibility(View.GONE);
        mShowDetail.setVisibility(View.VISIBLE);
        ViewUtils.makeViewGoneAnimated(root, mDetailContainer, null);
    }

    /**
     * Returns the parent of the fragment's root view, the root in which the ViewUtils helpers
     * animate, or null while there is no view.
     */
    private ViewGroup getSceneRoot() {
        View view = getView();
        return view != null ? (ViewGroup) view.getParent() : null;
    }
}
