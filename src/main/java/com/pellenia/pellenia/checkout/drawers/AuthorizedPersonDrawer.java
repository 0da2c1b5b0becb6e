/*
 * Static helpers that format an AuthorizedPerson as display text from string resources. Name and
 * document are formatted separately, with their fields passed through StringUtils.safeString.
 * readablePersonDescription joins them, picking the full template only when a document string was
 * produced.
 */
package com.pellenia.pellenia.checkout.drawers;

import android.content.Context;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.models.checkout.form.AuthorizedPerson;
import com.pellenia.pellenia.models.checkout.form.Document;
import com.pellenia.pellenia.utils.StringUtils;

public class AuthorizedPersonDrawer {

    /**
     * Throws if called, even by reflection, so the class is used only through its static methods.
     */
    private AuthorizedPersonDrawer() {
        throw new AssertionError(getClass().toString() + " cannot be instantiated.");
    }

    public static String readablePersonDescription(Context context, AuthorizedPerson authorizedPerson) {
        String name = readablePersonName(context, authorizedPerson);
        String document = readablePersonDocument(context, authorizedPerson);
        // A person without a Document gets a null document string here and so the simple template
        // with the name alone.
        if (StringUtils.isNotEmpty(document)) {
            return context.getString(R.string.checkout_delivery_authorized_person_description_full, name, document);
        }
        return context.getString(R.string.checkout_delivery_authorized_person_description_simple, name);
    }

    public static String readablePersonName(Context context, AuthorizedPerson authorizedPerson) {
        return context.getString(R.string.checkout_summary_delivery_authorized_person_name,
                StringUtils.safeString(authorizedPerson.getFirstName()),
                StringUtils.safeString(authorizedPerson.getLastName()));
    }

    public static String readablePersonDocument(Context context, AuthorizedPerson authorizedPerson) {
        Document document = authorizedPerson.getDocument();
        if (document != null) {
            return context.getString(R.string.checkout_summary_delivery_authorized_person_document,
                    StringUtils.safeString(document.getType()),
                    StringUtils.safeString(document.getNumber()));
        }

        // Null rather than a formatted string when the person has no Document.
        return null;
    }
}
