/*
 * Shows a single product FAQ, question and answer, inside a container, and makes the section open
 * the full FAQ list through the host activity, which must implement OnProductDetailFaqsListener.
 * The holder is built in onCreateView, so showProductDetailFaqs draws only once the view exists.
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
import com.pellenia.pellenia.products.network.models.Faq;

public class ProductDetailFaqsFragment extends Fragment {

    private OnProductDetailFaqsListener mListener;
    private ViewHolder mViewHolder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_detail_faqs, container, false);
        mViewHolder = new ViewHolder(view);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnProductDetailFaqsListener) {
            mListener = (OnProductDetailFaqsListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement " + OnProductDetailFaqsListener.class.toString());
        }
    }

    public void showProductDetailFaqs(Faq faq) {
        if (mViewHolder != null) {
            //There is only 1 faq so we have to clean it every time to prevent adding more than 1
            mViewHolder.faqsContent.removeAllViews();

            // Inflated with the container as parent for layout params but not attached; addView
            // attaches it after the texts are filled.
            View faqView = LayoutInflater.from(getActivity()).inflate(R.layout.product_detail_faq_item,
                    mViewHolder.faqsContent, false);

            TextView tvQuestion = (TextView) faqView.findViewById(R.id.tvQuestion);
            TextView tvAnswer = (TextView) faqView.findViewById(R.id.tvAnswer);
            // Expects a non-null faq.
            tvQuestion.setText(faq.getQuestion());
            tvAnswer.setText(faq.getAnswer());
            mViewHolder.faqsContent.addView(faqView);

            // Set on each call, replacing any earlier listener on the section; it checks mListener
            // at tap time.
            mViewHolder.faqs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.showAllFaqs();
                    }
                }
            });
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the host reference means taps after detach do nothing.
        mListener = null;
    }

    public interface OnProductDetailFaqsListener {
        void showAllFaqs();
    }

    /**
     * Keeps the tappable section and the container that holds the single FAQ item view.
     */
    private class ViewHolder {
        private final View faqs;
        private final ViewGroup faqsContent;


        public ViewHolder(View view) {
            faqs = view.findViewById(R.id.rlProductDetailFaqs);
            faqsContent = (ViewGroup) view.findViewById(R.id.llFaqsContent);
        }
    }
}
