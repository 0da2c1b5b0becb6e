package com.pellenia.pellenia.categories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;

import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.Screens;
import com.pellenia.pellenia.activities.DeepLinkActivity;
import com.pellenia.pellenia.activities.HomeActivity;
import com.pellenia.pellenia.categories.views.CategoriesActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

    @Rule
    public BackendRule mBackend = new BackendRule();

    @Test
    public void drawerOpensTheTreeDownToAProductList() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        ((NavigationView) home.findViewById(R.id.navigation)).getMenu().performIdentifierAction(R.id.menu_section_categories, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        Intent next = shadowOf(home).getNextStartedActivity();
        System.out.println("#### " + next);

        CategoriesActivity top = Robolectric.buildActivity(CategoriesActivity.class, next).setup().visible().get();
        BackendRule.waitUntil(() -> Screens.shows(top, "Tecnología"));
        RecyclerView list = (RecyclerView) top.findViewById(R.id.childContentInnerLayout);
        System.out.println("#### rows " + list.getChildCount());
        list.getChildAt(0).findViewById(R.id.actionable).performClick();
        Intent link = shadowOf(top).getNextStartedActivity();
        System.out.println("#### link " + link + " " + link.getExtras());
        Intent routed = shadowOf(Robolectric.buildActivity(DeepLinkActivity.class, link).create().get()).getNextStartedActivity();
        System.out.println("#### routed " + routed + " " + routed.getExtras());
        CategoriesActivity sub = Robolectric.buildActivity(CategoriesActivity.class, routed).setup().visible().get();
        BackendRule.waitUntil(() -> Screens.shows(sub, "Celulares"));
        System.out.println("#### sub " + sub.getTrackingScreenName());
    }
}
