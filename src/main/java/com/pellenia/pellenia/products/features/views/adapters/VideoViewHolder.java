/*
 * Caches the title, video image and actionable view of an inflated video row, found once by id;
 * actionable is a plain View, so any widget with that id fits.
 */
package com.pellenia.pellenia.products.features.views.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenia.pellenia.R;

class VideoViewHolder extends RecyclerView.ViewHolder {

    final TextView headerTitle;
    final ImageView imageVideo;
    final View actionable;

    VideoViewHolder(final View itemView) {
        super(itemView);
        headerTitle = (TextView) itemView.findViewById(R.id.title);
        imageVideo = (ImageView) itemView.findViewById(R.id.video);
        actionable = itemView.findViewById(R.id.actionable);
    }

}
