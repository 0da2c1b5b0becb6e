/*
 * Lists a product's feature variants in a vertical RecyclerView and reports the one picked to the
 * hosting activity. The list travels through the fragment arguments: newInstance stores it as a
 * Parcelable list, onCreate reads it back, onCreateView binds the RecyclerView, and
 * onActivityCreated attaches an adapter once both the list and the view exist. The fragment passes
 * itself to the adapter as its listener and relays each selection to the host, which must
 * implement OnProductDetailVariationsListener.
 */
package com.pellenia.pellenia.products.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.products.network.models.FeatureVariant;
import com.pellenia.pellenia.products.views.adapters.ProductDetailVariationsAdapter;
import com.pellenia.pellenia.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailVariationsFragment extends Fragment implements ProductDetailVariationsAdapter.Listener {

    private static final String LOG_TAG = ProductDetailVariationsFragment.class.getSimpleName();

    private OnProductDetailVariationsListener mListener;

    private ViewHolder mViewHolder;

    private static final String EXTRA_VARIATIONS = "EXTRA_VARIATIONS";

    private List<FeatureVariant> featureVariants;

    /**
     * Copies the variants into a Parcelable ArrayList in the arguments Bundle, so they are kept
     * when the fragment is recreated. The variations list must not be null, since the copy
     * constructor reads from it. An empty list is accepted and simply leaves the RecyclerView
     * without an adapter.
     */
    public static ProductDetailVariationsFragment newInstance(List<FeatureVariant> variations) {
        ProductDetailVariationsFragment fragment = new ProductDetailVariationsFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(EXTRA_VARIATIONS, new ArrayList<Parcelable>(variations));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read without a null check, so the fragment is expected to be built through
        // newInstance.
        Bundle bundle = getArguments();
        //noinspection unchecked
        featureVariants = bundle.getParcelableArrayList(EXTRA_VARIATIONS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_detail_variations, container, false);
        mViewHolder = new ViewHolder(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Skipped for an empty or missing list, and when the view holder has not been created.
        if (CollectionUtils.isNotEmpty(featureVariants) && mViewHolder != null) {
            showVariations(featureVariants, mViewHolder);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof OnProductDetailVariationsListener){
            mListener = (OnProductDetailVariationsListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement " + OnProductDetailVariationsListener.class.toString());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onVariationSelected(FeatureVariant featureVariant) {
        // Dropped after onDetach, when the host reference has been cleared.
        if (mListener != null) {
            mListener.showVariants(featureVariant);
        }
    }

    private class ViewHolder {

        private final RecyclerView listVariations;

        public ViewHolder(View view) {
            listVariations = (RecyclerView) view.findViewById(R.id.listVariations);
        }
    }

    public void showVariations(List<FeatureVariant> featureVariants, ViewHolder holder){
        // A new adapter and layout manager are created on every call, replacing whatever the
        // RecyclerView held before.
        ProductDetailVariationsAdapter adapter = new ProductDetailVariationsAdapter(this);
        adapter.loadVariations(featureVariants);
        holder.listVariations.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        holder.listVariations.setAdapter(adapter);
    }

    public interface OnProductDetailVariationsListener {
        void showVariants(FeatureVariant featureVariant);
    }
}
