/*
 * Shows the code of a coupon that has just been exchanged, taken from the launching intent.
 * Tapping the code copies it to the clipboard and confirms with a toast. One button opens the list
 * of the user's exchanged coupons and another closes the screen; a touch outside does not close
 * it. The screen has only a content container, so the lookups for the error, loading and
 * network-error containers return null.
 */
package com.pellenia.pellenia.gamification.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.PelleniaActivity;
import com.pellenia.pellenia.utils.ClipboardUtils;

public class CouponExchangedActivity extends PelleniaActivity {

    /**
     * Private key, so newIntent is the only way to supply the code.
     */
    private static final String EXTRA_CODE = "EXTRA_CODE";

    public static Intent newIntent(Context context, String exchangedCode) {
        Intent intent = new Intent(context, CouponExchangedActivity.class);
        intent.putExtra(EXTRA_CODE, exchangedCode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gamification_coupon_exchanged);
        // With this set, a touch outside the window does not finish the activity; the user leaves
        // through the buttons or back.
        setFinishOnTouchOutside(false);
        setupCode();
        setupButtons();
    }

    private void setupCode() {
        final TextView tvCode = (TextView) findViewById(R.id.tvCode);
        // The code is final so the click listener can capture it; it is null if the intent lacks
        // the extra.
        final String code = getIntent().getStringExtra(EXTRA_CODE);
        tvCode.setText(code);
        tvCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyCodeToClipboard(code);
            }
        });
    }

    private void copyCodeToClipboard(String code) {
        // The toast appears only when the copy reports success; "Cupón" is the clip's label, not
        // its content.
        if (ClipboardUtils.copyValueToClipboard(this, "Cupón", code)) {
            Toast.makeText(this, getString(R.string.coupon_exchanges_coupon_copied), Toast.LENGTH_LONG).show();
        }
    }

    private void setupButtons() {
        findViewById(R.id.bGoToMyCoupons).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the exchanges list on top without finishing this screen, so back returns
                // here.
                Intent intent = MyCouponExchangesActivity.newIntent(CouponExchangedActivity.this);
                startActivity(intent);
            }
        });
        findViewById(R.id.tvNoThanks).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected ViewGroup getContentContainer() {
        return (ViewGroup) findViewById(R.id.mainContainer);
    }

    @Override
    protected View getErrorContainer() {
        // There is no error, loading or network-error view on this screen, so these lookups return
        // null.
        return null;
    }

    @Override
    protected View getLoadingContainer() {
        return null;
    }

    @Override
    protected View getNetworkErrorContainer() {
        return null;
    }

    @Override
    public String getTrackingScreenName() {
        return "GamificationCouponExchanged";
    }
}
