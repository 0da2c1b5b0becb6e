/*
 * Builds the filter screen's sections from sorting options, filters and a category breadcrumb,
 * each supplied through its setter before createSections is called. Each call creates new Section,
 * Group and Item objects but reuses the Sort and FilterOption objects as item models, so
 * selections persist between rebuilds. Expanded or collapsed state is carried over by group id
 * from the sections passed in, which lets a caller rebuild after data changes without folding
 * groups the user had opened.
 */
package com.pellenia.pellenia.products.views.models;

import com.pellenia.pellenia.products.network.models.Filter;
import com.pellenia.pellenia.products.network.models.FilterOption;
import com.pellenia.pellenia.products.network.models.ProductListCategory;
import com.pellenia.pellenia.products.network.models.Sort;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SectionHelper {

    private static final String LOG_TAG = SectionHelper.class.getSimpleName();

    private List<Sort> sortList = new ArrayList<>();

    private List<Filter> filterList = new ArrayList<>();

    private List<ProductListCategory> breadcrumb = new ArrayList<>();

    private final String mSortId;

    private final String mSortTitle;

    private final String mFilterSection;

    private final String mBreadcrumbSection;

    public SectionHelper(String sortId, String sortTitle, String filterSection, String breadcrumbSection) {
        this.mSortId = sortId;
        this.mSortTitle = sortTitle;
        this.mFilterSection = filterSection;
        this.mBreadcrumbSection = breadcrumbSection;
    }

    public void setSortList(List<Sort> sortList) {
        this.sortList = sortList;
    }

    public void setFilterList(List<Filter> filterList) {
        this.filterList = filterList;
    }

    public void setBreadcrumb(List<ProductListCategory> breadcrumb) {
        this.breadcrumb = breadcrumb;
    }

    /**
     * Flattens the category tree depth first, each parent followed by its descendants, with
     * indentation equal to depth. For example, a breadcrumb Root holding the child Sub gives Root
     * at 0, then Sub at 1.
     */
    private static List<Group> createCategoryGroups(List<ProductListCategory> categories, int indentation) {
        indentation += 1;
        List<Group> groups = new ArrayList<>();
        for (ProductListCategory productListCategory : CollectionUtils.safeIterable(categories)) {
            Group group = new Group(productListCategory.getId(), productListCategory.getName(), indentation - 1);
            groups.add(group);

            List<ProductListCategory> children = productListCategory.getChildren();
            groups.addAll(createCategoryGroups(children, indentation));
        }
        return groups;
    }

    public List<Section> createSections(List<Section> sections) {
        List<Item> items = new ArrayList<>();
        List<Group> groups = new ArrayList<>();
        List<Section> result = new ArrayList<>();
        ExpandedGroupHelper expandedGroupHelper = new ExpandedGroupHelper(sections, mSortId);

        // The breadcrumb section carries categories only, so every row below its header is a
        // category row.
        if (CollectionUtils.isNotEmpty(breadcrumb)) {
            List<Group> breadCrumbGroups = createCategoryGroups(breadcrumb, 0);
            result.add(new Section(mBreadcrumbSection, null, breadCrumbGroups));
        }

        if (CollectionUtils.isNotEmpty(sortList)) {
            for (Sort sort : CollectionUtils.safeIterable(sortList)) {
                // Options missing an id or a name are skipped. The sort group itself is still
                // added when the list is non-empty, even if no items remain.
                if (StringUtils.isNotEmpty(sort.getId()) && StringUtils.isNotEmpty(sort.getName())) {
                    Item item = new Item(sort.getId(), sort.getName(), sort.isSelected());
                    item.setModel(sort);
                    items.add(item);
                }
            }

            // The sort group stays collapsed unless it was expanded in the previous sections,
            // which includes the first build, when none are given.
            groups.add(new Group(mSortId, mSortTitle, items, !expandedGroupHelper.sortGroupIsExpanded()));
        }

        if (CollectionUtils.isNotEmpty(filterList)) {
            for (Filter filter : CollectionUtils.safeIterable(filterList)) {
                List<Item> filterItems = new ArrayList<>();
                for (FilterOption filterOption : CollectionUtils.safeIterable(filter.getOptions())) {
                    if (StringUtils.isNotEmpty(filterOption.getId()) && StringUtils.isNotEmpty(filterOption.getName())) {
                        Item item = new Item(filterOption.getId(), filterOption.getName(), filterOption.isSelected());
                        item.setModel(filterOption);
                        item.setImageUrl(filterOption.getImageUrl());
                        filterItems.add(item);
                    }
                }

                // Filters without an id or a name are left out, together with the items just built
                // for them.
                if (StringUtils.isNotEmpty(filter.getId()) && StringUtils.isNotEmpty(filter.getName())) {
                    // Only ids recorded as expanded in the previous sections open again; a filter
                    // seen for the first time starts collapsed.
                    boolean collapsed = !expandedGroupHelper.getExpandedIds().contains(filter.getId());
                    Group group = new Group(filter.getId(), filter.getName(), filterItems, collapsed);
                    group.setModel(filter);
                    groups.add(group);
                }
            }
        }

        // When there are neither sorts nor named filters, no filter section is added, and the
        // result is empty if there is no breadcrumb either.
        if (CollectionUtils.isNotEmpty(groups)) {
            result.add(new Section(mFilterSection, groups, null));
        }

        return result;
    }

    /**
     * Scans the previous sections once to record which groups were expanded, keyed by group id.
     */
    private static class ExpandedGroupHelper {

        boolean sortGroupIsExpanded = false;

        private List<String> expandedIds;

        public ExpandedGroupHelper(List<Section> sectionList, String sortId) {
            expandedIds = new ArrayList<>();

            for (Section section : CollectionUtils.safeIterable(sectionList)) {
                for (Group group : CollectionUtils.safeIterable(section.getGroups())) {
                    // sortId must not be null here whenever the previous sections hold groups,
                    // since equals is called on it.
                    if (sortId.equals(group.getId())) {
                        sortGroupIsExpanded = !group.isCollapsed();
                    }
                    if (!group.isCollapsed()) {
                        expandedIds.add(group.getId());
                    }
                }
            }
        }

        public boolean sortGroupIsExpanded() {
            return sortGroupIsExpanded;
        }

        public List<String> getExpandedIds() {
            return expandedIds;
        }
    }
}
