/*
 * Shows a list of poll questions passed in through the launching Intent and hands the answered
 * list to a PollPresenter for sending. newIntent packs the questions as a parcelable list extra,
 * and onCreate injects the repository, builds the view holder and presenter, reads that extra back
 * and binds it through showPoll into a PollAdapter. The adapter writes answers straight into the
 * shared PollQuestion objects, so mQuestions is both what the list displays and what
 * onButtonSendClick submits. Through the PollView callbacks, showHome replaces the task with
 * HomeActivity and showError asks the adapter to flag points questions without a valid answer; the
 * header close button also goes home, with no response.
 */
package com.pellenia.pellenia.poll.views;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.activities.HomeActivity;
import com.pellenia.pellenia.poll.network.models.PollQuestion;
import com.pellenia.pellenia.poll.network.models.PostPollResponse;
import com.pellenia.pellenia.poll.presenters.PollPresenter;
import com.pellenia.pellenia.poll.repositories.PollRepository;
import com.pellenia.pellenia.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PollActivity extends ChildActivity implements PollPresenter.PollView, PollAdapter.OnItemClickListener {

    private static final String LOG_TAG = PollActivity.class.getSimpleName();

    /**
     * Extra key shared by newIntent and onCreate; both sides must use the same key for the
     * question list to arrive.
     */
    private static final String POLL_QUESTION = "POLL_QUESTION";

    @Inject PollRepository mPollRepository;

    private PollPresenter mPollPresenter;
    private List<PollQuestion> mQuestions;
    private ViewHolder mViewHolder;

    public static Intent newIntent(Context context, List<PollQuestion> questions) {
        Intent intent = new Intent(context, PollActivity.class);
        // Copied into an ArrayList because putParcelableArrayListExtra accepts only an ArrayList
        // of Parcelable items.
        intent.putParcelableArrayListExtra(POLL_QUESTION, new ArrayList<>(questions));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_poll);
        // Injection has to run before the presenter is built below, or mPollRepository would still
        // be null when handed to PollPresenter.
        getApplicationComponent().inject(this);

        // Lays content out under the status bar and tints it; setStatusBarColor exists only from
        // API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.blue100));
        }

        // ViewHolder looks up the RecyclerView in its constructor, so it needs setContentView to
        // have run first.
        mViewHolder = new ViewHolder();
        mPollPresenter = new PollPresenter(this, mPollRepository);

        // Reads back the list that newIntent stored under POLL_QUESTION.
        mQuestions = getIntent().getExtras().getParcelableArrayList(POLL_QUESTION);
        showPoll();
    }

    @Override
    protected void onDestroy() {
        // Releases the injected repository through the inherited safeStop before the base class
        // tears down.
        safeStop(mPollRepository);
        super.onDestroy();
    }

    @Override
    public void showPollLoading() {
        showLoadingView();
    }

    public void showPoll() {
        if (mViewHolder != null) {
            mViewHolder.pollAdapter = new PollAdapter(this, mQuestions);
            mViewHolder.mPollListView.setLayoutManager(new LinearLayoutManager(this));
            mViewHolder.mPollListView.setAdapter(mViewHolder.pollAdapter);
            // Touching the list hides the keyboard; returning false leaves the touch unconsumed so
            // scrolling and taps still reach the RecyclerView.
            mViewHolder.mPollListView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    hideSoftKeyboard();
                    return false;
                }
            });
            mViewHolder.pollAdapter.setOnItemClickListener(this);
        }
        showContentView();
    }

    @Override
    public void showHome(PostPollResponse response) {
        final Intent intent = new Intent(this, HomeActivity.class);
        if (response != null && response.getMeta() != null) {
            // Attached only when the response carries meta; a close click passes null and starts
            // Home without this extra.
            intent.putExtra("EXTRA_META", response.getMeta());
        }
        // NEW_TASK together with CLEAR_TASK discards the existing back stack, this poll included,
        // so Back from Home cannot return to it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void showError() {
        if (mViewHolder != null) {
            // Puts the adapter into error mode and rebinds every row so points questions without a
            // valid answer show error stars.
            mViewHolder.pollAdapter.refreshWithError();
        }
    }

    @Override
    public void onHeaderCloseClick() {
        showHome(null);
    }

    @Override
    public void onButtonSendClick() {
        // The adapter has already stored each answer in mQuestions, so this same list is what gets
        // sent.
        if (mPollPresenter != null && CollectionUtils.isNotEmpty(mQuestions)) {
            mPollPresenter.sendPoll(mQuestions);
        }
    }

    @Override
    public String getTrackingScreenName() {
        return "NPSPoll";
    }

    /**
     * Holds the list view found in the activity layout and the adapter created by showPoll; as an
     * inner class its findViewById resolves against this activity.
     */
    private class ViewHolder {
        private final RecyclerView mPollListView;
        private PollAdapter pollAdapter;

        private ViewHolder() {
            mPollListView = (RecyclerView) findViewById(R.id.childContentInnerLayout);
        }
    }
}
