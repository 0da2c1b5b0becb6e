package com.pellenia.pellenia.myaccount;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.SignedIn;
import com.pellenia.pellenia.activities.HomeActivity;
import com.pellenia.pellenia.myaccount.views.SignInActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Scratch exploration (not a deliverable). */
@RunWith(RobolectricTestRunner.class)
public class ScratchMyAccountTest {

    @Rule
    public BackendRule mBackend = new BackendRule();

    public static void idle() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try { Thread.sleep(20); } catch (InterruptedException e) { }
        }
    }

    public static void dump(String label, Activity a) {
        StringBuilder sb = new StringBuilder();
        texts(a.getWindow().getDecorView(), sb);
        System.out.println("##### " + label + " [" + a.getClass().getSimpleName() + " finishing=" + a.isFinishing() + "]: " + sb);
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            StringBuilder ds = new StringBuilder();
            texts(d.getWindow().getDecorView(), ds);
            System.out.println("#####   dialog: " + ds);
        }
    }

    public static void texts(View v, StringBuilder sb) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(" | ").append(((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
    }

    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from, String label) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("##### " + label + " -> " + (next == null ? "nothing" : next + " extras=" + (next.getExtras() == null ? null : next.getExtras().keySet())));
        if (next == null || next.getComponent() == null) return null;
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Activity a = Robolectric.buildActivity(type, next).setup().visible().get();
            idle();
            dump(label, a);
            return a;
        } catch (Throwable t) {
            System.out.println("##### CRASH " + t);
            t.printStackTrace(System.out);
            return null;
        }
    }

    public static void run(String label, Runnable r) {
        try { r.run(); } catch (Throwable t) { System.out.println("##### CRASH in " + label + ": " + t); t.printStackTrace(System.out); }
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void signInFlows() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        idle();
        run("drawer sign in", () -> shadowOf(home).clickMenuItem(R.id.menu_section_sign_in));
        // navigation view menu
        run("nav", () -> {
            android.support.design.widget.NavigationView nav = home.findViewById(R.id.navigation);
            nav.getMenu().performIdentifierAction(R.id.menu_section_sign_in, 0);
        });
        idle();
        Activity signIn = follow(home, "sign in");
        if (signIn == null) return;
        run("empty", () -> { type(signIn, R.id.etSignInEmail, ""); signIn.findViewById(R.id.btSignIn).performClick(); idle(); dump("empty submit", signIn);
            System.out.println("##### erroricon " + signIn.findViewById(R.id.ivErrorIcon).getVisibility() + " pw " + signIn.findViewById(R.id.ivPasswordErrorIcon).getVisibility()); });
        run("wrong", () -> { type(signIn, R.id.etSignInEmail, SignedIn.EMAIL); type(signIn, R.id.etSignInPassword, "nope"); signIn.findViewById(R.id.btSignIn).performClick(); idle(); dump("wrong pw", signIn); });
        run("right", () -> { type(signIn, R.id.etSignInPassword, SignedIn.PASSWORD); signIn.findViewById(R.id.btSignIn).performClick(); idle(); dump("right pw", signIn);
            System.out.println("##### result " + shadowOf(signIn).getResultCode() + " sessions " + mBackend.backend().sessions().keySet()); });
        run("home result", () -> { shadowOf(home).receiveResult(new Intent(home, SignInActivity.class), Activity.RESULT_OK, null); idle(); dump("home after", home);
            android.support.design.widget.NavigationView nav = home.findViewById(R.id.navigation);
            StringBuilder sb = new StringBuilder(); texts(nav.getHeaderView(0), sb); System.out.println("##### header " + sb);
            System.out.println("##### profile visible " + nav.getMenu().findItem(R.id.menu_section_my_account_profile).isVisible()); });
        run("new sign in prefill", () -> { Activity s2 = Robolectric.buildActivity(SignInActivity.class).setup().visible().get(); idle(); dump("second signin (signed in)", s2); });
    }

    @Test
    public void facebookAndSignUp() {
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().visible().get();
        idle();
        dump("signin", signIn);
        run("signup", () -> { signIn.findViewById(R.id.btSignUp).performClick(); idle();
            Activity up = follow(signIn, "signup");
            if (up == null) return;
            type(up, R.id.etSignUpEmail, "nuevo@gmial.com"); idle(); dump("typo", up);
            run("apply", () -> { up.findViewById(R.id.actionableEmailSuggestion).performClick(); idle(); System.out.println("##### email now " + ((EditText) up.findViewById(R.id.etSignUpEmail)).getText()); });
            type(up, R.id.etSignUpFirstName, "Nico"); type(up, R.id.etSignUpLastName, "Gómez");
            type(up, R.id.etSignUpPassword, "Clave9876"); type(up, R.id.etSignUpPasswordConfirm, "Clave9876");
            run("doctype", () -> { up.findViewById(R.id.etSignUpDocumentType).performClick(); idle(); dump("doctype picker", up); });
            type(up, R.id.etSignUpDocumentType, "DNI"); type(up, R.id.etSignUpDocumentNumber, "33444555");
            up.findViewById(R.id.btSignUp).performClick(); idle(); dump("signed up", up);
            System.out.println("##### result " + shadowOf(up).getResultCode() + " " + shadowOf(up).getResultIntent());
            shadowOf(signIn).receiveResult(shadowOf(signIn).peekNextStartedActivityForResult() == null ? new Intent() : new Intent(), Activity.RESULT_OK, shadowOf(up).getResultIntent());
            idle(); dump("signin after signup", signIn);
            System.out.println("##### confirmations " + com.pellenia.backend.parts.MyAccountRoutes.confirmations(mBackend.backend()));
        });
        run("fb", () -> { signIn.findViewById(R.id.facebookSignInButton).performClick(); idle(); dump("fb", signIn);
            System.out.println("##### result " + shadowOf(signIn).getResultCode() + " finishing " + signIn.isFinishing()); });
    }

    @Test
    public void recoverAndConfirm() {
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().visible().get();
        idle();
        run("recover", () -> { signIn.findViewById(R.id.tvSignInPasswordSend).performClick(); idle();
            Activity send = follow(signIn, "password send");
            type(send, R.id.etEmailSend, "nadie@example.com"); send.findViewById(R.id.btPasswordSend).performClick(); idle(); dump("unknown", send);
            type(send, R.id.etEmailSend, SignedIn.EMAIL); send.findViewById(R.id.btPasswordSend).performClick(); idle(); dump("known", send);
            System.out.println("##### result " + shadowOf(send).getResultCode() + " " + shadowOf(send).getResultIntent());
            System.out.println("##### recoveries " + com.pellenia.backend.parts.MyAccountRoutes.recoveries(mBackend.backend()));
        });
        run("reset via deeplink", () -> {
            String code = com.pellenia.backend.parts.MyAccountRoutes.recoveries(mBackend.backend()).keySet().iterator().next();
            Intent view = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("app://store.example/users/recovery/" + code));
            Activity router = Robolectric.buildActivity(com.pellenia.pellenia.activities.DeepLinkActivity.class, view).setup().get();
            idle();
            Activity rec = follow(router, "recover");
            type(rec, R.id.password, "Nueva1234"); type(rec, R.id.confirmPassword, "Nueva1234"); rec.findViewById(R.id.update).performClick(); idle(); dump("recovered", rec);
            follow(rec, "after recover");
        });
        run("confirm via deeplink", () -> {
            Intent view = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("app://store.example/users/confirmation/badcode"));
            Activity router = Robolectric.buildActivity(com.pellenia.pellenia.activities.DeepLinkActivity.class, view).setup().get();
            idle();
            follow(router, "confirm bad");
        });
    }

    @Test
    public void accountScreens() {
        SignedIn.asSeededUser();
        idle();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        idle();
        run("profile", () -> { android.support.design.widget.NavigationView nav = home.findViewById(R.id.navigation);
            StringBuilder sb = new StringBuilder(); texts(nav.getHeaderView(0), sb); System.out.println("##### header " + sb);
            nav.getMenu().performIdentifierAction(R.id.menu_section_my_account_profile, 0); idle();
            Activity acc = follow(home, "my account home");
            if (acc == null) return;
            androidx_click(acc, 0); Activity purchases = follow(acc, "purchases");
            androidx_click(acc, 2); Activity prefs = follow(acc, "preferences");
            androidx_click(acc, 3); Activity sessions = follow(acc, "sessions");
            acc.findViewById(R.id.myAccount).performClick(); idle(); Activity my = follow(acc, "my account");
            if (my != null) { run("chpw", () -> { my.findViewById(R.id.changePasswordLayout).performClick(); idle(); Activity ch = follow(my, "change pw");
                type(ch, R.id.etChangePasswordOld, "mal"); type(ch, R.id.etChangePasswordNew, "Otra5678"); type(ch, R.id.etChangePasswordNewConfirm, "Otra5678");
                ch.findViewById(R.id.btChangePassword).performClick(); idle(); dump("wrong old", ch);
                type(ch, R.id.etChangePasswordOld, SignedIn.PASSWORD); type(ch, R.id.etChangePasswordNew, "Otra5678"); type(ch, R.id.etChangePasswordNewConfirm, "Otra5678");
                ch.findViewById(R.id.btChangePassword).performClick(); idle(); dump("right old", ch);
                System.out.println("##### result " + shadowOf(ch).getResultCode() + " " + shadowOf(ch).getResultIntent()); }); }
            acc.findViewById(R.id.btnHelpCenter).performClick(); idle(); follow(acc, "help");
            if (purchases != null) run("purchase detail", () -> {
                android.support.v7.widget.RecyclerView rv = purchases.findViewById(R.id.rvPurchases);
                System.out.println("##### purchases count " + rv.getAdapter().getItemCount());
                View d = purchases.findViewById(R.id.purchaseDetail); if (d != null) { d.performClick(); idle(); follow(purchases, "detail"); }
                View inv = purchases.findViewById(R.id.purchaseDownloadInvoice); if (inv != null) { inv.performClick(); idle(); dump("invoice", purchases); }
            });
            run("detail pickup", () -> { Intent i = new Intent(home, com.pellenia.pellenia.myaccount.views.PurchaseDetailActivity.class).putExtra("id", "100198");
                Activity det = Robolectric.buildActivity(com.pellenia.pellenia.myaccount.views.PurchaseDetailActivity.class, i).setup().visible().get(); idle(); dump("pickup detail", det); });
            if (sessions != null) dump("sessions again", sessions);
        });
    }

    public static void androidx_click(Activity acc, int pos) {
        run("grid " + pos, () -> {
            android.support.v7.widget.RecyclerView rv = acc.findViewById(R.id.rvSections);
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 4000);
            android.support.v7.widget.RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
            System.out.println("##### grid holder " + pos + " " + h);
            h.itemView.performClick();
            idle();
        });
    }
}
