/*
 * Static helpers for the home screen's navigation drawer. onNavigationItemSelected maps a tapped
 * menu id to an activity action, and updateNavigationVisibleItems shows or hides entries by build
 * type and sign-in state. updateNavigationHeader fills the header with name, email, avatar and an
 * optional stats dashboard, and setNavigationHeaderListeners wires the header's taps. Both reach
 * the header views through a holder cached in the header view's tag, so the views are looked up
 * once per header.
 */
package com.pellenia.pellenia.controllers;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.AboutActivity;
import com.pellenia.pellenia.activities.AbstractHomeActivity;
import com.pellenia.pellenia.categories.views.CategoriesActivity;
import com.pellenia.pellenia.checkout.views.CheckoutDebugActivity;
import com.pellenia.pellenia.credit.views.PelleniaCreditActivity;
import com.pellenia.pellenia.creditcard.views.CreditCardAccountActivity;
import com.pellenia.pellenia.creditcard.views.CreditCardLoginActivity;
import com.pellenia.pellenia.gamification.views.MyCouponExchangesActivity;
import com.pellenia.pellenia.help.views.HomeActivity;
import com.pellenia.pellenia.landing.LandingDebugActivity;
import com.pellenia.pellenia.models.home.DrawerUserItem;
import com.pellenia.pellenia.myaccount.network.models.UserStats;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.myaccount.views.PurchasesActivity;
import com.pellenia.pellenia.preferences.AppPreferencesActivity;
import com.pellenia.pellenia.stores.views.StoresActivity;
import com.pellenia.pellenia.utils.BuildTypeUtils;
import com.pellenia.pellenia.utils.FacebookUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.wishlist.views.WishlistActivity;

public class NavigationController {

    /**
     * Blocks instantiation, even through reflection, since every member is static.
     */
    private NavigationController() {
        throw new AssertionError(getClass().toString() + " cannot be instantiated.");
    }

    /**
     * Returns true when the id matches one of the handled entries and false otherwise, so the
     * caller can treat an unknown item as not consumed. Screens that need an account go through
     * openIntentIfUserIsSignedIn, and the rest go through openIntent.
     */
    @SuppressWarnings("ConstantConditions")
    public static boolean onNavigationItemSelected(AbstractHomeActivity activity, MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        switch (id) {
            case R.id.menu_section_stores:
                activity.openIntent(StoresActivity.newIntent(activity));
                break;
            case R.id.menu_section_categories:
                activity.openIntent(new Intent(activity, CategoriesActivity.class));
                break;
            case R.id.menu_section_my_account_profile:
                // Several classes share the name HomeActivity; the imported one is the help
                // package's, so the others are written with their full package name.
                activity.openIntentIfUserIsSignedIn(new Intent(activity, com.pellenia.pellenia.myaccount.views.HomeActivity.class));
                break;
            case R.id.menu_section_settings:
                activity.openIntent(new Intent(activity, AppPreferencesActivity.class));
                break;
            case R.id.menu_section_cac:
                activity.openIntent(HomeActivity.newIntent(activity));
                break;
            case R.id.menu_section_home:
                activity.openIntent(new Intent(activity, com.pellenia.pellenia.activities.HomeActivity.class));
                break;
            // Sign in and sign out are delegated to the activity instead of opening a screen here.
            case R.id.menu_section_sign_in:
                activity.requestSignIn();
                break;
            case R.id.menu_section_sign_out:
                activity.requestSignOut();
                break;
            case R.id.menu_section_about:
                activity.openIntent(AboutActivity.newIntent(activity));
                break;
            case R.id.menu_section_open_risk:
                activity.openIntent(CheckoutDebugActivity.newRiskIntent(activity));
                break;
            case R.id.menu_section_open_thanks:
                activity.openIntent(CheckoutDebugActivity.newThanksIntent(activity));
                break;
            case R.id.menu_section_gamification:
                activity.openIntent(com.pellenia.pellenia.gamification.views.HomeActivity.newIntent(activity));
                break;
            case R.id.menu_section_open_landing:
                activity.openIntent(LandingDebugActivity.newIntent(activity));
                break;
            case R.id.menu_section_insurance:
                activity.openIntent(new Intent(activity, com.pellenia.pellenia.insurance.home.views.HomeActivity.class));
                break;
            case R.id.menu_section_coupons:
                activity.openIntentIfUserIsSignedIn(MyCouponExchangesActivity.newIntent(activity));
                break;
            case R.id.menu_credit_card_debug:
                activity.openIntent(CreditCardLoginActivity.newIntent(activity));
                break;
            case R.id.menu_credit_card:
                activity.openIntentIfUserIsSignedIn(CreditCardAccountActivity.newIntent(activity));
                break;
            case R.id.menu_section_credit:
                activity.openIntentIfUserIsSignedIn(PelleniaCreditActivity.newIntent(activity));
                break;
            case R.id.menu_section_gift_list:
                activity.openGiftListIntent();
                break;
            // Any id not listed above leaves the selection unhandled.
            default:
                return false;
        }

        return true;
    }

