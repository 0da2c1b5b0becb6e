/*
 * Runs an identity check in three stages: an intro screen, a personal-data form, then a list of
 * multiple-choice questions, with one stage container shown at a time. A presenter built with the
 * injected repository holds the identity and the questions, and it calls back through the View
 * interface to switch stages, show alerts or finish. On recreation, the identity typed into the
 * form and the presenter's questions are restored from the saved state before fetchUserIfNeeded
 * runs, and two saved visibility flags pick the stage to show again. The caller gets RESULT_OK
 * with the form identity and either a valid flag or, after the blocked screen returns, a blocked
 * flag.
 */
package com.pellenia.pellenia.identityValidation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.external.validator.FormValidator;
import com.pellenia.pellenia.external.validator.custom.FormValidatorUtils;
import com.pellenia.pellenia.identityValidation.models.FormUserIdentity;
import com.pellenia.pellenia.identityValidation.models.IdentityQuestion;
import com.pellenia.pellenia.identityValidation.models.IdentityQuestionOption;
import com.pellenia.pellenia.identityValidation.models.IdentityValidationQuestions;
import com.pellenia.pellenia.identityValidation.models.UserIdentity;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.utils.AlertDialogUtils;
import com.pellenia.pellenia.utils.DocumentTypeFormHelper;
import com.pellenia.pellenia.utils.EditTextUtils;
import com.pellenia.pellenia.utils.ScreenUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.ViewUtils;
import com.pellenia.pellenia.views.LinearItemDecorator;
import com.pellenia.pellenia.views.OverlayDialogFactory;

import java.util.List;

import javax.inject.Inject;

/**
 * Acts as the presenter's View and as the question adapter's listener, so both the presenter and
 * the list rows call back into this activity.
 */
public class IdentityValidationActivity extends ChildActivity implements IdentityValidationPresenter.View, IdentityValidationQuestionsAdapter.Listener {

    /**
     * Result key for the FormUserIdentity built from the current form fields, sent on both the
     * valid and the blocked outcome.
     */
    public static final String EXTRA_IDENTITY_FORM = "EXTRA_IDENTITY_FORM";
    /**
     * Launch key for the starting identity, read only on first creation; after that the saved form
     * values replace it.
     */
    public static final String EXTRA_IDENTITY = "EXTRA_IDENTITY";
    /**
     * Result flag set to true only by finishWithValidatedIdentity.
     */
    public static final String EXTRA_IDENTITY_IS_VALID = "EXTRA_IDENTITY_IS_VALID";
    /**
     * Result flag set to true whenever the blocked screen returns to this activity.
     */
    public static final String EXTRA_IDENTITY_IS_BLOCKED = "EXTRA_IDENTITY_IS_BLOCKED";
    /**
     * Flow string from newIntent, passed unchanged to BlockedIdentityValidationActivity.
     */
    private static final String EXTRA_VALIDATION_FLOW = "EXTRA_VALIDATION_FLOW";

    /**
     * The two boolean keys hold whether the form and start containers were visible; onCreate uses
     * them to choose the stage to restore.
     */
    private static final String OUT_BUNDLE_SHOWING_FORM = "OUT_BUNDLE_SHOWING_FORM";
    private static final String OUT_BUNDLE_SHOWING_START_DESCRIPTION = "OUT_BUNDLE_SHOWING_START_DESCRIPTION";
    private static final String OUT_BUNDLE_QUESTIONS = "OUT_BUNDLE_QUESTIONS";
    private static final String OUT_BUNDLE_IDENTITY = "OUT_BUNDLE_IDENTITY";

    /**
     * Request code for the blocked screen; any result for it, whatever its resultCode, finishes
     * this activity.
     */
    private static final int REQUEST_BLOCKED_ACTIVITY = 546;

    /**
     * Filled by inject in onCreate, which must run before the presenter is built with it; it is
     * stopped through safeStop in onDestroy.
     */
    @Inject
    MyAccountRepository mRepository;

    /**
     * Wraps the document type field, so it is built after the ViewHolder has found that view; it
     * is released in onDestroy.
     */
    private DocumentTypeFormHelper mDocumentTypeHelper;
    /**
     * Created in onCreate after setContentView; most methods check it for null before touching
     * views or dialogs.
     */
    private ViewHolder mViewHolder;
    private IdentityValidationPresenter mPresenter;
    /**
     * Holds the rules registered in setupValidator; validate() gates form submission in
     * onPostForm.
     */
    private FormValidator mValidator;

