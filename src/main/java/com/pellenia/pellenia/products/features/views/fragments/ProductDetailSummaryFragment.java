/*
 * Shows a height-limited preview of a product's features, with a more control that asks the host
 * to open the full list. Feature titles and name/value item rows are inflated, measured and added
 * in order only while their running total height stays below a limit from
 * ScreenUtils.getPixels(context, 300). A title left last with no item under it is removed
 * afterwards. The section heading changes when the product also has provider components, and the
 * whole card is hidden when there are no features; the host must implement
 * OnProductDetailSummaryListener, enforced in onAttach.
 */
package com.pellenia.pellenia.products.features.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.products.features.models.Feature;
import com.pellenia.pellenia.products.features.models.ItemFeatures;
import com.pellenia.pellenia.products.network.models.Item;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.ScreenUtils;
import com.pellenia.pellenia.utils.StringUtils;

public class ProductDetailSummaryFragment extends Fragment {

    private static final String LOG_TAG = ProductDetailSummaryFragment.class.getSimpleName();

    private static final String EXTRA_FEATURES = "EXTRA_FEATURES";

    /**
     * Tag that marks title rows, so the trailing-title check can tell them from item rows.
     */
    private static final String TAG_TITLE = "title";

    private ItemFeatures mItemFeatures;
    private ViewHolder mViewHolder;
    private OnProductDetailSummaryListener mListener;

    public static ProductDetailSummaryFragment newInstance(ItemFeatures itemFeatures) {
        ProductDetailSummaryFragment fragment = new ProductDetailSummaryFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_FEATURES, itemFeatures);
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mItemFeatures = getArguments().getParcelable(EXTRA_FEATURES);
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_detail_summary, container, false);
        mViewHolder = new ViewHolder(view);
        return view;
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(mItemFeatures != null && mViewHolder != null) {
            showFeatures(mItemFeatures, mViewHolder);
        }
    }

    private void showFeatures(final ItemFeatures itemFeatures, ViewHolder viewHolder) {
        if(CollectionUtils.isNotEmpty(itemFeatures.getFeatures())) {
            setProductFeaturesTitle(itemFeatures, viewHolder);
            // Only views that fit within this height are shown in the summary
            int elements = ScreenUtils.getPixels(getContext(), 300);
            // Running height of every measured row, including rows that did not fit; since it only
            // grows, once one row is refused every later row is refused too.
            int height = 0;
            // Last row actually added to the container, or null if none fit.
            View currentView = null;
            for(Feature feature : itemFeatures.getFeatures()) {
                // The items loop sits inside this check, so a feature with an empty name
                // contributes neither a title nor items to the summary.
                if(StringUtils.isNotEmpty(feature.getName())) {
                    View featureTitle = LayoutInflater.from(getActivity()).inflate(R.layout.product_detail_feature_title, viewHolder.productFeaturesContainer, false);
                    TextView tvFeatureTitle = (TextView) featureTitle.findViewById(R.id.tvFeatureTitle);
                    featureTitle.setTag(TAG_TITLE);
                    tvFeatureTitle.setText(feature.getName());
                    // Measuring with 0, 0 passes unspecified specs, so the row reports its natural
                    // height without the container's width constraint.
                    featureTitle.measure(0, 0);
                    height += featureTitle.getMeasuredHeight();
                    // The comparison is strict: if the limit came to 300 pixels and each row
                    // measured 100, the title (running 100) and first item (200) are added, but
                    // the second item (running 300) is not.
                    if(height < elements) {
                        viewHolder.productFeaturesContainer.addView(featureTitle);
                        currentView = featureTitle;
                    }
                    for(Item item : feature.getItems()) {
                        View featureItem = LayoutInflater.from(getActivity()).inflate(R.layout.product_detail_feature_item, viewHolder.productFeaturesContainer, false);
                        TextView tvFeatureItemName = (TextView) featureItem.findViewById(R.id.tvFeatureItemName);
                        TextView tvFeatureItemValue = (TextView) featureItem.findViewById(R.id.tvFeatureItemValue);
                        tvFeatureItemName.setText(item.getName());
                        tvFeatureItemValue.setText(item.getValue());
                        featureItem.measure(0, 0);
                        height += featureItem.getMeasuredHeight();
                        if(height < elements) {
                            viewHolder.productFeaturesContainer.addView(featureItem);
                            currentView = featureItem;
                        }
                    }
                }
            }
            // A title left as the last shown view has no items under it
            if(currentView != null && TAG_TITLE.equals(currentView.getTag()))
            {
                // Only the final added view is checked; for example, when a title fits but its
                // first item does not, the title is last and is removed here.
                viewHolder.productFeaturesContainer.removeView(currentView);
            }
            // The more handler is installed only when there are features; otherwise the card is
            // hidden and no handler is set.
            showMoreFeatures();
        } else {
            viewHolder.cardFeatures.setVisibility(View.GONE);
        }
    }

    private void setProductFeaturesTitle(ItemFeatures itemFeatures, ViewHolder viewHolder) {
        // With provider components, their section title is shown and the features heading uses the
        // provider wording; otherwise that title is hidden and the plain heading is used.
        if(CollectionUtils.isNotEmpty(itemFeatures.getProviderComponents())) {
            viewHolder.providerComponentsTitle.setVisibility(View.VISIBLE);
            viewHolder.productFeaturesTitle.setText(R.string.product_features_provider_title);
        } else {
            viewHolder.providerComponentsTitle.setVisibility(View.GONE);
            viewHolder.productFeaturesTitle.setText(R.string.product_features);
        }
    }

    private void showMoreFeatures() {
        // Reads the fields rather than a parameter, so a tap opens the same ItemFeatures read in
        // onCreate.
        if (mViewHolder != null && mItemFeatures != null) {
            mViewHolder.summaryMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps after onDetach find no listener and are ignored.
                    if (mListener != null) {
                        mListener.openFeatures(mItemFeatures);
                    }
                }
            });
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host without OnProductDetailSummaryListener throws a RuntimeException.
        if (context instanceof OnProductDetailSummaryListener) {
            mListener = (OnProductDetailSummaryListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement " + OnProductDetailSummaryListener.class.toString());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnProductDetailSummaryListener {
        void openFeatures(ItemFeatures itemFeatures);
    }

    private class ViewHolder {
        private final ViewGroup productFeaturesContainer;
        private final View summaryMore;
        private final View cardFeatures;
        private final TextView providerComponentsTitle;
        private final TextView productFeaturesTitle;

        public ViewHolder(View view) {
            productFeaturesContainer = (ViewGroup) view.findViewById(R.id.llProductFeatures);
            summaryMore = view.findViewById(R.id.rlSummaryMore);
            cardFeatures = view.findViewById(R.id.llCardFeatures);
            providerComponentsTitle = (TextView) view.findViewById(R.id.providerComponentsTitle);
            productFeaturesTitle = (TextView) view.findViewById(R.id.productFeaturesTitle);
        }
    }
}
