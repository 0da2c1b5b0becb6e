/*
 * Shows notification settings as a sectioned list, with header rows for section titles and item
 * rows carrying a title, description, on/off switch and a warning area. updateConfig stores the
 * sections and calls refreshConfig, which records the location-provider flag, rebuilds the
 * sections and redraws everything. refreshConfig can also be called on its own to re-apply a
 * changed location flag to the sections already stored. Toggling a switch disables it and reports
 * the new state to the listener; the switch is enabled again only when that row is bound anew, as
 * after a refresh.
 */
package com.pellenia.pellenia.notifications.views;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.notifications.network.models.NotificationConfigurationItem;
import com.pellenia.pellenia.notifications.network.models.NotificationConfigurationSection;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.views.SimpleSectionedRecyclerViewAdapter;

import java.util.List;

public class NotificationsConfigurationAdapter extends SimpleSectionedRecyclerViewAdapter<String, NotificationConfigurationItem, RecyclerView.ViewHolder> {

    /**
     * The header type is handed to addSection and the item type is returned by
     * getSectionItemViewType; onCreateViewHolder picks a layout from these two values, so they
     * must differ.
     */
    private static final int HEADER_VIEW_TYPE = 88990;
    private static final int ITEM_VIEW_TYPE = 88991;
    private List<NotificationConfigurationSection> mConfigurations;
    private OnConfigurationItemEnableListener mListener;
    /**
     * Read during binding, so a change only shows after refreshConfig redraws the list.
     */
    private boolean mIsLocationProviderEnabled;

    public NotificationsConfigurationAdapter(OnConfigurationItemEnableListener listener) {
        mListener = listener;
    }

    public void updateConfig(List<NotificationConfigurationSection> configurations,
                             boolean isLocationProviderEnabled) {
        mConfigurations = configurations;
        // Goes through refreshConfig so a new list and a new flag take effect in the same rebuild.
        refreshConfig(isLocationProviderEnabled);
    }

    public void refreshConfig(boolean isLocationProviderEnabled) {
        mIsLocationProviderEnabled = isLocationProviderEnabled;
        // Sections are cleared before being added again, so the list reflects only the stored
        // sections.
        clearSections();
        for (NotificationConfigurationSection configuration : CollectionUtils.safeIterable(mConfigurations)) {
            addSection(HEADER_VIEW_TYPE, configuration.getTitle(), configuration.getItems());
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_VIEW_TYPE) {
            View rowview = LayoutInflater.from(parent.getContext()).inflate(R.layout.notifications_configuration_item, parent, false);
            return new ItemViewHolder(rowview);
        } else if (viewType == HEADER_VIEW_TYPE) {
            View rowview = LayoutInflater.from(parent.getContext()).inflate(R.layout.notifications_configuration_section_item, parent, false);
            return new HeaderViewHolder(rowview);
        }

        // Any view type other than the two constants means the section setup disagrees with this
        // adapter.
        throw new RuntimeException(getClass().toString() + " could not create view for view type " + viewType);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int sectionPosition, String sectionTitle) {
        HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
        headerHolder.title.setText(sectionTitle);
    }

    @Override
    protected void onBindSectionElementViewHolder(
                final RecyclerView.ViewHolder holder,
                final int sectionPosition,
                final int sectionElementPosition,
                final NotificationConfigurationItem notificationItem) {
        final ItemViewHolder ivh = (ItemViewHolder) holder;
        ivh.setTitle(notificationItem.getTitle());
        ivh.setDescription(notificationItem.getDescription());
        // Remove OnCheckedChangeListener to avoid fake notification on Switch's check.
        ivh.setOnCheckedChangeListener(null);
        ivh.setChecked(notificationItem.isEnabled());
        // Undoes the disable set by an earlier toggle, since holders are reused; the warning step
        // below may disable it again.
        ivh.setSwitchEnabled(true);
        ivh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Now we can set the switch disable to avoid continue updating the value
                // until the current update finished
                ivh.setSwitchEnabled(false);
                // The switch stays disabled from here until this row is bound again, so a second
                // toggle can't be sent while the first is pending.
                mListener.onConfigurationItemEnable(notificationItem, isChecked);
            }
        });

        // Example: with the location provider off, a geolocation item gets a visible warning, a
        // disabled switch and dimmed text; with the provider on, or for any other item, the
        // warning is hidden and the switch stays enabled.
        if (!mIsLocationProviderEnabled && notificationItem.isGeolocation()) {
            //If is geolocation item AND the location provider is disabled
            ivh.setOnWarningClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onGeolocationActivate();
                }
            });
        } else {
            ivh.setOnWarningClickListener(null);
        }
    }

    @Override
    public int getSectionItemViewType(int sectionPosition, int positionSection) {
        return ITEM_VIEW_TYPE;
    }

    /**
     * Callbacks from the rows: a switch toggle with its item and new state, and a tap on the
     * geolocation warning.
     */
    public interface OnConfigurationItemEnableListener {
        void onConfigurationItemEnable(NotificationConfigurationItem notificationItem, boolean enabled);
        void onGeolocationActivate();
    }

    /**
     * Holds one setting row's views, looked up once when the holder is created.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView title;
        private final TextView description;
        private final SwitchCompat switchItem;
        private final View warning;

        public ItemViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tvTitle);
            description = (TextView) itemView.findViewById(R.id.tvDescription);
            switchItem = (SwitchCompat) itemView.findViewById(R.id.sItem);
            warning = itemView.findViewById(R.id.rlWarning);
        }

        public void setTitle(String title) {
            this.title.setText(title);
        }

        public void setDescription(String description) {
            this.description.setText(description);
        }

        public void setChecked(boolean checked) {
            this.switchItem.setChecked(checked);
        }

        public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
            this.switchItem.setOnCheckedChangeListener(listener);
        }

        public void setSwitchEnabled(boolean enabled) {
            this.switchItem.setEnabled(enabled);
        }

        /**
         * Passing null hides the warning, enables the switch and uses the normal text colours; a
         * listener shows the warning, disables the switch and uses the alpha75 colour variants, so
         * the warning also decides whether the switch works.
         */
        public void setOnWarningClickListener(View.OnClickListener onClickListener) {
            warning.setOnClickListener(onClickListener);
            if (onClickListener == null) {
                warning.setVisibility(View.GONE);
                setSwitchEnabled(true);
                title.setTextColor(ContextCompat.getColor(title.getContext(), R.color.grey120));
                description.setTextColor(ContextCompat.getColor(description.getContext(), R.color.grey80));
            } else {
                warning.setVisibility(View.VISIBLE);
                setSwitchEnabled(false);
                title.setTextColor(ContextCompat.getColor(title.getContext(), R.color.grey120alpha75));
                description.setTextColor(ContextCompat.getColor(description.getContext(), R.color.grey80alpha75));
            }
        }

    }

    /**
     * Holds the title view of a section header row.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        private final TextView title;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tvTitle);
        }

    }

}
