/*
 * Builds the home list as an ordered series of groups: an account header when an account exists,
 * else a login item; then the ongoing campaign, the how-to-play and how-to-score sections and a
 * legals footer, each added only when its data is present. The one listener passed in serves the
 * legals, login and account groups, which is why Listener combines all three group interfaces.
 * Each group gets its own view type id from the constants below.
 */
package com.pellenia.pellenia.gamification.views.adapters;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.gamification.network.models.home.Account;
import com.pellenia.pellenia.gamification.network.models.home.GamificatioHome;
import com.pellenia.pellenia.gamification.network.models.home.HowToPlayContainer;
import com.pellenia.pellenia.gamification.network.models.home.HowToScoreContainer;
import com.pellenia.pellenia.gamification.network.models.home.OngoingCampaignContainer;
import com.pellenia.pellenia.gamification.views.adapters.groups.AccountGroup;
import com.pellenia.pellenia.gamification.views.adapters.groups.HowToHeaderGroup;
import com.pellenia.pellenia.gamification.views.adapters.groups.HowToPlayItemsGroup;
import com.pellenia.pellenia.gamification.views.adapters.groups.HowToScoreItemsGroup;
import com.pellenia.pellenia.gamification.views.adapters.groups.LegalsGroup;
import com.pellenia.pellenia.gamification.views.adapters.groups.LoginGroup;
import com.pellenia.pellenia.gamification.views.adapters.groups.OngoingCampaignGroup;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

public class HomeAdapter extends GroupsRecyclerViewAdapter {

    private static final int ACCOUNT_HEADER_TYPE = 0;
    private static final int LOGIN_ITEM_TYPE = 1;
    private static final int ONGOING_CAMPAIGN_TYPE = 2;
    private static final int HOW_TO_PLAY_HEADER_TYPE = 3;
    private static final int HOW_TO_PLAY_ITEM_TYPE = 4;
    private static final int HOW_TO_SCORE_HEADER_TYPE = 5;
    private static final int HOW_TO_SCORE_ITEM_TYPE = 6;
    private static final int LEGALS_ITEM_TYPE = 7;

    /**
     * Adds no methods of its own; one implementation answers callbacks from all three groups.
     */
    public interface Listener extends LegalsGroup.Listener, LoginGroup.Listener, AccountGroup.Listener {
    }

    public HomeAdapter(@NonNull Listener listener, @NonNull GamificatioHome home) {
        @Nullable final Account account = home.getAccount();
        final OngoingCampaignContainer ongoingCampaign = home.getOngoingCampaign();

        if (account != null) {
            // The third argument tells the account group whether a campaign follows it; the
            // campaign group itself is added only when there is an account.
            addGroup(new AccountGroup(ACCOUNT_HEADER_TYPE, account, ongoingCampaign != null, listener, new CouponsHelperAdapter()));

            if (ongoingCampaign != null) {
                addGroup(new OngoingCampaignGroup(ONGOING_CAMPAIGN_TYPE, ongoingCampaign, R.layout.gamification_ongoing_campaign));
            }
        } else {
            addGroup(new LoginGroup(LOGIN_ITEM_TYPE, listener));
        }

        final HowToPlayContainer howToPlay = home.getHowToPlay();
        // A section with a null container or no hints is left out whole, so a header is never
        // shown without its items.
        if (howToPlay != null && CollectionUtils.isNotEmpty(howToPlay.getHints())) {
            // This constructor takes a flag for whether there is an ongoing campaign, while the
            // how-to-score header below takes a subtitle instead; safeString is applied to the
            // title in both.
            addGroup(new HowToHeaderGroup(HOW_TO_PLAY_HEADER_TYPE, R.layout.gamification_how_to_play, StringUtils.safeString(howToPlay.getTitle()), ongoingCampaign != null));
            addGroup(new HowToPlayItemsGroup(HOW_TO_PLAY_ITEM_TYPE, howToPlay.getHints()));
        }

        final HowToScoreContainer howToScore = home.getHowToScore();
        if (howToScore != null && CollectionUtils.isNotEmpty(howToScore.getHints())) {
            addGroup(new HowToHeaderGroup(HOW_TO_SCORE_HEADER_TYPE, R.layout.gamification_how_to_score, StringUtils.safeString(howToScore.getTitle()), StringUtils.safeString(howToScore.getSubtitle())));
            addGroup(new HowToScoreItemsGroup(HOW_TO_SCORE_ITEM_TYPE, howToScore.getHints()));
        }

        final String termsAndConditionsUrl = home.getTermsAndConditionsUrl();
        // The legals group is added only for a non-empty URL, and it is always the last group.
        if (StringUtils.isNotEmpty(termsAndConditionsUrl)) {
            addGroup(new LegalsGroup(LEGALS_ITEM_TYPE,
                    R.string.gamification_terms_and_conditions,
                    R.string.gamification_score_non_expiration,
                    R.layout.gamification_terms_and_conditions,
                    termsAndConditionsUrl,
                    listener));
        }
    }

    public void notifyAccountChanged() {
        // Passes 0, which notifyItemChanged takes as an adapter position; when an account exists,
        // the account group is the first group added.
        notifyItemChanged(ACCOUNT_HEADER_TYPE);
    }
}
