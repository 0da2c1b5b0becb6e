/*
 * Shows one summary card per product of a combo, built from a list of ItemFeatures passed in the
 * arguments. For each product it inflates a card and fills a numbered header, the description and
 * the image. It then either wires the card's more area to open that product's full features
 * through the host listener, or hides the card's features section when the product has none. The
 * host must implement OnProductDetailSummaryComboListener; onAttach enforces this and onDetach
 * drops the reference.
 */
package com.pellenia.pellenia.products.features.views.fragments;

import android.content.Context;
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
import com.pellenia.pellenia.products.features.models.ItemFeatures;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailSummaryComboFragment extends Fragment {

    /**
     * Implemented by the host; receives the ItemFeatures of the card whose more area was tapped.
     */
    public interface OnProductDetailSummaryComboListener {
        void openFeatures(ItemFeatures itemFeatures);
    }

    private static final String LOG_TAG = ProductDetailSummaryComboFragment.class.getSimpleName();

    private static final String EXTRA_FEATURES = "EXTRA_FEATURES";

    private List<ItemFeatures> mItemFeatures;
    private OnProductDetailSummaryComboListener mListener;
    private ProductDetailSummaryComboFragment.ViewHolder mViewHolder;

    public static ProductDetailSummaryComboFragment newInstance(List<ItemFeatures> itemFeatures) {
        ProductDetailSummaryComboFragment fragment = new ProductDetailSummaryComboFragment();

        Bundle args = new Bundle();
        // putParcelableArrayList needs an ArrayList, so the incoming list is copied, keeping its
        // order; a null list throws here.
        args.putParcelableArrayList(EXTRA_FEATURES, new ArrayList<>(itemFeatures));
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null if the arguments lack the key; onActivityCreated checks for that.
        this.mItemFeatures = getArguments().getParcelableArrayList(EXTRA_FEATURES);
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_detail_summary_combo_container, container, false);
        mViewHolder = new ViewHolder(view);
        return view;
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(mItemFeatures != null) {
            showItemFeatures(mItemFeatures);
        }
    }

    private void showItemFeatures(List<ItemFeatures> itemFeatures) {
        // Without the cached views nothing is rendered.
        if(mViewHolder != null) {
            int itemCount = itemFeatures.size();
            // The loop index gives each card's number: with three products the cards get 1, 2 and
            // 3, each shown with the count 3.
            for(int i = 0; i < itemCount; i++) {
                ItemFeatures features = itemFeatures.get(i);
                // Each card is inflated against the container for its layout params, but it is
                // attached only at the end of the iteration, after it is filled.
                View features_summary_product = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_product_detail_summary_combo, mViewHolder.productComboFeaturesContainer, false);
                ComboViewHolder comboViewHolder = new ComboViewHolder(features_summary_product);
                showProductHeader(itemCount, i + 1, features, comboViewHolder);
                // A product without features gets no click handler and its features section is
                // hidden, so its card shows only the header.
                if(CollectionUtils.isNotEmpty(features.getFeatures())) {
                    showMoreFeatures(features, comboViewHolder);
                } else {
                    hideFeatures(comboViewHolder);
                }
                mViewHolder.productComboFeaturesContainer.addView(features_summary_product);
            }
        }
    }

    private void showProductHeader(int itemCount, int itemNumber, ItemFeatures features, ComboViewHolder comboViewHolder) {
        // The format string receives the card number first and the total second, for example 2 and
        // 3 for the second of three products.
        comboViewHolder.productCount.setText(getString(R.string.product_features_combo_number, itemNumber, itemCount));
        comboViewHolder.productDescription.setText(features.getDescription());
        // No image request is made without a URL; the image view then keeps whatever the layout
        // gives it.
        if(StringUtils.isNotEmpty(features.getUrl())) {
            new ImageRequest(getActivity(), features.getUrl(), comboViewHolder.productImage)
                    .widthInPixels((int) getContext().getResources().getDimension(R.dimen.product_detail_combo_image), 1000)
                    .execute();
        }
    }

    private void hideFeatures(ComboViewHolder comboViewHolder) {
        comboViewHolder.cardFeatures.setVisibility(View.GONE);
    }

    private void showMoreFeatures(final ItemFeatures itemFeatures, ComboViewHolder comboViewHolder) {
        // itemFeatures is final and captured per card, so each card opens its own product rather
        // than the last one in the loop.
        comboViewHolder.summaryMore.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Clicks after onDetach find no listener and do nothing.
                if (mListener != null) {
                    mListener.openFeatures(itemFeatures);
                }
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnProductDetailSummaryComboListener) {
            mListener = (OnProductDetailSummaryComboListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement " + OnProductDetailSummaryComboListener.class.toString());
        }
    }

    private class ViewHolder {
        private final ViewGroup productComboFeaturesContainer;

        public ViewHolder(View view) {
            productComboFeaturesContainer = (ViewGroup) view.findViewById(R.id.llProductComboFeatures);
        }
    }

    private class ComboViewHolder {
        private final TextView productCount;
        private final TextView productDescription;
        private final ImageView productImage;
        private final View summaryMore;
        private final View cardFeatures;

        public ComboViewHolder(View view) {
            productCount = (TextView) view.findViewById(R.id.tvProductCount);
            productDescription = (TextView) view.findViewById(R.id.tvProductDescription);
            productImage = (ImageView) view.findViewById(R.id.ivProductImage);
            summaryMore = view.findViewById(R.id.rlSummaryMore);
            cardFeatures = view.findViewById(R.id.llCardFeatures);
        }
    }
}
