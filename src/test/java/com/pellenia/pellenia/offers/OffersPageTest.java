/*
 * Opens the offers page from an app link in two cases. With a known page name the link must
 * resolve to OffersActivity, and the page then lists its product and a row showing its title. With
 * an unknown name the screen must show its error view. Each test resolves the link with
 * Links.follow and builds the screen from the result.
 */
package com.pellenia.pellenia.offers;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.Screens;
import com.pellenia.pellenia.offers.views.activities.OffersActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A named offers page (job H7), opened by the link the inbox's "Ofertas en tecnología" carries. */
@RunWith(RobolectricTestRunner.class)
public class OffersPageTest {

    @Rule
    public BackendRule mBackend = new BackendRule();

    @Test
    public void theOffersLinkOpensItsNamedPage() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("app://store.example/offers/tecnologia"))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Links.follow turns the implicit view link into the intent the app resolves it to, and
        // its component is checked before the screen is built from it.
        Intent page = Links.follow(link);
        assertEquals(OffersActivity.class.getName(), page.getComponent().getClassName());

        OffersActivity offers = Robolectric.buildActivity(OffersActivity.class, page).setup().visible().get();
        // The counter offer of the page: its product, under the running clock.
        BackendRule.waitUntil(() -> Screens.shows(offers, "Celular Kaiman K5 64 GB Gris"));
        RecyclerView list = offers.findViewById(R.id.list);
        // Lists.rowShowing scrolls the list one position at a time and throws AssertionError when
        // no row shows the text, so this line is the page-title check.
        Lists.rowShowing(list, "Tecnología");
    }

    @Test
    public void aPageTheStandInDoesNotKnowShowsTheErrorView() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("app://store.example/offers/liquidacion"))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        OffersActivity offers = Robolectric.buildActivity(OffersActivity.class, Links.follow(link)).setup().visible().get();
        BackendRule.waitUntil(() -> Screens.shows(offers, offers.getString(R.string.error_view_title)));
        // Beyond the title text, the error container itself must be visible.
        assertEquals(View.VISIBLE, offers.findViewById(R.id.childErrorContainer).getVisibility());
    }
}
