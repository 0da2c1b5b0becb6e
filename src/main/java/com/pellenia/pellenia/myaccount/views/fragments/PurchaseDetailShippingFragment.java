/*
 * Shows the shipping details of a purchase: delivery date, address, map snapshot, any authorized
 * recipients and the carrier with its logo. The shipping model and the carrier arrive through
 * newInstance arguments, are read in onCreate and drawn into cached views in onViewCreated. The
 * hosting context must implement OnFragmentInteractionListener. The fragment keeps that listener
 * from onAttach to onDetach and calls it when a successfully loaded carrier logo is tapped.
 */
package com.pellenia.pellenia.myaccount.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.myaccount.models.PurchaseAuthorizedPerson;
import com.pellenia.pellenia.myaccount.models.PurchaseCarrier;
import com.pellenia.pellenia.myaccount.models.PurchaseFulfillmentShipping;
import com.pellenia.pellenia.network.ImageRequest;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.TextViewUtils;

import java.util.List;

public class PurchaseDetailShippingFragment extends Fragment {
    private static final String EXTRA_FULFILLMENT_SHIPPING = "EXTRA_FULFILLMENT_SHIPPING";
    private static final String EXTRA_CARRIER = "EXTRA_CARRIER";

    private PurchaseFulfillmentShipping mPurchaseFulfillmentShipping;
    private PurchaseCarrier mPurchaseCarrier;

    private ViewHolder mViewHolder;
    /**
     * Host callback for carrier taps; set in onAttach and cleared in onDetach so the fragment does
     * not hold the host after detaching.
     */
    private OnFragmentInteractionListener mListener;

    public PurchaseDetailShippingFragment() {
        // Required empty public constructor
    }

