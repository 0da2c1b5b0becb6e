/*
 * Shows one delivery hour per row, with its hour text and cost text, and reports the tapped Hour
 * to a ScheduleTimeListener. The list and listener are fixed at construction and read directly by
 * the inner ViewHolder's click handler. The position is resolved when the click happens, not when
 * the row is bound, so a recycled row always reports the item it currently shows.
 */
package com.pellenia.pellenia.checkout.delivery.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.checkout.delivery.views.ScheduleTimeListener;
import com.pellenia.pellenia.checkout.models.Hour;
import com.pellenia.pellenia.utils.StringUtils;

import java.util.List;

public class HourDeliveryAdapter extends RecyclerView.Adapter<HourDeliveryAdapter.ViewHolder> {

    /**
     * Held by reference, not copied; changes to it made outside need a notify call to reach the
     * views.
     */
    private List<Hour> list;
    private ScheduleTimeListener listener;

    public HourDeliveryAdapter(List<Hour> list, ScheduleTimeListener listener) {
        this.list = list;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hour_delivery_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Hour item = list.get(position);
        holder.hour.setText(item.getHourDescription());

        String costDescription = item.getCostDescription();
        // The cost text is set only when it is non-empty. Otherwise the view's current text is
        // cleared.
        if (StringUtils.isNotEmpty(costDescription)) {
            holder.deliveryHourCost.setText(costDescription);
        } else {
            holder.deliveryHourCost.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // Every row maps one-to-one to a list entry, with no header or offset.
        return list.size();
    }

    /**
     * An inner, non-static class, so the click handler can read the adapter's list and listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView hour;
        private TextView deliveryHourCost;
        private View hourItem;

        public ViewHolder(View itemView) {
            super(itemView);

            hour = (TextView) itemView.findViewById(R.id.hour);
            deliveryHourCost = (TextView) itemView.findViewById(R.id.deliveryHourCost);
            hourItem = itemView.findViewById(R.id.hourItem);
            // One listener per holder, set at creation, instead of one per bind.
            hourItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int adapterPosition = getAdapterPosition();
                    // NO_POSITION shows up while the row is being removed or the data changes
                    // before layout; such clicks, and clicks without a listener, are ignored.
                    if (adapterPosition != RecyclerView.NO_POSITION && listener != null) {
                        listener.onClickTime(list.get(adapterPosition));
                    }
                }
            });
        }
    }

}
