/*
 * A RecyclerView adapter that shows a list of preferences, each row holding a remote image and a
 * description, and flips a preference's selection when a touch ends close to where it began. The
 * adapter keeps its own list, filled through setPreferences. A toggle changes the Preference
 * object, tells the Listener, then restyles the row: selected rows get the blue background with
 * white text and image, using a circular reveal on Lollipop and later.
 */
package com.pellenia.pellenia.myaccount.views.adapters;

import android.animation.Animator;
import android.graphics.PorterDuff;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.myaccount.models.Preference;
import com.pellenia.pellenia.network.ImageRequest;

import java.util.ArrayList;
import java.util.List;

public class PreferencesAdapter extends RecyclerView.Adapter<PreferencesAdapter.ViewHolder> {

    public interface Listener {

        void onPreferenceToggled();
    }

    private final List<Preference> preferences;

    private final int rowWidth;

    /**
     * Largest distance, in pixels, between the down and up points for a touch to count as a tap
     * rather than a drag.
     */
    private final int TOUCH_LIMIT;

    private final Listener listener;

    public PreferencesAdapter(Listener listener, int rowWidth) {
        this.listener = listener;
        this.rowWidth = rowWidth;
        // Ten percent of the row width, truncated: a rowWidth of 725 gives 72.5, stored as 72.
        this.TOUCH_LIMIT = (int) (0.1f * (float) rowWidth);
        preferences = new ArrayList<>();
    }

    public void setPreferences(List<Preference> newPreferences) {
        // The adapter's list is refilled with the same Preference objects, so toggling one changes
        // the caller's object too.
        preferences.clear();
        preferences.addAll(newPreferences);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.preferences_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Preference preference = preferences.get(position);
        holder.description.setText(preference.getDescription());
        new ImageRequest(holder.image.getContext(), preference.getImageUrl(), holder.image)
                .setTranscodeToBitmapIfSvg()
                .scaleType(ImageView.ScaleType.FIT_CENTER)
                .doNotShowPlaceholderWhileRequesting()
                .execute();
        // Each bind sets a new listener on the row, tied to this position's preference and holder,
        // replacing the one left from the holder's earlier use.
        holder.actionable.setOnTouchListener(new View.OnTouchListener() {

            // The ACTION_DOWN point is kept here between calls so the ACTION_UP call can measure
            // how far the finger moved.
            int x, y;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    x = (int) event.getX();
                    y = (int) event.getY();
                }
                // With the down point at (100,40), the up point at (130,80) and a limit of 72,
                // hypot(30,40) is 50, so the row toggles; a move of 72 or more does not.
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_UP
                        && Math.hypot(Math.abs(x - (int) event.getX()), Math.abs(y - (int) event.getY())) < TOUCH_LIMIT) {
                    PreferencesAdapter.this.onToggleItem(preference, holder, (int) event.getX(), (int) event.getY());
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                return false;
            }
        });
        // Styling is redone from the current selection state on each bind, so a recycled holder
        // does not keep the previous row's colours.
        updateBackground(preference, holder);
        updateDescription(preference, holder);
        updateImage(preference, holder);
    }

    private void updateImage(Preference preference, ViewHolder holder) {
        int color = ContextCompat.getColor(holder.image.getContext(),
                preference.isSelected() ? R.color.white00 : R.color.blue00);
        // SRC_ATOP paints the single colour over only the image's opaque pixels, tinting the icon.
        holder.image.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    private void updateDescription(Preference preference, ViewHolder holder) {
        int color = ContextCompat.getColor(holder.description.getContext(),
                preference.isSelected() ? R.color.white00 : R.color.grey120);
        holder.description.setTextColor(color);
    }

    private void updateBackground(Preference preference, ViewHolder holder) {
        holder.actionable.setBackgroundResource(preference.isSelected() ? R.drawable.bg_blue00_actionable : R.drawable.bg_white_actionable);
    }

    /**
     * Variant used on a toggle, where (x, y) is the touch point in the row's coordinates and the
     * centre of the reveal.
     */
    private void updateBackground(Preference preference, ViewHolder holder, int x, int y) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int w = holder.actionable.getWidth();
            int h = holder.actionable.getHeight();
            // The row's diagonal is the farthest any point inside it can be from the centre, so
            // the circle ends up covering the whole row; a 300 by 400 row gives 500.
            float endRadius = (float) Math.hypot(w, h);
            // Only selecting is animated; deselecting swaps to the white background at once.
            if (preference.isSelected()) {
                Animator anim = ViewAnimationUtils.createCircularReveal(holder.actionable, x, y, 0, endRadius);
                holder.actionable.setBackgroundResource(R.drawable.bg_blue00_actionable);
                anim.start();
            } else {
                updateBackground(preference, holder);
            }
        } else {
            updateBackground(preference, holder);
        }
    }

    private void onToggleItem(Preference preference, ViewHolder holder, int x, int y) {
        // The model is flipped first, because the update calls below read the new isSelected
        // value.
        preference.toggleSelection();
        listener.onPreferenceToggled();

        updateBackground(preference, holder, x, y);
        updateDescription(preference, holder);
        updateImage(preference, holder);
    }

    @Override
    public int getItemCount() {
        return preferences.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        final ImageView image;

        final TextView description;

        final View actionable;

        public ViewHolder(View view) {
            super(view);
            actionable = view.findViewById(R.id.actionable);
            image = (ImageView) view.findViewById(com.pellenia.R.id.image);
            description = (TextView) view.findViewById(R.id.description);
        }
    }
}
