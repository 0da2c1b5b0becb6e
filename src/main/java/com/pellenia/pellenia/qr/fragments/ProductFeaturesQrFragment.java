package com.pellenia.pellenia.qr.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.products.features.models.Feature;
import com.pellenia.pellenia.qr.adapters.FeaturesAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The specs tab of a scanned product: each feature's title followed by its name and value rows.
 */
public class ProductFeaturesQrFragment extends Fragment {

    private static final String ARGS_QR_PRODUCT_FEATURES = "ARGS_QR_PRODUCT_FEATURES";

    public static ProductFeaturesQrFragment newInstance(List<Feature> features) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARGS_QR_PRODUCT_FEATURES, new ArrayList<>(features));
        ProductFeaturesQrFragment fragment = new ProductFeaturesQrFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_features_qr, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<Feature> features = getArguments() != null
                ? getArguments().<Feature>getParcelableArrayList(ARGS_QR_PRODUCT_FEATURES) : null;
        if (features != null) {
            RecyclerView list = view.findViewById(R.id.rvFeatures);
            list.setLayoutManager(new LinearLayoutManager(getContext()));
            list.setAdapter(new FeaturesAdapter(features));
        }
    }
}
