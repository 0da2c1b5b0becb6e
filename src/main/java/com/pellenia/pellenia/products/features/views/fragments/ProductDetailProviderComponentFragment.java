/*
 * Shows a product's provider components as a vertical RecyclerView backed by
 * ProviderComponentsAdapter. The host context must implement ProviderComponentListener: onAttach
 * stores it or throws, and onDetach clears it. After onCreate reads the ItemFeatures argument and
 * onCreateView caches the list view, onActivityCreated builds the adapter and hands it the host as
 * listener.
 */
package com.pellenia.pellenia.products.features.views.fragments;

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
import com.pellenia.pellenia.products.features.models.ItemFeatures;
import com.pellenia.pellenia.products.features.views.adapters.ProviderComponentListener;
import com.pellenia.pellenia.products.features.views.adapters.ProviderComponentsAdapter;

public class ProductDetailProviderComponentFragment extends Fragment {

    private static final String LOG_TAG = ProductDetailProviderComponentFragment.class.getSimpleName();

    private static final String EXTRA_ITEM_FEATURES = "EXTRA_ITEM_FEATURES";

    private ItemFeatures mItemFeatures;
    private ViewHolder mViewHolder;
    /**
     * The host, held only between onAttach and onDetach; it is passed to the adapter for the
     * groups that take a listener.
     */
    private ProviderComponentListener mListener;

    /**
     * Build through this factory: onCreate expects the ItemFeatures under EXTRA_ITEM_FEATURES in
     * the arguments.
     */
    public static ProductDetailProviderComponentFragment newInstance(ItemFeatures itemFeatures) {
        ProductDetailProviderComponentFragment fragment = new ProductDetailProviderComponentFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_ITEM_FEATURES, itemFeatures);
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mItemFeatures = getArguments().getParcelable(EXTRA_ITEM_FEATURES);
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_provider_component, container, false);
        mViewHolder = new ViewHolder(view);
        return view;
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(mItemFeatures != null && mViewHolder != null) {
            showProviderComponents(mItemFeatures, mViewHolder);
        }
    }

    private void showProviderComponents(ItemFeatures itemFeatures, ViewHolder viewHolder) {
        // onAttach runs before onActivityCreated and throws when the host lacks the listener, so
        // this check normally passes; without a listener no adapter is set and the list stays
        // empty.
        if(mListener != null) {
            ProviderComponentsAdapter adapter = new ProviderComponentsAdapter(itemFeatures, mListener);
            // LinearLayoutManager defaults to vertical orientation, stacking the groups one under
            // another.
            viewHolder.providerComponents.setLayoutManager(new LinearLayoutManager(getActivity()));
            viewHolder.providerComponents.setAdapter(adapter);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without the listener interface makes attaching throw a RuntimeException naming
        // the host and the interface.
        if (context instanceof ProviderComponentListener) {
            mListener = (ProviderComponentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement " + ProviderComponentListener.class.toString());
        }
    }

    /**
     * Holds the RecyclerView found once in onCreateView.
     */
    private class ViewHolder {
        private final RecyclerView providerComponents;

        public ViewHolder(View view) {
            providerComponents = (RecyclerView) view.findViewById(com.pellenia.R.id.providerComponents);
        }
    }
}
