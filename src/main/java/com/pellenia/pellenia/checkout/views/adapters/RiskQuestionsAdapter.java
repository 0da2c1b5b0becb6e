/*
 * Shows a list of risk questions in a RecyclerView, with one fixed header row at position 0 and
 * each question at its list index plus one. Unanswered questions show their options as tappable
 * text rows, and answered questions hide those and show the chosen answer, which can be tapped to
 * clear it. Each tap reports to the Listener first and then rebinds that row, so the row shows
 * whatever selection the question holds after the callback.
 */
package com.pellenia.pellenia.checkout.views.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.checkout.models.RiskQuestion;
import com.pellenia.pellenia.checkout.models.RiskQuestionOption;
import com.pellenia.pellenia.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class RiskQuestionsAdapter extends RecyclerView.Adapter<RiskQuestionsAdapter.ViewHolder> {

	/**
	 * TYPE_QUESTION is derived from TYPE_HEADER so the two types stay distinct; only position 0
	 * gets the header type.
	 */
	private static final int TYPE_HEADER = 0, TYPE_QUESTION = TYPE_HEADER + 1;

	private final Listener listener;
	private final List<RiskQuestion> questions;

	public RiskQuestionsAdapter(RiskQuestionsAdapter.Listener listener) {
		this.listener = listener;
		this.questions = new ArrayList<>();
		// Stable ids need getItemId to give each row a fixed id: the header always gets 0 and each
		// question gets its hash code.
		setHasStableIds(true);
	}

	@Override
	public RiskQuestionsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		if (viewType == TYPE_HEADER) {
			return new RiskQuestionsAdapter.ViewHolder(
					LayoutInflater.from(parent.getContext()).inflate(R.layout.risk_questions_title_item, parent, false)
			);
		}
		return new RiskQuestionsAdapter.QuestionViewHolder(
				LayoutInflater.from(parent.getContext()).inflate(R.layout.risk_questions_question_item, parent, false)
		);
	}

	@Override
	public long getItemId(int position) {
		int type = getItemViewType(position);

		// A question at adapter position p reads questions[p - 1], so with three questions
		// position 3 reads index 2.
		if (position == 0) {
			return 0;
		}

		if (type == TYPE_QUESTION) {
			RiskQuestion question = questions.get(position - 1);

			// The int hash code is widened to the long id.
			return question.hashCode();
		}

		return -1;
	}

	@Override
	public void onBindViewHolder(RiskQuestionsAdapter.ViewHolder holder, int position) {

		if (position == 0) {
			holder.title.setText(R.string.risk_questions_title);
			holder.subtitle.setText(R.string.risk_questions_subtitle);
		} else {
			// The adapter position is shifted down by one to skip the header, so the method below
			// receives the question index rather than the adapter position.
			onBindQuestionViewHolder(holder, position - 1);
		}
	}

	private void onBindQuestionViewHolder(RiskQuestionsAdapter.ViewHolder holder, int position) {

		RiskQuestion question = CollectionUtils.safeGet(questions, position);

		if (question != null) {

			// Only question holders carry the answer views, so a header holder reaching here is
			// ignored.
			if (holder instanceof RiskQuestionsAdapter.QuestionViewHolder) {
				doBindQuestionViewHolder((QuestionViewHolder) holder, question, position);
			}
		}
	}

	private void doBindQuestionViewHolder(QuestionViewHolder vh, RiskQuestion question, int position) {

		bindQuestionHeader(vh, question, position);

		// The selected option is read once and drives both the options block and the answer view,
		// so exactly one of the two is visible.
		RiskQuestionOption option = question.getSelectedOption();

		bindQuestionOptions(vh, question, option);

		bindQuestionAnswer(vh, question, option);
	}

	private void bindQuestionAnswer(final RiskQuestionsAdapter.QuestionViewHolder vh, final RiskQuestion question, RiskQuestionOption option) {

		if (option != null) {
			vh.selectedAnswer.setText(option.getDescription());
			vh.selectedAnswer.setVisibility(View.VISIBLE);
			vh.selectedAnswer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The position is read from the holder at click time, not captured at bind
					// time, because the bound index excludes the header and the row may have moved
					// since binding.
					onCancelAnswer(question, vh.getAdapterPosition());
				}
			});
		} else {
			// The text is cleared as well as hidden because a recycled holder may still show an
			// earlier question's answer.
			vh.selectedAnswer.setText(null);
			vh.selectedAnswer.setVisibility(View.GONE);
		}
	}

	private void bindQuestionOptions(RiskQuestionsAdapter.QuestionViewHolder vh, RiskQuestion question, RiskQuestionOption option) {
		// Holders are recycled, so old option views are removed first; without this, options from
		// a previously bound question would pile up.
		vh.answerOptions.removeAllViews();

		if (option != null) {
			vh.answerOptions.setVisibility(View.GONE);
		} else {
			doBindQuestionAnswersViewHolder(vh, question);
			vh.answerOptions.setVisibility(View.VISIBLE);
		}
	}

	private void bindQuestionHeader(QuestionViewHolder vh, RiskQuestion question, int position) {
		vh.title.setText(question.getDescription());

		// The subtitle gets a 1-based number and the total; for example, the second of three
		// questions (index 1) formats with 2 and 3.
		String subtitle = vh.subtitle.getContext().getString(R.string.risk_questions_question_item_subtitle,
				position + 1, questions.size());

		vh.subtitle.setText(subtitle);
	}

	private void onCancelAnswer(RiskQuestion question, int position) {
		// The listener is told before the row is rebound, so the rebind reads the question's state
		// after the callback.
		listener.onOptionCancelled(question);
		notifyItemChanged(position);
	}

	private void doBindQuestionAnswersViewHolder(final QuestionViewHolder vh, final RiskQuestion question) {
		ViewGroup container = vh.answerOptions;

		for (final RiskQuestionOption option : question.getOptions()) {
			// The view is inflated with attachToRoot false so the container's layout params apply,
			// and addView then inserts it.
			TextView tv = (TextView) LayoutInflater.from(container.getContext())
					.inflate(R.layout.risk_questions_question_option_item, container, false);

			tv.setText(option.getDescription());

			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onOptionSelected(question, option, vh.getAdapterPosition());
				}
			});

			container.addView(tv);
		}
	}

	private void onOptionSelected(RiskQuestion question, RiskQuestionOption option, int position) {
		listener.onOptionSelected(question, option);
		notifyItemChanged(position);
	}

	@Override
	public int getItemCount() {
		// One extra row is counted for the header, so an empty question list still shows the
		// header.
		return questions.size() + 1;
	}

	public void setQuestions(List<RiskQuestion> questions) {
		// The contents are copied into the adapter's own list, and no change notification is
		// raised here.
		this.questions.clear();
		this.questions.addAll(questions);
	}

	public int getQuestionPosition(RiskQuestion question) {
		int index = questions.indexOf(question);
		// Adds one for the header to map a question to its adapter position: index 0 gives 1, and
		// a question not in the list gives -1.
		return index < 0 ? -1 : index + 1;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? TYPE_HEADER : TYPE_QUESTION;
	}

	/**
	 * Extends the base holder so question rows also get a title and subtitle from their layout,
	 * and adds the selected-answer text and the options container.
	 */
	private static class QuestionViewHolder extends RiskQuestionsAdapter.ViewHolder {

		final TextView selectedAnswer;
		final ViewGroup answerOptions;

		private QuestionViewHolder(View itemView) {
			super(itemView);
			this.selectedAnswer = (TextView) itemView.findViewById(R.id.selectedAnswer);
			this.answerOptions = (ViewGroup) itemView.findViewById(R.id.answerOptions);
		}
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		final TextView title;
		final TextView subtitle;

		public ViewHolder(View itemView) {
			super(itemView);

			this.title = (TextView) itemView.findViewById(R.id.title);
			this.subtitle = (TextView) itemView.findViewById(R.id.subtitle);
		}
	}

	/**
	 * Callbacks for a tap on an option and a tap on a selected answer; both run before the tapped
	 * row is rebound.
	 */
	public interface Listener {
		void onOptionSelected(RiskQuestion question, RiskQuestionOption option);
		void onOptionCancelled(RiskQuestion question);
	}
}
