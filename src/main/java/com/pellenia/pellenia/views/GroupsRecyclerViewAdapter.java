package com.pellenia.pellenia.views;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of groups one after the other. Each group holds its items, creates the view holders
 * for its view type and binds its own items; positions given to a group are local to it. Groups
 * sharing a view type must create the same kind of holder.
 * <p>
 * Group changes do not notify observers, so callers must call the notify methods themselves.
 */
public class GroupsRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Group<?, ? extends RecyclerView.ViewHolder>> mGroups = new ArrayList<>();

    public void addGroup(Group<?, ? extends RecyclerView.ViewHolder> group) {
        mGroups.add(group);
    }

    public void clearGroups() {
        mGroups.clear();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Group<?, ?> group : mGroups) {
            count += group.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return getGroupAt(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (Group<?, ? extends RecyclerView.ViewHolder> group : mGroups) {
            if (group.getViewType() == viewType) {
                return group.onCreateViewHolder(parent, LayoutInflater.from(parent.getContext()));
            }
        }
        throw new IllegalArgumentException("No group for view type " + viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int localPosition = position;
        for (Group group : mGroups) {
            if (localPosition < group.getItemCount()) {
                group.onBindViewHolder(holder, localPosition);
                return;
            }
            localPosition -= group.getItemCount();
        }
    }

    private Group<?, ?> getGroupAt(int position) {
        int localPosition = position;
        for (Group<?, ?> group : mGroups) {
            if (localPosition < group.getItemCount()) {
                return group;
            }
            localPosition -= group.getItemCount();
        }
        throw new IndexOutOfBoundsException("No group at position " + position);
    }

    /**
     * A run of rows of one view type, one row per item.
     */
    public abstract static class Group<T, VH extends RecyclerView.ViewHolder> {

        private final int mViewType;
        private final List<T> mItems;

        public Group(int viewType, List<T> items) {
            mViewType = viewType;
            mItems = items != null ? items : new ArrayList<T>();
        }

        public int getViewType() {
            return mViewType;
        }

        public List<T> getItems() {
            return mItems;
        }

        public T getItem(int position) {
            return mItems.get(position);
        }

        public int getItemCount() {
            return mItems.size();
        }

        public abstract VH onCreateViewHolder(ViewGroup parent, LayoutInflater inflater);

        public abstract void onBindViewHolder(VH holder, int position);
    }
}
