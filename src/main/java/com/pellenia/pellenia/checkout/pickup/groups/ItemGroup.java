/*
 * Shows a list of dated Options as rows in the groups adapter, one row per option, with its date
 * and cost descriptions. The cost is green when it equals zero and yellow otherwise. Each
 * ViewHolder finds its three views once when created. onBindViewHolder fills them for each
 * position and sends a row tap to the ScheduleDateListener given to the constructor.
 */
package com.pellenia.pellenia.checkout.pickup.groups;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.checkout.delivery.views.ScheduleDateListener;
import com.pellenia.pellenia.checkout.pickup.models.Option;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.math.BigDecimal;
import java.util.List;

public class ItemGroup extends GroupsRecyclerViewAdapter.Group<Option, ItemGroup.ViewHolder> {

    private ScheduleDateListener listener;

    public ItemGroup(int layoutResId, List<Option> models, ScheduleDateListener listener) {
        super(layoutResId, models);
        // One listener is shared by every row of this group; it is not null-checked when a row is
        // tapped.
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Option model = getItem(position);
        // For a null item the recycled holder keeps its old text, colour and click listener.
        if (model != null) {

            // compareTo is used instead of equals so scale is ignored: a cost of 0.00 counts as
            // zero here, while equals would treat 0.00 and 0 as different. The cost must be
            // non-null, because it is passed to compareTo.
            if (BigDecimal.ZERO.compareTo(model.getCost()) == 0) {
                holder.deliveryCost.setTextColor(holder.deliveryCost.getContext().getResources().getColor(R.color.green120));
            } else {
                holder.deliveryCost.setTextColor(holder.deliveryCost.getContext().getResources().getColor(R.color.yellow00));
            }

            holder.deliveryDay.setText(model.getDateDescription());
            holder.deliveryCost.setText(model.getCostDescription());
            holder.row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the bound Option itself, so the listener gets its date and hour list,
                    // not just the displayed text.
                    listener.onClickDate(model);
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.delivery_item_group, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView deliveryCost;
        private TextView deliveryDay;
        private View row;

        public ViewHolder(View itemView) {
            super(itemView);
            deliveryDay = (TextView) itemView.findViewById(R.id.deliveryDay);
            deliveryCost = (TextView) itemView.findViewById(R.id.deliveryCost);
            row = itemView.findViewById(R.id.row);
        }

    }
}
