/*
 * Contract for loading the signed-in user's profile, optionally with statistics, as a network User
 * model.
 */
package com.pellenia.pellenia.myaccount.network;

import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.myaccount.network.models.User;
import com.pellenia.pellenia.network.ServiceCallback;

public interface GetUserService extends Stoppable {
    void getUser(boolean wantStats, ServiceCallback<User> callback);
}
