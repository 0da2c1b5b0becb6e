/*
 * Inflates its layout into itself as a vertical stack and keeps references to four child views,
 * which the setters then fill. Each setter changes one child. The title setter only sets text,
 * while the description and image setters also toggle visibility, so an empty value leaves no gap.
 * The button setter adapts the click to the one-method DeclinedListener. init runs from every
 * constructor, so the references exist before any setter is called.
 */
package com.pellenia.pellenia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellenia.pellenia.R;

/**
 * Warning shown when a card payment was declined: the card image, a title, a description and a
 * button to see the alternatives (R.layout.declined_payment_view).
 */
public class DeclinedPaymentView extends LinearLayout {

    private TextView mTitle;
    private TextView mDescription;
    private ImageView mImage;
    private View mButton;

    public DeclinedPaymentView(Context context) {
        super(context);
        init(context);
    }

    public DeclinedPaymentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DeclinedPaymentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // attachToRoot true puts the layout's views directly under this LinearLayout, which the
        // findViewById lookups below rely on.
        LayoutInflater.from(context).inflate(R.layout.declined_payment_view, this, true);
        mTitle = (TextView) findViewById(R.id.declinedPaymentTitle);
        mDescription = (TextView) findViewById(R.id.declinedPaymentDescription);
        mImage = (ImageView) findViewById(R.id.declinedPaymentImage);
        mButton = findViewById(R.id.declinedPaymentButton);
    }

    public void setTitleText(CharSequence title) {
        mTitle.setText(title);
    }

    /**
     * No description hides its line.
     */
    public void setDescriptionText(CharSequence description) {
        mDescription.setText(description);
        // Null and empty text both collapse the line with GONE, so it takes no space; any
        // non-empty text shows it again.
        mDescription.setVisibility(description != null && description.length() > 0 ? VISIBLE : GONE);
    }

    /**
     * A drawable resource id; 0 hides the image.
     */
    public void setImage(int imageResourceId) {
        // Resource id 0 is never a valid resource, so it marks "no image". In that case the
        // previous image stays set but is hidden.
        if (imageResourceId != 0) {
            mImage.setImageResource(imageResourceId);
            mImage.setVisibility(VISIBLE);
        } else {
            mImage.setVisibility(GONE);
        }
    }

    public void setButtonListener(final DeclinedListener listener) {
        // A null listener clears the button's click handler instead of wrapping null, so a later
        // tap makes no call.
        mButton.setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
    }

    public interface DeclinedListener {
        void onClick();
    }
}
