package com.pellenia.pellenia.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * ScrollView that exposes no focusable descendants, so focus changes
 * (for example from the keyboard) do not make it scroll.
 */
public class NonFocusingScrollView extends ScrollView {

    public NonFocusingScrollView(Context context) {
        super(context);
    }

    public NonFocusingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonFocusingScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NonFocusingScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * With no focusables, focus search finds no descendant to move to, so nothing triggers a
     * scroll.
     */
    @Override public ArrayList<View> getFocusables(int direction){
        return new ArrayList<>(); //here's the trick
    }

    /**
     * Reports focus as taken without focusing any child, so no child is scrolled into view.
     */
    @Override protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        return true;
    }

}
