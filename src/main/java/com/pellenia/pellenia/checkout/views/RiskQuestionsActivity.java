/*
 * Shows a list of risk questions and passes each user action to a RiskQuestionsPresenter. The
 * presenter calls back through the View methods to show loading, show the questions, scroll to
 * one, raise a reminder dialog, track events or open the thanks screen. onCreate empties the
 * pending cart, builds the presenter with the intent's tracking data and the injected repository,
 * and wires the list and the continue button. It then either fetches questions or restores the
 * ones saved across recreation. Back presses and safeGoBack do not finish the activity themselves;
 * both ask the presenter through onExitRequest.
 */
package com.pellenia.pellenia.checkout.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.checkout.models.RiskQuestion;
import com.pellenia.pellenia.checkout.models.RiskQuestions;
import com.pellenia.pellenia.checkout.models.thanks.ThanksTrackingData;
import com.pellenia.pellenia.checkout.presenters.RiskQuestionsPresenter;
import com.pellenia.pellenia.checkout.repositories.CheckoutRepository;
import com.pellenia.pellenia.checkout.views.adapters.RiskQuestionsAdapter;
import com.pellenia.pellenia.trackers.models.TrackingEvent;
import com.pellenia.pellenia.utils.AlertDialogUtils;
import com.pellenia.pellenia.utils.ScreenUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * View of risk questions.
 */

public class RiskQuestionsActivity extends ChildActivity implements RiskQuestionsPresenter.View {

    /**
     * Key under which the presenter's questions are saved and restored across recreation.
     */
    private final static String BUNDLE_QUESTIONS = "BUNDLE_QUESTIONS";
    private final static String EXTRA_TRACKING_DATA = "EXTRA_TRACKING_DATA";

    private RecyclerView mQuestionsContent;
    private RiskQuestionsAdapter mQuestionsContentAdapter;
    private Button mContinueButton;

    /**
     * Created in onCreate and kept for the activity's life; the null checks elsewhere cover calls
     * that arrive before it exists.
     */
    private RiskQuestionsPresenter mPresenter;

    /**Injected repositories*/
    @Inject
    CheckoutRepository mRepository;

    /**
     * Holds the latest reminder dialog so onDestroy can dismiss it; a later call replaces the
     * reference without dismissing the earlier dialog.
     */
    private AlertDialog mDialog;

    /**
     * Provide the intent for this activity
     * @param ctx - source context / activity
     * @param trackingData - for tracking
     * @return the intent
     */
    public static Intent newIntent(Context ctx, ThanksTrackingData trackingData){
        return new Intent(ctx, RiskQuestionsActivity.class)
                .putExtra(EXTRA_TRACKING_DATA, trackingData);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.checkout_risk_questions);

        // Here injection follows setContentView, but it must still come before the finishCart call
        // and the presenter construction, since both use mRepository.
        getApplicationComponent().inject(this);

