/*
 * RecyclerView adapter that flattens a list of Sections into rows of four kinds: section header,
 * category, group header and filter item. Each Section reports how many rows it takes. Every
 * lookup walks mSections and subtracts each row count until a Section recognises the remaining
 * section-local position. getItemViewType uses the same walk, and both binding and stable ids are
 * chosen from it. Clicks go to an optional OnItemClickListener. updateFilters replaces the whole
 * list and asks for a full redraw, so getItemCount, getItemViewType and the lookups must all agree
 * on the row counts.
 */
package com.pellenia.pellenia.products.views.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.network.ImageRequest;
import com.pellenia.pellenia.products.views.models.FilterViewType;
import com.pellenia.pellenia.products.views.models.Group;
import com.pellenia.pellenia.products.views.models.Item;
import com.pellenia.pellenia.products.views.models.Section;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.ScreenUtils;
import com.pellenia.pellenia.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductListFiltersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final private static String LOG_TAG = ProductListFiltersAdapter.class.getSimpleName();

    /**
     * String resource whose text names the section that gets the clear-filters link. Section names
     * are compared with it ignoring case.
     */
    private static final int FILTER_SECTION = R.string.filter_section;

    private final Context mContext;
    /**
     * updateFilters replaces this reference with the caller's list, so later changes to that list
     * show up at the next bind or count.
     */
    private List<Section> mSections = new ArrayList<>();
    private OnItemClickListener mItemClickListener;

    public ProductListFiltersAdapter(Context context) {
        this.mContext = context;

        // With stable ids on, RecyclerView relies on getItemId to match rows across
        // notifyDataSetChanged.
        setHasStableIds(true);
    }

    public void updateFilters(List<Section> sections) {
        this.mSections = sections;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The id stays -1 when the row has no type, or when its object is missing or has an empty
        // name.
        long id = -1;

        if (isPositionSection(position)) {
            Section section = getSectionHeaderByPosition(position);

            if (section != null && StringUtils.isNotEmpty(section.getName())) {
                // The key is the position joined with the name. For example, position 3 and name
                // "Color" hash the string "3Color", so the same name at another position gets a
                // different id.
                id = (position + section.getName()).hashCode();
            }
        } else if (isPositionCategory(position)) {
            Group category = getCategoryHeaderByPosition(position);

            if (category != null && StringUtils.isNotEmpty(category.getName())) {
                id = (position + category.getName()).hashCode();
            }
        } else if (isPositionGroup(position)) {
            Group group = getGroupHeaderByPosition(position);

            if (group != null && StringUtils.isNotEmpty(group.getName())) {
                id = (position + group.getName()).hashCode();
            }
        } else if (isPositionItem(position)) {
            Item item = getItemByPosition(position);

            if (item != null && StringUtils.isNotEmpty(item.getName())) {
                id = (position + item.getName()).hashCode();
            }
        }
        return id;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // viewType values are FilterViewType ordinals. Any other value, including the -1 from an
        // unmatched position, gets the filter item layout.
        if (viewType == FilterViewType.SECTION.ordinal()) {
            View section = LayoutInflater.from(mContext).inflate(R.layout.filter_section_item, parent, false);
            return new SectionViewHolder(section);
        } else if (viewType == FilterViewType.CATEGORY.ordinal()) {
            View category = LayoutInflater.from(mContext).inflate(R.layout.category_group_item, parent, false);
            return new CategoryViewHolder(category);
        } else if (viewType == FilterViewType.GROUP.ordinal()) {
            View group = LayoutInflater.from(mContext).inflate(R.layout.filter_group_item, parent, false);
            return new GroupViewHolder(group);
        }

        View item = LayoutInflater.from(mContext).inflate(R.layout.filter_item, parent, false);
        return new ItemViewHolder(item);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each isPosition check runs getItemViewType again, so one bind can walk the sections up
        // to four times.
        if (isPositionSection(position)) {
            onBindSectionViewHolder(holder, position);
        } else if (isPositionCategory(position)) {
            onBindCategoryViewHolder(holder, position);
        } else if (isPositionGroup(position)) {
            onBindGroupViewHolder(holder, position);
        } else if (isPositionItem(position)) {
            onBindItemViewHolder(holder, position);
        }
    }

    private void onBindSectionViewHolder(RecyclerView.ViewHolder holder, int position) {
        Section section = getSectionHeaderByPosition(position);

        if (section != null && StringUtils.isNotEmpty(section.getName())) {
            SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;

            sectionViewHolder.filterSection.setText(section.getName());

            // Only the section named like the FILTER_SECTION text shows the clear link. It gets a
            // click listener only when the section has a selected item. Otherwise the listener is
            // set to null, so a reused holder keeps no old handler and the link is visible but
            // does nothing.
            if (mContext.getString(FILTER_SECTION).equalsIgnoreCase(section.getName())) {
                sectionViewHolder.clearFilters.setVisibility(View.VISIBLE);

                if (section.hasSelectedItem()) {
                    sectionViewHolder.clearFilters.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mItemClickListener != null) {
                                mItemClickListener.onClearFiltersClick();
                            }
                        }
                    });
                } else {
                    sectionViewHolder.clearFilters.setOnClickListener(null);
                }
            } else {
                sectionViewHolder.clearFilters.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Uses the section that contains the row, unlike the header lookup, because the active
     * category is read from that section's getLastCategory.
     */
    private void onBindCategoryViewHolder(RecyclerView.ViewHolder holder, int position) {
        Section section = getSectionByPosition(position);
        final Group category = getCategoryHeaderByPosition(position);

        if (section != null && category != null && StringUtils.isNotEmpty(category.getName())) {

            Group activeCategory = section.getLastCategory();
            CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;

            // Left padding is p*(indentation+1) and the other sides are p, where p =
            // ScreenUtils.getPixels(mContext, 16). Indentation 0 gives p, and indentation 2 gives
            // 3p.
            int padding = ScreenUtils.getPixels(mContext, 16);

            categoryViewHolder.categoryName.setText(category.getName());

            if (activeCategory != null) {

                // The active category is bold with no arrow. Every other category, and every
                // category when there is no active one, gets the normal face and an arrow.
                if (category.equals(activeCategory)) {
                    categoryViewHolder.arrow.setVisibility(View.GONE);
                    categoryViewHolder.categoryName.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    categoryViewHolder.arrow.setVisibility(View.VISIBLE);
                    categoryViewHolder.categoryName.setTypeface(Typeface.DEFAULT);
                }

            } else {
                categoryViewHolder.arrow.setVisibility(View.VISIBLE);
                categoryViewHolder.categoryName.setTypeface(Typeface.DEFAULT);
            }

            categoryViewHolder.actionableCover.setPadding(padding * (category.getIndentation() + 1),
                    padding, padding, padding);

            categoryViewHolder.actionableCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onCategoryClick(category.getId());
                    }
                }
            });
        }
    }

    /**
     * The arrow points down for a collapsed group and up for an expanded one. A click only passes
     * the group to the listener.
     */
    private void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Group group = getGroupHeaderByPosition(position);

        if (group != null && StringUtils.isNotEmpty(group.getName())) {
            GroupViewHolder groupViewHolder = (GroupViewHolder) holder;

            groupViewHolder.filterName.setText(group.getName());
            groupViewHolder.filterTitle.setText(group.getSelectedItems());
            // The overflow count needs the laid-out, ellipsized title, so it is computed after the
            // text is set.
            configQuantityItems(groupViewHolder, group.getSelectedQuantityItems());

            if (group.isCollapsed()) {
                groupViewHolder.arrow.setImageResource(R.drawable.ic_arrow_down_24);
            } else {
                groupViewHolder.arrow.setImageResource(R.drawable.ic_arrow_up_24);
            }

            groupViewHolder.actionableCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onGroupClick(group);
                    }
                }
            });
        }
    }

    private void configQuantityItems(final GroupViewHolder groupViewHolder, final int selectedQuantityItems) {
        // Posted so it runs after layout, when getLayout can be non-null. If the layout is still
        // null, filterCount keeps whatever visibility the reused holder had.
        groupViewHolder.filterTitle.post(new Runnable() {
            @Override
            public void run() {
                Layout text = groupViewHolder.filterTitle.getLayout();

                if (text != null) {
                    String textVisible = "" + groupViewHolder.filterTitle.getText().subSequence(0, text.getEllipsisStart(0));

                    if (StringUtils.isNotEmpty(textVisible)) {
                        // Counts commas as the length lost by removing them. "Red, Blue, Gr" has
                        // 2.
                        int qItemsVisible = textVisible.length() - textVisible.replaceAll(",", "").length();

                        // A trailing separator means the next item is not visible at all, so one
                        // fewer item is counted as shown.
                        if (endsWithItemSeparator(textVisible)) {
                            qItemsVisible -= 1;
                        }

                        // Visible items are commas plus one. For example, 4 selected items with
                        // "Red, Blue, Gr" give 4 - 2 - 1 = 1 more; with "Red, Blue, " the count
                        // drops to 1, giving 4 - 1 - 1 = 2 more.
                        int leftOver = selectedQuantityItems - qItemsVisible - 1;

                        if (leftOver > 0) {
                            groupViewHolder.filterCount.setVisibility(View.VISIBLE);
                            groupViewHolder.filterCount.setText(mContext.getString(R.string.more_filters, leftOver));
                        } else {
                            groupViewHolder.filterCount.setVisibility(View.GONE);
                        }
                    } else {
                        groupViewHolder.filterCount.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * True for text longer than two characters ending in "," or ", ". "Red," is true, but "A," is
     * false because of the length check.
     */
    private boolean endsWithItemSeparator(String textVisible) {
        return (textVisible.length() > 2) && (",".equalsIgnoreCase(textVisible.substring(textVisible.length() - 1)) || ", ".equalsIgnoreCase(textVisible.substring(textVisible.length() - 2)));
    }

    private void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Section section = getSectionByPosition(position);
        final Group group = getGroupByPosition(position);
        final Item item = getItemByPosition(position);

        if (section != null && group != null && item != null
                && StringUtils.isNotEmpty(item.getName())) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            // Only null is checked, so an empty URL still starts a request. The field named
            // ratingBar is the ImageView that receives the item's image.
            if (item.getImageUrl() != null) {
                itemViewHolder.ratingBar.setVisibility(View.VISIBLE);
                new ImageRequest(itemViewHolder.filterItem.getContext(), item.getImageUrl(), itemViewHolder.ratingBar).execute();
            } else {
                itemViewHolder.ratingBar.setVisibility(View.GONE);
            }


            itemViewHolder.filterItem.setText(item.getName());


            // Selection drives both the text colour and the check mark, so both are set in each
            // branch for reused holders.
            if (item.isSelected()) {
                itemViewHolder.filterItem.setTextColor(ContextCompat.getColor(mContext, R.color.blue00));
                itemViewHolder.checkItem.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.filterItem.setTextColor(ContextCompat.getColor(mContext, R.color.grey120));
                itemViewHolder.checkItem.setVisibility(View.GONE);
            }


            // The listener gets the item together with its section and group, so the receiver does
            // not need to look them up.
            itemViewHolder.actionableCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(item, section, group);
                    }
                }
            });
        }
    }

    /**
     * Returns the section whose range holds the position. With row counts 3 and 5, position 4
     * misses the first section (4 >= 3), becomes 1, and falls in the second.
     */
    private Section getSectionByPosition(int position) {

        for (Section section : CollectionUtils.safeIterable(mSections)) {
            if (position >= 0 && position < section.getRowCount()) {
                return section;
            }

            position = position - section.getRowCount();
        }

        return null;
    }

    /**
     * Matches only a section's first row. With row counts 3 and 5, only positions 0 and 3 return a
     * section. Once the position goes negative it never reaches 0, so the result is null.
     */
    private Section getSectionHeaderByPosition(int position) {

        for (Section section : CollectionUtils.safeIterable(mSections)) {
            if (position == 0) {
                return section;
            }

            position = position - section.getRowCount();
        }

        return null;
    }

    /**
     * Each Section gets the position relative to its own first row and decides whether that row is
     * a category.
     */
    private Group getCategoryHeaderByPosition(int position) {
        for (Section section : CollectionUtils.safeIterable(mSections)) {
            Group group = section.getCategoryHeaderByPosition(position);

            if (group != null) {
                return group;
            }

            position = position - section.getRowCount();
        }


        return null;
    }

    /**
     * Returns the group that contains the row, which item binding needs. getGroupHeaderByPosition
     * matches only the group's header row.
     */
    private Group getGroupByPosition(int position) {
        for (Section section : CollectionUtils.safeIterable(mSections)) {
            Group group = section.getGroupByPosition(position);

            if (group != null) {
                return group;
            }

            position = position - section.getRowCount();
        }

        return null;
    }

    private Group getGroupHeaderByPosition(int position) {
        for (Section section : CollectionUtils.safeIterable(mSections)) {
            Group group = section.getGroupHeaderByPosition(position);

            if (group != null) {
                return group;
            }

            position = position - section.getRowCount();
        }

        return null;
    }

    private Item getItemByPosition(int position) {
        for (Section section : CollectionUtils.safeIterable(mSections)) {
            Item item = section.getItemByPosition(position);

            if (item != null) {
                return item;
            }

            position = position - section.getRowCount();
        }

        return null;
    }

    /**
     * Returns the first non -1 type any section reports for its local position, or -1 when none
     * claims it.
     */
    @Override
    public int getItemViewType(int position) {
        for (Section key : CollectionUtils.safeIterable(mSections)) {
            int type = key.getSectionViewType(position);

            if (type != -1) {
                return type;
            }

            position = position - key.getRowCount();
        }

        return -1;
    }

    private boolean isPositionSection(int position) {
        return getItemViewType(position) == FilterViewType.SECTION.ordinal();
    }

    private boolean isPositionCategory(int position) {
        return getItemViewType(position) == FilterViewType.CATEGORY.ordinal();
    }

    private boolean isPositionGroup(int position) {
        return getItemViewType(position) == FilterViewType.GROUP.ordinal();
    }

    private boolean isPositionItem(int position) {
        return getItemViewType(position) == FilterViewType.ITEM.ordinal();
    }

    @Override
    public int getItemCount() {
        // Must equal the sum of the row counts the lookups walk, or positions past the last
        // section bind nothing.
        int rowCount = 0;

        for (Section section : CollectionUtils.safeIterable(mSections)) {
            rowCount = rowCount + section.getRowCount();
        }

        return rowCount;
    }

    /**
     * May be null. Every click handler checks before calling it.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Callbacks for the four clickable row kinds. The adapter forwards clicks but does not change
     * the sections itself.
     */
    public interface OnItemClickListener {

        void onItemClick(Item item, Section section, Group group);

        void onGroupClick(Group group);

        void onCategoryClick(String categoryId);

        void onClearFiltersClick();
    }

    /**
     * Holder for a single filter value: tapping the row, the name, an image loaded from the item's
     * URL, and a selection check.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {

        private final View actionableCover;
        private final TextView filterItem;
        private final ImageView ratingBar;
        private final View checkItem;

        ItemViewHolder(View itemView) {
            super(itemView);

            actionableCover = itemView.findViewById(R.id.actionableCover);
            filterItem = (TextView) itemView.findViewById(R.id.tvFilterItem);
            ratingBar = (ImageView) itemView.findViewById(R.id.iVRatingBar);
            checkItem = itemView.findViewById(R.id.vCheckItem);
        }
    }

    /**
     * Holder for a group header. filterTitle shows the selected items, and filterCount shows how
     * many did not fit.
     */
    private static class GroupViewHolder extends RecyclerView.ViewHolder {
        private final View actionableCover;
        private final TextView filterName;
        private final TextView filterTitle;
        private final TextView filterCount;
        private final ImageView arrow;

        GroupViewHolder(View itemView) {
            super(itemView);

            actionableCover = itemView.findViewById(R.id.actionableCover);
            filterName = (TextView) itemView.findViewById(R.id.tvFilterName);
            filterTitle = (TextView) itemView.findViewById(R.id.tvFilterTitle);
            filterCount = (TextView) itemView.findViewById(R.id.tvFilterCount);
            arrow = (ImageView) itemView.findViewById(R.id.ivArrow);
        }
    }

    private static class CategoryViewHolder extends RecyclerView.ViewHolder {
        private final View actionableCover;
        private final TextView categoryName;
        private final ImageView arrow;

        CategoryViewHolder(View itemView) {
            super(itemView);

            actionableCover = itemView.findViewById(R.id.actionableCover);
            categoryName = (TextView) itemView.findViewById(R.id.tvCategoryName);
            arrow = (ImageView) itemView.findViewById(R.id.ivArrow);
        }
    }

    /**
     * Holder for a section header: the section name and the clear-filters link used only for the
     * FILTER_SECTION section.
     */
    private static class SectionViewHolder extends RecyclerView.ViewHolder {

        private final TextView filterSection;
        private final TextView clearFilters;

        SectionViewHolder(View itemView) {
            super(itemView);

            filterSection = (TextView) itemView.findViewById(R.id.tvFilterSection);
            clearFilters = (TextView) itemView.findViewById(R.id.tvFilterSectionClear);
        }
    }
}
