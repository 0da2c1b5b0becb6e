/*
 * Shows an airline-miles description for a product. When a terms and conditions URL is present, it
 * also shows a tappable row that passes that URL to the host activity, which must implement
 * OnAirlinesPlusListener. The host pushes data in through updateViews once the view exists.
 */
package com.pellenia.pellenia.products.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.products.network.models.ProductDetail;
import com.pellenia.pellenia.utils.StringUtils;

public class ProductDetailAirlinesPlusFragment extends Fragment {

    /**
     * Null until onViewCreated, so updateViews ignores calls made before then.
     */
    private ViewHolder mViewHolder;
    private OnAirlinesPlusListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_product_detail_airlines_plus, container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewHolder = new ViewHolder(view);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnAirlinesPlusListener) {
            mListener = (OnAirlinesPlusListener) context;
        } else {
            // Attaching to a host that lacks the listener throws at once.
            throw new RuntimeException(context.toString() + " must implement " + OnAirlinesPlusListener.class.getName());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Expects a non-null airlinesPlus. The description is always set, and the row's visibility and
     * click handler are reset on every call, so a later update without a URL removes an earlier
     * one.
     */
    public void updateViews(ProductDetail.AirlinesPlus airlinesPlus) {
        if (mViewHolder != null) {
            mViewHolder.miles.setText(airlinesPlus.getDescription());

            View.OnClickListener onClickListener;

            if (StringUtils.isNotEmpty(airlinesPlus.getTermsAndConditionsUrl())) {
                mViewHolder.separator.setVisibility(View.VISIBLE);
                mViewHolder.actionable.setVisibility(View.VISIBLE);
                // The URL is captured now, so a tap opens the URL from the most recent update that
                // had one.
                final String url = airlinesPlus.getTermsAndConditionsUrl();
                onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener is checked at tap time, since the fragment may have been
                        // detached by then.
                        if (mListener != null) {
                            mListener.onOpenAirlinesPlusTermsAndConditions(url);
                        }
                    }
                };
            } else {
                // A null listener clears any handler left from a previous call.
                onClickListener = null;
                mViewHolder.separator.setVisibility(View.GONE);
                mViewHolder.actionable.setVisibility(View.GONE);
            }

            mViewHolder.actionable.setOnClickListener(onClickListener);
        }
    }

    private static class ViewHolder {
        final TextView miles;
        final View actionable;
        final View separator;

        ViewHolder(View view) {
            miles = (TextView) view.findViewById(R.id.miles);
            actionable = view.findViewById(R.id.actionable);
            separator = view.findViewById(com.pellenia.R.id.separator);
        }
    }

    public interface OnAirlinesPlusListener {
        void onOpenAirlinesPlusTermsAndConditions(String url);
    }
}
