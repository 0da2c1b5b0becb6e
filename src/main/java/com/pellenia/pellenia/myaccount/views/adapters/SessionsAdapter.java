/*
 * Shows a list of sign-in sessions, each with a date, a device name and a close action.
 * setSessions replaces the whole list and refreshes every row, while removeSession drops a single
 * entry with an item-removal notification. Close taps are forwarded to a Listener that is held
 * only weakly.
 */
package com.pellenia.pellenia.myaccount.views.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.myaccount.models.Session;
import com.pellenia.pellenia.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SessionsAdapter extends RecyclerView.Adapter<SessionsAdapter.ViewHolder> {

    /**
     * Held weakly so the adapter does not keep the listener alive. Once the listener has been
     * collected, close taps are silently ignored.
     */
    private final WeakReference<Listener> listener;
    /**
     * The adapter's own list, filled by copying the caller's items, so later changes to the passed
     * list do not affect it.
     */
    private final List<Session> sessions;

    public SessionsAdapter(Listener listener) {
        this.listener = new WeakReference<>(listener);
        this.sessions = new ArrayList<>();
    }

    public void setSessions(List<Session> items) {
        this.sessions.clear();
        this.sessions.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.my_session_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Session session = sessions.get(position);
        holder.date.setText(session.getSignInDate());
        // The date and its title label share one visibility, so both collapse together when the
        // sign-in date is empty.
        int visibility = StringUtils.isNotEmpty(session.getSignInDate()) ? View.VISIBLE : View.GONE;
        holder.date.setVisibility(visibility);
        holder.dateTitle.setVisibility(visibility);
        holder.device.setText(session.getSignInDevice());

        // The listener captures the Session object rather than the position, so the tap still
        // targets the right session after removeSession shifts the rows.
        holder.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCloseSession(session);
            }
        });
    }

    private void onCloseSession(Session session) {
        if (listener.get() != null) {
            listener.get().onCloseSession(session);
        }
    }

    @Override
    public int getItemCount() {
        return sessions.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView date;
        final View close;
        final View dateTitle;
        final TextView device;

        public ViewHolder(View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.sessionItemDate);
            dateTitle = itemView.findViewById(R.id.sessionItemDateTitle);
            device = (TextView) itemView.findViewById(R.id.sessionItemDevice);
            close = itemView.findViewById(R.id.sessionItemCloseSession);
        }
    }

    /**
     * The lookup relies on Session equality, and a session that is not in the list is ignored.
     * Notifying only the removed index lets the RecyclerView animate the removal instead of
     * redrawing the whole list.
     */
    public void removeSession(Session session) {
        final int index = sessions.indexOf(session);
        if (index >= 0) {
            sessions.remove(session);
            notifyItemRemoved(index);
        }
    }

    public interface Listener {
        void onCloseSession(Session session);
    }

}
