/*
 * Turns an EditText into a picker for a document type. Selecting the field hides the keyboard and
 * opens a list dialog, and tapping an item writes that item's text into the field and closes the
 * dialog. The dialog is built on first use and reused after that, until destroy dismisses and
 * drops it; the next selection then builds a fresh one. The activity is held weakly, so the
 * selection handler checks it and does nothing once it has been collected.
 */
package com.pellenia.pellenia.utils;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.PelleniaActivity;
import com.pellenia.pellenia.utils.checkout.FormEditTextDialogOpener;
import com.pellenia.pellenia.utils.checkout.FormEditTextDocumentDialogOpener;

import java.lang.ref.WeakReference;

public class DocumentTypeFormHelper implements FormEditTextDialogOpener.FormEditTextDialogOpenerListener {

    /**
     * Weak so this helper does not keep the activity reachable; get() may return null at any later
     * call.
     */
    private final WeakReference<PelleniaActivity> weakListener;

    private final EditText documentType;
    private AlertDialog dialog;

    public DocumentTypeFormHelper(PelleniaActivity activity,
                                  EditText documentType) {
        weakListener = new WeakReference<>(activity);
        this.documentType = documentType;

        // Hands the field and this listener to the opener, which decides when onEditTextSelected
        // is called.
        FormEditTextDocumentDialogOpener.createListeners(documentType, this);
    }

    @Override
    public void onEditTextSelected() {
        if (weakListener.get() != null) {
            // Clears any validation error left on the field before the user picks again.
            documentType.setError(null);

            weakListener.get().hideSoftKeyboard();

            createDocumentTypeDialogIfNeeded(weakListener.get());

            if (dialog != null) {
                AlertDialogUtils.showWithButtonsColors(weakListener.get(), dialog);
            }
        }
    }

    private void createDocumentTypeDialogIfNeeded(final PelleniaActivity activity) {
        // Built once; the list, title and cancel button stay bound to the activity passed the
        // first time.
        if (dialog == null) {
            final ListView list = FormEditTextDocumentDialogOpener.createDocumentTypeDialogContent(activity);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onDocumentTypeSelected(position, list);
                }
            });

            dialog = new AlertDialog.Builder(activity)
                    .setTitle(R.string.checkout_owner_information_document_type_dialog_title)
                    .setView(list)
                    .setNegativeButton(R.string.checkout_dialog_negative, null)
                    .create();
        }
    }

    private void onDocumentTypeSelected(int position, ListView list) {
        if (dialog != null) {
            dialog.dismiss();
        }

        // The adapter's items must be Strings or this cast throws ClassCastException; the chosen
        // item's text replaces the field content.
        final String documentType = (String) list.getAdapter().getItem(position);
        this.documentType.setText(documentType);
    }

    /**
     * Dismisses a dialog that is still showing when the owning screen goes away; nulling it makes
     * the next selection build a new one.
     */
    public void destroy() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
