/*
 * Shows a vertical list of cards and narrows it to one card when a card is tapped. showItems keeps
 * the list and builds one row per item through addRow. A row tap calls showSelectedItem, which
 * redraws only that card, then tells the listener the item and its index. The edit button on that
 * card calls showItems again with the kept list, then calls onEditClick. The image mapper and
 * edit-button flag are read when rows are built, the listener only when a click happens.
 */
package com.pellenia.pellenia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.utils.CardImageMapper;
import com.pellenia.pellenia.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of cards (image, title, subtitle) to pick one from. Picking a card leaves only that card
 * shown, with an edit button that brings the whole list back.
 */
public class CardGroupView extends LinearLayout {

    private CardGroupListener mListener;
    private CardImageMapper mCardImageMapper;
    /**
     * Read only when showSelectedItem builds its row, so a change takes effect at the next
     * selection.
     */
    private boolean mShowEditButton = true;
    /**
     * The list last given to showItems, kept so the edit button can rebuild it; a null list is
     * stored as an empty one, which leaves no rows.
     */
    private List<CardGroupItem> mItems = new ArrayList<>();

    public CardGroupView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public CardGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public CardGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setListener(CardGroupListener listener) {
        mListener = listener;
    }

    public void setCardImageMapper(CardImageMapper cardImageMapper) {
        mCardImageMapper = cardImageMapper;
    }

    public void shouldShowEditButton(boolean showEditButton) {
        mShowEditButton = showEditButton;
    }

    /**
     * Shows every card; a tap selects one.
     */
    public void showItems(List<CardGroupItem> items) {
        mItems = items != null ? items : new ArrayList<CardGroupItem>();
        removeAllViews();
        for (int i = 0; i < mItems.size(); i++) {
            final CardGroupItem item = mItems.get(i);
            // Copied into a final local so each click listener keeps its own index, e.g. the third
            // card reports 2.
            final int position = i;
            View row = addRow(item, false);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The views are replaced before the listener runs, so a listener that calls
                    // showItems or showSelectedItem overrides this single-card view.
                    showSelectedItem(item);
                    if (mListener != null) {
                        mListener.onItemClick(item, position);
                    }
                }
            });
        }
    }

    /**
     * Shows only this card, with the edit button when enabled.
     */
    public void showSelectedItem(CardGroupItem item) {
        removeAllViews();
        // A null item leaves the view empty. The single card gets no click listener of its own, so
        // only its edit button acts.
        if (item != null) {
            addRow(item, mShowEditButton);
        }
    }

    private View addRow(CardGroupItem item, boolean showEdit) {
        // Inflated without attaching so the row itself is returned; addView below appends it after
        // any rows already added.
        View row = LayoutInflater.from(getContext()).inflate(R.layout.card_group_item, this, false);
        ImageView image = (ImageView) row.findViewById(R.id.cardGroupItemImage);
        TextView title = (TextView) row.findViewById(R.id.cardGroupItemTitle);
        TextView subtitle = (TextView) row.findViewById(R.id.cardGroupItemSubtitle);
        View edit = row.findViewById(R.id.cardGroupItemEdit);

        if (mCardImageMapper != null) {
            // Without a mapper every card shows the ic_cc_new drawable.
            mCardImageMapper.setImageResource(item.getIdForCardImageMapper(), item.getImageUrl(), R.drawable.ic_cc_new, image);
        } else {
            image.setImageResource(R.drawable.ic_cc_new);
        }
        title.setText(item.getTitle());
        subtitle.setText(item.getSubTitle());
        subtitle.setVisibility(StringUtils.isNotEmpty(item.getSubTitle()) ? VISIBLE : GONE);
        edit.setVisibility(showEdit ? VISIBLE : GONE);
        // Set on every row, but the button stays hidden unless showEdit is true, which only
        // showSelectedItem passes.
        edit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds every row from mItems, so that list must still hold the items shown
                // earlier.
                showItems(mItems);
                if (mListener != null) {
                    mListener.onEditClick();
                }
            }
        });
        addView(row);
        return row;
    }

    /**
     * One card to show.
     */
    public interface CardGroupItem {
        String getId();

        String getTitle();

        String getSubTitle();

        String getIdForCardImageMapper();

        String getImageUrl();
    }

    public interface CardGroupListener {
        void onItemClick(CardGroupItem item, int position);

        void onEditClick();
    }
}
