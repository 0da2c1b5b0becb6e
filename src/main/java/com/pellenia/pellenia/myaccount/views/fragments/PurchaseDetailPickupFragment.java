/*
 * Shows either a store pickup or a to-go fulfillment of a purchase: a title, an optional message,
 * address and opening time, and a static map snapshot. Each factory stores one model under its own
 * argument key. onCreate reads both keys, so the model that was not passed stays null, and
 * onViewCreated fills the views through the shared FulfillmentView interface. The map image is
 * sized by DetailDeliveryHelper and loaded with a placeholder.
 */
package com.pellenia.pellenia.myaccount.views.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.myaccount.models.PurchaseFulfillmentPickup;
import com.pellenia.pellenia.myaccount.models.PurchaseFulfillmentToGo;
import com.pellenia.pellenia.network.ImageRequest;
import com.pellenia.pellenia.utils.StringUtils;
import com.google.android.gms.maps.SupportMapFragment;

public class PurchaseDetailPickupFragment extends Fragment {
    private static final String EXTRA_FULFILLMENT_PICKUP = "EXTRA_FULFILLMENT_PICKUP";
    private static final String EXTRA_FULFILLMENT_TO_GO = "EXTRA_FULFILLMENT_TO_GO";

    private PurchaseFulfillmentPickup mPurchaseFulfillmentPickup;
    private PurchaseFulfillmentToGo mPurchaseFulfillmentToGo;
    private ViewHolder mViewHolder;

    /**
     * Framework-required empty constructor; create instances through newInstance so the arguments
     * bundle exists for onCreate.
     */
    public PurchaseDetailPickupFragment() {
    }

    public static PurchaseDetailPickupFragment newInstance(PurchaseFulfillmentToGo purchaseFulfillmentToGo) {
        PurchaseDetailPickupFragment fragment = new PurchaseDetailPickupFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_FULFILLMENT_TO_GO, purchaseFulfillmentToGo);
        fragment.setArguments(args);
        return fragment;
    }

    public static PurchaseDetailPickupFragment newInstance(PurchaseFulfillmentPickup purchaseFulfillmentPickup) {
        PurchaseDetailPickupFragment fragment = new PurchaseDetailPickupFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_FULFILLMENT_PICKUP, purchaseFulfillmentPickup);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading both keys works because the key absent from the bundle yields null, which skips
        // that branch of onViewCreated.
        mPurchaseFulfillmentPickup = getArguments().getParcelable(EXTRA_FULFILLMENT_PICKUP);
        mPurchaseFulfillmentToGo = getArguments().getParcelable(EXTRA_FULFILLMENT_TO_GO);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_purchase_pickup, container, false);
        // Created here, so it is non-null by the time onViewCreated checks it.
        mViewHolder = new ViewHolder(view);

        return view;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (mViewHolder != null && mPurchaseFulfillmentPickup != null) {
            // Pickup titles are formatted from a string resource around the store name, whereas
            // the to-go branch uses the model's own title as is.
            String title = getString(R.string.my_account_purchases_fulfillment_pickup_store_name,
                    mPurchaseFulfillmentPickup.getStoreName());
            showFulfillment(mViewHolder, mPurchaseFulfillmentPickup, title);
        }

        if (mViewHolder != null && mPurchaseFulfillmentToGo != null) {
            showFulfillment(mViewHolder, mPurchaseFulfillmentToGo, mPurchaseFulfillmentToGo.getTitle());
        }
    }

    /**
     * The title is set unconditionally, while message, address and opening time are hidden when
     * empty; the map is hidden when there is no URL.
     */
    private void showFulfillment(ViewHolder viewHolder, FulfillmentView fulfillmentView, String title) {
        viewHolder.fulfillmentTitle.setText(title);
        setTextOrMakeGone(viewHolder.fulfillmentMessage, fulfillmentView.getDeferredDescription());
        setTextOrMakeGone(viewHolder.fulfillmentAddress, fulfillmentView.getAddressDescription());
        setTextOrMakeGone(viewHolder.fulfillmentOpenTime, fulfillmentView.getOpenTime());

        String mapSnapshotUrl = fulfillmentView.getMapUrl();

        if (StringUtils.isNotEmpty(mapSnapshotUrl)) {
            viewHolder.mapSnapshot.setVisibility(View.VISIBLE);

            // Must run while mapSnapshot has layout params, since the helper reads their height to
            // size the requested image.
            String url = DetailDeliveryHelper.createStaticMapUrl(getContext(), viewHolder.mapSnapshot, mapSnapshotUrl);

            new ImageRequest(getContext(), url, viewHolder.mapSnapshot)
                    .showBrokenImageDarkBackgroundOnError()
                    .placeHolderResourceId(R.drawable.bg_image_placeholder_horizontal_360)
                    .execute();

        } else {
            viewHolder.mapSnapshot.setVisibility(View.GONE);
        }
    }

    /**
     * Sets visibility before text; empty text hides the view and leaves its previous text
     * untouched.
     */
    private void setTextOrMakeGone(TextView view, String text) {
        if (StringUtils.isNotEmpty(text)) {
            view.setVisibility(View.VISIBLE);
            view.setText(text);

        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Common read-only view of a fulfillment used by showFulfillment; PurchaseFulfillmentPickup
     * and PurchaseFulfillmentToGo are both passed as this type.
     */
    public interface FulfillmentView {
        String getDeferredDescription();
        String getAddressDescription();
        String getOpenTime();
        String getMapUrl();
    }

    /**
     * Caches the views found once in onCreateView so onViewCreated can fill them without further
     * lookups.
     */
    private class ViewHolder {
        private final TextView fulfillmentTitle;
        private final TextView fulfillmentMessage;
        private final TextView fulfillmentAddress;
        private final TextView fulfillmentOpenTime;

        private final ImageView mapSnapshot;

        private SupportMapFragment mapFragment;

        public ViewHolder(View view) {
            fulfillmentTitle = (TextView) view.findViewById(R.id.fulfillmentTitle);
            fulfillmentMessage = (TextView) view.findViewById(R.id.fulfillmentMessage);
            fulfillmentAddress = (TextView) view.findViewById(R.id.fulfillmentAddress);
            fulfillmentOpenTime = (TextView) view.findViewById(R.id.fulfillmentOpenTime);
            mapSnapshot = (ImageView) view.findViewById(R.id.mapSnapshot);
        }
    }
}
