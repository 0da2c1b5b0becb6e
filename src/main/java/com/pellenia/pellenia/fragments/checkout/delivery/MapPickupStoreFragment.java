/*
 * Shows one pickup store's details on a checkout delivery screen and lets the user choose a pickup
 * option. newInstance packs a Pickup and a last-selected flag into the arguments. onCreate reads
 * them into mPickup and a MapPickupStoreDrawer, which supplies the display texts and colour.
 * onCreateView inflates the layout and fills it through showModelInView. The pickup button either
 * opens PickupDialogFragment or passes the single option straight to the callback found in
 * onAttach.
 */
package com.pellenia.pellenia.fragments.checkout.delivery;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.checkout.drawers.MapPickupStoreDrawable;
import com.pellenia.pellenia.checkout.drawers.MapPickupStoreDrawer;
import com.pellenia.pellenia.checkout.pickup.fragments.CallbackPickup;
import com.pellenia.pellenia.checkout.pickup.fragments.PickupDialogFragment;
import com.pellenia.pellenia.checkout.pickup.models.OptionPickup;
import com.pellenia.pellenia.models.checkout.network.Pickup;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.StringUtils;

public class MapPickupStoreFragment extends Fragment {
    private static final String LOG_TAG = MapPickupStoreFragment.class.getSimpleName();
    /**
     * Stays null when there are no arguments or they carry no Pickup; showModelInView then skips
     * all text filling but still wires the button.
     */
    private MapPickupStoreDrawable mDrawer;
    private static final String ARG_PICKUP = "ARG_PICKUP";
    private static final String ARG_LAST_RECENTLY_SELECTED = "ARG_LAST_RECENTLY_SELECTED";
    /**
     * Read from the same argument as the drawer's pickup, so whenever mDrawer is non-null this is
     * non-null too.
     */
    private Pickup mPickup;
    private CallbackPickup callback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The callback is either the hosting activity or, failing that, the parent fragment
        try {
            callback = (CallbackPickup) context;
        } catch (ClassCastException e) {
            // A parent fragment that does not implement CallbackPickup makes this cast throw; with
            // no parent fragment, callback ends up null.
            callback = (CallbackPickup) getParentFragment();
        }
    }

    /**
     * Keeping the values in the argument Bundle lets the framework re-create the fragment with the
     * same pickup and flag.
     */
    public static MapPickupStoreFragment newInstance(Pickup pickup, boolean lastRecentlySelectedStore) {
        MapPickupStoreFragment fragment = new MapPickupStoreFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PICKUP, pickup);
        args.putBoolean(ARG_LAST_RECENTLY_SELECTED, lastRecentlySelectedStore);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPickup = getArguments().getParcelable(ARG_PICKUP);
            // The drawer is built only from a non-null pickup; otherwise the error is logged and
            // the fragment carries on without a drawer.
            final Pickup pickupStore = getArguments().getParcelable(ARG_PICKUP);
            // Defaults to false when the flag is absent.
            final boolean lastRecentlySelectedStore = getArguments().getBoolean(ARG_LAST_RECENTLY_SELECTED, false);
            if (pickupStore != null) {
                mDrawer = new MapPickupStoreDrawer(getContext(), pickupStore, lastRecentlySelectedStore);
            } else {
                Logger.e(LOG_TAG, toString() + " must be crated with Pickup argument");
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.fragment_map_pickup_store, container, false);
        showModelInView(view);
        return view;
    }

    private void showModelInView(View view) {
        final Button btnPickup = (Button) view.findViewById(R.id.btnPickup);
        final TextView tvStoreName = (TextView) view.findViewById(R.id.tvStoreName);
        final TextView tvStoreAddress = (TextView) view.findViewById(R.id.tvStoreAddress);
        final TextView tvPickupSchedules = (TextView) view.findViewById(R.id.tvPickupSchedules);
        final TextView tvPickupAvailability = (TextView) view.findViewById(R.id.tvPickupAvailability);
        final View lastSelectedStoreContainer = view.findViewById(R.id.lastSelectedStoreContainer);
        final LinearLayout linearOptionPickup = (LinearLayout) view.findViewById(R.id.linearOptionPickup);
        final TextView tvParkingDescription = (TextView) view.findViewById(R.id.parkingDescription);

        if (mDrawer != null) {

            // The parking line appears only for a non-empty description and is removed from the
            // layout otherwise.
            if (StringUtils.isNotEmpty(mDrawer.getParkingDescription())) {
                tvParkingDescription.setVisibility(View.VISIBLE);
                tvParkingDescription.setText(mDrawer.getParkingDescription());
            } else {
                tvParkingDescription.setVisibility(View.GONE);
            }

            setTextOrRemoveView(tvStoreName, mDrawer.getStoreName());
            setTextOrRemoveView(tvStoreAddress, mDrawer.getStoreAddress());
            setTextOrRemoveView(tvPickupSchedules, mDrawer.getPickupSchedules());

            // A deferred pickup hides the availability line and adds one row per option with a
            // non-empty long description. For example, three options where one has an empty
            // description add two rows.
            if (mPickup.isDeferred()) {
                tvPickupAvailability.setVisibility(View.GONE);
                for (OptionPickup optionPickup : CollectionUtils.safeIterable(mPickup.getOptionPickup())) {
                    if (StringUtils.isNotEmpty(optionPickup.getLongDescription())) {
                        addOption(optionPickup.getLongDescription(), linearOptionPickup);
                    }
                }
            } else {
                tvPickupAvailability.setVisibility(View.VISIBLE);
                // The colour is set even if the text turns out empty and the view is hidden.
                setTextOrRemoveView(tvPickupAvailability, mDrawer.getPickupAvailability());
                tvPickupAvailability.setTextColor(mDrawer.getPickupAvailabilityColor());
            }

            // INVISIBLE rather than GONE keeps the container's space, so the layout does not shift
            // between stores.
            lastSelectedStoreContainer.setVisibility(!mDrawer.shouldShowLastRecentlySelected() ? View.INVISIBLE : View.VISIBLE);
        }

        btnPickup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Several options open a choice dialog; a single option is selected directly
                if (mPickup != null && !CollectionUtils.isNullOrEmpty(mPickup.getOptionPickup())) {
                    // For example, two options open the chooser dialog, exactly one is reported
                    // directly, and a null or empty list makes the tap do nothing.
                    if (mPickup.getOptionPickup().size() > 1) {
                        // The dialog is skipped when the fragment is no longer attached to an
                        // activity.
                        if (getActivity() != null && getActivity().getSupportFragmentManager() != null)
                            PickupDialogFragment.newInstance(mPickup).show(getActivity().getSupportFragmentManager(), "PickupDialog");
                    } else {
                        callback.onSelectOption(mPickup, mPickup.getOptionPickup().get(0));
                    }
                }
            }
        });

    }

    /**
     * Only ever hides the view and never makes it visible again, so an empty text leaves it gone
     * for this view's lifetime.
     */
    private void setTextOrRemoveView(TextView textView, String text) {
        if (textView != null) {
            if (StringUtils.isNotEmpty(text)) {
                textView.setText(text);
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each call inflates a fresh row and appends it, so rows pile up if this runs twice on the
     * same container.
     */
    private void addOption(String option, LinearLayout linearOptionPickup) {
        View custom = LayoutInflater.from(getActivity()).inflate(R.layout.item_option_pickup,
                linearOptionPickup, false);
        TextView tvPickupCost = (TextView) custom.findViewById(R.id.tvPickupCost);
        tvPickupCost.setText(option);
        linearOptionPickup.addView(custom);
    }
}
