/*
 * ViewPager whose touch handling can be switched off for chosen page positions, so swiping does
 * nothing while such a page is current. Both touch hooks check the current item against a list of
 * disabled positions. On an enabled page they defer to ViewPager, catching any
 * IllegalArgumentException it throws, logging it and treating the event as unhandled.
 */
package com.pellenia.pellenia.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.pellenia.pellenia.utils.Logger;

import java.util.ArrayList;
import java.util.List;

// Se extendio para arreglar un problema en donde una excepcion era
// lanzada por el SDK.
// Este view presenta el comportamiento de desactivar por completo los eventos
// touch para permitir la desactivaci√≥n completa del swipe del ViewPager.
public class StoppableScrollViewPager extends ViewPager {

    private static final String LOG_TAG = StoppableScrollViewPager.class.getSimpleName();
    /**
     * The list may hold duplicates. Each disableItem call adds one entry and each enableItem call
     * removes one, so a page disabled twice needs two enableItem calls.
     */
    private final List<Integer> disabledItems;

    public StoppableScrollViewPager(Context context) {
        super(context);
        disabledItems = new ArrayList<>();
    }

    public StoppableScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        disabledItems = new ArrayList<>();
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (isPageEnabled()) {
            try {
                return super.onTouchEvent(event);
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
                Logger.exception(LOG_TAG, "Se handlea un error de la SDK.", ex);
                return false;
            }
        }

        // On a disabled page neither hook consumes the event, so the pager never starts a drag.
        // Returning false from onInterceptTouchEvent still lets child views receive touches.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        if (isPageEnabled()) {
            try {
                return super.onInterceptTouchEvent(event);
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
                Logger.exception(LOG_TAG, "Se handlea un error de la SDK.", ex);
                return false;
            }
        }

        return false;
    }

    private boolean isPageEnabled() {
        return !disabledItems.contains(getCurrentItem());
    }

    public void disableItem(final int position) {
        disabledItems.add(position);
    }

    public void enableItem(final int position) {
        // Integer.valueOf selects remove(Object). A plain int would call remove(int index) and
        // drop whatever entry sits at that index.
        disabledItems.remove(Integer.valueOf(position));
    }
}