    /**
     * The carrier is stored separately from the shipping model and may be null, in which case the
     * carrier section is hidden.
     */
    public static PurchaseDetailShippingFragment newInstance(PurchaseFulfillmentShipping purchaseFulfillmentShipping, PurchaseCarrier carrier) {
        PurchaseDetailShippingFragment fragment = new PurchaseDetailShippingFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_FULFILLMENT_SHIPPING, purchaseFulfillmentShipping);
        args.putParcelable(EXTRA_CARRIER, carrier);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time when the host does not implement the listener, rather than on the
        // first carrier tap.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires arguments from newInstance; getArguments() would otherwise be null here.
        mPurchaseFulfillmentShipping = getArguments().getParcelable(EXTRA_FULFILLMENT_SHIPPING);
        mPurchaseCarrier = getArguments().getParcelable(EXTRA_CARRIER);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_purchase_shipping, container, false);
        mViewHolder = new ViewHolder(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Nothing is drawn without a shipping model, so even a present carrier stays in its layout
        // default state.
        if (mViewHolder != null && mPurchaseFulfillmentShipping != null) {
            setupDate(mViewHolder.fulfillmentMessage, mPurchaseFulfillmentShipping
                    .getFormattedDate());

            setupMap(mViewHolder.mapSnapshot, mPurchaseFulfillmentShipping.getMapUrl());

            // The address is set without an emptiness check, unlike the date and map, so its
            // visibility is left as the layout defines it.
            mViewHolder.fulfillmentAddress.setText(mPurchaseFulfillmentShipping
                    .getFormattedAddress());

            setupAuthorizedPersons(mViewHolder, mPurchaseFulfillmentShipping
                    .getAuthorizedPersons());

            setupCarrier(mViewHolder);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Shows the formatted date in the message view and hides the view when the date is empty.
     */
    private void setupDate(TextView view, String date) {
        if (StringUtils.isNotEmpty(date)) {
            view.setVisibility(View.VISIBLE);
            view.setText(date);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Same map handling as the pickup screen: size parameters come from the view's layout height
     * and the screen width, and the image loads with a placeholder and a dark broken-image
     * fallback.
     */
    private void setupMap(ImageView mapSnapshot, String mapUrl) {
        if (StringUtils.isNotEmpty(mapUrl)) {
            mapSnapshot.setVisibility(View.VISIBLE);
            String url = DetailDeliveryHelper.createStaticMapUrl(getContext(), mapSnapshot, mapUrl);
            new ImageRequest(getContext(), url, mapSnapshot)
                    .showBrokenImageDarkBackgroundOnError()
                    .placeHolderResourceId(R.drawable.bg_image_placeholder_horizontal_360)
                    .execute();
        } else {
            mapSnapshot.setVisibility(View.GONE);
        }
    }

    /**
     * Adds one inflated row per person to the container without clearing it first; the whole
     * section is hidden when the list is empty.
     */
    private void setupAuthorizedPersons(ViewHolder viewHolder,
                                        List<PurchaseAuthorizedPerson> authorizedPersons) {
        if (CollectionUtils.isNotEmpty(authorizedPersons)) {
            viewHolder.fulfillmentAuthorizedContent.setVisibility(View.VISIBLE);

            // Each row is inflated against the container for its layout params but is attached by
            // addView below.
            for (PurchaseAuthorizedPerson authorizedPerson : authorizedPersons) {
                View itemAuthorized = LayoutInflater.from(getActivity())
                        .inflate(R.layout.fragment_purchase_authorized_persons,
                                viewHolder.fulfillmentAuthorizedPersonContainer, false);

                TextView name = (TextView) itemAuthorized
                        .findViewById(R.id.fulfillmentAuthorizedPersonName);
                TextView document = (TextView) itemAuthorized
                        .findViewById(R.id.fulfillmentAuthorizedDocument);

                name.setText(TextViewUtils.getText(getContext(),
                        R.string.my_account_purchases_fulfillment_shipping_authorized_name,
                        authorizedPerson.getName()));

                // The document line combines the id type and the id value in one formatted string.
                document.setText(TextViewUtils.getText(getContext(),
                        R.string.my_account_purchases_fulfillment_shipping_authorized_id,
                        authorizedPerson.getIdType(),
                        authorizedPerson.getIdValue()));

                viewHolder.fulfillmentAuthorizedPersonContainer.addView(itemAuthorized);
            }
        } else {
            viewHolder.fulfillmentAuthorizedContent.setVisibility(View.GONE);
        }
    }

    /**
     * Name and domain are each shown with their title only when non-empty; the logo is loaded only
     * when an image URL is present, otherwise the image view keeps its layout content.
     */
    private void setupCarrier(ViewHolder viewHolder) {
        if (mPurchaseCarrier != null) {
            viewHolder.carrierContainer.setVisibility(View.VISIBLE);

            showTitleValue(mPurchaseCarrier.getName(), viewHolder.carrierTitle, viewHolder.carrierValue);
            showTitleValue(mPurchaseCarrier.getDomain(), viewHolder.carrierDomainTitle, viewHolder.carrierDomainValue);

            String imageUrl = mPurchaseCarrier.getImageUrl();

            if (StringUtils.isNotEmpty(imageUrl)) {
                showCarrierImage(viewHolder.carrierImage, imageUrl, mPurchaseCarrier);
            }

        } else {
            viewHolder.carrierContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the logo with no animation and caches the source data on disk, showing the carrier
     * avatar both while loading and on failure.
     */
    private void showCarrierImage(final ImageView imageView, final String imageUrl, final PurchaseCarrier carrier) {
        Glide.with(getContext())
                .load(imageUrl)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.ic_avatar_carrier)
                .error(R.drawable.ic_avatar_carrier)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                                               boolean isFirstResource) {
                        // Returning false lets Glide apply the error drawable itself.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model,
                                                   Target<GlideDrawable> target,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {
                        // The click listener is attached only after a successful load, so tapping
                        // the fallback avatar does not reach the host.
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // mListener is read at tap time, which relies on the fragment
                                // still being attached.
                                mListener.onCarrierClick(imageView, carrier);
                            }
                        });
                        // Returning false lets Glide put the loaded drawable into the image view
                        // as usual.
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * Keeps a label and its value in step: both visible with the value text set, or both gone when
     * the value is empty.
     */
    private void showTitleValue(String value, View carrierTitle, TextView carrierValue) {
        if (StringUtils.isNotEmpty(value)) {
            carrierTitle.setVisibility(View.VISIBLE);
            carrierValue.setVisibility(View.VISIBLE);

            carrierValue.setText(value);
        } else {
            carrierTitle.setVisibility(View.GONE);
            carrierValue.setVisibility(View.GONE);
        }

    }

    /**
     * Holds every view the shipping layout needs, looked up once per created view.
     */
    private class ViewHolder {
        private final TextView fulfillmentMessage;
        private final TextView fulfillmentAddress;

        private final View fulfillmentAuthorizedContent;
        private final ViewGroup fulfillmentAuthorizedPersonContainer;

        private final ImageView mapSnapshot;

        private final View carrierContainer;
        private final ImageView carrierImage;
        private final View carrierTitle;
        private final TextView carrierValue;
        private final View carrierDomainTitle;
        private final TextView carrierDomainValue;

        public ViewHolder(View view) {
            fulfillmentMessage = (TextView) view.findViewById(R.id.fulfillmentMessage);
            fulfillmentAddress = (TextView) view.findViewById(R.id.fulfillmentAddress);

            fulfillmentAuthorizedContent = view.findViewById(R.id.fulfillmentAuthorizedContent);
            fulfillmentAuthorizedPersonContainer = (ViewGroup)
                    view.findViewById(R.id.fulfillmentAuthorizedPersonContainer);

            mapSnapshot = (ImageView) view.findViewById(R.id.mapSnapshot);

            carrierContainer = view.findViewById(R.id.carrierContainer);
            carrierImage = (ImageView) view.findViewById(R.id.carrierImage);
            carrierTitle = view.findViewById(R.id.carrierTitle);
            carrierValue = (TextView) view.findViewById(R.id.carrierValue);
            carrierDomainTitle = view.findViewById(R.id.carrierDomainTitle);
            carrierDomainValue = (TextView) view.findViewById(R.id.carrierDomainValue);
        }
    }

    /**
     * Implemented by the hosting context to react when the carrier logo is tapped; receives the
     * tapped view and the carrier.
     */
    public interface OnFragmentInteractionListener {
        void onCarrierClick(View view, PurchaseCarrier carrier);
    }
}
