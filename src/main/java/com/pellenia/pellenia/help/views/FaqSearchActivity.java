/*
 * Lets the user search a list of FAQ question containers passed in the launching intent, and opens
 * a question's detail screen on tap. onCreate checks that the list is present and non-empty. It
 * then calls onCreateWithData, which makes this activity the SearchView's query listener and sets
 * up a QuestionContainerListAdapter over the full list. Depending on its length, each query change
 * either filters the containers, restores the full list or is ignored. updateViews pushes the
 * result into the adapter and animates an empty-results message in or out.
 */
package com.pellenia.pellenia.help.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.help.network.models.Question;
import com.pellenia.pellenia.help.network.models.QuestionsContainer;
import com.pellenia.pellenia.help.views.adapters.QuestionContainerListAdapter;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.TextViewUtils;
import com.pellenia.pellenia.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class FaqSearchActivity extends ChildActivity implements SearchView.OnQueryTextListener,
        QuestionContainerListAdapter.Listener {

    private static final String LOG_TAG = FaqSearchActivity.class.getSimpleName();

    private static final String EXTRA_FAQ_LIST = "EXTRA_FAQ_LIST";

    public static Intent newIntent(Context context, List<QuestionsContainer> faq) {

        Intent intent = new Intent(context, FaqSearchActivity.class);
        // The list is copied into a new ArrayList because putParcelableArrayListExtra accepts only
        // an ArrayList.
        intent.putParcelableArrayListExtra(EXTRA_FAQ_LIST, new ArrayList<>(faq));
        return intent;
    }

    private List<QuestionsContainer> mFaq;
    private ViewGroup mRootScene;
    private QuestionContainerListAdapter mAdapter;
    private TextView mEmptySearchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq_search);

        List<QuestionsContainer> faq = getIntent().getParcelableArrayListExtra(EXTRA_FAQ_LIST);

        // A null or empty list ends the activity, so mFaq is never empty once onCreateWithData has
        // run.
        if (CollectionUtils.isNullOrEmpty(faq)) {

            Logger.exception(LOG_TAG, new RuntimeException("Missing EXTRA_FAQ_LIST"));
            finish();
        } else {

            onCreateWithData(faq);
        }
    }

    private void onCreateWithData(List<QuestionsContainer> faq) {

        mFaq = faq;

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRootScene = (ViewGroup) findViewById(R.id.childContentInnerLayout);
        mEmptySearchView = (TextView) findViewById(R.id.tvEmptySearch);
        // The empty-results message starts hidden; updateViews animates it in and out later.
        mEmptySearchView.setVisibility(View.GONE);

        setupSearchView();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new QuestionContainerListAdapter(mFaq, this);
        recyclerView.setAdapter(mAdapter);
    }

    private void setupSearchView() {
        SearchView searchView = (SearchView) findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint(getString(R.string.help_action_search_faq));

        // Keeping the view expanded and focused lets the user type without first tapping the
        // search icon.
        searchView.setFocusable(true);
        searchView.setIconifiedByDefault(false);
        searchView.requestFocusFromTouch();
        searchView.requestFocus();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submission to the SearchView's default handling; filtering
        // happens only on text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        int length = StringUtils.safeString(newText).length();

        // Three or more characters filter and an empty query restores the full list. One or two
        // characters return false and leave the previous results on screen, so "ab" keeps the last
        // list while "abc" filters.
        if (length >= 3) {
            updateViews(newText, filterQuestionsContainer(newText));
            return true;
        }

        if (length == 0) {
            updateViews(newText, mFaq);
            return true;
        }

        return false;
    }

    private void updateViews(String searchString, List<QuestionsContainer> list) {

        // The search string is passed to the adapter together with the R.color.yellow60 resource.
        mAdapter.setContainerList(list, searchString, R.color.yellow60);
        mAdapter.notifyDataSetChanged();

        // Visibility follows the adapter's item count after the update; an empty result shows a
        // message built from the search string.
        if (mAdapter.getItemCount() > 0) {
            ViewUtils.makeViewGoneAnimated(mRootScene, mEmptySearchView, null);
        } else {
            mEmptySearchView.setText(TextViewUtils.getText(this, R.string.hel_search_faq_empty, searchString));
            ViewUtils.makeViewVisibleAnimated(mRootScene, mEmptySearchView, null);
        }
    }

    private List<QuestionsContainer> filterQuestionsContainer(String searchString) {

        List<QuestionsContainer> containersList = new ArrayList<>();

        // Each container yields a filtered container, and only those left with at least one
        // question are kept, so categories without matches drop out of the results.
        for(QuestionsContainer container : mFaq) {

            QuestionsContainer buildWithQuestionsFiltered = container.buildWithQuestionsFilteredByString(searchString);

            if(CollectionUtils.isNotEmpty(buildWithQuestionsFiltered.getItems())) {

                containersList.add(buildWithQuestionsFiltered);
            }
        }

        return containersList;
    }

    @Override
    public void onItemClick(String category, Question question) {

        // The category string and question received from the adapter go straight into the
        // QuestionDetailActivity intent.
        startActivity(QuestionDetailActivity.newIntent(this, category, question));
    }

    @Override
    public String getTrackingScreenName() {

        return "CacSearch";
    }
}
