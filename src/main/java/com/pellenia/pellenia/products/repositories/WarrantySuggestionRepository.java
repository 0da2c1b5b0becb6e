/*
 * Declares persisted flags for a warranty suggestion: hiding it, deciding whether it should show,
 * showing its hide checkbox, and clearing all of them.
 */
package com.pellenia.pellenia.products.repositories;

import com.pellenia.pellenia.repository.Repository;

public interface WarrantySuggestionRepository extends Repository {

    void clear();
    void hideWarrantySuggestion();
    boolean shouldShowWarrantySuggestion();
    void showHideWarrantySuggestionCheckbox();
    boolean shouldShowHideWarrantySuggestionCheckbox();

}
