/*
 * Shows one row per QuestionsContainer, with an optional image, title and subtitle. A click passes
 * that container to the listener. Each part is hidden with GONE when its value is empty and made
 * visible otherwise, so a recycled row never keeps visibility from its previous binding.
 */
package com.pellenia.pellenia.help.views.adapters.groups;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.help.network.models.QuestionsContainer;
import com.pellenia.pellenia.network.ImageRequest;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.List;

public class QuestionsContainerGroup extends GroupsRecyclerViewAdapter.Group<QuestionsContainer, QuestionsContainerGroup.ViewHolder> {

    public QuestionsContainerGroup(int viewType, List<QuestionsContainer> questionsContainers, Listener listener) {
        // The list is used directly as the group's items, one row per container.
        super(viewType, questionsContainers);
        mListener = listener;
    }

    public interface Listener {
        void onCategoryQuestionItemClick(QuestionsContainer question);
    }

    private final Listener mListener;

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The result is used without a null check, so the list must not contain null entries.
        final QuestionsContainer questionsContainer = getItem(position);

        // setup image
        String imgUrl = questionsContainer.getImageUrl();
        // An empty or missing URL hides the image and starts no request.
        if (StringUtils.isEmpty(imgUrl)) {
            holder.image.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            new ImageRequest(holder.image.getContext(), imgUrl, holder.image).execute();
        }

        // setup title
        String title = questionsContainer.getTitle();
        // Text and visibility are both set on every bind, so a recycled row shows only this
        // container's values.
        holder.title.setVisibility(StringUtils.isNotEmpty(title) ? View.VISIBLE : View.GONE);
        holder.title.setText(title);

        // setup subtitle
        String subTitle = questionsContainer.getSubtitle();
        holder.subtitle.setVisibility(StringUtils.isNotEmpty(subTitle) ? View.VISIBLE : View.GONE);
        holder.subtitle.setText(subTitle);

        // setup click
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Called without a null check, so the group must be built with a non-null
                // listener.
                mListener.onCategoryQuestionItemClick(questionsContainer);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, LayoutInflater inflater) {
        // Inflates from the parent's context and does not use the inflater parameter.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.question_category_item, parent, false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView image;
        private final TextView title;
        private final TextView subtitle;
        private final View container;

        public ViewHolder(View itemView) {
            super(itemView);
            // The image id comes from com.pellenia.R, while the other ids use the imported
            // com.pellenia.pellenia.R.
            image = (ImageView)itemView.findViewById(com.pellenia.R.id.image);
            title = (TextView)itemView.findViewById(R.id.title);
            subtitle = (TextView)itemView.findViewById(R.id.subtitle);
            container = itemView.findViewById(R.id.container);
        }
    }

}
