/*
 * Lists a quote's coverage attributes in a RecyclerView, each row showing a title plus either a
 * text value or a yes/no icon. Each attribute's Type ordinal serves as its view type, which
 * selects the row layout. One ViewHolder class serves both layouts, and binding fills only the
 * views that the inflated layout contains. setDescription replaces the contents, and the caller
 * must notify the adapter afterwards.
 */
package com.pellenia.pellenia.insurance.detail.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.insurance.common.network.models.ResultAttribute;
import com.pellenia.pellenia.insurance.common.network.models.Type;

import java.util.ArrayList;
import java.util.List;

public class DetailDescriptionsAdapter extends RecyclerView.Adapter<DetailDescriptionsAdapter.ViewHolder> {
    /**
     * The list is owned by the adapter and is cleared and refilled in place, so it never becomes
     * null.
     */
    private List<ResultAttribute> description;
    private final Context context;

    public DetailDescriptionsAdapter(Context context) {
        this.context = context;
        this.description = new ArrayList<>();
    }

    public void setDescription(List<ResultAttribute> description) {
        // Copies the given entries instead of keeping the caller's list; a null argument leaves
        // the adapter empty.
        this.description.clear();
        if (description != null) {
            this.description.addAll(description);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each Type value maps to its own view type through its ordinal; a READABLE row, for
        // example, reports Type.READABLE.ordinal().
        return description.get(position).getType().ordinal();
    }

    @Override
    public DetailDescriptionsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // READABLE inflates the text row, and both boolean types share the image row.
        if (viewType == Type.READABLE.ordinal()) {
            view = LayoutInflater.from(context).inflate(R.layout.insurance_detail_description_item_text,
                    parent, false);
        } else if (viewType == Type.BOOLEAN_FALSE.ordinal()
                || viewType == Type.BOOLEAN_TRUE.ordinal()) {
            view = LayoutInflater.from(context).inflate(R.layout.insurance_detail_description_item_image,
                    parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DetailDescriptionsAdapter.ViewHolder holder, int position) {
        ResultAttribute resultAttribute = description.get(position);
        holder.title.setText(resultAttribute.getTitle());
        // Both binders run for every row, and each does nothing when its view is absent from the
        // inflated layout.
        bindReadableDescription(holder, resultAttribute);
        bindImageDescription(holder, resultAttribute);
    }

    private void bindReadableDescription(ViewHolder holder, ResultAttribute resultAttribute) {
        if (holder.readableDescription != null) {
            holder.readableDescription.setText(resultAttribute.getReadableValue());
        }
    }

    private void bindImageDescription(ViewHolder holder, ResultAttribute resultAttribute) {
        if (holder.imageDescription != null) {
            // BOOLEAN_FALSE shows ic_no with the not-covered description, and BOOLEAN_TRUE shows
            // ic_yes with the covered one. The content description gives accessibility services
            // the icon's meaning.
            if (resultAttribute.getType() == Type.BOOLEAN_FALSE) {
                holder.imageDescription.setImageResource(R.drawable.ic_no);
                holder.imageDescription.setContentDescription(context.getString(
                        R.string.insurance_detail_content_description_not_covered));
            }
            if (resultAttribute.getType() == Type.BOOLEAN_TRUE) {
                holder.imageDescription.setImageResource(R.drawable.ic_yes);
                holder.imageDescription.setContentDescription(context.getString(
                        R.string.insurance_detail_content_description_covered));
            }
        }
    }

    @Override
    public int getItemCount() {
        return description.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView readableDescription;
        private final ImageView imageDescription;

        public ViewHolder(View itemView) {
            super(itemView);
            // findViewById returns null for ids missing from the inflated layout, so either value
            // field may be null; the bind methods check for this.
            this.title = (TextView) itemView.findViewById(R.id.tvDetailDescriptionItemName);
            this.readableDescription = (TextView) itemView.findViewById(R.id.tvDetailDescriptionItemValueReadable);
            this.imageDescription = (ImageView) itemView.findViewById(R.id.tvDetailDescriptionItemValueImage);
        }
    }
}
