package com.pellenia.pellenia.offers;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellenia.pellenia.Screens;

import java.time.Duration;

/** Reads the rows of a screen's RecyclerView as a user scrolling it would. */
public final class Lists {

    private Lists() {
    }

    /** Scrolls to the first row that shows the text and returns it. */
    public static View rowShowing(RecyclerView list, String text) {
        View row = rowShowingOrNull(list, text);
        if (row == null) {
            throw new AssertionError("no row shows " + text);
        }
        return row;
    }

    /** Scrolls to the first row that shows the text and returns it; null when no row shows it. */
    public static View rowShowingOrNull(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = rowAt(list, i);
            if (row != null && Screens.shows(row, text)) {
                return row;
            }
        }
        return null;
    }

    /** Scrolls to the first row that holds a view with the id and returns it. */
    public static View rowWith(RecyclerView list, int id) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = rowAt(list, i);
            if (row != null && row.findViewById(id) != null) {
                return row;
            }
        }
        throw new AssertionError("no row holds the view " + id);
    }

    private static View rowAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The view under root whose text is exactly the text (null if none). */
    public static View withText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
