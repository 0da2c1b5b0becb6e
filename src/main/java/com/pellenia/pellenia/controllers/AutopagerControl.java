/*
 * Runs automatic page turning for several ViewPagers, each with its own Timer kept in a map while
 * it can run. A separate list remembers every registered pager so all of them can be restarted
 * later. A pager is registered with safeAdd, but it only starts turning once start or startAll
 * runs. Each tick is handed to the main thread, which advances one page and wraps at the end. stop
 * and stopAll drop timers but keep the registration, while remove and removeAll also drop the
 * pager.
 */
package com.pellenia.pellenia.controllers;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;

import com.pellenia.pellenia.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class AutopagerControl {

    private final Context context;
    /**
     * Holds a Timer only for pagers that can start or are running. stop removes the entry, so a
     * later start on that pager does nothing until startAll or safeAdd puts a fresh Timer back.
     */
    private final Map<ViewPager, Timer> autopagers;
    private final List<ViewPager> controlledPagers;

    public AutopagerControl(Context context) {
        this.context = context;
        this.autopagers = new HashMap<>();
        this.controlledPagers = new ArrayList<>();
    }

    public void stop(final ViewPager pager) {
        final Timer timer = autopagers.get(pager);

        if (timer != null) {
            timer.cancel();
            autopagers.remove(pager);
        }
    }

    /**
     * Removing first cancels any running timer and avoids a duplicate list entry; the new Timer
     * stays idle until start is called.
     */
    public void safeAdd(ViewPager paper) {
        remove(paper);
        add(paper);
    }

    private void add(ViewPager paper) {
        this.autopagers.put(paper, new Timer());
        this.controlledPagers.add(paper);
    }

    public void start(final ViewPager pager) {
        final Timer timer = autopagers.get(pager);

        if (timer != null) {
            timer.scheduleAtFixedRate(new TimerTask() {

                @Override
                public void run() {
                    // A TimerTask runs on the Timer's background thread, so the page change is
                    // posted to the main looper, where views may be touched.
                    new Handler(context.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (pager.getAdapter() == null || pager.getAdapter().getCount() == 0) {
                                return;
                            }
                            // Wraps to the first page: with 3 pages and current item 2, (2 + 1) %
                            // 3 gives 0.
                            int nextItem = (pager.getCurrentItem() + 1) % pager.getAdapter().getCount();
                            pager.setCurrentItem(nextItem);
                        }
                    });
                }
            }, BANNER_AUTO_PAGER_SECONDS * 1000, BANNER_AUTO_PAGER_SECONDS * 1000);
        }
    }

    public void stopAll() {
        for (Timer timer: CollectionUtils.safeIterable(autopagers.values())) {
            timer.cancel();
        }
        autopagers.clear();
    }

    public void startAll() {
        for (ViewPager pager: CollectionUtils.safeIterable(controlledPagers)) {
            stop(pager);
            // A cancelled java.util.Timer cannot schedule new tasks, so each pager gets a new
            // Timer after being stopped.
            autopagers.put(pager, new Timer());
            start(pager);
        }
    }

    public void remove(ViewPager pager) {
        stop(pager);
        controlledPagers.remove(pager);
    }

    public void removeAll() {
        stopAll();
        controlledPagers.clear();
    }

    private static final int BANNER_AUTO_PAGER_SECONDS = 5;
}
