/*
 * Shows a satisfaction text inside a product detail screen and, once showHelpCenter is called,
 * reveals a clickable area that forwards taps to the hosting activity. The host must implement
 * OnProductDetailSatisfactionListener; onAttach stores it and onDetach clears it. The view holder
 * is built in onCreateView, so showHelpCenter does nothing until the view exists.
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

public class ProductDetailSatisfactionFragment extends Fragment {

    private OnProductDetailSatisfactionListener mListener;

    private ViewHolder mViewHolder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_detail_satisfaction, container, false);
        mViewHolder = new ViewHolder(view);
        return view;
    }

    /**
     * Fills the description and makes the actionable area and its separator visible. Calls made
     * before onCreateView are dropped, not queued.
     */
    public void showHelpCenter(String satisaction) {
        if (mViewHolder != null) {
            mViewHolder.satisfactionDescription.setText(satisaction);
            mViewHolder.actionable.setVisibility(View.VISIBLE);
            mViewHolder.separator.setVisibility(View.VISIBLE);
            mViewHolder.actionable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is null after onDetach, so a tap that arrives once the fragment
                    // has left its host is ignored.
                    if (mListener != null) {
                        mListener.showHelpCenter();
                    }
                }
            });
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
        // Fails fast with a RuntimeException when the host cannot receive help center requests.
        if(context instanceof OnProductDetailSatisfactionListener){
            mListener = (OnProductDetailSatisfactionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement " + OnProductDetailSatisfactionListener.class.toString());
        }
    }

    private class ViewHolder{

        private final TextView satisfactionDescription;
        private final View separator;
        private final View actionable;

        public ViewHolder(View view) {
            satisfactionDescription = (TextView) view.findViewById(R.id.satisfactionDescription);
            separator = view.findViewById(R.id.line_separator);
            actionable = view.findViewById(R.id.actionable);
        }
    }

    public interface OnProductDetailSatisfactionListener {
        void showHelpCenter();
    }
}