    /**
     * Builds the launch intent; the flow string is kept only so it can be forwarded to the blocked
     * screen.
     */
    public static Intent newIntent(Context context, UserIdentity userIdentity, String validationFlow) {
        return new Intent(context, IdentityValidationActivity.class)
                .putExtra(EXTRA_VALIDATION_FLOW, validationFlow)
                .putExtra(EXTRA_IDENTITY, userIdentity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection comes before the presenter is built, and the layout comes before the
        // ViewHolder, because the ViewHolder constructor looks up views in it.
        getApplicationComponent().inject(this);
        setContentView(R.layout.activity_identity_validation);

        mValidator = new FormValidator();
        mViewHolder = new ViewHolder(this, this);

        // The title stays empty while the big header is visible; setCollapsedTitle fills it once
        // the header collapses.
        setTitle(null);

        mDocumentTypeHelper = new DocumentTypeFormHelper(this, mViewHolder.documentType);

        setupValidator(mValidator, mViewHolder);

        mPresenter = new IdentityValidationPresenter(this, mRepository);
        // On first launch the identity comes from the intent. On recreation it comes from the
        // saved form snapshot, so edits typed before rotation win over the original extra, and the
        // loaded questions come back too.
        if (savedInstanceState == null) {
            UserIdentity identity = getIntent().getParcelableExtra(EXTRA_IDENTITY);
            mPresenter.setIdentity(identity);
        } else {

            UserIdentity identity = savedInstanceState.getParcelable(OUT_BUNDLE_IDENTITY);
            mPresenter.setIdentity(identity);

            IdentityValidationQuestions questions = savedInstanceState.getParcelable(OUT_BUNDLE_QUESTIONS);
            mPresenter.setQuestions(questions);
        }

        // Runs after the identity and questions are set, so the presenter can judge from them
        // whether a fetch is needed.
        mPresenter.fetchUserIfNeeded();

        // Example: a fresh launch has no bundle and shows the start screen. A rotation on the form
        // saves form=true and start=false, so the form is shown with the header collapsed at once.
        // A rotation on the questions saves both flags as false and falls through to the
        // questions.
        if (shouldShowStartDescription(savedInstanceState)) {
            showStartDescription();
        } else if (shouldShowForm(savedInstanceState)) {
            collapseHeaderNotAnimated(mViewHolder);
            showForm();
        } else {
            collapseHeaderNotAnimated(mViewHolder);
            showQuestions();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (mViewHolder != null) {
            // Visibility is read directly from the containers, so the saved stage is whatever was
            // on screen at save time.
            outState.putBoolean(OUT_BUNDLE_SHOWING_FORM, mViewHolder.formContainer.getVisibility() == View.VISIBLE);
            outState.putBoolean(OUT_BUNDLE_SHOWING_START_DESCRIPTION, mViewHolder.startContainer.getVisibility() == View.VISIBLE);
        }

        if (mPresenter != null) {
            IdentityValidationQuestions questions = mPresenter.getQuestions();
            outState.putParcelable(OUT_BUNDLE_QUESTIONS, questions);
        }

        // The identity is rebuilt from the widgets rather than taken from the presenter, so
        // unsubmitted edits survive recreation.
        UserIdentity formIdentity = createIdentityFromForm();
        outState.putParcelable(OUT_BUNDLE_IDENTITY, formIdentity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The hide flag is copied from the blocked screen's result when present and defaults to
        // false when it returns no data.
        if (requestCode == REQUEST_BLOCKED_ACTIVITY) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_IDENTITY_IS_BLOCKED, true);
            intent.putExtra("EXTRA_HIDE_OPEN_BLOCKED_IDENTITY", data != null && data.getBooleanExtra("EXTRA_HIDE_OPEN_BLOCKED_IDENTITY", false));
            intent.putExtra(EXTRA_IDENTITY_FORM, createIdentityFromForm());
            setResult(Activity.RESULT_OK, intent);
            ActivityCompat.finishAfterTransition(this);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {

        // Releases the helper and closes every dialog the ViewHolder tracks, so none stays
        // attached after the activity is destroyed.
        if (mDocumentTypeHelper != null) {
            mDocumentTypeHelper.destroy();
        }

        if (mViewHolder != null) {
            safeDismiss(mViewHolder.backDialog,
                    mViewHolder.moreQuestionsAlert,
                    mViewHolder.errorDialog);
        }

        safeStop(mRepository);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back always goes through the confirmation dialog in safeGoBack.
        safeGoBack();
    }

    private void setupValidator(final FormValidator validator, final ViewHolder viewHolder) {
        // Clearing first means a repeated call replaces the rules instead of adding duplicates.
        // getTrackingScreenName returns an empty string here, so each label starts with " - ".
        validator.removeAllValidates();
        FormValidatorUtils.addNotEmptyValidator(this, validator, viewHolder.firstName, getTrackingScreenName() + " - Nombre requerido");
        FormValidatorUtils.addNotEmptyValidator(this, validator, viewHolder.lastName, getTrackingScreenName() + " - Apellido requerido");
        FormValidatorUtils.addNotEmptyValidator(this, validator, viewHolder.documentType, getTrackingScreenName() + " - Tipo de documento requerido");
        FormValidatorUtils.addNotEmptyValidator(this, validator, viewHolder.documentNumber, getTrackingScreenName() + " - Numero de documento requerido");

        // The gender rule reports through a callback instead of an error on a text field, and that
        // callback recolors both radio labels.
        FormValidatorUtils.addSingleOptionValidator(validator, new FormValidatorUtils.OnOptionValidateListener() {
            @Override
            public void onOptionValidate(boolean isValid) {
                updateGenderErrorVisibility(isValid);
            }
        }, viewHolder.gender, viewHolder.genderFemale, viewHolder.genderMale, getTrackingScreenName() + " - Género requerido");
    }

    /**
     * Both gender labels turn red when no option passes validation and go back to grey when one
     * does.
     */
    private void updateGenderErrorVisibility(boolean isValid) {
        if (mViewHolder != null) {
            if (isValid) {
                mViewHolder.genderMale.setTextColor(ContextCompat.getColor(this, R.color.grey100));
                mViewHolder.genderFemale.setTextColor(ContextCompat.getColor(this, R.color.grey100));
            } else {
                mViewHolder.genderMale.setTextColor(ContextCompat.getColor(this, R.color.red80));
                mViewHolder.genderFemale.setTextColor(ContextCompat.getColor(this, R.color.red80));
            }
        }
    }

    /**
     * True on a fresh launch, or when the start container was visible at save time.
     */
    private boolean shouldShowStartDescription(Bundle savedInstanceState) {
        return savedInstanceState == null || savedInstanceState.getBoolean(OUT_BUNDLE_SHOWING_START_DESCRIPTION, false);
    }

    private boolean shouldShowForm(Bundle savedInstanceState) {
        // False on a fresh launch; the start check in onCreate runs first, so this only matters on
        // recreation.
        return savedInstanceState != null && savedInstanceState.getBoolean(OUT_BUNDLE_SHOWING_FORM, false);
    }

    /**
     * All three containers are set in one call so only the requested stage stays visible, and each
     * change is also reported as a screen view.
     */
    private void updateContentsVisibility(int startVisibility, int formVisibility, int questionsVisibility) {
        if (mViewHolder != null) {
            mViewHolder.startContainer.setVisibility(startVisibility);
            mViewHolder.formContainer.setVisibility(formVisibility);
            mViewHolder.questionsContainer.setVisibility(questionsVisibility);
            trackScreen(startVisibility, formVisibility, questionsVisibility);
        }
    }

    /**
     * Later checks overwrite earlier ones, so if several containers are visible the questions name
     * wins over the form, and the form over the start screen. If none is visible, nothing is
     * tracked.
     */
    private void trackScreen(int startVisibility, int formVisibility, int questionsVisibility) {
        String screenName = null;

        if (startVisibility == View.VISIBLE) {
            screenName = "IdentityValidationStartDescription";
        }

        if (formVisibility == View.VISIBLE) {
            screenName = "IdentityValidationForm";
        }

        if (questionsVisibility == View.VISIBLE) {
            screenName = "IdentityValidationQuestions";
        }

        if (StringUtils.isNotEmpty(screenName)) {
            getTrackingService().trackScreenView(screenName);
        }
    }

    private void showStartDescription() {
        // Only toggles visibility; the presenter is not involved in the start stage.
        updateContentsVisibility(View.VISIBLE, View.GONE, View.GONE);
    }

    private void onStartDescriptionAccepted() {
        showForm();
    }

    /**
     * The presenter answers with showForm(firstName, ...) carrying the values to fill in.
     */
    private void showForm() {
        if (mPresenter != null) {
            mPresenter.showForm();
        }
    }

    /**
     * Any open error overlay is closed first, even if validation then fails. validate() both
     * checks the fields and flags the invalid ones, and only a full pass reaches the presenter.
     */
    private void onPostForm() {
        if (mViewHolder != null) {
            safeDismiss(mViewHolder.errorDialog);
        }

        if (mPresenter == null || mViewHolder == null || mValidator == null || !mValidator.validate()) {
            return;
        }

        UserIdentity identity = createIdentityFromForm();
        if (identity != null) {
            mPresenter.onFormCompleted(identity);
        }
    }

    /**
     * The presenter answers with showQuestions(list) once it has the questions.
     */
    private void showQuestions() {
        if (mPresenter != null) {
            mPresenter.showQuestions();
        }
    }

    /**
     * The presenter checks the answers and reacts through View methods such as
     * showMissingAnswersAlert, showMoreQuestionsAlert or one of the finish methods.
     */
    private void onAnswerQuestions() {
        if (mViewHolder != null) {
            safeDismiss(mViewHolder.errorDialog);
        }

        if (mPresenter != null) {
            mPresenter.answerQuestions();
        }
    }

    /**
     * Swaps the loading view for content and leaves only the questions container visible.
     */
    public void showQuestionsViews() {
        showContentView();
        updateContentsVisibility(View.GONE, View.GONE, View.VISIBLE);
    }

    /**
     * Returns null only when there is no ViewHolder. The two gender flags are passed separately,
     * so a form with neither option checked is also representable.
     */
    private UserIdentity createIdentityFromForm() {
        if (mViewHolder == null) {
            return null;
        }
        return new FormUserIdentity(
                mViewHolder.firstName.getText().toString(),
                mViewHolder.lastName.getText().toString(),
                mViewHolder.documentType.getText().toString(),
                mViewHolder.documentNumber.getText().toString(),
                mViewHolder.genderFemale.isChecked(),
                mViewHolder.genderMale.isChecked());
    }

    @Override
    public void showQuestions(List<IdentityQuestion> questionList) {
        // The list is scrolled back to the top before the new batch replaces it, so a new set of
        // questions starts at its first item.
        showQuestionsViews();
        if (mViewHolder != null) {
            mViewHolder.questions.scrollToPosition(0);
            mViewHolder.questionsAdapter.showQuestions(questionList);
        }
    }

    @Override
    public void showForm(String firstName, String lastName, String documentType, String documentNumber, boolean isFemale, boolean isMale) {
        // Visibility is read before any view changes. An already visible content area gets the
        // animated transition; a hidden one is revealed and the header collapsed in one step.
        boolean shouldAnimate = getContentContainer().getVisibility() == View.VISIBLE;

        if (mViewHolder == null) {
            return;
        }

        // The inputs are filled before either path runs, so the values are in place when the form
        // appears.
        updateFormInputs(mViewHolder, firstName, lastName, documentType, documentNumber, isFemale, isMale);

        if (shouldAnimate) {
            showFormAnimated(mViewHolder);
        } else {
            showContentView();
            showFormNotAnimated(mViewHolder);
        }
    }

    private void showFormNotAnimated(ViewHolder viewHolder) {
        collapseHeaderNotAnimated(viewHolder);
        updateContentsVisibility(View.GONE, View.VISIBLE, View.GONE);
    }

    /**
     * Used on restore and on the non-animated path: it jumps straight to the end state of the
     * header animation, with the big header hidden, the toolbar opaque and the title set.
     */
    private void collapseHeaderNotAnimated(ViewHolder viewHolder) {
        setCollapsedTitle();
        viewHolder.bigHeader.setVisibility(View.GONE);
        viewHolder.toolbar.setVisibility(View.VISIBLE);
        viewHolder.toolbar.setAlpha(1.0f);
    }

    /**
     * The toolbar is made visible but fully transparent so the animation can fade it in. The
     * animation is started on the header icon but changes several views, and after 300 ms its
     * listener swaps to the form.
     */
    private void showFormAnimated(final ViewHolder viewHolder) {
        viewHolder.toolbar.setVisibility(View.VISIBLE);
        viewHolder.toolbar.setAlpha(0.0f);
        Animation animation = createExitStartContentAnimator(viewHolder.toolbar, viewHolder.startContainer, viewHolder.headerIcon, viewHolder.headerTitleTop, viewHolder.headerTitleBottom);
        animation.setDuration(300);
        animation.setAnimationListener(createEnterFormAnimation(viewHolder.formContainer));
        viewHolder.headerIcon.startAnimation(animation);
    }

    /**
     * The starting sizes and margin are captured once, so each frame scales from the originals
     * instead of from the last frame's values.
     */
    private Animation createExitStartContentAnimator(final View title, final View startContent, final View headerIcon, final TextView titleTop, final TextView titleBottom) {
        final int initialIconSize = headerIcon.getLayoutParams().height;
        final int initialMargin = ((ViewGroup.MarginLayoutParams) headerIcon.getLayoutParams()).topMargin;
        final float initialTitleTopFontSize = titleTop.getTextSize();
        final float initialTitleBottomFontSize = titleBottom.getTextSize();
        return new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation transformation) {
                // Width and height get the same value, so the icon stays square while it shrinks
                // to zero.
                headerIcon.getLayoutParams().height = headerIcon.getLayoutParams().width = (int) (initialIconSize * (1 - interpolatedTime));
                int marginTop = (int) (initialMargin * (1 - interpolatedTime));
                ViewUtils.setMarginTop((ViewGroup.MarginLayoutParams) headerIcon.getLayoutParams(), marginTop);
                // Example: at time 0.25 this gives min(1, 1.5) = 1, so the titles stay opaque; at
                // 0.75 it gives 0.5; at 1 it gives 0. The titles fade only in the second half,
                // while the start content fades out and the toolbar fades in across the whole run.
                float startContentAlpha = Math.min(1, 2 - (2 * interpolatedTime));
                titleTop.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialTitleTopFontSize * (1 - interpolatedTime));
                titleTop.setAlpha(startContentAlpha);
                titleBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialTitleBottomFontSize * (1 - interpolatedTime));
                titleBottom.setAlpha(startContentAlpha);
                startContent.setAlpha(1 - interpolatedTime);
                title.setAlpha(interpolatedTime);
                // Changed layout params take effect only after a layout pass, so one is requested
                // on the parent every frame.
                headerIcon.getParent().requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
    }

    /**
     * Only onAnimationEnd has work to do; the start and repeat callbacks stay empty.
     */
    private Animation.AnimationListener createEnterFormAnimation(final View formContent) {
        return new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The start container is hidden only here, after it has fully faded. The form is
                // then made visible and faded in over the same 300 ms.
                updateContentsVisibility(View.GONE, View.VISIBLE, View.GONE);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                alphaAnimation.setDuration(300);
                formContent.startAnimation(alphaAnimation);
                setCollapsedTitle();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };
    }

