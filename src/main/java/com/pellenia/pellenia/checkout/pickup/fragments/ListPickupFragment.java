/*
 * Lists pickup stores in a RecyclerView and routes a tapped store either to a dialog for choosing
 * among its options or straight to the host. The host must implement CallbackPickup; it supplies
 * both store lists when the view is created and receives the chosen option.
 */
package com.pellenia.pellenia.checkout.pickup.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.adapters.checkout.ListPickupStoreAdapter;
import com.pellenia.pellenia.models.checkout.network.Pickup;
import com.pellenia.pellenia.utils.CollectionUtils;

import java.util.List;

public class ListPickupFragment extends Fragment {

    private RecyclerView mRecyclerView;
    private CallbackPickup mListener;

    public static ListPickupFragment newInstance() {
        return new ListPickupFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time, before any view work, if the host cannot supply the lists or
        // receive the selection.
        if (context instanceof CallbackPickup) {
            mListener = (CallbackPickup) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement " + CallbackPickup.class.getSimpleName());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_pickup, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init must run before updateView because updateView uses mRecyclerView.
        init(view);
        updateView(mListener.getPickupList(), mListener.getRecentPickupList());
    }

    private void init(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewStores);
    }

    /**
     * Public so the host can refresh the lists; it builds a new adapter on each call and needs the
     * view to exist already.
     */
    public void updateView(final List<Pickup> pickupList, final List<Pickup> recentPickupList) {
        final ListPickupStoreAdapter adapter = new ListPickupStoreAdapter(getActivity());
        adapter.update(pickupList, recentPickupList);
        adapter.setOnPickupStoreClickListener(new ListPickupStoreAdapter.OnPickupStoreClickListener() {
            @Override
            public void onPickupStoreClick(Pickup pickup) {
                // Two or more options open PickupDialogFragment to choose one. Exactly one
                // non-null option is reported directly. No options, or a null first option, leaves
                // the tap ignored.
                if (CollectionUtils.safeSize(pickup.getOptionPickup()) > 1) {
                    PickupDialogFragment.newInstance(pickup).show(getActivity().getSupportFragmentManager(), "PickupDialog");
                } else if (pickup.getOptionPickup() != null && !pickup.getOptionPickup().isEmpty() && pickup.getOptionPickup().get(0) != null) {
                    mListener.onSelectOption(pickup, pickup.getOptionPickup().get(0));
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
