/*
 * Vertical layout that inflates an error panel with a message, an optional call-to-action line and
 * optional top or bottom arrows, and configures it from XML attributes. Each constructor runs the
 * same sequence. It inflates the layout into itself and looks up the child views. It then hides
 * the arrows and the action line and makes the action area non-clickable. Last, it applies any XML
 * attributes, which may show some of those parts again. At runtime, click listeners are forwarded
 * to the inner action area, and the message can be replaced with plain or spanned text.
 */
package com.pellenia.pellenia.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellenia.pellenia.R;

public class ErrorView extends LinearLayout {

    private TextView errorMessage;
    private TextView actionMessage;
    private View arrowTop;
    private View arrowBottom;
    private View actionable;

    public ErrorView(Context context) {
        super(context);
        init(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public ErrorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Order matters here. The child views exist only after inflate. setupSubviews must run before
     * parseAttrs, or it would hide the arrow and the call-to-action line that the attributes just
     * made visible.
     */
    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        inflate(context, R.layout.retry_error, this);
        bindSubviews();
        setupSubviews();
        // A view built from code has no attributes, so it keeps the defaults: no arrows, no action
        // line, and an action area that can't be clicked.
        if(attrs != null){
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ErrorView, 0, 0);
            parseAttrs(a);
            a.recycle();
        }
    }

    private void setupSubviews() {
        arrowTop.setVisibility(GONE);
        arrowBottom.setVisibility(GONE);
        actionMessage.setVisibility(GONE);
        actionable.setClickable(false);
    }

    private void bindSubviews() {
        actionable = findViewById(R.id.descriptiveRetryError_actionable);
        arrowTop = findViewById(R.id.descriptiveRetryError_arrowTop);
        arrowBottom = findViewById(R.id.descriptiveRetryError_arrowBottom);
        errorMessage = (TextView)findViewById(R.id.descriptiveRetryError_message);
        actionMessage = (TextView) findViewById(R.id.descriptiveRetryError_call_to_action);
    }

    /**
     * getIndexCount and getIndex list only the attributes actually set in the XML. Unset ones keep
     * the state left by setupSubviews.
     */
    private void parseAttrs(TypedArray a) {
        int count = a.getIndexCount();
        for (int i = 0; i < count; ++i) {
            int attr = a.getIndex(i);
            // Styleable indexes: 0 = arrow type, 1 = action message, 2 = error message
            switch (attr)
            {
                case R.styleable.ErrorView_errorViewMessage:
                    errorMessage.setText(a.getString(attr));
                    break;
                case R.styleable.ErrorView_errorViewCallToAction:
                    actionMessage.setText(a.getString(attr));
                    // Giving a call-to-action text is what reveals the action line; without it the
                    // line stays hidden.
                    actionMessage.setVisibility(VISIBLE);
                    break;
                case R.styleable.ErrorView_errorViewArrow:
                    // Arrow values work like this: 1 shows the top arrow at the end side, 2 the
                    // top arrow at the start side, 3 the bottom arrow at the end side, 4 the
                    // bottom arrow at the start side, and 0 or any other value shows none. For
                    // example, 3 makes arrowBottom visible and right-aligned in a left-to-right
                    // layout.
                    int arrowType = a.getInt(attr, 0);
                    switch (arrowType) {
                        case 0:
                            //Ocultar ambas flechas por defecto
                            break;
                        case 1:
                            arrowTop.setVisibility(VISIBLE);
                            ((LinearLayout.LayoutParams) arrowTop.getLayoutParams()).gravity = Gravity.END;
                            break;
                        case 2:
                            arrowTop.setVisibility(VISIBLE);
                            ((LinearLayout.LayoutParams) arrowTop.getLayoutParams()).gravity = Gravity.START;
                            break;
                        case 3:
                            arrowBottom.setVisibility(VISIBLE);
                            ((LinearLayout.LayoutParams) arrowBottom.getLayoutParams()).gravity = Gravity.END;
                            break;
                        case 4:
                            arrowBottom.setVisibility(VISIBLE);
                            ((LinearLayout.LayoutParams) arrowBottom.getLayoutParams()).gravity = Gravity.START;
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Clicks are taken by the inner action area, not by the ErrorView itself. Passing null removes
     * the listener and makes the area non-clickable again. The null check covers calls made before
     * bindSubviews has assigned the field.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        if(actionable != null) {
            actionable.setOnClickListener(l);
            actionable.setClickable(l != null);
        }
    }

    public void setText(String text) {
        if(errorMessage != null)
            errorMessage.setText(text);
    }

    /**
     * The SPANNABLE buffer type keeps the spans of the given text applied to the message.
     */
    public void setText(Spanned text) {
        if(errorMessage != null)
            errorMessage.setText(text, TextView.BufferType.SPANNABLE);
    }

}
