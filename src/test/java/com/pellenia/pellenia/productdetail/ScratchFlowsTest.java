package com.pellenia.pellenia.productdetail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.products.views.ProductDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Scratch: clicks through the detail's sub-screens (not a deliverable). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp-xhdpi")
public class ScratchFlowsTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private static void idle() throws Exception {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private Activity detail(String xid) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("xid", xid);
        Activity activity = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().visible().get();
        idle();
        return activity;
    }

    @SuppressWarnings("unchecked")
    private void follow(Activity from, String label) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        System.out.println("##### " + label + " -> " + (next == null ? "nothing" : next + " extras=" + (next.getExtras() == null ? null : next.getExtras().keySet())));
        if (next == null || next.getComponent() == null) {
            return;
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        try {
            Activity activity = Robolectric.buildActivity(type, next).setup().visible().get();
            idle();
            print(activity.getWindow().getDecorView(), "  ");
        } catch (Throwable t) {
            System.out.println("##### CRASH " + t);
            t.printStackTrace(System.out);
        }
    }

    private static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        System.out.println("##### click " + activity.getResources().getResourceEntryName(id) + " found=" + (view != null));
        view.performClick();
    }

    @Test
    public void flows() throws Exception {
        Activity a = detail("CEL-1001");
        click(a, R.id.detailBuy); idle(); follow(a, "buy");
        a.findViewById(R.id.actionableWarranty).performClick(); idle(); follow(a, "warranty");
        ((View) a.findViewById(R.id.paymentMethods).getParent()).performClick(); idle(); follow(a, "installments");
        a.findViewById(R.id.availabilityFragment).performClick(); idle(); follow(a, "availability");
        a.findViewById(R.id.faqsFragment).performClick(); idle(); follow(a, "faqs");
        a.findViewById(R.id.totalReviews).performClick(); idle(); follow(a, "reviews");
        a.findViewById(R.id.rlSummaryMore).performClick(); idle(); follow(a, "features");
        a.findViewById(R.id.btnBuy).performClick(); idle(); follow(a, "buy together");
        View gallery = ((ViewGroup) a.findViewById(R.id.rvProductGallery)).getChildAt(0);
        gallery.performClick(); idle(); follow(a, "gallery");
        View variation = ((ViewGroup) a.findViewById(R.id.listVariations)).getChildAt(0);
        variation.performClick(); idle();
        System.out.println("##### variants dialog: " + ((android.support.v7.app.AppCompatActivity) a).getSupportFragmentManager().findFragmentByTag("VARIANTS_DIALOG"));

        Activity tv = detail("TV-4001");
        tv.findViewById(R.id.rlSummaryMore).performClick(); idle(); follow(tv, "tv features");
        print(tv.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = "";
            try { id = " #" + view.getResources().getResourceEntryName(view.getId()); } catch (RuntimeException e) { }
            System.out.println(indent + view.getClass().getSimpleName() + id + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + " ");
            }
        }
    }
}