    /**
     * Debug entries are shown only outside release builds. The not-signed-in group is shown only
     * when signed out, while sign out and the profile entry are shown only when signed in. The
     * other entries listed here are made visible in every state.
     */
    public static void updateNavigationVisibleItems(NavigationView navigationView, boolean userIsSignedIn) {
        Menu menu = navigationView.getMenu();
        boolean isRelease = BuildTypeUtils.isRelease();
        menu.findItem(R.id.menu_section_open_landing).setVisible(!isRelease);
        menu.findItem(R.id.navigation_debug).setVisible(!isRelease);
        menu.findItem(R.id.menu_credit_card_debug).setVisible(!isRelease);
        menu.findItem(R.id.menu_section_credit).setVisible(true);
        menu.findItem(R.id.navigation_debug).setVisible(!isRelease);
        menu.findItem(R.id.menu_credit_card).setVisible(true);
        menu.findItem(R.id.menu_section_insurance).setVisible(true);
        menu.setGroupVisible(R.id.navigation_my_account_not_signed_in,  !userIsSignedIn);

        menu.findItem(R.id.menu_section_sign_out).setVisible(userIsSignedIn);
        menu.findItem(R.id.menu_section_my_account_profile).setVisible(userIsSignedIn);
        menu.findItem(R.id.menu_section_coupons).setVisible(true);
        menu.findItem(R.id.menu_section_gamification).setVisible(true);
        menu.findItem(R.id.menu_section_cac).setVisible(true);
    }

    public static void updateNavigationHeader(NavigationView navigationView, final AbstractHomeActivity activity, final DrawerUserItem drawerUserItem, MyAccountRepository myAccountRepository) {
        HeaderHolder holder = getHeaderHolder(navigationView);

        holder.textAvatar.setText(getTextAvatar(drawerUserItem));
        // With no user item, both avatar views become INVISIBLE, which hides them but keeps their
        // space in the header layout.
        holder.textAvatar.setVisibility(shouldShowAvatar(drawerUserItem) ? View.VISIBLE : View.INVISIBLE);
        holder.imageAvatar.setVisibility(shouldShowAvatar(drawerUserItem) ? View.VISIBLE : View.INVISIBLE);

        if (myAccountRepository.isUserSignedInWithFacebook()) {
            FacebookUtils.loadProfilePicture(activity, holder.imageAvatar);
        } else {
            // The header views are reused between calls, so a transparent image replaces any
            // picture loaded earlier for a Facebook user.
            holder.imageAvatar.setImageResource(android.R.color.transparent);
        }

        holder.title.setText(getHeaderTitle(activity, drawerUserItem));
        holder.subtitle.setText(getHeaderSubtitle(activity, drawerUserItem, myAccountRepository));
        // Stats come only from the user item, so with no user the dashboard receives null and is
        // hidden.
        updateDashboardWithStats(holder, activity, drawerUserItem != null ? drawerUserItem.getUserStats() : null);
    }

