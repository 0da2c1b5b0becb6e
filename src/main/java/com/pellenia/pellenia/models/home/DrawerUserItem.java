package com.pellenia.pellenia.models.home;

import com.pellenia.pellenia.myaccount.network.models.User;
import com.pellenia.pellenia.myaccount.network.models.UserStats;

/**
 * What the navigation drawer header shows of the signed-in user: name, e-mail and the dashboard
 * stats (score, purchases, favourites).
 */
public class DrawerUserItem {

    private final String firstName;
    private final String lastName;
    private final String email;
    private final UserStats userStats;

    public DrawerUserItem(User user) {
        this.firstName = user.getFirstName();
        this.lastName = user.getLastName();
        this.email = user.getEmail();
        this.userStats = user.getUserStats();
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public UserStats getUserStats() {
        return userStats;
    }
}
