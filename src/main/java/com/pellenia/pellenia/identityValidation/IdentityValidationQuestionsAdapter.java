/*
 * Feeds a RecyclerView with one header row followed by one row per identity question: position 0
 * is the header and question i sits at position i+1. An unanswered question row shows its options
 * as inflated clickable TextViews, and an answered one shows only the chosen option, which can be
 * tapped to cancel it. Taps go to a weakly held Listener, and the row is then rebound from the
 * question's current selection through notifyItemChanged. If the listener is gone, taps do
 * nothing.
 */
package com.pellenia.pellenia.identityValidation;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.identityValidation.models.IdentityQuestion;
import com.pellenia.pellenia.identityValidation.models.IdentityQuestionOption;
import com.pellenia.pellenia.utils.CollectionUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class IdentityValidationQuestionsAdapter extends RecyclerView.Adapter<IdentityValidationQuestionsAdapter.ViewHolder> {

	public interface Listener {
		void onOptionSelected(IdentityQuestion question, IdentityQuestionOption option);
		void onOptionCancelled(IdentityQuestion question);
	}

	private static final int TYPE_HEADER = 0;
	private static final int TYPE_QUESTION = 1;

	private final WeakReference<Listener> weakListener;
	/**
	 * The adapter's own list, filled only through showQuestions.
	 */
	private final List<IdentityQuestion> questions;

	public IdentityValidationQuestionsAdapter(Listener listener) {
		weakListener = new WeakReference<>(listener);
		questions = new ArrayList<>();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == TYPE_HEADER) {
			return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.identity_validation_questions_title_item, parent, false));
		} else {
			return new QuestionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.identity_validation_question_item, parent, false));
		}
	}

	/**
	 * Copies the caller's elements, so later changes to the caller's list are not shown until
	 * showQuestions is called again.
	 */
	public void showQuestions(List<IdentityQuestion> questions) {
		this.questions.clear();
		this.questions.addAll(questions);
		notifyDataSetChanged();
	}

	/**
	 * Converts a list index to an adapter position by skipping the header: index 2 gives position
	 * 3, and a missing question gives -1.
	 */
	public int getQuestionPosition(IdentityQuestion question) {
		int index = questions.indexOf(question);
		return index >= 0 ? index + 1 : -1;
	}

	/**
	 * Inverse of getQuestionPosition; valid only for positions of 1 or more.
	 */
	private IdentityQuestion getQuestion(int position) {
		return questions.get(position - 1);
	}

	@Override
	public int getItemCount() {
		// Adds one for the header, so an empty list still shows the header row.
		return questions.size() + 1;
	}

	@Override
	public long getItemId(int position) {
		int type = getItemViewType(position);
		// The header gets id 0 and questions use their hashCode.
		if (position == 0) {
			return 0;
		} else if (type == TYPE_QUESTION) {
			return getQuestion(position).hashCode();
		} else {
			return -1;
		}
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		int viewType = getItemViewType(position);
		if (viewType == TYPE_QUESTION) {
			IdentityQuestion question = getQuestion(position);

			// Header rows use the plain ViewHolder, so only QuestionViewHolder instances are
			// bound.
			if (holder instanceof QuestionViewHolder) {
				doBindQuestionViewHolder((QuestionViewHolder) holder, question);
			}
		}
	}

	private void doBindQuestionViewHolder(final QuestionViewHolder holder, final IdentityQuestion question) {
		bindQuestionHeader(holder, question);
		IdentityQuestionOption selectedOption = question.getSelectedOption();
		bindQuestionOptions(holder, question, selectedOption);
		bindQuestionAnswer(holder, question, selectedOption);
	}

	private void bindQuestionHeader(QuestionViewHolder holder, IdentityQuestion question) {
		holder.title.setText(question.getQuestion());

		// Numbers are 1-based: the third of five questions passes 3 and 5 to the string format.
		String subtitle = holder.subtitle.getContext().getString(R.string.risk_questions_question_item_subtitle, questions.indexOf(question) + 1, questions.size());
		holder.subtitle.setText(subtitle);
	}

	private void bindQuestionOptions(final QuestionViewHolder holder, final IdentityQuestion question, IdentityQuestionOption selectedOption) {
		// Cleared on every bind because holders are recycled; otherwise option views from an
		// earlier question would pile up.
		holder.answerOptions.removeAllViews();
		if (selectedOption != null) {
			holder.answerOptions.setVisibility(View.GONE);
		} else {
			doBindQuestionAnswersViewHolder(holder, question);
			holder.answerOptions.setVisibility(View.VISIBLE);
		}
	}

	private void doBindQuestionAnswersViewHolder(final QuestionViewHolder holder, final IdentityQuestion question) {
		final ViewGroup optionsContainer = holder.answerOptions;
		for (final IdentityQuestionOption option : CollectionUtils.safeIterable(question.getOptions())) {
			TextView optionCheckedView = (TextView) LayoutInflater.from(optionsContainer.getContext()).inflate(R.layout.risk_questions_question_option_item, optionsContainer, false);
			optionCheckedView.setText(option.getOption());
			optionCheckedView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The position is read when the click happens rather than captured at bind
					// time, since the row may have moved since then.
					onOptionSelected(question, option, holder.getAdapterPosition());
				}
			});
			optionsContainer.addView(optionCheckedView);
		}
	}

	private void bindQuestionAnswer(final QuestionViewHolder holder, final IdentityQuestion question, IdentityQuestionOption selectedOption) {
		if (selectedOption != null) {
			holder.selectedAnswer.setText(selectedOption.getOption());
			holder.selectedAnswer.setVisibility(View.VISIBLE);
			holder.selectedAnswer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onCancelAnswer(question, holder.getAdapterPosition());
				}
			});
		} else {
			// Hidden when unanswered. The click listener from an earlier bind stays attached but
			// cannot be reached while the view is gone.
			holder.selectedAnswer.setText(null);
			holder.selectedAnswer.setVisibility(View.GONE);
		}
	}

	private void onOptionSelected(IdentityQuestion question, IdentityQuestionOption option, int position) {
		Listener listener = weakListener.get();
		if (listener != null) {
			listener.onOptionSelected(question, option);
			// Refreshed after the listener has run, so the rebind reads the updated selection.
			notifyItemChanged(position);
		}
	}

	private void onCancelAnswer(IdentityQuestion question, int position) {
		Listener listener = weakListener.get();
		if (listener != null) {
			listener.onOptionCancelled(question);
			notifyItemChanged(position);
		}
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? TYPE_HEADER : TYPE_QUESTION;
	}

	/**
	 * Plain holder used for the header row, which needs no bindings.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		public ViewHolder(View itemView) {
			super(itemView);
		}
	}

	private static class QuestionViewHolder extends ViewHolder {
		final TextView title;
		final TextView subtitle;
		final TextView selectedAnswer;
		final ViewGroup answerOptions;

		private QuestionViewHolder(View itemView) {
			super(itemView);

			// Looked up once per holder and reused on every rebind.
			title = (TextView) itemView.findViewById(R.id.title);
			subtitle = (TextView) itemView.findViewById(R.id.subtitle);
			selectedAnswer = (TextView) itemView.findViewById(R.id.selectedAnswer);
			answerOptions = (ViewGroup) itemView.findViewById(R.id.answerOptions);
		}
	}
}
