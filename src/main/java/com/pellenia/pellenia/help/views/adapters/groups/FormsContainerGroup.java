/*
 * Shows form containers two to a row. The constructor pairs the list through toPairs, so each pair
 * is one item of the group. Binding fills the left and right cells from pair.first and
 * pair.second. A missing right cell is made INVISIBLE, so it keeps its space and the left cell
 * keeps its width. Each filled cell shows its title, loads its image when the URL is non-empty,
 * and passes its FormsContainer to the listener on click. The last row gets 10 units of bottom
 * padding converted by ScreenUtils.getPixels; every other row gets 0.
 */
package com.pellenia.pellenia.help.views.adapters.groups;

import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.help.network.models.FormsContainer;
import com.pellenia.pellenia.network.ImageRequest;
import com.pellenia.pellenia.utils.ScreenUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.ViewUtils;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class FormsContainerGroup extends GroupsRecyclerViewAdapter.Group<Pair<FormsContainer, FormsContainer>, FormsContainerGroup.ViewHolder> {

    public FormsContainerGroup(int viewType, List<FormsContainer> formsContainers, Listener listener) {
        // toPairs is static so that it can run inside the super call, before any field is set.
        super(viewType, toPairs(formsContainers));
        mListener = listener;
    }

    // groups the containers two per row; the second one is null when the count is odd
    private static List<Pair<FormsContainer, FormsContainer>> toPairs(List<FormsContainer> formsContainers) {
        List<Pair<FormsContainer, FormsContainer>> pairs = new ArrayList<>();
        // Steps by two: five containers give the pairs (0,1), (2,3) and (4,null), which makes
        // three rows. An empty list gives no rows.
        for (int i = 0; i < formsContainers.size();) {
            FormsContainer left = formsContainers.get(i);
            FormsContainer right = i + 1 < formsContainers.size() ? formsContainers.get(i + 1) : null;
            i += 2;
            pairs.add(new Pair<>(left, right));
        }
        return pairs;
    }

    /**
     * Called without a null check when a cell is clicked, so it must be non-null by then.
     */
    private final Listener mListener;

    public interface Listener {
        void onFormsContainerItemClick(FormsContainer formsContainer);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Pair<FormsContainer, FormsContainer> pair = getItem(position);
        if (pair != null) {
            onBindItem(pair.first, holder.container1, holder.image1, holder.text1);
            onBindItem(pair.second, holder.container2, holder.image2, holder.text2);
            // Other rows are reset to 0 because holders are recycled, and a holder last used for
            // the final row would otherwise keep its extra padding. position is counted within
            // this group and compared against the group's own item count.
            int paddingBottom = isLastPosition(position) ? ScreenUtils.getPixels(holder.mainContainer.getContext(), 10) : 0;
            ViewUtils.setPaddingBottom(holder.mainContainer, paddingBottom);
        }
    }

    private boolean isLastPosition(int position) {
        return position == getItemCount() - 1;
    }

    private void onBindItem(final FormsContainer item, final View container, ImageView image, TextView text) {
        // A null item is the empty right half of an odd row.
        if (item != null) {
            text.setText(item.getTitle());
            String imageUrl = item.getImageUrl();
            if (StringUtils.isNotEmpty(imageUrl)) {
                // Visibility is set on both branches, because a recycled cell may still be GONE
                // from an earlier binding without an image.
                image.setVisibility(View.VISIBLE);
                new ImageRequest(image.getContext(), imageUrl, image).execute();
            } else {
                image.setVisibility(View.GONE);
            }

            // setup click
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onFormsContainerItemClick(item);
                }
            });
            container.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the empty cell's space, so the left cell does not
            // widen.
            container.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, LayoutInflater inflater) {
        // Inflates from the parent's context and does not use the inflater parameter.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_item, parent, false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final View mainContainer;
        private final View container1;
        private final TextView text1;
        private final ImageView image1;
        private final View container2;
        private final TextView text2;
        private final ImageView image2;

        public ViewHolder(View itemView) {
            super(itemView);
            mainContainer = itemView.findViewById(R.id.mainContainer);
            container1 = itemView.findViewById(R.id.container1);
            text1 = (TextView)itemView.findViewById(R.id.title1);
            image1 = (ImageView)itemView.findViewById(R.id.image1);
            container2 = itemView.findViewById(R.id.container2);
            text2 = (TextView)itemView.findViewById(R.id.title2);
            image2 = (ImageView)itemView.findViewById(R.id.image2);
        }

    }

}
