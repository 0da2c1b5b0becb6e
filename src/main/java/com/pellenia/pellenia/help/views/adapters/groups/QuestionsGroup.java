/*
 * Shows one row per Question with its text, and reports a click with the category title and the
 * question. When a search term is set, a background-colour span covers its first match.
 * highlightText only stores the term and the color resource, which are read at bind time. They
 * therefore affect only rows bound after the call.
 */
package com.pellenia.pellenia.help.views.adapters.groups;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.help.network.models.Question;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.List;

public class QuestionsGroup extends GroupsRecyclerViewAdapter.Group<Question, QuestionsGroup.ItemViewHolder> {

    public interface Listener {
        void onItemClick(String categoryTitle, Question question);
    }

    private final Listener mItemClickListener;
    /**
     * Sent to the listener with every click so it knows which section the question came from.
     */
    private final String mQuestionCategoryTitle;
    private String mHighlightText;
    /**
     * A color resource id, resolved through ContextCompat.getColor at bind time. It must be a
     * valid resource whenever mHighlightText is non-empty.
     */
    private int mHighlightColor;

    public QuestionsGroup(int viewType, String questionCategoryTitle, List<Question> items, Listener itemClickListener) {
        super(viewType, items);
        mItemClickListener = itemClickListener;
        mQuestionCategoryTitle = questionCategoryTitle;
    }

    public void highlightText(String highlightText, int highlightColor) {
        mHighlightText = highlightText;
        mHighlightColor = highlightColor;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final Question question = getItem(position);
        // Null entries are skipped, and the row's text and click are left unchanged.
        if (question != null) {
            String text = StringUtils.safeString(question.getQuestion());
            SpannableString spannableString = buildSpannableStringWithHighlightText(holder.text.getContext(), text);
            holder.text.setText(spannableString);
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(mQuestionCategoryTitle, question);
                }
            });
        }
    }

    // highlights the first case- and accent-insensitive match of mHighlightText
    private SpannableString buildSpannableStringWithHighlightText(Context context, String str) {
        SpannableString spannableString = new SpannableString(str);
        if (StringUtils.isNotEmpty(mHighlightText)) {
            // Both strings are lower-cased and stripped of diacritics before matching, so the term
            // "cafe" matches "Café" at positions 0 to 4. The span offsets come from the stripped
            // copy and are applied to the original text. They line up only where those steps keep
            // each character's position.
            String strStripped = StringUtils.stripDiacritics(str.toLowerCase());
            String highlightTextStripped = StringUtils.stripDiacritics(StringUtils.safeString(mHighlightText).toLowerCase());
            // indexOf returns the first occurrence, so only one match is highlighted even if the
            // term appears again.
            if (strStripped.contains(highlightTextStripped)) {
                int start = strStripped.indexOf(highlightTextStripped);
                int end = start + highlightTextStripped.length();
                // The span covers start inclusive to end exclusive; EXCLUSIVE_EXCLUSIVE keeps it
                // from growing when text is inserted at its edges.
                spannableString.setSpan(new BackgroundColorSpan(ContextCompat.getColor(context, mHighlightColor)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, LayoutInflater inflater) {
        // Inflates from the parent's context and does not use the inflater parameter.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.question_list_item, parent, false);
        return new ItemViewHolder(view);
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView text;
        private final View container;

        ItemViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.tvTitle);
            container = itemView.findViewById(R.id.container);
        }
    }

}
