package com.pellenia.pellenia.help.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.activities.WebViewActivity;
import com.pellenia.pellenia.help.network.models.ContactFormLink;
import com.pellenia.pellenia.help.network.models.Question;
import com.pellenia.pellenia.help.network.models.TitleUrlItem;
import com.pellenia.pellenia.help.views.adapters.QuestionDetailImagesAdapter;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.views.OverlayDialogFactory;

/**
 * One FAQ answer: the question, its answer, its images, and the links and contact forms that go
 * with it. The category is the screen's title.
 */
public class QuestionDetailActivity extends ChildActivity {

    private static final String LOG_TAG = QuestionDetailActivity.class.getSimpleName();

    private static final String EXTRA_CATEGORY = "EXTRA_CATEGORY";
    private static final String EXTRA_QUESTION = "EXTRA_QUESTION";

    public static Intent newIntent(Context context, String category, Question question) {
        Intent intent = new Intent(context, QuestionDetailActivity.class);
        intent.putExtra(EXTRA_CATEGORY, category);
        intent.putExtra(EXTRA_QUESTION, question);
        return intent;
    }

    private static final int REQUEST_CODE_CONTACT_FORM = 7345;

    private Question mQuestion;
    private Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_detail);

        mQuestion = getIntent().getParcelableExtra(EXTRA_QUESTION);

        if (mQuestion == null) {
            Logger.exception(LOG_TAG, new RuntimeException("Missing EXTRA_QUESTION"));
            finish();
        } else {
            setTitle(getIntent().getStringExtra(EXTRA_CATEGORY));
            setupViews();
        }
    }

    @SuppressWarnings("deprecation")
    private void setupViews() {
        TextView question = (TextView) findViewById(R.id.tvQuestion);
        TextView answer = (TextView) findViewById(R.id.tvAnswer);
        ViewPager images = (ViewPager) findViewById(R.id.vpImages);
        ViewGroup links = (ViewGroup) findViewById(R.id.llLinks);
        ViewGroup contactForms = (ViewGroup) findViewById(R.id.llContactForms);

        question.setText(mQuestion.getQuestion());
        answer.setText(Html.fromHtml(StringUtils.safeString(mQuestion.getAnswer())));
        answer.setMovementMethod(LinkMovementMethod.getInstance());

        if (CollectionUtils.isNotEmpty(mQuestion.getImages())) {
            images.setAdapter(new QuestionDetailImagesAdapter(mQuestion.getImages()));
            images.setVisibility(View.VISIBLE);
        } else {
            images.setVisibility(View.GONE);
        }

        for (final TitleUrlItem link : mQuestion.getLinks()) {
            addRow(links, link.getTitle(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(WebViewActivity.newIntent(QuestionDetailActivity.this, link.getUrl(), link.getTitle(),
                            getTrackingScreenName() + "Link", false));
                }
            });
        }
        links.setVisibility(links.getChildCount() > 0 ? View.VISIBLE : View.GONE);

        for (final ContactFormLink contactFormLink : mQuestion.getContactFormLinks()) {
            addRow(contactForms, contactFormLink.getTitle(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivityForResult(ContactFormActivity.newIntent(QuestionDetailActivity.this, contactFormLink.getForm()),
                            REQUEST_CODE_CONTACT_FORM);
                }
            });
        }
        contactForms.setVisibility(contactForms.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CONTACT_FORM && resultCode == RESULT_OK) {
            safeDismiss(mDialog);
            mDialog = OverlayDialogFactory.buildInfoDialog(findViewById(android.R.id.content),
                    getText(R.string.help_contact_form_sent_message));
            mDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        safeDismiss(mDialog);
        super.onDestroy();
    }

    private void addRow(ViewGroup parent, String title, View.OnClickListener listener) {
        View row = LayoutInflater.from(this).inflate(R.layout.question_list_item, parent, false);
        ((TextView) row.findViewById(R.id.tvTitle)).setText(title);
        row.findViewById(R.id.container).setOnClickListener(listener);
        parent.addView(row);
    }

    @Override
    public String getTrackingScreenName() {
        return "CacQuestionDetail";
    }
}
