/*
 * Holds the manual view that ProviderComponentFurnitureAssembly either shows with a click handler,
 * when manuals exist, or hides.
 */
package com.pellenia.pellenia.products.features.views.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pellenia.pellenia.R;

class FurnitureAssemblyViewHolder extends RecyclerView.ViewHolder {

    final View furnitureAssemblyManual;

    FurnitureAssemblyViewHolder(View itemView) {
        super(itemView);

        furnitureAssemblyManual = itemView.findViewById(R.id.furnitureAssemblyManual);
    }
}