    /**
     * With stats present, the dashboard and each counter are shown and their click listeners are
     * set, replacing listeners from earlier calls. With null stats the whole dashboard is GONE,
     * and the counters keep whatever text they held before.
     */
    private static void updateDashboardWithStats(HeaderHolder holder, final AbstractHomeActivity activity, UserStats userStats) {
        if (userStats != null) {
            holder.dashboard.setVisibility(View.VISIBLE);

            showStats(holder.score, userStats.getScore());
            holder.scoreContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.openIntent(com.pellenia.pellenia.gamification.views.HomeActivity.newIntent(activity));
                }
            });

            holder.scoreSeparator.setVisibility(View.VISIBLE);
            holder.scoreContainer.setVisibility(View.VISIBLE);

            showStats(holder.purchases, userStats.getPurchases());
            holder.purchasesContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Purchases and wishlist go through the sign-in check, while the score
                    // container opens the gamification screen directly.
                    activity.openIntentIfUserIsSignedIn(PurchasesActivity.newIntent(activity));
                }
            });

            showStats(holder.wishlist, userStats.getFavorites());
            holder.wishlistContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.openIntentIfUserIsSignedIn(WishlistActivity.newIntent(activity));
                }
            });
        } else {
            holder.dashboard.setVisibility(View.GONE);
        }
    }

    /**
     * A missing TextView is skipped. A value that StringUtils.isNotEmpty rejects shows " - " as a
     * placeholder, so old text from a reused view is never left behind.
     */
    private static void showStats(TextView statTextView, String stats) {
        if (statTextView != null) {
            if (StringUtils.isNotEmpty(stats)) {
                statTextView.setText(stats);
            } else {
                statTextView.setText(" - ");
            }
        }
    }

    /**
     * The same click listener goes on both the avatar area and the actionable view, so either tap
     * runs the same action; only the avatar area takes long clicks.
     */
    public static void setNavigationHeaderListeners(NavigationView navigationView, View.OnLongClickListener onLongClickListener, View.OnClickListener onClickListener) {
        HeaderHolder holder = getHeaderHolder(navigationView);
        holder.avatarContainer.setOnLongClickListener(onLongClickListener);
        holder.avatarContainer.setOnClickListener(onClickListener);
        holder.actionable.setOnClickListener(onClickListener);
    }

    /**
     * Only the first header view is used. The first call builds a holder and stores it as the
     * view's tag, and later calls return that holder. Any other tag on the header view is
     * overwritten by the holder.
     */
    private static HeaderHolder getHeaderHolder(NavigationView navigationView) {
        View headerView = navigationView.getHeaderView(0);
        Object tag = headerView.getTag();
        HeaderHolder holder;
        if (tag instanceof HeaderHolder) {
            holder = (HeaderHolder) tag;
        } else {
            holder = new HeaderHolder(headerView);
            headerView.setTag(holder);
        }

        return holder;
    }

    /**
     * Caches the header's child views, each found by id once per header view. The casts assume the
     * layout gives those ids TextView and ImageView types.
     */
    private static class HeaderHolder {

        private final TextView title;
        private final TextView subtitle;
        private final View actionable;
        private final View avatarContainer;
        private final ImageView imageAvatar;
        private final TextView textAvatar;

        private final View dashboard;
        private final TextView score;
        private final TextView purchases;
        private final TextView wishlist;
        private final View scoreContainer;
        private final View scoreSeparator;
        private final View purchasesContainer;
        private final View wishlistContainer;

        HeaderHolder(View headerView) {
            title = (TextView) headerView.findViewById(R.id.title);
            subtitle = (TextView) headerView.findViewById(R.id.subtitle);
            actionable = headerView.findViewById(R.id.actionable);
            avatarContainer = headerView.findViewById(R.id.avatarContainer);
            imageAvatar = (ImageView) headerView.findViewById(R.id.ivAvatar);
            textAvatar = (TextView) headerView.findViewById(R.id.tvAvatar);

            dashboard = headerView.findViewById(R.id.dashboard);
            score = (TextView) headerView.findViewById(R.id.score);
            purchases = (TextView) headerView.findViewById(R.id.purchases);
            wishlist = (TextView) headerView.findViewById(R.id.wishlist);
            scoreContainer = headerView.findViewById(R.id.scoreContainer);
            scoreSeparator = headerView.findViewById(R.id.scoreSeparator);
            purchasesContainer = headerView.findViewById(R.id.purchasesContainer);
            wishlistContainer = headerView.findViewById(R.id.wishlistContainer);
        }
    }

    /**
     * Joins first and last name with one space only when both are present. A first name alone
     * gives just that name with no trailing space, and a last name alone gives the last name. A
     * user item with neither name yields an empty string rather than the signed-out text, which is
     * used only when the item is null.
     */
    private static String getHeaderTitle(Context context, DrawerUserItem drawerUserItem) {
        String headerTitle;

        if (drawerUserItem != null) {
            StringBuilder stringBuilder = new StringBuilder();
            boolean hasFirstName = StringUtils.isNotEmpty(drawerUserItem.getFirstName());
            boolean hasLastName = StringUtils.isNotEmpty(drawerUserItem.getLastName());

            if (hasFirstName) {
                stringBuilder.append(drawerUserItem.getFirstName());
            }

            if (hasFirstName && hasLastName) {
                stringBuilder.append(" ");
            }

            if (hasLastName) {
                stringBuilder.append(drawerUserItem.getLastName());
            }

            headerTitle = stringBuilder.toString();
        } else {
            headerTitle = context.getString(R.string.drawer_header_title_no_sign_in);
        }

        return headerTitle;
    }

    /**
     * Picks the first value available, in this order: the user item's email, then the repository's
     * email if the user is signed in, then the signed-out text. A user item with an empty email
     * therefore falls back to the repository.
     */
    private static String getHeaderSubtitle(Context context, DrawerUserItem drawerUserItem, MyAccountRepository myAccountRepository) {
        String drawerHeaderSubtitle;

        if (drawerUserItem != null && StringUtils.isNotEmpty(drawerUserItem.getEmail())) {
            drawerHeaderSubtitle = drawerUserItem.getEmail();
        } else if (myAccountRepository.isUserSignedIn() && StringUtils.isNotEmpty(myAccountRepository.getUserEmail())) {
            drawerHeaderSubtitle = myAccountRepository.getUserEmail();
        } else {
            drawerHeaderSubtitle = context.getString(R.string.drawer_header_subtitle_no_sign_in);
        }

        return drawerHeaderSubtitle;
    }

    /**
     * Uses the first name's capitalized first letter, or the last name's when the first name is
     * empty. Returns null when there is no user item or both names are empty.
     */
    @Nullable
    private static CharSequence getTextAvatar(DrawerUserItem drawerUserItem) {
        CharSequence firstLetter = null;

        if (drawerUserItem != null) {
            if (StringUtils.isNotEmpty(drawerUserItem.getFirstName())) {
                firstLetter = StringUtils.getFirstLetterCapitalized(drawerUserItem.getFirstName());
            } else if (StringUtils.isNotEmpty(drawerUserItem.getLastName())) {
                firstLetter = StringUtils.getFirstLetterCapitalized(drawerUserItem.getLastName());
            }
        }

        return firstLetter;
    }

    /**
     * The avatar is shown for any non-null user item, even one with empty names whose letter
     * avatar is therefore null.
     */
    private static boolean shouldShowAvatar(DrawerUserItem drawerUserItem) {
        return drawerUserItem != null;
    }
}
