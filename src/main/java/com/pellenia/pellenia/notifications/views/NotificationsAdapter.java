/*
 * Binds a list of Notification objects to rows of a RecyclerView and reports row taps to a
 * listener. updateNotifications replaces the backing list and redraws everything. onBindViewHolder
 * then fills each recycled ViewHolder through small setters that set visibility in both branches,
 * so no state from a previous row survives. The list starts null, so counting and binding tolerate
 * that until the first update. Taps are caught on each row's container and forwarded with the
 * adapter position.
 */
package com.pellenia.pellenia.notifications.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.network.ImageRequest;
import com.pellenia.pellenia.notifications.models.Notification;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.DateUtils;
import com.pellenia.pellenia.utils.StringUtils;

import java.util.Date;
import java.util.List;

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Null until updateNotifications is first called; the list passed in is stored as given.
     */
    private List<Notification> mNotifications;
    private OnItemClickListener mItemClickListener;

    public NotificationsAdapter(Context context) {
        mContext = context;
    }

    /**
     * The reference is kept as-is, and notifyDataSetChanged redraws every row since no
     * finer-grained change is computed.
     */
    public void updateNotifications(List<Notification> notifications) {
        mNotifications = notifications;
        notifyDataSetChanged();
    }

    public List<Notification> getNotifications() {
        return CollectionUtils.safeList(mNotifications);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.notification_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Guards against binding before any list has been supplied.
        if (mNotifications != null) {
            Notification notification = mNotifications.get(position);
            // Expired notifications are drawn as read: the unread marker is hidden if either flag
            // is true.
            setRead(holder, notification.isRead() || notification.isExpired());
            setTitle(holder, notification.getTitle());
            setMessage(holder, notification.getMessage());
            setDate(holder, notification.getDate());
            setImage(holder, notification.getImageUrl());
            hideSeparatorIfNeeded(holder, position);
        }
    }

    private void hideSeparatorIfNeeded(ViewHolder holder, int position) {
        // The last row gets no separator; with three items, position 2 gives 3 == 2 + 1 so it is
        // hidden, while positions 0 and 1 show it.
        if (getItemCount() == position + 1) {
            holder.separator.setVisibility(View.GONE);
        } else {
            holder.separator.setVisibility(View.VISIBLE);
        }
    }

    private void setImage(final ViewHolder holder, String imageUrl) {
        if (StringUtils.isNotEmpty(imageUrl)) {
            // Made visible before the request because a recycled holder may have hidden it after
            // an earlier failure or an empty URL.
            holder.backgroundImageView.setVisibility(View.VISIBLE);
            new ImageRequest(mContext, imageUrl, holder.backgroundImageView)
                    .scaleType(holder.scaleType)
                    .placeHolderResourceId(R.drawable.bg_image_placeholder_horizontal_360)
                    .fitCenterInside()
                    .execute(new ImageRequest.ImageRequestCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {
                            // A failed load hides the image view entirely.
                            holder.backgroundImageView.setVisibility(View.GONE);
                        }
                    });
        } else {
            holder.backgroundImageView.setVisibility(View.GONE);
        }
    }

    private void setDate(final ViewHolder holder, Date date) {
        if (date != null) {
            // Formatted with the pattern in the notification_date_format string resource; a null
            // date hides the field instead.
            holder.dateTextView.setText(DateUtils.dateFormat(date, mContext.getString(R.string.notification_date_format)));
            holder.dateTextView.setVisibility(View.VISIBLE);
        } else {
            holder.dateTextView.setVisibility(View.GONE);
        }
    }

    private void setMessage(final ViewHolder holder, String message) {
        if (StringUtils.isEmpty(message)) {
            holder.messageTextView.setVisibility(View.GONE);
        } else {
            holder.messageTextView.setText(message);
            holder.messageTextView.setVisibility(View.VISIBLE);
        }
    }

    private void setTitle(final ViewHolder holder, String title) {
        if (StringUtils.isEmpty(title)) {
            holder.titleTextView.setVisibility(View.GONE);
        } else {
            holder.titleTextView.setText(title);
            holder.titleTextView.setVisibility(View.VISIBLE);
        }
    }

    private void setRead(final ViewHolder holder, boolean read) {
        if (read) {
            // INVISIBLE rather than GONE keeps the marker's space, so row content does not shift
            // between read and unread rows.
            holder.unreadView.setVisibility(View.INVISIBLE);
        } else {
            holder.unreadView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Goes through safeSize because the list may still be null before the first update.
        return CollectionUtils.safeSize(mNotifications);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleTextView;
        TextView messageTextView;
        ImageView backgroundImageView;
        /**
         * Captured from the inflated layout when the holder is built and passed to every image
         * request made for this row.
         */
        ImageView.ScaleType scaleType;
        TextView dateTextView;
        View separator;
        View unreadView;

        public ViewHolder(View itemView) {
            super(itemView);
            View containerView = itemView.findViewById(R.id.container);
            unreadView = itemView.findViewById(R.id.vUnread);
            titleTextView = (TextView) itemView.findViewById(R.id.tvTitle);
            messageTextView = (TextView) itemView.findViewById(com.pellenia.R.id.tvMessage);
            dateTextView = (TextView) itemView.findViewById(R.id.tvDate);
            backgroundImageView = (ImageView) itemView.findViewById(R.id.ivBackground);
            scaleType = backgroundImageView.getScaleType();
            separator = itemView.findViewById(com.pellenia.R.id.separator);
            // Only the container listens for taps, with the holder itself as the listener.
            containerView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // getAdapterPosition returns NO_POSITION while a holder is being removed or the
                // data has changed but is not yet laid out, so such taps are dropped.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    // The whole row view is passed, not the container that received the tap.
                    mItemClickListener.onItemClick(itemView, position);
                }
            }
        }
    }

    /**
     * Implemented by the hosting screen, which uses the position to index getNotifications.
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }
}
