/*
 * Builds a grouped RecyclerView list with up to two sections, questions first and forms second.
 * Each section is a header group followed by its content group, added in order to the
 * GroupsRecyclerViewAdapter base. A section is added only when its list passes
 * CollectionUtils.isNotEmpty, so an absent list also leaves out its header. Both headers share
 * view type 0 and the same layout.
 */
package com.pellenia.pellenia.help.views.adapters;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.help.network.models.FormsContainer;
import com.pellenia.pellenia.help.network.models.QuestionsContainer;
import com.pellenia.pellenia.help.views.adapters.groups.FormsContainerGroup;
import com.pellenia.pellenia.help.views.adapters.groups.HeaderGroup;
import com.pellenia.pellenia.help.views.adapters.groups.QuestionsContainerGroup;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.List;

public class HomeAdapter extends GroupsRecyclerViewAdapter {

    private static final int HEADER_VIEW_TYPE = 0;
    private static final int QUESTION_ITEM_VIEW_TYPE = 1;
    private static final int FORM_ITEM_VIEW_TYPE = 2;

    /**
     * Combines both group listeners so one object handles question-container clicks and
     * form-container clicks.
     */
    public interface Listener extends QuestionsContainerGroup.Listener, FormsContainerGroup.Listener {

    }

    public HomeAdapter(String questionsTitle, List<QuestionsContainer> containers,
                       String formsTitle, List<FormsContainer> formContainers,
                       Listener listener) {
        if (CollectionUtils.isNotEmpty(containers)) {
            addGroup(new HeaderGroup(HEADER_VIEW_TYPE, R.layout.question_list_header, questionsTitle));
            addGroup(new QuestionsContainerGroup(QUESTION_ITEM_VIEW_TYPE, containers, listener));
        }
        if (CollectionUtils.isNotEmpty(formContainers)) {
            // The forms header reuses HEADER_VIEW_TYPE, so both header groups share one view type.
            addGroup(new HeaderGroup(HEADER_VIEW_TYPE, R.layout.question_list_header, formsTitle));
            addGroup(new FormsContainerGroup(FORM_ITEM_VIEW_TYPE, formContainers, listener));
        }
    }

}
