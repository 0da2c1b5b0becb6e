package com.pellenia.pellenia.external.emailsuggestion.custom;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.pellenia.pellenia.external.emailsuggestion.EmailAddress;
import com.pellenia.pellenia.external.emailsuggestion.MailCheck;
import com.pellenia.pellenia.utils.StringUtils;

import java.lang.ref.WeakReference;

/**
 * The MailCheckHelper provides a complete functionality to support the email suggestion
 * functionality. <br>
 * First, the functionality must be connected{@link #setupEmailInput(TextView)} to an email string. That
 * input will be checked on every change, if a better email suggestion exists and will call the
 * {@link com.pellenia.pellenia.external.emailsuggestion.custom.MailCheckHelper.EmailSuggestionView} implementation to
 * display the suggestion.<br>
 *
 * An {@link com.pellenia.pellenia.external.emailsuggestion.custom.MailCheckHelper.EmailSuggestionView} can be displayed and
 * hidden. If it is visible, the Helper must be informed to provide a way to apply the suggestion by
 * connecting it to that view.
 */
public class MailCheckHelper {

    private final MailCheck mailChecker;
    private final WeakReference<EmailSuggestionView> weakView;
    private final ShowSuggestionRunnable showSuggestionRunner;
    private final Handler handler;
    private EmailAddress suggestion;
    private boolean shouldUpdateEmailSuggestion;

    public interface EmailSuggestionView {
        void showEmailSuggestionText(String s);
        void showEmailSuggestionView(String s);
        void hideEmailSuggestion();
        void applySuggestedEmail(String s);
    }

    /**
     * @param mailChecker The mail checker to provide suggestions
     * @param weakView An {@link EmailSuggestionView}, held through a weak reference, which informs about
     *                 available suggestions
     */
    public MailCheckHelper(MailCheck mailChecker, EmailSuggestionView weakView) {
        this.mailChecker = mailChecker;
        this.weakView = new WeakReference<>(weakView);
        // The Handler binds to the Looper of the constructing thread. The helper must be created
        // on a thread that has one, normally the UI thread, and the delayed callbacks run there.
        this.handler = new Handler();
        // This is a static runnable that shares the same weak reference, so a pending post does
        // not keep the view alive.
        this.showSuggestionRunner = new ShowSuggestionRunnable(this.weakView);
        this.shouldUpdateEmailSuggestion = true;
    }

    /**
     * Provides a way to register an action to the given view, which will inform the
     * {@link com.pellenia.pellenia.external.emailsuggestion.custom.MailCheckHelper.EmailSuggestionView} to
     * apply the suggestion (e.g. update an email field).
     *
     * @param actionView view that receives the click listener for the suggestion action
     */
    public void setupSuggestionActionView(View actionView) {
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This also covers a click that comes before any suggestion was computed.
                if (weakView.get() == null || suggestion == null) {
                    return;
                }
                // applySuggestedEmail changes the input text, which fires afterTextChanged right
                // away. The flag turns that update into a no-op, and it is reset afterwards so
                // typing brings suggestions back.
                shouldUpdateEmailSuggestion = false;
                weakView.get().applySuggestedEmail(suggestion.toString());
                shouldUpdateEmailSuggestion = true;
            }
        });
    }

    /**
     * Watches the given {@param input} for changes and updates the
     * {@link com.pellenia.pellenia.external.emailsuggestion.custom.MailCheckHelper.EmailSuggestionView}
     * depending on the current email string. It will delay showing the suggestion view for 750
     * milliseconds to avoid spamming the user with too much suggestions.
     *
     * @param input TextView with a (email) string
     */
    public void setupEmailInput(TextView input) {
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                updateEmailSuggestion(s.toString());
            }
        });
    }

    private void updateEmailSuggestion(String input) {
        if (weakView.get() == null || !shouldUpdateEmailSuggestion) {
            return;
        }

        // Any pending show is cancelled first, so the view appears only after 750 ms without
        // further changes.
        handler.removeCallbacks(showSuggestionRunner);
        if (StringUtils.isNotEmpty(input)) {
            // The suggestion is computed on every change; only showing the container is delayed.
            suggestion = mailChecker.suggest(input);
            showSuggestionRunner.setSuggestion(suggestion);
            showSuggestionRunner.setInput(input);
            handler.postDelayed(showSuggestionRunner, 750);
            // Visible text refreshes at once. A null result leaves the old text until the delayed
            // runnable hides the container.
            if (suggestion != null) {
                weakView.get().showEmailSuggestionText(suggestion.toString());
            }
        } else {
            // Empty input hides the container at once; the pending show was already cancelled
            // above.
            weakView.get().hideEmailSuggestion();
        }
    }

    /**
     * One instance is reused for every post, and the setters overwrite its state. This relies on
     * removeCallbacks running first, on the same thread.
     */
    private static class ShowSuggestionRunnable implements Runnable {

        private EmailAddress suggestion;
        private WeakReference<EmailSuggestionView> weakView;
        private String input;

        public ShowSuggestionRunnable(WeakReference<EmailSuggestionView> weakView) {
            this.weakView = weakView;
            this.input = "";
        }

        public void setSuggestion(EmailAddress suggestion) {
            this.suggestion = suggestion;
        }

        @Override
        public void run() {
            if (weakView.get() != null) {
                // The container is hidden when the suggestion equals the typed text ignoring case,
                // for example after the user typed the suggested address.
                if (suggestion != null && suggestion.isValid() && !input.equalsIgnoreCase(suggestion.toString())) {
                    weakView.get().showEmailSuggestionView(suggestion.toString());
                } else {
                    weakView.get().hideEmailSuggestion();
                }
            }
        }

        public void setInput(String inputValue) {
            this.input = inputValue;
        }
    }
}
