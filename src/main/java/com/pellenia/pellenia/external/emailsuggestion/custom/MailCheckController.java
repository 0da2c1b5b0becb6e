/*
 * Binds the email suggestion UI inside sceneRoot to a MailCheckHelper. The constructor finds the
 * suggestion container, text and action views, then hands the email field and the action view to
 * the helper. The helper then calls back into this class to show, hide or apply suggestions.
 * Applying a suggestion also reports the text before and after to the Tracker.
 */
package com.pellenia.pellenia.external.emailsuggestion.custom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.external.emailsuggestion.MailCheck;
import com.pellenia.pellenia.utils.ViewUtils;

public class MailCheckController implements MailCheckHelper.EmailSuggestionView {

    public interface Tracker {
        void trackSuggestionApplied(String originalString, String appliedString);
    }

    private final View emailSuggestionContainer;
    private final TextView emailSuggestionView;
    private final ViewGroup sceneRoot;
    private final Context context;
    private final EditText emailInput;
    private final Tracker tracker;

    public MailCheckController(Context context, MailCheck mailChecker, ViewGroup sceneRoot, EditText emailInput, Tracker tracker) {
        this.context = context;
        this.emailInput = emailInput;
        this.tracker = tracker;

        // The helper keeps only a weak reference to this controller, and the helper stays
        // reachable through the listeners it registers on emailInput and on the action view.
        MailCheckHelper helper = new MailCheckHelper(mailChecker, this);
        this.emailSuggestionContainer = sceneRoot.findViewById(R.id.emailSuggestionContainer);
        this.emailSuggestionView = (TextView) sceneRoot.findViewById(R.id.suggestedMail);
        this.sceneRoot = sceneRoot;

        helper.setupEmailInput(emailInput);
        helper.setupSuggestionActionView(sceneRoot.findViewById(R.id.actionableEmailSuggestion));
    }

    @Override
    public void applySuggestedEmail(String suggestion) {
        // Tracked before setText so that the tracker gets the text the user typed, not the
        // suggestion.
        tracker.trackSuggestionApplied(emailInput.getText().toString(), suggestion);
        emailInput.setText(suggestion);
        emailInput.setSelection(emailInput.getText().length());
        hideEmailSuggestion();
    }

    @Override
    public void showEmailSuggestionView(String suggestion) {
        showEmailSuggestionText(suggestion);
        // Animates only when the container is not already visible, so repeated calls just refresh
        // the text.
        if (emailSuggestionContainer.getVisibility() != View.VISIBLE) {
            ViewUtils.makeViewVisibleAnimated(sceneRoot, emailSuggestionContainer, null);
        }
    }

    @Override
    public void showEmailSuggestionText(String suggestion) {
        emailSuggestionView.setText(context.getString(R.string.email_suggestion_format, suggestion));
    }

    @Override
    public void hideEmailSuggestion() {
        if (emailSuggestionContainer.getVisibility() != View.GONE) {
            ViewUtils.makeViewGoneAnimated(sceneRoot, emailSuggestionContainer, null);
        }
    }
}