    private void setCollapsedTitle() {
        setTitle(R.string.identity_validation_activity_title);
    }

    /**
     * Each gender button is set on its own, so the presenter's two flags are applied exactly as
     * given.
     */
    private void updateFormInputs(ViewHolder viewHolder, String firstName, String lastName, String docType, String docNumber, boolean isFemale, boolean isMale) {
        EditTextUtils.setTextNotAnimatedIfInInputLayout(viewHolder.firstName, firstName);
        EditTextUtils.setTextNotAnimatedIfInInputLayout(viewHolder.lastName, lastName);
        EditTextUtils.setTextNotAnimatedIfInInputLayout(viewHolder.documentType, docType);
        EditTextUtils.setTextNotAnimatedIfInInputLayout(viewHolder.documentNumber, docNumber);
        viewHolder.genderFemale.setChecked(isFemale);
        viewHolder.genderMale.setChecked(isMale);
    }

    @Override
    protected void safeGoBack() {
        // Any earlier back dialog is dismissed before a new one is built, so repeated back presses
        // never stack dialogs. Only the positive button leaves, through the parent's safeGoBack;
        // the negative button just closes the dialog.
        if (mViewHolder != null) {
            safeDismiss(mViewHolder.backDialog);
            mViewHolder.backDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.identity_validation_back_alert_title)
                    .setMessage(R.string.identity_validation_back_alert_message)
                    .setPositiveButton(R.string.identity_validation_back_alert_positive, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            IdentityValidationActivity.super.safeGoBack();
                        }
                    })
                    .setNegativeButton(R.string.identity_validation_back_alert_negative, null)
                    .create();
            AlertDialogUtils.showWithButtonsColors(this, mViewHolder.backDialog);
        } else {
            // Without a ViewHolder there is no dialog to show, so the activity goes back at once.
            super.safeGoBack();
        }
    }

    @Override
    public void scrollToQuestion(IdentityQuestion question) {
        if (mViewHolder == null) {
            return;
        }
        // -1 means the adapter does not hold this question, and nothing is scrolled.
        final int questionPosition = mViewHolder.questionsAdapter.getQuestionPosition(question);
        if (questionPosition == -1) {
            return;
        }

        final LinearLayoutManager layoutManager = (LinearLayoutManager) mViewHolder.questions.getLayoutManager();
        final int offset = 0;
        // The scroll is posted to the list with a 600 ms delay. Offset 0 puts the question at the
        // top edge of the list.
        mViewHolder.questions.postDelayed(new Runnable() {
            @Override
            public void run() {
                layoutManager.scrollToPositionWithOffset(questionPosition, offset);
            }
        }, 600);
    }

    @Override
    public void showMissingAnswersAlert() {
        if (mViewHolder != null) {
            // The current error overlay is replaced, never stacked, and it shows the
            // unanswered-questions message.
            safeDismiss(mViewHolder.errorDialog);
            mViewHolder.errorDialog = OverlayDialogFactory.buildErrorDialog(findViewById(android.R.id.content), getText(R.string.identity_validation_unanswered_questions_alert));
            mViewHolder.errorDialog.show();
        }
    }

    @Override
    public void showMoreQuestionsAlert() {
        if (mViewHolder != null) {
            // This alert is built once in the ViewHolder and shown again each time; it is
            // dismissed first in case it is already open.
            safeDismiss(mViewHolder.moreQuestionsAlert);
            AlertDialogUtils.showWithButtonsColors(this, mViewHolder.moreQuestionsAlert);
        }
    }

    @Override
    public void showLoadingDataViews() {
        showLoadingView();
    }

    @Override
    public void finishWithValidatedIdentity() {
        Intent intent = new Intent();
        // The result carries the identity as typed in the form, not the presenter's copy.
        intent.putExtra(EXTRA_IDENTITY_FORM, createIdentityFromForm());
        intent.putExtra(EXTRA_IDENTITY_IS_VALID, true);
        setResult(Activity.RESULT_OK, intent);
        ActivityCompat.finishAfterTransition(this);
    }

    @Override
    public void finishWithBlockedIdentity(UserIdentity identity) {
        // This activity stays open under the blocked screen; it finishes in onActivityResult when
        // that screen returns.
        Intent blockedIntent = BlockedIdentityValidationActivity.newIntent(this, identity, getIntent().getStringExtra(EXTRA_VALIDATION_FLOW));
        startActivityForResult(blockedIntent, REQUEST_BLOCKED_ACTIVITY);
    }

    @Override
    public void showErrorLoadingDataViews() {
        // Content is shown before the overlay, so the error appears over the screen instead of
        // over the loading view.
        showContentView();
        if (mViewHolder != null) {
            safeDismiss(mViewHolder.errorDialog);
            mViewHolder.errorDialog = OverlayDialogFactory.buildErrorDialog(findViewById(android.R.id.content), getText(R.string.floating_error_message));
            mViewHolder.errorDialog.show();
        }
    }

    @Override
    public String getTrackingScreenName() {
        return "";
    }

    @Override
    public void onOptionSelected(IdentityQuestion question, IdentityQuestionOption option) {
        // The selection is stored on the question object itself before the presenter is told, so
        // the presenter reads it from the question.
        question.setSelectedOption(option);
        if (mViewHolder != null) {
            safeDismiss(mViewHolder.errorDialog);
        }
        if (mPresenter != null) {
            mPresenter.onOptionSelected(question);
        }
    }

    @Override
    public void onOptionCancelled(IdentityQuestion question) {
        // Clearing the selection and scrolling back brings the user to the question that still
        // needs an answer.
        question.setSelectedOption(null);
        scrollToQuestion(question);
    }

    /**
     * Finds every view once, wires the three stage buttons to the activity's handlers, and sets up
     * the question list. It also keeps the dialogs so they can be reused or dismissed in
     * onDestroy.
     */
    private static class ViewHolder {

        /**
         * These two are rebuilt on every use and replaced in place, so they are not final.
         */
        AlertDialog backDialog;
        Dialog errorDialog;

        final Toolbar toolbar;
        final View bigHeader;
        final View headerIcon;
        final TextView headerTitleTop;
        final TextView headerTitleBottom;

        final View startContainer;
        final View formContainer;
        final View questionsContainer;

        final View startDescriptionAction;
        final View postFormAction;
        final View answerQuestionsAction;

        final RecyclerView questions;
        /**
         * Built once in the constructor and reused by showMoreQuestionsAlert.
         */
        final AlertDialog moreQuestionsAlert;
        final IdentityValidationQuestionsAdapter questionsAdapter;

        final TextInputEditText firstName;
        final TextInputEditText lastName;
        final TextInputEditText documentType;
        final TextInputEditText documentNumber;
        final RadioGroup gender;
        final RadioButton genderFemale;
        final RadioButton genderMale;

        ViewHolder(final IdentityValidationActivity activity, IdentityValidationQuestionsAdapter.Listener questionsAdapterListener) {
            toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
            bigHeader = activity.findViewById(R.id.identityValidationBigHeader);
            headerIcon = activity.findViewById(R.id.identityValidationHeaderIcon);
            headerTitleTop = (TextView) activity.findViewById(R.id.identityValidationHeaderTitleTop);
            headerTitleBottom = (TextView) activity.findViewById(R.id.identityValidationHeaderTitleBottom);

            startContainer = activity.findViewById(R.id.startDescriptionContainer);
            formContainer = activity.findViewById(R.id.formContainer);
            questionsContainer = activity.findViewById(R.id.questionsContainer);

            startDescriptionAction = activity.findViewById(R.id.startDescriptionAction);
            postFormAction = activity.findViewById(R.id.postFormAction);
            answerQuestionsAction = activity.findViewById(R.id.answerQuestionsAction);

            questions = (RecyclerView) activity.findViewById(R.id.questions);

            firstName = (TextInputEditText) activity.findViewById(R.id.formFirstName);
            lastName = (TextInputEditText) activity.findViewById(R.id.formLastName);
            documentType = (TextInputEditText) activity.findViewById(R.id.formDocumentType);
            documentNumber = (TextInputEditText) activity.findViewById(R.id.formDocumentNumber);
            gender = (RadioGroup) activity.findViewById(R.id.formGenderGroup);
            genderFemale = (RadioButton) activity.findViewById(R.id.formGenderFemale);
            genderMale = (RadioButton) activity.findViewById(R.id.formGenderMale);

            // Each stage button calls a private handler on the activity: accept the intro, submit
            // the form, or submit the answers.
            startDescriptionAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onStartDescriptionAccepted();
                }
            });

            postFormAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onPostForm();
                }
            });

            answerQuestionsAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onAnswerQuestions();
                }
            });

            // The listener passed in is the activity itself, so option selections and
            // cancellations go to onOptionSelected and onOptionCancelled.
            questionsAdapter = new IdentityValidationQuestionsAdapter(questionsAdapterListener);
            questions.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            questions.setAdapter(questionsAdapter);

            // The spacing between question rows comes from ScreenUtils.getPixels(activity, 8);
            // addEndMargin(true) also spaces the end of the list.
            int verticalMargin = ScreenUtils.getPixels(activity, 8);
            LinearItemDecorator decorator = new LinearItemDecorator(verticalMargin, 1);
            decorator.addEndMargin(true);
            questions.addItemDecoration(decorator);

            // The positive button has no listener, so pressing it only closes the alert.
            moreQuestionsAlert = new AlertDialog.Builder(activity)
                    .setTitle(R.string.identity_validation_more_questions_alert_title)
                    .setMessage(R.string.identity_validation_more_questions_alert_message)
                    .setPositiveButton(R.string.identity_validation_more_questions_alert_positive, null)
                    .create();
        }
    }
}
