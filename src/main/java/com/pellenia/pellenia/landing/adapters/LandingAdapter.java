/*
 * Turns a Landing model into the ordered sections of a grouped RecyclerView adapter. A
 * case-insensitive table maps each component type string to a GroupProvider, and each provider
 * builds the groups for one component, usually an optional title header followed by one content
 * group. The constructor must fill that table before it walks the landing's components, because it
 * looks up each component there and appends the returned groups in component order. Every provider
 * shares one LandingListener that wraps the caller's Listener, and some also receive the Context.
 */
package com.pellenia.pellenia.landing.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.pellenia.pellenia.landing.LandingListener;
import com.pellenia.pellenia.landing.groups.BannerGroup;
import com.pellenia.pellenia.landing.groups.BannersAndColumnsFullImageGroup;
import com.pellenia.pellenia.landing.groups.BannersAndColumnsGroup;
import com.pellenia.pellenia.landing.groups.BrandBannerGroup;
import com.pellenia.pellenia.landing.groups.ButtonGroup;
import com.pellenia.pellenia.landing.groups.CampaignCarouselGroup;
import com.pellenia.pellenia.landing.groups.DropDownBannerGroup;
import com.pellenia.pellenia.landing.groups.MulticategoriesGroup;
import com.pellenia.pellenia.landing.groups.ServiceBarGroup;
import com.pellenia.pellenia.landing.groups.SimpleComponentGroup;
import com.pellenia.pellenia.landing.groups.ThreeColumnsThreeBannerGroup;
import com.pellenia.pellenia.landing.groups.ThreeColumnsThreeBannerGroupFull;
import com.pellenia.pellenia.landing.groups.TitleHeaderGroup;
import com.pellenia.pellenia.landing.groups.VintageCarouselGroup;
import com.pellenia.pellenia.landing.models.Component;
import com.pellenia.pellenia.landing.models.ItemLanding;
import com.pellenia.pellenia.landing.models.Landing;
import com.pellenia.pellenia.landing.models.Link;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class LandingAdapter extends GroupsRecyclerViewAdapter {

    /**
     * View type ids handed to each group, so the recycler can tell layouts apart. The four- and
     * two-column layouts reuse the same group classes but get distinct ids (2/3 versus 6/7), so
     * their holders are never recycled across layouts. Every title header uses 0.
     */
    private static final int TITLE_TYPE = 0;
    private static final int MULTICATEGORIES_TYPE = 1;
    private static final int FOUR_BANNER_FOUR_COLUMNS_FULL_TYPE = 2;
    private static final int FOUR_BANNER_FOUR_COLUMNS_TYPE = 3;
    private static final int THREE_BANNER_THREE_COLUMNS_FULL_TYPE = 4;
    private static final int THREE_BANNER_THREE_COLUMNS_TYPE = 5;
    private static final int TWO_BANNER_TWO_COLUMNS_FULL_TYPE = 6;
    private static final int TWO_BANNER_TWO_COLUMNS_TYPE = 7;
    private static final int BANNER_TYPE = 8;
    private static final int BUTTON_TYPE = 9;
    private static final int VINTAGE_CAROUSEL_TYPE = 10;
    private static final int BRANDS_BANNER_TYPE = 11;
    private static final int CAMPAIGN_CAROUSEL_TYPE = 12;
    private static final int SERVICE_BAR_TYPE = 13;
    private static final int DROPDOWN_BANNER_TYPE = 14;
    private static final int SIMPLE_COMPONENT_TYPE = 15;

    /**
     * Callbacks supplied by the host screen. The constructor wraps this once in a LandingListener,
     * and that wrapper is what the groups receive.
     */
    public static interface Listener {
        void onClickLink(Link link);

        void onClickProduct(ItemLanding item, String landingName, int position);

        void onClickCategory(ItemLanding item, String landingName, int position);

        void onClickList(ItemLanding item, String landingName, int position);

        void onClickLanding(String name, String type, int position);
    }

    /**
     * Builds the groups for one component, given the landing-wide text color. A provider may
     * return null when it rejects the component, and the constructor then adds nothing for it.
     */
    interface GroupProvider {
        List<Group<?, ? extends RecyclerView.ViewHolder>> getGroups(String textColor, Component component);
    }


    /**
     * Keys are compared with String.CASE_INSENSITIVE_ORDER, so a component typed "Banner" or
     * "BANNER" still finds the "banner" provider. Later put calls with an equal key would replace
     * earlier ones.
     */
    private Map<String, GroupProvider> map = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    /**
     * Groups are added in the same order as the landing's components. A component whose type is
     * null or has no entry in the map produces no rows.
     */
    public LandingAdapter(Landing landing, Listener listener, Context context) {

        // Must run before the loop, because the loop resolves every component through the map that
        // createMap fills.
        createMap(new LandingListener(listener), context);
        for (Component component : CollectionUtils.safeIterable(landing.getComponentsList())) {
            // The null check is needed because a TreeMap using CASE_INSENSITIVE_ORDER would
            // compare a null key and fail rather than return null.
            GroupProvider provider = component.getType() == null ? null : map.get(component.getType());
            if (provider != null) {
                // Providers can return null, so their result goes through the same safeIterable
                // wrapper as the component list. The groups are then added in the order the
                // provider listed them, which puts a title header above its content.
                for (Group<?, ? extends RecyclerView.ViewHolder> localGroup : CollectionUtils.safeIterable(provider.getGroups(landing.getTextColor(), component))) {
                    addGroup(localGroup);
                }
            }
        }
    }

    /**
     * Registers one provider per supported type string. The anonymous providers capture
     * landingListener and context, so every group built later shares these same two instances.
     */
    private void createMap(final LandingListener landingListener, final Context context) {
        map.put("multicategories", new GroupProvider() {
            @Override
            public List<Group<?, ? extends RecyclerView.ViewHolder>> getGroups(String textColor, Component value) {
                // Returns null when the type is empty, and the constructor then skips the
                // component.
                if (StringUtils.isNotEmpty(value.getType())) {

                    // With a title, the result is a fixed-size list from Arrays.asList holding the
                    // header then the content group. Without one, it is a one-element ArrayList.
                    // Callers only iterate the result, so both kinds work.
                    if (StringUtils.isNotEmpty(value.getTitle())) {
                        return Arrays.asList(new TitleHeaderGroup(TITLE_TYPE, value.getTitle(), textColor),
                                new MulticategoriesGroup(MULTICATEGORIES_TYPE, value.getItemLandings(), landingListener, textColor, value.getType()));
                    } else {
                        List<Group<?, ? extends RecyclerView.ViewHolder>> groups = new ArrayList<>();
                        groups.add(new MulticategoriesGroup(MULTICATEGORIES_TYPE, value.getItemLandings(), landingListener, textColor, value.getType()));
                        return groups;
                    }
                }

                return null;
            }
        });

        // Full-image and framed variants are chosen by isFullImage. For example, a titled
        // component with fullImage false yields [TitleHeaderGroup(0), BannersAndColumnsGroup(3)].
        map.put("four_columns_four_banners", new GroupProvider() {
            @Override
            public List<Group<?, ? extends RecyclerView.ViewHolder>> getGroups(String textColor, Component value) {

                if (StringUtils.isNotEmpty(value.getType())) {
                    if (StringUtils.isNotEmpty(value.getTitle())) {

                        // The full-image flag only picks the group class and its view type id.
                        // Items, listener and type are passed the same way in both branches.
                        if (value.isFullImage()) {
                            return Arrays.asList(new TitleHeaderGroup(TITLE_TYPE, value.getTitle(), textColor),
                                    new BannersAndColumnsFullImageGroup(FOUR_BANNER_FOUR_COLUMNS_FULL_TYPE, value.getItemLandings(), landingListener, value.getType()));
                        } else {
                            return Arrays.asList(new TitleHeaderGroup(TITLE_TYPE, value.getTitle(), textColor),
                                    new BannersAndColumnsGroup(FOUR_BANNER_FOUR_COLUMNS_TYPE, value.getItemLandings(), landingListener, value.getType()));
                        }
                    } else {
                        // This branch has no title, so it returns the content group alone, with no
                        // header row.
                        List<Group<?, ? extends RecyclerView.ViewHolder>> groups = new ArrayList<>();
                        if (value.isFullImage()) {
                            groups.add(new BannersAndColumnsFullImageGroup(FOUR_BANNER_FOUR_COLUMNS_FULL_TYPE, value.getItemLandings
                                    (), landingListener, value.getType()));
                        } else {
                            groups.add(new BannersAndColumnsGroup(FOUR_BANNER_FOUR_COLUMNS_TYPE, value.getItemLandings(), landingListener, value.getType()));
                        }

                        return groups;
                    }
                }

                return null;
            }
        });

        // Same title and full-image branching as the four-column provider, but with the
        // three-column group classes. For example, title "Deals" with fullImage true gives
        // [TitleHeaderGroup(0), ThreeColumnsThreeBannerGroupFull(4)].
        map.put("three_columns_three_banners", new GroupProvider() {
            @Override
            public List<Group<?, ? extends RecyclerView.ViewHolder>> getGroups(String textColor, Component value) {

                if (StringUtils.isNotEmpty(value.getType())) {
                    if (StringUtils.isNotEmpty(value.getTitle())) {
                        if (value.isFullImage()) {
                            return Arrays.asList(new TitleHeaderGroup(TITLE_TYPE, value.getTitle(), textColor),
                                    new ThreeColumnsThreeBannerGroupFull(THREE_BANNER_THREE_COLUMNS_FULL_TYPE, value.getItemLandings(), landingListener, value.getType()));
                        } else {

                            return Arrays.asList(new TitleHeaderGroup(TITLE_TYPE, value.getTitle(), textColor),
                                    new ThreeColumnsThreeBannerGroup(THREE_BANNER_THREE_COLUMNS_TYPE, value.getItemLandings(), landingListener, value.getType()));
                        }
                    } else {
                        List<Group<?, ? extends RecyclerView.ViewHolder>> groups = new ArrayList<>();
                        if (value.isFullImage()) {
                            groups.add(new ThreeColumnsThreeBannerGroupFull(THREE_BANNER_THREE_COLUMNS_FULL_TYPE, value.getItemLandings(), landingListener, value.getType()));
                        } else {
                            groups.add(new ThreeColumnsThreeBannerGroup(THREE_BANNER_THREE_COLUMNS_TYPE, value.getItemLandings(), landingListener, value.getType()));
                        }

                        return groups;
                    }
                }

                return null;
            }
        });

        // Reuses the four-column group classes with the two-column view type ids 6 and 7. The
        // items passed in decide how many banners each row shows.
        map.put("two_columns_two_banners", new GroupProvider() {
            @Override
            public List<Group<?, ? extends RecyclerView.ViewHolder>> getGroups(String textColor, Component value) {

                if (StringUtils.isNotEmpty(value.getType())) {
                    if (StringUtils.isNotEmpty(value.getTitle())) {
                        if (value.isFullImage()) {
                            return Arrays.asList(new TitleHeaderGroup(TITLE_TYPE, value.getTitle(), textColor),
                                    new BannersAndColumnsFullImageGroup(TWO_BANNER_TWO_COLUMNS_FULL_TYPE, value.getItemLandings(), landingListener, value.getType()));
                        } else {
                            return Arrays.asList(new TitleHeaderGroup(TITLE_TYPE, value.getTitle(), textColor),
                                    new BannersAndColumnsGroup(TWO_BANNER_TWO_COLUMNS_TYPE, value.getItemLandings(), landingListener, value.getType()));
                        }
                    } else {
                        List<Group<?, ? extends RecyclerView.ViewHolder>> groups = new ArrayList<>();
                        if (value.isFullImage()) {
                            groups.add(new BannersAndColumnsFullImageGroup(TWO_BANNER_TWO_COLUMNS_FULL_TYPE, value.getItemLandings(), landingListener, value.getType()));
                        } else {
                            groups.add(new BannersAndColumnsGroup(TWO_BANNER_TWO_COLUMNS_TYPE, value.getItemLandings(), landingListener, value.getType()));
                        }

                        return groups;
                    }
                }

                return null;
            }
        });

        // Does not check the component's type, so any component reaching this key yields at least
        // the SimpleComponentGroup. That group receives the whole component rather than only its
        // item list.
        map.put("simple_component", new GroupProvider() {
            @Override
            public List<Group<?, ?>> getGroups(String textColor, Component value) {
                // This list is only used on the untitled branch. The titled branch returns its own
                // Arrays.asList result instead.
                List<Group<?, ?>> groups = new ArrayList<>();
                if (StringUtils.isNotEmpty(value.getTitle())) {

                    return Arrays.asList(new TitleHeaderGroup(TITLE_TYPE, value.getTitle(), textColor),
                            new SimpleComponentGroup(SIMPLE_COMPONENT_TYPE, value, textColor, landingListener));
                } else {
                    groups.add(new SimpleComponentGroup(SIMPLE_COMPONENT_TYPE, value, textColor, landingListener));

                    return groups;
                }
            }
        });

        // Builds the service bar from the item list and text color only. No listener is passed, so
        // these rows get no click handling from this adapter.
        map.put("service_bar", new GroupProvider() {
            @Override
            public List<Group<?, ?>> getGroups(String textColor, Component value) {
                List<Group<?, ?>> groups = new ArrayList<>();
                if (StringUtils.isNotEmpty(value.getTitle())) {

                    return Arrays.asList(new TitleHeaderGroup(TITLE_TYPE, value.getTitle(), textColor),
                            new ServiceBarGroup(SERVICE_BAR_TYPE, value.getItemLandings(), textColor));
                } else {
                    groups.add(new ServiceBarGroup(SERVICE_BAR_TYPE, value.getItemLandings(), textColor));
                    return groups;
                }
            }
        });

        // Hands the whole component to the brand banner group. An empty type yields null, which
        // the constructor skips.
        map.put("brands_banner", new GroupProvider() {
            @Override
            public List<Group<?, ?>> getGroups(String textColor, Component value) {
                if (StringUtils.isNotEmpty(value.getType())) {
                    List<Group<?, ?>> groups = new ArrayList<>();
                    groups.add(new BrandBannerGroup(BRANDS_BANNER_TYPE, value, landingListener, value.getType()));
                    return groups;
                }
                return null;
            }
        });

        // The only provider besides dropdown_banner that passes the captured Context to its group.
        map.put("banner", new GroupProvider() {
            @Override
            public List<Group<?, ?>> getGroups(String textColor, Component value) {
                if (StringUtils.isNotEmpty(value.getType())) {
                    List<Group<?, ?>> groups = new ArrayList<>();
                    groups.add(new BannerGroup(BANNER_TYPE, value, context, landingListener, value.getType()));
                    return groups;
                }
                return null;
            }
        });

        map.put("button", new GroupProvider() {
            @Override
            public List<Group<?, ?>> getGroups(String textColor, Component value) {
                // Requires a non-empty description as well as a type. A button without a
                // description is dropped entirely.
                if (StringUtils.isNotEmpty(value.getType()) && StringUtils.isNotEmpty(value.getDescription())) {
                    List<Group<?, ?>> groups = new ArrayList<>();
                    groups.add(new ButtonGroup(BUTTON_TYPE, value, landingListener, value.getType()));
                    return groups;
                }
                return null;
            }
        });

        // Yields one carousel group for the whole component and never adds a title header, even if
        // the component has a title.
        map.put("vintage_carousel", new GroupProvider() {
            @Override
            public List<Group<?, ?>> getGroups(String textColor, Component value) {
                if (StringUtils.isNotEmpty(value.getType())) {
                    List<Group<?, ?>> groups = new ArrayList<>();
                    groups.add(new VintageCarouselGroup(VINTAGE_CAROUSEL_TYPE, value, landingListener, value.getType()));
                    return groups;
                }
                return null;
            }
        });

        // Same shape as the vintage carousel: one group, built from the whole component, with no
        // title header.
        map.put("campaign_carousel", new GroupProvider() {
            @Override
            public List<Group<?, ?>> getGroups(String textColor, Component value) {
                if (StringUtils.isNotEmpty(value.getType())) {
                    List<Group<?, ?>> groups = new ArrayList<>();
                    groups.add(new CampaignCarouselGroup(CAMPAIGN_CAROUSEL_TYPE, value, landingListener, value.getType()));
                    return groups;
                }
                return null;
            }
        });

        // Never returns null and checks no fields, so every component reaching this key adds
        // exactly one DropDownBannerGroup, built with the text color and the Context.
        map.put("dropdown_banner", new GroupProvider() {
            @Override
            public List<Group<?, ?>> getGroups(String textColor, Component value) {
                List<Group<?, ?>> groups = new ArrayList<>();
                groups.add(new DropDownBannerGroup(DROPDOWN_BANNER_TYPE, value, textColor, context, landingListener));
                return groups;
            }
        });
    }
}
