/*
 * Turns a list of PollQuestion objects into a RecyclerView with a header row, one row per question
 * and a footer row holding the send button. Positions are offset by one: position 0 is the header,
 * positions 1 to n map to mQuestions at position minus one, and n plus one is the footer, which is
 * why getItemCount adds 2. Each question row picks its layout from the question type string, a
 * star rating for POINTS and a text field for OPINION, and user input is written straight back
 * into the PollQuestion, so the caller's list holds the answers. Header and footer clicks go to an
 * OnItemClickListener, and refreshWithError makes later binds mark invalid points answers.
 */
package com.pellenia.pellenia.poll.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.andrestejero.customratingbar.CustomRatingBar;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.poll.network.models.PollQuestion;
import com.pellenia.pellenia.utils.CollectionUtils;

import java.util.List;

public class PollAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String LOG_TAG = PollAdapter.class.getSimpleName();

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; they must
     * stay distinct.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_QUESTION_POINTS = 1;
    private static final int TYPE_QUESTION_OPINION = 2;
    private static final int TYPE_FOOTER = 3;

    /**
     * Receives header close and send clicks; while it is null, both click handlers do nothing.
     */
    private OnItemClickListener mItemClickListener;

    private Context mContext;
    private List<PollQuestion> mQuestions;
    /**
     * Only refreshWithError sets this to true and nothing resets it, so every later bind of a
     * points row re-checks its answer.
     */
    private boolean showInvalid;

    public interface OnItemClickListener {
        void onHeaderCloseClick();
        void onButtonSendClick();
    }

    public PollAdapter(Context context, List<PollQuestion> list) {
        this.mContext = context;
        this.mQuestions = list;
        showInvalid = false;
    }

    /**
     * notifyDataSetChanged rebinds all rows, which is what lets the new flag reach rows already on
     * screen.
     */
    public void refreshWithError() {
        showInvalid = true;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position)) {
            return TYPE_HEADER;
        }
        if (isPositionFooter(position)) {
            return TYPE_FOOTER;
        }
        if (CollectionUtils.isNotEmpty(mQuestions)) {
            // Question rows are shifted past the header: with three questions, positions 1, 2 and
            // 3 read indexes 0, 1 and 2.
            final PollQuestion question = mQuestions.get(position - 1);
            // The type match ignores case, so "points" and "POINTS" choose the same layout.
            if ("OPINION".equalsIgnoreCase(question.getQuestionType())) {
                return TYPE_QUESTION_OPINION;
            } else if ("POINTS".equalsIgnoreCase(question.getQuestionType())) {
                return TYPE_QUESTION_POINTS;
            }
        }
        return -1;
    }

    private boolean isPositionFooter(int position) {
        // The footer follows every question: with three questions it is position 4, the last of
        // the five rows getItemCount reports.
        return position == CollectionUtils.safeSize(mQuestions) + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        if (viewType == TYPE_HEADER) {
            // Inflated with attachToRoot false so the RecyclerView attaches the view itself, while
            // parent still supplies the layout params.
            view = LayoutInflater.from(mContext).inflate(R.layout.poll_header, parent, false);
            return new HeaderViewHolder(view);
        } else if (viewType == TYPE_QUESTION_POINTS) {
            view = LayoutInflater.from(mContext).inflate(R.layout.poll_points, parent, false);
            return new PointsViewHolder(view);
        } else if (viewType == TYPE_QUESTION_OPINION) {
            view = LayoutInflater.from(mContext).inflate(R.layout.poll_opinion, parent, false);
            return new OpinionViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            view = LayoutInflater.from(mContext).inflate(R.layout.poll_footer, parent, false);
            return new FooterViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the same position checks as getItemViewType, so each holder is cast to the class
        // created for its view type.
        if (isPositionHeader(position)) {
            onBindHeaderViewHolder(holder);
        } else if (isPositionFooter(position)) {
            onBindFooterViewHolder(holder);
        } else {
            onBindQuestionViewHolder(holder, position);
        }
    }

    private void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        final HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        // Set on every bind; setOnClickListener replaces any earlier listener, so a recycled
        // header never stacks handlers.
        headerViewHolder.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemClickListener != null) {
                    mItemClickListener.onHeaderCloseClick();
                }
            }
        });
    }

    private void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
        final FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
        footerViewHolder.pollSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemClickListener != null) {
                    mItemClickListener.onButtonSendClick();
                }
            }
        });
    }

    /**
     * The type is read again from the question, matching the choice getItemViewType made for this
     * position, so the casts below line up with the holder created.
     */
    private void onBindQuestionViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (CollectionUtils.isNotEmpty(mQuestions)) {
            final PollQuestion question = mQuestions.get(position - 1);
            if ("POINTS".equalsIgnoreCase(question.getQuestionType())) {
                final PointsViewHolder viewHolder = (PointsViewHolder) holder;
                viewHolder.question.setText(question.getQuestion(), TextView.BufferType.SPANNABLE);
                // Five colour resources, passed again on every bind because the holder may have
                // been recycled from another question.
                viewHolder.rating.setColorStarActive(
                        R.color.yellow20,
                        R.color.yellow40,
                        R.color.yellow60,
                        R.color.yellow80,
                        R.color.yellow100);

                // Error stars appear only after refreshWithError, and only for questions whose
                // isValidAnswer returns false.
                if (showInvalid && !question.isValidAnswer()) {
                    viewHolder.rating.showErrorStars();
                }

                // The listener is bound to this question, so a recycled holder writes to the
                // question it now shows; a rating of 4 is stored as the string "4".
                viewHolder.rating.setOnStarChangeListener(new CustomRatingBar.OnStarChangeListener() {
                    @Override
                    public void onStarChange(int rate) {
                        question.setAnswer(String.valueOf(rate));
                        viewHolder.questionSelector.setBackgroundResource(R.drawable.bg_poll_question);
                    }
                });
            } else if ("OPINION".equalsIgnoreCase(question.getQuestionType())) {
                final OpinionViewHolder viewHolder = (OpinionViewHolder) holder;
                viewHolder.question.setText(question.getQuestion());
                viewHolder.setTextChangeListener(question);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Header and footer are counted on top of the questions, so an empty list still shows both
        // rows.
        return CollectionUtils.safeSize(mQuestions) + 2;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mItemClickListener = onItemClickListener;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    /**
     * Header row views; the close button's click is bound in onBindHeaderViewHolder.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final TextView pollTitle;
        private final TextView pollSubTitle;
        private final ImageButton close;

        public HeaderViewHolder(View view) {
            super(view);
            pollTitle = (TextView) view.findViewById(R.id.pollTitle);
            pollSubTitle = (TextView) view.findViewById(R.id.pollSubTitle);
            close = (ImageButton) view.findViewById(R.id.close);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        private final Button pollSend;

        public FooterViewHolder(View view) {
            super(view);
            pollSend = (Button) view.findViewById(R.id.btPollSend);
        }
    }

    /**
     * Views for a star-rated question; questionSelector is the row view whose background is set
     * once the user rates.
     */
    public class PointsViewHolder extends RecyclerView.ViewHolder {
        private final TextView question;
        private final CustomRatingBar rating;
        private final View questionSelector;

        public PointsViewHolder(View view) {
            super(view);
            question = (TextView) view.findViewById(R.id.question);
            rating = (CustomRatingBar) view.findViewById(R.id.rating);
            questionSelector = view.findViewById(R.id.questionSelector);
        }
    }

    public class OpinionViewHolder extends RecyclerView.ViewHolder {
        private final EditText opinion;
        private final TextView question;
        /**
         * The watcher currently attached to opinion, kept so the next bind can detach it.
         */
        private TextWatcher watcher;
        private final View questionSelector;

        public OpinionViewHolder(View view) {
            super(view);
            question = (TextView) view.findViewById(R.id.question);
            opinion = (EditText) view.findViewById(R.id.etOpinion);
            questionSelector = view.findViewById(R.id.questionSelector);
        }

        private void setTextChangeListener(final PollQuestion question) {
            // The old watcher must come off before setText, or restoring this question's answer
            // would fire the previous question's watcher and overwrite its answer with this text.
            if (watcher != null) {
                opinion.removeTextChangedListener(watcher);
            }
            // Restores the stored answer when the holder is bound to this question, with no
            // watcher attached so the restore is not written back as an edit.
            opinion.setText(question.getAnswer());
            watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Each edit stores the full current text as the answer, so the answer is
                    // already up to date whenever send is pressed.
                    question.setAnswer(editable.toString());
                    questionSelector.setBackgroundResource(R.drawable.bg_poll_question);
                }
            };
            // Attached only after setText, so the restore above triggers nothing.
            opinion.addTextChangedListener(watcher);
        }
    }
}
