/*
 * Shows question and answer pairs from a list of Faq items, one row per entry. The list is kept as
 * given rather than copied. The row count comes from CollectionUtils.safeSize on that list, so
 * rows follow whatever it holds when the RecyclerView asks.
 */
package com.pellenia.pellenia.products.views.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.products.network.models.Faq;
import com.pellenia.pellenia.utils.CollectionUtils;

import java.util.List;

public class FaqsRecyclerViewAdapter extends RecyclerView.Adapter<FaqsRecyclerViewAdapter.ViewHolder> {

    private final Context mContext;
    private List<Faq> mFaqs;

    public FaqsRecyclerViewAdapter(Context context, List<Faq> faqs) {
        mContext = context;
        mFaqs = faqs;
    }

    @Override
    public FaqsRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's.
        View view = LayoutInflater.from(mContext).
                inflate(R.layout.product_detail_faq_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        // Guards the lookup, so no item is read from an empty list.
        if (CollectionUtils.isNotEmpty(mFaqs)) {
            Faq item = mFaqs.get(position);

            viewHolder.question.setText(item.getQuestion());
            viewHolder.answer.setText(item.getAnswer());
        }
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.safeSize(mFaqs);
    }

    /**
     * Keeps the question and answer TextViews found once per row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView question;
        TextView answer;

        public ViewHolder(View itemView) {
            super(itemView);

            question = (TextView) itemView.findViewById(R.id.tvQuestion);
            answer = (TextView) itemView.findViewById(R.id.tvAnswer);
        }
    }
}
