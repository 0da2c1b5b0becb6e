/* Stand-in for Answers (Fabric; see Answers.java: not served, events go to the log only). */
package com.crashlytics.android.answers;

public class LoginEvent extends AnswersEvent<LoginEvent> {

    public LoginEvent putSuccess(boolean success) {
        return put("success", success);
    }
}
