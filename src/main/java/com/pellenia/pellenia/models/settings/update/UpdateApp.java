/*
 * Turns an update type (UPDATED, SUGGESTED, FORCED or FORCED_WEB) into dialog texts, a target URL
 * and rules for when to prompt and whether the prompt can be closed; the message doubles as the
 * title.
 */
package com.pellenia.pellenia.models.settings.update;

import android.content.Context;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.utils.DateUtils;

import java.util.Date;

public class UpdateApp {

    public static final String UPDATED = "UPDATED";

    public static final String SUGGESTED = "SUGGESTED";

    public static final String FORCED = "FORCED";

    public static final String FORCED_WEB = "FORCED_WEB";

    private String message;
    private String type;

    public UpdateApp(String type, String message) {
        this.type = type;
        this.message = message;
    }

    public String getTitle() {
        return this.message;
    }

    /**
     * Any other type, null included, yields an empty string; only SUGGESTED also gets a negative
     * button text.
     */
    public String getPositiveTitle(Context context) {
        if (SUGGESTED.equals(type)) {
            return context.getString(R.string.app_update_positive_download);
        } else if (FORCED.equals(type)) {
            return context.getString(R.string.app_update_positive_update);
        } else if (FORCED_WEB.equals(type)) {
            return context.getString(R.string.app_update_positive_web);
        }
        return "";
    }

    public String getNegativeTitle(Context context) {
        if (SUGGESTED.equals(type)) {
            return context.getString(R.string.app_update_negative);
        }
        return "";
    }

    /**
     * FORCED and SUGGESTED lead to the store URL and FORCED_WEB to the web URL; other types return
     * null without calling the resolver.
     */
    public String getActionUrl(UpdateAppActionResolver actionResolver) {
        if (FORCED.equals(type) || SUGGESTED.equals(type)) {
            return actionResolver.getMarketUrl();
        } else if (FORCED_WEB.equals(type)) {
            return actionResolver.getWebUrl();
        }
        return null;
    }

    /**
     * SUGGESTED prompts only once DateUtils reports more than one day since the last prompt. Every
     * other type prompts unless it is UPDATED, and that includes unknown or null types.
     */
    public boolean shouldPromptToUpdate(long lastPromptToUpdate) {
        if (SUGGESTED.equals(type)) {
            return isDifferenceGreaterThanOneDay(lastPromptToUpdate);
        }
        return !UPDATED.equals(type);
    }

    private boolean isDifferenceGreaterThanOneDay(long lastPromptToUpdate) {
        return DateUtils.getDaysDifference(lastPromptToUpdate, (new Date()).getTime()) > 1;
    }

    public boolean shouldEnableToClosePromptToUpdate() {
        return UPDATED.equals(type) || SUGGESTED.equals(type);
    }
}
