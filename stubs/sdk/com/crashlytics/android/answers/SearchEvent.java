/* Stand-in for Answers (Fabric; see Answers.java: not served, events go to the log only). */
package com.crashlytics.android.answers;

public class SearchEvent extends AnswersEvent<SearchEvent> {

    public SearchEvent putQuery(String query) {
        return put("query", query);
    }
}
