/*
 * Displays a single login header row whose button reports taps through a Listener. The one-item
 * list holding an empty string only gives the group a row count of one. That item is never read
 * when binding.
 */
package com.pellenia.pellenia.gamification.views.adapters.groups;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.Collections;

public class LoginGroup extends GroupsRecyclerViewAdapter.Group<String, LoginGroup.ViewHolder> {

    private final Listener mListener;

    public LoginGroup(int groupId, Listener listener) {
        super(groupId, Collections.singletonList(""));
        this.mListener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The listener is set on every bind and replaces the one a recycled holder may still have.
        holder.loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onLoginClick();
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gamification_not_logged_header, parent, false);
        return new ViewHolder(view);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        private final View loginButton;

        public ViewHolder(View itemView) {
            super(itemView);
            loginButton = itemView.findViewById(R.id.bLogin);
        }
    }

    /**
     * Called on each tap of the login button; the implementer decides what logging in does.
     */
    public interface Listener {
        void onLoginClick();
    }
}
