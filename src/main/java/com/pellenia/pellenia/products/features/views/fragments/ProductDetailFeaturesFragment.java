/*
 * Shows a product's full feature list from an ItemFeatures passed in the fragment arguments.
 * newInstance stores the object, onCreate reads it back, onCreateView inflates the layout and
 * caches its views, and onActivityCreated renders once both exist. Rendering fills an optional
 * header with image and description, then appends to a container a title row for each named
 * feature and a name/value row for each item.
 */
package com.pellenia.pellenia.products.features.views.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.network.ImageRequest;
import com.pellenia.pellenia.products.features.models.Feature;
import com.pellenia.pellenia.products.features.models.ItemFeatures;
import com.pellenia.pellenia.products.network.models.Item;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;

public class ProductDetailFeaturesFragment extends Fragment {

    private static final String LOG_TAG = ProductDetailFeaturesFragment.class.getSimpleName();

    private static final String EXTRA_ITEM_FEATURES = "EXTRA_ITEM_FEATURES";

    private ItemFeatures mItemFeatures;
    private ViewHolder mViewHolder;

    /**
     * Use this factory rather than the bare constructor: onCreate reads getArguments(), which is
     * null for a fragment built without arguments.
     */
    public static ProductDetailFeaturesFragment newInstance(ItemFeatures itemFeatures) {
        ProductDetailFeaturesFragment fragment = new ProductDetailFeaturesFragment();

        Bundle args = new Bundle();
        args.putParcelable(EXTRA_ITEM_FEATURES, itemFeatures);
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments survive fragment recreation, so the features are available again after a
        // configuration change.
        this.mItemFeatures = getArguments().getParcelable(EXTRA_ITEM_FEATURES);
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_features, container, false);
        mViewHolder = new ViewHolder(view);
        return view;
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both must be set; this runs after onCreateView, so the cached views exist by now.
        if(mItemFeatures != null && mViewHolder != null) {
            showFeatures(mItemFeatures, mViewHolder);
        }
    }

    private void showFeatures(ItemFeatures itemFeatures, ViewHolder viewHolder) {
        // The header needs both a URL and a description; with only one of them it is hidden
        // entirely rather than shown half filled.
        if(StringUtils.isNotEmpty(itemFeatures.getUrl()) && StringUtils.isNotEmpty(itemFeatures.getDescription())) {
            viewHolder.featureHeader.setVisibility(View.VISIBLE);
            viewHolder.productDescription.setText(itemFeatures.getDescription());
            // The image width comes from a dimension resource, truncated to int by the cast.
            new ImageRequest(getActivity(), itemFeatures.getUrl(), viewHolder.productImage)
                    .widthInPixels((int) getContext().getResources().getDimension(R.dimen.product_detail_combo_image), 1000)
                    .execute();
        } else {
            viewHolder.featureHeader.setVisibility(View.GONE);
        }
        if(CollectionUtils.isNotEmpty(itemFeatures.getFeatures())) {
            for(Feature feature : itemFeatures.getFeatures()) {
                if(StringUtils.isNotEmpty(feature.getName())) {
                    // Passing the container with attachToRoot false lets the row take the
                    // container's layout params, and addView then attaches it, so rows appear in
                    // feature order.
                    View featureTitle = LayoutInflater.from(getActivity()).inflate(R.layout.product_detail_feature_title, viewHolder.productFeaturesContainer, false);
                    TextView tvFeatureTitle = (TextView) featureTitle.findViewById(R.id.tvFeatureTitle);
                    tvFeatureTitle.setText(feature.getName());
                    viewHolder.productFeaturesContainer.addView(featureTitle);
                }
                // Items are listed even when the feature has no name, so they appear under the
                // previous feature's title, or with no title at all for the first feature.
                for(Item item : feature.getItems()) {
                    View featureItem = LayoutInflater.from(getActivity()).inflate(R.layout.product_detail_feature_item, viewHolder.productFeaturesContainer, false);
                    TextView tvFeatureItemName = (TextView) featureItem.findViewById(R.id.tvFeatureItemName);
                    TextView tvFeatureItemValue = (TextView) featureItem.findViewById(R.id.tvFeatureItemValue);
                    tvFeatureItemName.setText(item.getName());
                    tvFeatureItemValue.setText(item.getValue());
                    viewHolder.productFeaturesContainer.addView(featureItem);
                }
            }
        }
    }

    /**
     * Looks up the layout's views once so showFeatures can fill them without repeated id lookups.
     */
    private class ViewHolder {
        private final View featureHeader;
        private final ImageView productImage;
        private final TextView productDescription;
        private final ViewGroup productFeaturesContainer;

        public ViewHolder(View view) {
            featureHeader = view.findViewById(R.id.featureHeader);
            productImage = (ImageView) view.findViewById(R.id.productImage);
            productDescription = (TextView) view.findViewById(R.id.productDescription);
            productFeaturesContainer = (ViewGroup) view.findViewById(R.id.llProductFeatures);
        }
    }
}
