/*
 * Lays out a category grid as a vertical list of rows of three kinds: an optional title,
 * full-width main categories, and rows pairing two subcategories side by side. setGrid flattens a
 * CategoryGrid into GridRow entries, and getItemViewType and onBindViewHolder both dispatch on
 * each row's stored type. Row sizes come from the screen width measured once in the constructor.
 * Clicks go through onElementSelected to the listener set with setListener.
 */
package com.pellenia.pellenia.offers.views.adapters.components;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.offers.models.components.CategoryGrid;
import com.pellenia.pellenia.offers.models.elements.BaseElement;
import com.pellenia.pellenia.offers.views.adapters.OnOpenOfferListener;
import com.pellenia.pellenia.utils.ScreenUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class CategoryGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes, stored in each GridRow and returned by getItemViewType; onCreateViewHolder
     * and onBindViewHolder switch on the same values.
     */
    private static final int TITLE = 1;
    private static final int MAIN_CATEGORY = 2;
    private static final int SUB_CATEGORY = 3;

    private final List<GridRow> rows;
    /**
     * Side of one subcategory cell: half the screen width less a small gap. For a 1080-pixel
     * screen where getPixels gives 18 for 6, it is 540 - 18 = 522.
     */
    private final int elementsDimension;
    private final int elementHeight;
    /**
     * Cells narrower than this keep a description to one line when a saving is also shown.
     */
    private final int multipleLinesMinElementDimension;
    private final int screenWidth;
    private final int bottomMargin;
    /**
     * Not final, because setSavingColor may change it; it is read only for subcategory cells, at
     * bind time.
     */
    private int savingColor;

    private OnOpenOfferListener actionListener;

    public CategoryGridAdapter(final Context context) {
        rows = new ArrayList<>();
        elementsDimension = ScreenUtils.getScreenWidthInPixels(context) / 2 - ScreenUtils.getPixels(context, 6);
        multipleLinesMinElementDimension = ScreenUtils.getPixels(context, 160);
        screenWidth = ScreenUtils.getScreenWidthInPixels(context);
        bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.category_grid_margin_bottom);
        elementHeight = context.getResources().getDimensionPixelSize(R.dimen.category_grid_element_height);
        savingColor = Color.WHITE;
    }

    /**
     * Row order is the title if non-empty, the first main category, the subcategory pairs, and
     * then the second main category. Main categories beyond the second are not shown.
     */
    private List<GridRow> createRows(CategoryGrid categoryGrid) {
        List<GridRow> adapterRows = new ArrayList<>();

        if (StringUtils.isNotEmpty(categoryGrid.getTitle())) {
            adapterRows.add(new GridRow(TITLE, categoryGrid.getTitle()));
        }

        List<BaseElement> mainCategories = categoryGrid.getMainCategories();
        BaseElement firstMainCategory = null;
        BaseElement secondMainCategory = null;

        if (mainCategories.size() > 0) {
            firstMainCategory = mainCategories.get(0);
            adapterRows.add(new GridRow(MAIN_CATEGORY, firstMainCategory));
        }

        final List<BaseElement> subCategories = categoryGrid.getSubCategories();
        // Integer division makes whole pairs only: with five subcategories size is 2, rows hold
        // items 0–1 and 2–3, and item 4 is not shown.
        final int size = subCategories.size() / 2;
        for (int i = 0; i < size; i++) {
            int k = i * 2;
            BaseElement category1 = subCategories.get(k);
            BaseElement category2 = subCategories.get(k + 1);
            Pair<BaseElement, BaseElement> dualModel = new Pair<>(category1, category2);
            adapterRows.add(new GridRow(SUB_CATEGORY, dualModel));
        }

        // The second main category is added after the pairs, so it closes the grid.
        if (mainCategories.size() > 1) {
            secondMainCategory = mainCategories.get(1);
            adapterRows.add(new GridRow(MAIN_CATEGORY, secondMainCategory));
        }

        return adapterRows;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root;
        switch (viewType) {
            case TITLE:
                root = inflater.inflate(R.layout.offer_component_category_grid_element_title, parent, false);
                return new TitleViewHolder(root);
            case MAIN_CATEGORY:
                root = inflater.inflate(R.layout.offer_component_category_grid_element_main, parent, false);
                return new MainCategoryViewHolder(root);
            case SUB_CATEGORY:
                root = inflater.inflate(R.layout.offer_component_category_grid_element_sub_container, parent, false);
                return new SubCategoryViewHolder(root);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final GridRow row = rows.get(position);
        // The row's own type picks the binder; each binder also checks the model and holder types
        // before casting.
        switch (row.viewType) {
            case TITLE:
                bindTitle(row.model, holder);
                break;
            case MAIN_CATEGORY:
                bindMainCategory(row.model, holder, position);
                break;
            case SUB_CATEGORY:
                bindSubCategories(row.model, holder, position);
                break;
        }
    }

    private void bindSubCategories(final Object model, final RecyclerView.ViewHolder baseHolder, final int position) {
        // The pair came from createRows as two BaseElements, so the unchecked cast holds for rows
        // built there.
        if (model instanceof Pair && baseHolder instanceof SubCategoryViewHolder) {
            final Pair<BaseElement, BaseElement> pair = (Pair<BaseElement, BaseElement>) model;
            final SubCategoryViewHolder subHolder = (SubCategoryViewHolder) baseHolder;

            bindSubCategory(pair.first, (SubCategoryViewHolder) baseHolder, subHolder.left);
            bindSubCategory(pair.second, (SubCategoryViewHolder) baseHolder, subHolder.right);
            // Square rows: the row height equals the cell width computed in the constructor.
            updateRowHeight(baseHolder);
            updateBottomMargin(subHolder.itemView, position);
        }
    }

    private void updateRowHeight(RecyclerView.ViewHolder holder) {
        final ViewGroup.LayoutParams layout = holder.itemView.getLayoutParams();
        layout.height = elementsDimension;
        holder.itemView.setLayoutParams(layout);
    }

    private void bindSubCategory(BaseElement category, SubCategoryViewHolder holder, ComponentViewHolder componentHolder) {
        ComponentAdapterUtils.bindElement(componentHolder, category, null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A holder that has left the list reports NO_POSITION, and clicks on it
                        // are dropped.
                        if (actionListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                            onElementSelected(actionListener, "TapCategoryGridSubItem", category);
                        }
                    }
                },
                savingColor,
                false,
                false,
                false);
        // Each cell's line limit depends on whether that element has a discount text.
        updateDescriptionTextMultiline(componentHolder.description, StringUtils.isNotEmpty(category.getDiscountDescription()));
    }

    private void bindMainCategory(final Object model, final RecyclerView.ViewHolder baseHolder, int position) {
        if (model instanceof BaseElement && baseHolder instanceof MainCategoryViewHolder) {
            doBindMainCategory((BaseElement) model, (MainCategoryViewHolder) baseHolder, position);
        }
    }

    private void doBindMainCategory(final BaseElement category, final MainCategoryViewHolder holder, int position) {
        ComponentAdapterUtils.bindElement(holder, category, null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                            onElementSelected(actionListener, "TapCategoryGridMainItem", category);
                        }
                    }
                },
                Color.WHITE,
                true,
                false,
                true);
        // Height follows the image's aspect ratio across the full screen width, falling back to a
        // fixed resource height.
        updateMainContainerHeight(holder, calculateMainDimension(category));
        updateBottomMargin(holder.itemView, position);
        updateDescriptionTextMultiline(holder.description, StringUtils.isNotEmpty(category.getDiscountDescription()));
    }

    /**
     * Every row except the last gets bottom padding, which spaces the rows without adding a gap at
     * the end of the grid. The last row gets back its layout's own bottom padding, which equals its
     * top padding.
     */
    private void updateBottomMargin(View rowRoot, int position) {
        if(position != getItemCount() - 1) {
            ViewUtils.setPaddingBottom(rowRoot, bottomMargin);
        } else {
            ViewUtils.setPaddingBottom(rowRoot, rowRoot.getPaddingTop());
        }
    }

    private int calculateMainDimension(BaseElement category) {
        if (category.getImageWidth() > 0 && category.getImageHeight() > 0) {
            // Height over width, scaled to the screen width: a 600 x 300 image on a 1080-pixel
            // screen gives 300 / 600 * 1080 = 540.
            return (int) (category.getImageHeight() / (double) category.getImageWidth() * screenWidth);
        } else {
            // Used when either image size is zero or less, which also keeps the division away from
            // zero.
            return elementHeight;
        }
    }

    private void updateMainContainerHeight(MainCategoryViewHolder holder, int height) {
        View baseElement = holder.itemView;
        ViewGroup.LayoutParams layoutParams = baseElement.getLayoutParams();
        layoutParams.height = height;
        baseElement.setLayoutParams(layoutParams);
    }

    private void bindTitle(final Object model, final RecyclerView.ViewHolder holder) {
        if (model instanceof String && holder instanceof TitleViewHolder) {
            final String component = (String) model;
            final TitleViewHolder titleHolder = (TitleViewHolder) holder;
            titleHolder.title.setText(component);
        }
    }

    private void updateDescriptionTextMultiline(final TextView descriptionView, final boolean hasDiscountDescription) {
        if (descriptionView != null) {
            // One line only when a discount text also needs room and the cell is below the width
            // threshold; otherwise two lines.
            if (hasDiscountDescription && elementsDimension < multipleLinesMinElementDimension) {
                descriptionView.setMaxLines(1);
            } else {
                descriptionView.setMaxLines(2);
            }
        }
    }

    private void onElementSelected(final OnOpenOfferListener listener, final String trackEventMessage, final BaseElement category) {
        // Tracking is sent only when there is a tracking description, but the element is opened in
        // either case.
        if (StringUtils.isNotEmpty(category.getTrackingDescription())) {
            listener.trackEvent(trackEventMessage, category.getTrackingDescription());
        }
        listener.onOpenOfferElement(category);
    }

    @Override
    public int getItemViewType(final int position) {
        return rows.get(position).viewType;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public void setListener(final OnOpenOfferListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Rebuilds every row from the grid; observers are not notified here.
     */
    public void setGrid(CategoryGrid categoryGrid) {
        this.rows.clear();
        this.rows.addAll(createRows(categoryGrid));
    }

    /**
     * Applies to subcategory cells bound after the call, since the colour is read only during
     * binding.
     */
    public void setSavingColor(int savingColor) {
        this.savingColor = savingColor;
    }

    private static class TitleViewHolder extends RecyclerView.ViewHolder {

        private final TextView title;

        TitleViewHolder(final View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
        }
    }

    private static class SubCategoryViewHolder extends RecyclerView.ViewHolder {

        /**
         * Two cell holders over the two halves of one row layout, bound separately from the pair's
         * first and second elements.
         */
        final ComponentViewHolder left;
        final ComponentViewHolder right;

        SubCategoryViewHolder(final View itemView) {
            super(itemView);
            left = new ComponentViewHolder(itemView.findViewById(R.id.category1));
            right = new ComponentViewHolder(itemView.findViewById(R.id.category2));
        }
    }

    private static class MainCategoryViewHolder extends ComponentViewHolder {
        MainCategoryViewHolder(View view) {
            super(view);
        }
    }

    /**
     * One entry per adapter position; model is a String for TITLE, a BaseElement for MAIN_CATEGORY
     * and a Pair of BaseElements for SUB_CATEGORY.
     */
    private static class GridRow {
        final int viewType;
        final Object model;

        GridRow(final int viewType, final Object model) {
            this.viewType = viewType;
            this.model = model;
        }
    }
}
