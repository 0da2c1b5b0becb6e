/*
 * Callbacks a provider component row uses to hand video and manual clicks back to its host.
 */
package com.pellenia.pellenia.products.features.views.adapters;

import com.pellenia.pellenia.products.network.models.Manual;

import java.util.List;

public interface ProviderComponentListener {
    void onVideoSelected(final String videoUrl);
    void onDownloadManualsClick(List<Manual> manuals);
}
