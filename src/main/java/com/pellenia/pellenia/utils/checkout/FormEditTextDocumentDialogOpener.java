/*
 * Builds the list view shown inside the document-type selection dialog. The choices come from a
 * string array resource, and an anonymous InputDialogAdapter shows each string as its own
 * description. The caller gets the ListView with the adapter already set and places it in a
 * dialog.
 */
package com.pellenia.pellenia.utils.checkout;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.adapters.checkout.InputDialogAdapter;

import java.util.Arrays;
import java.util.List;

public class FormEditTextDocumentDialogOpener extends FormEditTextDialogOpener {

    public static ListView createDocumentTypeDialogContent(final Context context) {
        // Inflated with no parent, so the caller has to attach it to its dialog.
        ListView list = (ListView) LayoutInflater.from(context).inflate(R.layout.checkout_list_dialog_input, null);
        List<String> items = getDocumentTypes(context);
        InputDialogAdapter<String> adapter = new InputDialogAdapter<String>(context, items) {
            @Override
            public String getItemDescription(String item) {
                return item;
            }
        };
        list.setAdapter(adapter);
        return list;
    }

    private static List<String> getDocumentTypes(Context context) {
        String[] dniDocumentTypes = context.getResources().getStringArray(R.array.checkout_document_types);
        return Arrays.asList(dniDocumentTypes);
    }
}
