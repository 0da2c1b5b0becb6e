package com.pellenia.pellenia.creditcard.views.adapters.groups;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pellenia.pellenia.R;

/**
 * Title row of a HeaderGroup. tvTitle must be a TextView in the group's layout.
 */
class HeaderViewHolder extends RecyclerView.ViewHolder {

    @NonNull final TextView title;

    HeaderViewHolder(@NonNull final View itemView) {
        super(itemView);

        title = (TextView) itemView.findViewById(R.id.tvTitle);
    }
}
