/*
 * Shows a list of Present items in a RecyclerView, one gift_list_item row per present. Each row
 * holds a coloured price-and-name line, the participant's full name and an optional date text. The
 * list starts empty and updatePresents replaces it wholesale, then forces a full rebind. The date
 * text comes from the GiftListDrawable by row position, so the drawer and this adapter must order
 * presents the same way.
 */
package com.pellenia.pellenia.giftlist.views.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.giftlist.network.models.Present;
import com.pellenia.pellenia.giftlist.views.GiftListDrawable;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;

import java.util.Collections;
import java.util.List;

public class GiftsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String LOG_TAG = GiftsAdapter.class.getSimpleName();

    private Context mContext;

    private List<Present> mPresents;

    private GiftListDrawable mDrawer;

    public GiftsAdapter(Context context, GiftListDrawable drawer) {
        mContext = context;
        mDrawer = drawer;
        // Starts with an empty list, so getItemCount and binding work before any data arrives.
        mPresents = Collections.emptyList();
    }

    public void updatePresents(List<Present> presents) {
        // Replaces the whole list and asks for a full redraw rather than item-level change
        // notifications.
        mPresents = CollectionUtils.safeList(presents);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View baseView = LayoutInflater.from(mContext).inflate(R.layout.gift_list_item, parent, false);
        return new ViewHolder(baseView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderParent, int position) {

        // Binding is skipped when there are no presents or no drawer was supplied; in that case
        // the row's views are not touched.
        if (CollectionUtils.isNotEmpty(mPresents) && mDrawer != null) {

            Present present = mPresents.get(position);
            // This cast is valid because onCreateViewHolder only ever creates this adapter's
            // ViewHolder.
            ViewHolder holder = (ViewHolder)holderParent;

            showPresentName(present, holder.presentName);
            if (present.getParticipant() != null) {
                holder.presentParticipant.setText(present.getParticipant().getFullName());
            } else {
                // Cleared explicitly because holders are recycled; otherwise a previous row's
                // participant name would stay visible.
                holder.presentParticipant.setText(null);
            }

            // The date is looked up by adapter position, not read from the present; an empty
            // result hides the view with GONE, so it takes no space in the row.
            String diff = mDrawer.getDaysDifferenceForPresentPosition(position);
            if (StringUtils.isNotEmpty(diff)) {
                holder.presentDate.setVisibility(View.VISIBLE);
                holder.presentDate.setText(diff);
            } else {
                holder.presentDate.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Text is set only when the present has a price; otherwise it is cleared.
     */
    private void showPresentName(Present present, TextView tvName) {
        if (present.getPrice() != null) {
            String price = StringUtils.pelleniaPrice(present.getPrice());

            Spannable spannableString;
            // The span below colours characters 0 to price.length(), which assumes the
            // gift_list_item format puts the price first. For example, a 5-character price colours
            // characters 0 to 4 in pink80 and leaves the name uncoloured.
            spannableString = new SpannableString(mContext.getString(R.string.gift_list_item, price, present.getName()));
            // Highlight the leading price
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.pink80)), 0, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvName.setText(spannableString);
        } else {
            tvName.setText(null);
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the current list's size.
        return CollectionUtils.safeSize(mPresents);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView presentName;
        private final TextView presentParticipant;
        private final TextView presentDate;

        public ViewHolder(View baseView) {
            super(baseView);

            // Views are looked up once per holder, so binding does not repeat findViewById.
            presentName = (TextView)baseView.findViewById(R.id.tvGiftPresentName);
            presentParticipant = (TextView)baseView.findViewById(R.id.tvGiftPresentParticipant);
            presentDate = (TextView)baseView.findViewById(R.id.tvGiftPresentDate);

        }
    }
}
