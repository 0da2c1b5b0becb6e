/*
 * Shows a title-less dialog with the store name of a Pickup and one tappable row for each of its
 * pickup options. The Pickup goes in through newInstance's argument bundle and is read back in
 * onViewCreated. Tapping a row sends the pickup and the chosen option to the host Context and then
 * closes the dialog. The host must implement CallbackPickup, which onAttach checks. initViews must
 * run before listeners or rows are set up, because those steps use the view fields it fills.
 */
package com.pellenia.pellenia.checkout.pickup.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.checkout.pickup.models.OptionPickup;
import com.pellenia.pellenia.models.checkout.network.Pickup;
import com.pellenia.pellenia.utils.CollectionUtils;

public class PickupDialogFragment extends DialogFragment {

    private static final String EXTRA_PICKUP = "pickup";
    private CallbackPickup callback;
    private Button mBtnCancel;
    private TextView mStoreDescription;
    private LinearLayout mLinearOptionPickup;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing here means a host that cannot receive a selection crashes at attach time instead
        // of silently ignoring taps later.
        if (context instanceof CallbackPickup) {
            callback = (CallbackPickup) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement " + CallbackPickup.class.getName());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment no longer holds the host; option taps after this point hit the
        // null check and do nothing.
        callback = null;
    }

    public static PickupDialogFragment newInstance(Pickup pickup) {

        // Keeping the Pickup in the argument bundle lets the framework give it back when it
        // recreates the fragment, which a constructor parameter would not survive.
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_PICKUP, pickup);
        PickupDialogFragment fragment = new PickupDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.pickup_dialog_fragment, container, false);
        // requestFeature only works before the dialog's content is added, which is why it runs
        // here and not after the view is shown.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: getView() inside initViews is only non-null once onCreateView has
        // returned, and the next steps use the fields initViews fills.
        initViews();
        setClickListeners();

        Pickup pickup = getArguments().getParcelable(EXTRA_PICKUP);
        // Without a Pickup argument the dialog shows only the layout's default text and no option
        // rows.
        if (pickup != null) {
            updateView(pickup);
            addOption(pickup);
        }
    }

    private void updateView(Pickup pickup) {
        if (pickup.getStore() != null) {
            // getString puts the store name into the description_store format string, and
            // Html.fromHtml lets that resource carry markup such as bold text.
            mStoreDescription.setText(Html.fromHtml(getString(R.string.description_store, pickup.getStore().getName())));
        }
    }

    public void initViews() {
        mBtnCancel = (Button) getView().findViewById(com.pellenia.R.id.btnCancel);
        mStoreDescription = (TextView) getView().findViewById(R.id.storeDescription);
        mLinearOptionPickup = (LinearLayout) getView().findViewById(R.id.linearOptionPickup);
    }

    private void setClickListeners() {
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void addOption(final Pickup pickup) {
        for (final OptionPickup optionPickup: CollectionUtils.safeIterable(pickup.getOptionPickup())) {

            // Inflating against mLinearOptionPickup with attachToRoot false gives the row that
            // container's layout params, while addView below attaches it; rows appear in list
            // order.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.pickup_dialog_item, mLinearOptionPickup, false);

            TextView cost = (TextView) view.findViewById(R.id.cost);
            TextView description = (TextView) view.findViewById(R.id.description);
            TextView title = (TextView) view.findViewById(R.id.title);

            RelativeLayout option = (RelativeLayout) view.findViewById(R.id.option);

            // When there is no cost description, the cost view keeps whatever text the item layout
            // sets.
            if (optionPickup.getCostDescription() != null) {
                cost.setText(optionPickup.getCostDescription());
            }
            title.setText(optionPickup.getTitle());
            description.setText(optionPickup.getDescription());
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap only acts while attached; after onDetach it neither reports the choice
                    // nor dismisses.
                    if (callback != null) {
                        callback.onSelectOption(pickup, optionPickup);
                        dismiss();
                    }
                }
            });

            mLinearOptionPickup.addView(view);
        }
    }
}
