/*
 * Keeps one email per priority in a named SharedPreferences file, under keys made of the prefix
 * plus the priority number. setEmail writes or removes that key, and getMaxPriorityEmail scans
 * every key to find the largest priority, then reads the email stored there.
 */
package com.pellenia.pellenia.repository.email;

import android.content.Context;
import android.content.SharedPreferences;

import com.pellenia.pellenia.utils.StringUtils;

import java.util.Map;

public class EmailPriorityRepositoryImpl implements EmailPriorityRepository {
    private static final String EMAIL_PRIORITY_PREFIX = "EMAIL_PRIORITY_";
    private final SharedPreferences sharedPreferences;

    public EmailPriorityRepositoryImpl(Context context, String preferencesName) {
        sharedPreferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
    }

    @Override
    public void setEmail(String email, int priority) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String priorityString = EMAIL_PRIORITY_PREFIX + priority;

        // Removing the key instead of storing an empty value keeps it out of the scan in
        // getMaxPriority.
        if (StringUtils.isEmpty(email)) {
            editor.remove(priorityString);
        } else {
            editor.putString(priorityString, email);
        }

        editor.apply();
    }

    private String getEmail(int priority) {
        return sharedPreferences.getString(EMAIL_PRIORITY_PREFIX + priority, null);
    }

    @Override
    public String getMaxPriorityEmail() {
        return getEmail(getMaxPriority());
    }

    /**
     * Starts at 0, so negative priorities are never picked; with no matching keys the lookup falls
     * back to priority 0 and returns null if nothing is stored there.
     */
    private int getMaxPriority() {
        int maxPriority = 0;

        for (Map.Entry<String, ?> entry : sharedPreferences.getAll().entrySet()) {
            String key = entry.getKey();
            // A key such as EMAIL_PRIORITY_7 splits into an empty string and "7"; a key without
            // the prefix gives one part and is skipped.
            String[] split = key.split("EMAIL_PRIORITY_");
            if (split.length == 2) {
                // A suffix that is not an integer throws here and the key is ignored.
                try {
                    int priority = Integer.valueOf(split[1]);
                    if (priority > maxPriority) {
                        maxPriority = priority;
                    }
                } catch (Exception e) {}
            }
        }

        return maxPriority;
    }
}