        //Finish any pending cart process and clean, at the moment we are entering in this activity
        mRepository.finishCart();

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }

        // getParcelableExtra returns null if the intent lacks the extra, and the presenter
        // receives that null as is.
        ThanksTrackingData trackingData = getIntent().getParcelableExtra(EXTRA_TRACKING_DATA);
        mPresenter = new RiskQuestionsPresenter(this, trackingData, mRepository);

        mQuestionsContent = (RecyclerView) findViewById(R.id.questionContent);
        // The presenter doubles as the adapter's listener, so adapter events reach it directly.
        setupContent(mQuestionsContent, mPresenter);

        mContinueButton = (Button) findViewById(R.id.bContinue);

        createListeners();

        RiskQuestions questionsToRestore = null;

        if (savedInstanceState != null) {
            questionsToRestore = savedInstanceState.getParcelable(BUNDLE_QUESTIONS);
        }

        // A null bundle value, whether from a fresh start or from questions that were null when
        // saved, leads to a new fetch instead of a restore.
        if (questionsToRestore == null) {
            mPresenter.fetchQuestions();
        } else {
            //Restore questions from bundle (in case of rotate)
            mPresenter.restoreQuestions(questionsToRestore);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // With no presenter nothing is saved, so the next onCreate fetches the questions again.
        if (mPresenter != null) {
            //Persist the question in the bundle
            outState.putParcelable(BUNDLE_QUESTIONS, mPresenter.getQuestions());
        }
    }

    @Override
    protected void safeGoBack() {
        if (mPresenter != null) {
            // Like onBackPressed, this hands the exit decision to the presenter instead of closing
            // the screen.
            mPresenter.onExitRequest();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity stays open unless the presenter moves
        // on, for example through showThanksView.
        if (mPresenter != null) {
            mPresenter.onExitRequest();
        }
    }

    @Override
    protected void onDestroy() {
        // The repository and the dialog are released before super.onDestroy runs.
        safeStop(mRepository);
        safeDismiss(mDialog);

        super.onDestroy();
    }

    private void setupContent(RecyclerView content, RiskQuestionsAdapter.Listener listener) {
        content.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mQuestionsContentAdapter = new RiskQuestionsAdapter(listener);
        content.setAdapter(mQuestionsContentAdapter);

        // ScreenUtils.getPixels converts 16 for this context, and that one value is used for all
        // the spacing below.
        final int space = ScreenUtils.getPixels(this, 16);
        content.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                final int position = parent.getChildAdapterPosition(view);
                // Only the first item gets top space while every item gets bottom space; with
                // space 40 the list starts 40 below the top and neighbours sit 40 apart, not 80.
                if (position == 0) {
                    outRect.top = space;
                }
                outRect.bottom = space;
            }
        });
    }

    private void showQuestions(List<RiskQuestion> questions) {
        // Skipped if setupContent has not yet created the adapter; otherwise the whole list is
        // rebound on each update.
        if (mQuestionsContentAdapter != null) {
            mQuestionsContentAdapter.setQuestions(questions);
            mQuestionsContentAdapter.notifyDataSetChanged();
        }
    }

    private void createListeners() {
        if (mContinueButton != null) {
            mContinueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks that arrive before the presenter exists are ignored.
                    if (mPresenter != null) mPresenter.onContinue();
                }
            });
        }
    }

    @Override
    public void showLoadingQuestionsViews() {
        showLoadingView();
    }

    @Override
    public void showQuestionsViews(List<RiskQuestion> questions) {
        showContentView();
        showQuestions(questions);
    }

    @Override
    public void showThanksView(ThanksTrackingData trackingData) {
        final Intent intent = MapiThanksActivity.newIntent(this, trackingData);
        startActivity(intent);
        // Finishing after starting the thanks screen removes this screen from the back stack, so
        // going back from thanks does not return to the questions.
        finish();
    }

    @Override
    public void trackEvent(String category, String action) {
        // The category is the fixed "Veraz" value; the given category and action become the
        // event's action and label.
        final TrackingEvent event = new TrackingEvent("Veraz", category, action);
        trackEvent(event);
    }

    @Override
    public void scrollToQuestion(final RiskQuestion question) {
        if (mQuestionsContent != null && mQuestionsContentAdapter != null) {
            // The position is looked up now and captured by the runnable; a question not in the
            // adapter gives NO_POSITION and no scroll.
            final int questionPosition = mQuestionsContentAdapter.getQuestionPosition(question);
            if (questionPosition != RecyclerView.NO_POSITION) {
                final RecyclerView questions = mQuestionsContent;
                // The smooth scroll runs 600 ms later on the list's message queue, using the
                // position found at call time.
                questions.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        questions.smoothScrollToPosition(questionPosition);
                    }
                }, 600);
            }
        }
    }

    @Override
    public void showReminderQuestionsDialog() {
        // The dialog is not cancelable; its button leaves anyway through onContinueConfirmed.
        mDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.risk_alert_title)
                .setMessage(R.string.risk_alert_message)
                .setCancelable(false)
                .setPositiveButton(R.string.risk_alert_continue, (dialog, which) -> mPresenter.onContinueConfirmed())
                .create();

        AlertDialogUtils.showWithButtonsColors(this, mDialog);
    }

    @Override
    public String getTrackingScreenName() {
        return "RiskQuestions";
    }
}
