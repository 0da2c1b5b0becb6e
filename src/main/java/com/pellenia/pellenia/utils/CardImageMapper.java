package com.pellenia.pellenia.utils;

import android.widget.ImageView;

import com.pellenia.pellenia.network.ImageRequest;

import java.util.Map;
import java.util.TreeMap;

/**
 * Sets a card's image from a name-to-drawable map, falling back to a remote image or a default
 * drawable when the name is not found.
 */
public class CardImageMapper {

    private static final String LOG_TAG = CardImageMapper.class.getSimpleName();

    private final Map<String, Integer> map;

    public CardImageMapper(final Map<String, Integer> map) {
        // Entries are copied into a case-insensitive TreeMap, so "visa" and "VISA" find the same
        // drawable. Changes to the passed map after construction are not seen.
        this.map = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        this.map.putAll(map);
    }

    public void setImageResource(String cardDescription, String imageUri, int defaultImageResourceId, ImageView imageView) {
        // Trimming and stripping diacritics let a description such as " Crédito Propio " match the
        // key "CREDITO PROPIO".
        cardDescription = StringUtils.stripDiacritics(StringUtils.safeTrim(cardDescription));
        if (this.map.containsKey(cardDescription)) {
            imageView.setImageResource(this.map.get(cardDescription));
        } else {
            // A missing mapping is logged as an exception before falling back to imageUri, or to
            // the default drawable when no URI is given.
            Logger.exception(LOG_TAG, new RuntimeException("Image is missing for card: " + cardDescription));
            if (StringUtils.isNotEmpty(imageUri)) {
                // While loading, the default drawable is shown as placeholder, and
                // doNotShowBrokenImage is set on the request.
                new ImageRequest(imageView.getContext(), imageUri, imageView)
                        .scaleType(ImageView.ScaleType.FIT_CENTER)
                        .placeHolderResourceId(defaultImageResourceId)
                        .doNotShowBrokenImage()
                        .execute();
            } else { // we use the default image for missing cards
                imageView.setImageResource(defaultImageResourceId);
            }
        }
    }

    public int getImageResourceId(final String cardDescription) {
        final String trimmedDesc = StringUtils.stripDiacritics(StringUtils.safeTrim(cardDescription));
        // The description is trimmed and its diacritics stripped before lookup. A result of 0 means
        // there is no image for it.
        return this.map.containsKey(trimmedDesc) ? map.get(trimmedDesc) : 0;
    }
}
