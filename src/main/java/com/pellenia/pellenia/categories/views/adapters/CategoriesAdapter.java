/*
 * Adapts a category list to a RecyclerView, with an optional header row for the parent category at
 * position 0 and each child row after it. updateCategories sets the state that getItemCount,
 * getItemViewType and getCategory all read, so every position maps through the same one-row offset
 * whenever a parent is present. Children whose category has decoration params get the decorated
 * layout, an image and their own colors, while the others use the default colors. The single
 * Listener gets row clicks and the signal to start a postponed enter transition once the header is
 * about to draw.
 */
package com.pellenia.pellenia.categories.views.adapters;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.categories.models.Category;
import com.pellenia.pellenia.categories.models.CategoryDecorationParams;
import com.pellenia.pellenia.network.ImageRequest;
import com.pellenia.pellenia.utils.CollectionUtils;

import java.util.Collections;
import java.util.List;

public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.ViewHolder> {

    /**
     * onClick passes the category together with the row's name view and its clickable view, which
     * get a per-category transition name on Lollipop and later.
     */
    public interface Listener {
        void onClick(Category category, View textView, View v);
        void startPostponedEnterTransition();
    }

    /**
     * TYPE_PARENT also equals the header's position, because getItemViewType compares the position
     * against it directly.
     */
    public static final int TYPE_PARENT = 0;
    public static final int TYPE_SIMPLE_CHILDREN = 1;
    public static final int TYPE_DECORATED_CHILDREN = 2;

    /**
     * Starts empty so that getItemCount and getCategory work before the first updateCategories
     * call.
     */
    private List<Category> categories = Collections.emptyList();
    private Category parentCategory;
    private final Context context;

    private final int backgroundColor;
    private final int textColor;

    private Listener clickListener;

    public CategoriesAdapter(Context context) {
        this.context = context;
        backgroundColor = ContextCompat.getColor(context, R.color.white00);
        textColor = ContextCompat.getColor(context, R.color.grey120);
    }

    /**
     * Replaces the parent and the children together and rebinds every row, since adding or
     * removing the parent shifts all child positions by one.
     */
    public void updateCategories(Category parentCategory, List<Category> categories) {
        this.parentCategory = parentCategory;
        this.categories = CollectionUtils.safeList(categories);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header only while a parent is set; otherwise it is an ordinary child.
        if (parentCategory != null && position == TYPE_PARENT) {
            return TYPE_PARENT;
        }

        Category category = getCategory(position);
        return category != null && category.getDecorationParams() != null ? TYPE_DECORATED_CHILDREN : TYPE_SIMPLE_CHILDREN;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView;
        int itemLayout;

        switch (viewType) {
            case TYPE_PARENT:
                itemLayout = R.layout.category_list_header_item;
                break;
            case TYPE_DECORATED_CHILDREN:
                itemLayout = R.layout.category_list_decorated_item;
                break;
            case TYPE_SIMPLE_CHILDREN:
            default:
                itemLayout = R.layout.category_list_item;
                break;

        }

        itemView = LayoutInflater.from(context).inflate(itemLayout, parent, false);

        // Only header views register this listener, so the postponed transition starts when the
        // header first reaches a draw pass.
        if (viewType == TYPE_PARENT) {
            itemView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself first so it fires once per created header view,
                    // and returning true lets that frame draw.
                    itemView.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (clickListener != null) {
                        clickListener.startPostponedEnterTransition();
                    }
                    return true;
                }
            });
        }

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Category category  = getCategory(position);
        if (category != null) {
            holder.name.setText(getItemName(category));
            bindAction(holder, category);

            CategoryDecorationParams decorationParams = category.getDecorationParams();

            // Only holders whose layout has a descriptionImage view load the image; in the other
            // layouts that field is null.
            if (decorationParams != null && holder.descriptionImage != null) {
                new ImageRequest(context, decorationParams.getDescriptionUrl(), holder.descriptionImage)
                        .showBrokenImageDarkBackgroundOnError()
                        .placeHolderResourceId(R.drawable.bg_image_placeholder_horizontal_360)
                        .execute();

                // Scale the width to keep the image aspect ratio at the layout height
                ViewGroup.LayoutParams params = holder.descriptionImage.getLayoutParams();
                // For example, a layout height of 200 with params width 16 and height 9 gives 200
                // × 1.777… + 0.5 = 356.05, so the width is 356.
                params.width = (int) (params.height * ((double) decorationParams.getWidth() / (double) decorationParams.getHeight()) + 0.5f);
                holder.descriptionImage.setLayoutParams(params);
            }

            // Colors are set on every bind, from the params or the defaults, so a recycled child
            // row never keeps another category's colors; the header keeps its layout's own colors.
            if (getItemViewType(position) != TYPE_PARENT) {
                holder.name.setTextColor(decorationParams != null ? decorationParams.getTextColor() : textColor);
                holder.actionable.setBackgroundColor(decorationParams != null ? decorationParams.getBackgroundColor() : backgroundColor);
            }
        }
    }

    /**
     * A new click listener is set on each bind so it captures the category now shown in the
     * recycled holder.
     */
    private void bindAction(final ViewHolder holder, final Category category) {
        holder.actionable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onClick(category, holder.name, holder.actionable);
                }
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setTransitionName exists only from Lollipop on; each category's log description
            // makes the name distinct per row.
            holder.actionable.setTransitionName(context.getString(R.string.transitions_categories_item, category.getLogDescription()));
        }
    }

    private String getItemName(Category category) {
        // Identity comparison: only the very object passed as the parent gets the "all" wording,
        // even if a child has equal fields.
        if (category == parentCategory) {
            return context.getString(R.string.categories_all, category.getDescription());
        }

        return category.getDescription();
    }

    private Category getCategory(int position) {
        if (parentCategory != null) {
            // Children sit one position later while a header is present; with a parent and three
            // children there are four rows, and position 2 maps to categories.get(1).
            return position != 0 ? categories.get(position - 1) : parentCategory;
        } else {
            return categories.get(position);
        }
    }

    @Override
    public int getItemCount() {
        return categories.size() + (parentCategory != null ? 1 : 0);
    }

    public void setClickListener(Listener clickListener) {
        this.clickListener = clickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView name;
        /**
         * Falls back to the root view when the layout has no actionable id, so clicks, transition
         * names and background colors always have a target.
         */
        private final View actionable;
        private final ImageView descriptionImage;

        public ViewHolder(View itemView) {
            super(itemView);

            View actionable = itemView.findViewById(R.id.actionable);
            if (actionable != null) {
                this.actionable = actionable;
            } else {
                this.actionable = itemView;
            }

            this.name = (TextView) itemView.findViewById(R.id.textName);
            this.descriptionImage = (ImageView) itemView.findViewById(R.id.descriptionImage);
        }
    }

}
