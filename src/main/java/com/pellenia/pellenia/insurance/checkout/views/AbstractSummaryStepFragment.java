/*
 * Base for the collapsed summary card of one checkout step, showing its number, its title and one
 * of three states. The state is chosen once, when the view is created. Completion is checked
 * before mEnabled, so a completed step is always drawn as completed and enabled. An uncompleted
 * enabled step shows a load-data placeholder, and a disabled step is dimmed and cannot be clicked.
 * Tapping the card calls onSummaryStepEditClick; subclasses supply the texts, icons, completion
 * check and data filling.
 */
package com.pellenia.pellenia.insurance.checkout.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenia.pellenia.R;

public abstract class AbstractSummaryStepFragment extends Fragment {

    /**
     * Read only through isEnabled during setupViews, so a subclass must set it before the view is
     * created for it to take effect.
     */
    protected boolean mEnabled;

    private View mContainer;
    private View mEditButton;
    private TextView mStep;
    private TextView mTitle;
    private ImageView mStepIcon;
    private View mLoadDataView;
    private View mDataView;
    private View mCompletionLine;

    protected static final String ARG_SUMMARY_STEP = "step";
    protected static final String ARG_ENABLED = "enabled";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        findViews(view);
        setupViews();
    }

    protected void findViews(View rootView) {
        mCompletionLine = rootView.findViewById(R.id.vCompletionLine);
        mEditButton = rootView.findViewById(R.id.tvEdition);
        mStepIcon = (ImageView) rootView.findViewById(R.id.ivCompletion);
        mLoadDataView = rootView.findViewById(R.id.vLoadData);
        mDataView = rootView.findViewById(R.id.vData);
        mStep = (TextView) rootView.findViewById(R.id.tvSummaryCardStep);
        mTitle = (TextView) rootView.findViewById(R.id.tvSummaryCardTitle);
        mContainer = rootView.findViewById(R.id.container);
    }

    private void setupViews() {
        // The listener is attached in every state; in the disabled state, the later
        // setClickable(false) keeps taps from triggering it, which works because the state method
        // runs after this line.
        mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSummaryStepEditClick();
            }
        });
        mStep.setText(getStepNumberText());
        mTitle.setText(getStepTitleText());

        if (isCompleted()) {
            showAsCompletedEnabled();
        } else if (isEnabled()) {
            showAsUncompletedEnabled();
        } else {
            showAsUncompletedDisabled();
        }
    }

    private void showAsCompletedEnabled() {
        mContainer.setClickable(true);
        mContainer.setAlpha(1.0F);
        mCompletionLine.setBackgroundResource(R.color.green00);
        mEditButton.setVisibility(View.VISIBLE);
        mStepIcon.setImageResource(R.drawable.ic_summary_step_completed);
        mLoadDataView.setVisibility(View.GONE);
        mDataView.setVisibility(View.VISIBLE);
        // Only the completed state fills and shows the data view; the other two states hide it and
        // never call showData.
        showData();
    }

    private void showAsUncompletedEnabled() {
        mContainer.setClickable(true);
        mContainer.setAlpha(1.0F);
        mCompletionLine.setBackgroundResource(R.color.blue120);
        mEditButton.setVisibility(View.VISIBLE);
        mStepIcon.setImageResource(getUncompletedEnabledStepIcon());
        mLoadDataView.setVisibility(View.VISIBLE);
        mDataView.setVisibility(View.GONE);
    }

    private void showAsUncompletedDisabled() {
        mContainer.setClickable(false);
        // Half alpha, a grey line and a hidden edit label mark a step that cannot be opened yet.
        mContainer.setAlpha(0.5F);
        mCompletionLine.setBackgroundResource(R.color.grey40);
        mEditButton.setVisibility(View.GONE);
        mStepIcon.setImageResource(getUncompletedDisabledStepIcon());
        mLoadDataView.setVisibility(View.GONE);
        mDataView.setVisibility(View.GONE);
    }

    private boolean isEnabled() {
        return mEnabled;
    }

    protected abstract String getStepNumberText();

    protected abstract String getStepTitleText();

    protected abstract int getUncompletedEnabledStepIcon();

    protected abstract int getUncompletedDisabledStepIcon();

    protected abstract boolean isCompleted();

    protected abstract void showData();

    protected abstract void onSummaryStepEditClick();

}
