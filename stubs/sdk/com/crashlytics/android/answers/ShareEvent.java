/* Stand-in for Answers (Fabric; see Answers.java: not served, events go to the log only). */
package com.crashlytics.android.answers;

public class ShareEvent extends AnswersEvent<ShareEvent> {

    public ShareEvent putContentName(String contentName) {
        return put("contentName", contentName);
    }
}
