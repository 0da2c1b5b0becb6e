/*
 * Lists question containers as sections. Each container with questions gets an upper-cased title
 * header followed by its questions, with an optional highlight of a search term. setContainerList
 * rebuilds every group, so it can be called again with new data or a new term. The constructor
 * calls it with no highlight.
 */
package com.pellenia.pellenia.help.views.adapters;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.help.network.models.Question;
import com.pellenia.pellenia.help.network.models.QuestionsContainer;
import com.pellenia.pellenia.help.views.adapters.groups.HeaderGroup;
import com.pellenia.pellenia.help.views.adapters.groups.QuestionsGroup;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.List;

public class QuestionContainerListAdapter extends GroupsRecyclerViewAdapter {

    private static final int HEADER_VIEW_TYPE = 0;
    private static final int QUESTION_ITEM_VIEW_TYPE = 1;

    public interface Listener extends QuestionsGroup.Listener { }

    private final Listener mListener;

    public QuestionContainerListAdapter(List<QuestionsContainer> containers, Listener l) {
        mListener = l;
        // A null highlight text with color 0 leaves rows unhighlighted, because QuestionsGroup
        // only resolves the color when the text is non-empty.
        setContainerList(containers, null, 0);
    }

    public void setContainerList(List<QuestionsContainer> containers, String highlightText, int highlightColor) {
        // Clears the groups first so that a repeated call replaces the sections instead of
        // appending to them.
        clearGroups();
        // The containers list must not be null. A container whose items fail isNotEmpty is skipped
        // entirely, including its header.
        for (QuestionsContainer container : containers) {
            List<Question> questions = container.getItems();
            if (CollectionUtils.isNotEmpty(questions)) {
                addGroup(new HeaderGroup(HEADER_VIEW_TYPE, R.layout.question_list_header,
                        StringUtils.safeString(container.getTitle()).toUpperCase()));
                // The group keeps the title without upper-casing, and hands it back to the
                // listener on each click.
                QuestionsGroup questionsGroup = new QuestionsGroup(QUESTION_ITEM_VIEW_TYPE,
                        StringUtils.safeString(container.getTitle()), questions,
                        mListener);
                questionsGroup.highlightText(highlightText, highlightColor);
                addGroup(questionsGroup);
            }
        }
    }

}
