package com.pellenia.pellenia.giftlist;

import static com.pellenia.pellenia.myaccount.ScratchMyAccountTest.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;

import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Scratch exploration (not a deliverable). */
@RunWith(RobolectricTestRunner.class)
public class ScratchGiftListTest {

    @Rule
    public BackendRule mBackend = new BackendRule();

    @Test
    public void giftList() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        idle();
        android.support.design.widget.NavigationView nav = home.findViewById(R.id.navigation);
        System.out.println("##### giftlist item visible " + nav.getMenu().findItem(R.id.menu_section_gift_list).isVisible() + " " + nav.getMenu().findItem(R.id.menu_section_gift_list).getTitle());
        nav.getMenu().performIdentifierAction(R.id.menu_section_gift_list, 0);
        idle();
        Activity validate = follow(home, "validate");
        run("bad id", () -> { type(validate, R.id.etGiftListShortenedId, "zz00"); validate.findViewById(R.id.btGiftListContinue).performClick(); idle(); dump("bad id", validate); });
        run("good id", () -> { type(validate, R.id.etGiftListShortenedId, "ab12cd"); validate.findViewById(R.id.btGiftListContinue).performClick(); idle(); dump("good id", validate); });
        Activity code = follow(validate, "code");
        run("bad pin", () -> { type(code, R.id.etGiftListCode, "0000"); idle(); dump("bad pin", code); });
        run("resend", () -> { shadowOf(code).clickMenuItem(R.id.action_send); idle(); dump("resend", code); });
        run("good pin", () -> { type(code, R.id.etGiftListCode, "4321"); idle(); dump("good pin", code); });
        Activity detail = follow(code, "detail");
        run("expire+reload", () -> {
            com.pellenia.backend.parts.GiftListHelpStoresRoutes.tokens(mBackend.backend()).clear();
            Activity d2 = Robolectric.buildActivity(com.pellenia.pellenia.giftlist.views.GiftListDetailActivity.class).setup().visible().get(); idle(); dump("after expiry", d2);
        });
        run("edit", () -> { detail.findViewById(R.id.btGiftListEdit).performClick(); idle(); Activity edit = follow(detail, "edit");
            type(edit, R.id.etGiftListEditName, "Boda de Laura y Martín"); edit.findViewById(R.id.btApply).performClick(); idle(); dump("edited", edit);
            System.out.println("##### edit result " + shadowOf(edit).getResultCode() + " " + shadowOf(edit).getResultIntent());
            Intent started = shadowOf(detail).getNextStartedActivity();
            shadowOf(detail).receiveResult(new Intent(detail, com.pellenia.pellenia.giftlist.views.GiftListEditActivity.class), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
            idle(); dump("detail after edit", detail);
            run("photo", () -> { edit.findViewById(R.id.actionable).performClick(); idle(); dump("photo tap", edit); System.out.println("##### next " + shadowOf(edit).peekNextStartedActivity()); });
        });
        run("logout", () -> { shadowOf(detail).clickMenuItem(R.id.action_logout); idle(); follow(detail, "after logout"); });
    }

    @Test
    public void help() {
        Activity help = Robolectric.buildActivity(com.pellenia.pellenia.help.views.HomeActivity.class).setup().visible().get();
        idle();
        dump("help", help);
        android.support.v7.widget.RecyclerView rv = help.findViewById(R.id.recyclerView);
        System.out.println("##### items " + rv.getAdapter().getItemCount());
        run("cat", () -> { clickRow(rv, "Envíos"); idle(); dump("category", help); clickRow(rv, "¿Cuánto tarda"); idle(); follow(help, "question"); help.onBackPressed(); idle(); dump("back", help); });
        run("search", () -> { shadowOf(help).clickMenuItem(R.id.action_search); idle(); Activity s = follow(help, "search");
            android.support.v7.widget.SearchView sv = s.findViewById(R.id.searchView); sv.setQuery("envio", false); idle(); dump("envio", s);
            sv.setQuery("zzz", false); idle(); dump("zzz", s); });
        run("form", () -> { clickRow(rv, "Contactanos"); clickRow(rv, "Otras consultas"); idle(); dump("forms", help); clickRow(rv, "Otra consulta"); idle(); Activity f = follow(help, "form");
            f.findViewById(R.id.bSend).performClick(); idle(); dump("empty send", f);
            type(f, R.id.etFirstName, "Ana"); type(f, R.id.etLastName, "Pérez"); type(f, R.id.etEmail, "ana@example.com"); type(f, R.id.etMessage, "Hola");
            f.findViewById(R.id.bSend).performClick(); idle(); dump("sent", f);
            System.out.println("##### contacts " + com.pellenia.backend.parts.GiftListHelpStoresRoutes.contacts(mBackend.backend()));
            shadowOf(help).receiveResult(new Intent(help, com.pellenia.pellenia.help.views.ContactFormActivity.class), shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
            idle(); dump("help after form", help); });
    }

    static void clickRow(android.support.v7.widget.RecyclerView rv, String text) {
        rv.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(6000, android.view.View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (com.pellenia.pellenia.Screens.shows(rv.getChildAt(i), text)) { System.out.println("##### click row " + text); rv.getChildAt(i).performClick(); return; }
        }
        System.out.println("##### no row " + text);
    }

    @Test
    public void stores() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER); here.setLatitude(-34.59); here.setLongitude(-58.42);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        RuntimeEnvironment.getApplication().getSharedPreferences("YearClass", 0).edit().putInt("yearclass", 2016).commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        idle();
        android.support.design.widget.NavigationView nav = home.findViewById(R.id.navigation);
        nav.getMenu().performIdentifierAction(R.id.menu_section_stores, 0);
        idle();
        Activity stores = follow(home, "stores");
        com.google.android.gms.maps.SupportMapFragment f = (com.google.android.gms.maps.SupportMapFragment) ((android.support.v4.app.FragmentActivity) stores).getSupportFragmentManager().findFragmentById(R.id.map);
        final com.google.android.gms.maps.GoogleMap[] map = new com.google.android.gms.maps.GoogleMap[1];
        f.getMapAsync(m -> map[0] = m); idle();
        System.out.println("##### markers " + map[0].getMarkers().size() + " camera " + map[0].getCameraTarget() + " myloc " + map[0].isMyLocationEnabled());
        run("marker", () -> { map[0].clickMarker(map[0].getMarkers().get(1)); idle(); dump("marker", stores);
            stores.findViewById(R.id.directionsFab).performClick(); idle(); System.out.println("##### directions " + shadowOf(stores).getNextStartedActivity()); });
        run("search", () -> { shadowOf(stores).clickMenuItem(R.id.action_search); idle(); Activity s = follow(stores, "search");
            android.support.v7.widget.SearchView sv = s.findViewById(R.id.svSearchStores); sv.setQuery("palermo", false); idle(); dump("palermo", s);
            android.support.v7.widget.RecyclerView rv = s.findViewById(R.id.stores); clickRow(rv, "Palermo"); idle();
            System.out.println("##### search result " + shadowOf(s).getResultCode() + " " + shadowOf(s).getResultIntent());
            sv.setQuery("zzz", false); idle(); dump("zzz", s);
            shadowOf(stores).receiveResult(new Intent(stores, com.pellenia.pellenia.stores.views.StoreSearchActivity.class), shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
            idle(); dump("stores after search", stores); System.out.println("##### camera " + map[0].getCameraTarget());
        });
    }
}
