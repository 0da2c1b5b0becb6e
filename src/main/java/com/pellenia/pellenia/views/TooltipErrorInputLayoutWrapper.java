/*
 * A RelativeLayout wraps a TextInputLayout and overlays a hidden error icon at its bottom-right
 * corner; tapping the icon opens a popup tooltip with an error title and description. Construction
 * reads styled attributes (arrow side, icon right padding, empty and invalid messages) and builds
 * the icon. onFinishInflate then finds the EditText and adds the icon. Callers toggle the icon
 * with showError and removeError, and may set dynamic messages that outrank the XML ones. The
 * popup field holds the open tooltip and is cleared on dismiss, so at most one tooltip is open at
 * a time.
 */
package com.pellenia.pellenia.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.TextInputLayout;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.utils.PopupWindowUtils;
import com.pellenia.pellenia.utils.ScreenUtils;
import com.pellenia.pellenia.utils.StringUtils;

public class TooltipErrorInputLayoutWrapper extends RelativeLayout {
    private String emptyErrorTitle;
    private String emptyErrorDescription;
    private String invalidErrorTitle;
    private String invalidErrorDescription;
    private String dynamicErrorTitle;
    private String dynamicErrorDescription;

    private EditText text;
    private ImageButton icon;
    /**
     * Defaults to RIGHT unless the arrowSide attribute is set.
     */
    private ArrowSide arrowSide = ArrowSide.RIGHT;
    /**
     * Pixel size used as the icon's right padding when positive; it must be parsed before
     * addErrorIcon runs.
     */
    private int arrowSideMarginRight;
    /**
     * Non-null only while a tooltip is showing.
     */
    private PopupWindow popup;

    public TooltipErrorInputLayoutWrapper(Context context) {
        super(context);
        init(context, null);
    }

    public TooltipErrorInputLayoutWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TooltipErrorInputLayoutWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(21)
    public TooltipErrorInputLayoutWrapper(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Children declared in XML exist only after inflation, so the EditText can't be bound in
        // init.
        bindText();

        LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);

        // The icon is added after the inflated children, so it is drawn on top of the input,
        // pinned to the bottom-right.
        addView(icon, layoutParams);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.TooltipErrorInputLayoutWrapper,
                0, 0
        );

        // Parsing comes before addErrorIcon because the icon's right padding reads
        // arrowSideMarginRight.
        parseErrorMessages(a);

        a.recycle();

        addErrorIcon(context);
        setListeners();
    }

    private void bindText() {
        // Stops once an EditText is bound; a TextInputLayout child without one is skipped.
        for (int i = 0, l = getChildCount(); i < l && text == null; i++) {
            View child = getChildAt(i);
            if (child instanceof TextInputLayout) {
                text = findEditText((TextInputLayout) child);
            }
        }
    }

    /**
     * Depth-first search in child order that returns the first EditText found, or null if there is
     * none.
     */
    private EditText findEditText(ViewGroup viewGroup) {
        EditText editText = null;

        for (int i = 0, l = viewGroup.getChildCount(); i < l; i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof EditText) {
                editText = (EditText) child;
                break;
            }
            else if (child instanceof ViewGroup) {
                editText = findEditText((ViewGroup)child);
                if(editText != null)
                    break;
            }
        }
        return editText;
    }

    private void setListeners() {
        icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showTooltip();
            }
        });
    }

    private void showTooltip() {
        Context context = getContext();
        if (context == null)
            return;

        // Ignores taps while a tooltip is already open.
        if(popup != null)
            return;

        View popupView = LayoutInflater.from(context).inflate(R.layout.error_input_layout_wrapper_tooltip, null, false);

        View arrow = popupView.findViewById(R.id.arrow);
        TextView title = (TextView) popupView.findViewById(R.id.title);
        TextView description = (TextView) popupView.findViewById(R.id.description);

        setText(title, getCurrentErrorTitle());
        setText(description, getCurrentErrorDescription());

        // An unspecified measure lets the tooltip take its natural size, which then becomes the
        // popup's width and height.
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        popup = new PopupWindow(popupView, popupView.getMeasuredWidth(), popupView.getMeasuredHeight(), true);
        PopupWindowUtils.makePopupDismissable(popup);

        LinearLayout.LayoutParams arrowLayoutParams = (LinearLayout.LayoutParams) arrow.getLayoutParams();
        int endMargin = (int) getContext().getResources().getDimension(R.dimen.error_input_layout_wrapper_tooltip_arrow_end_margin);
        int xOffset;

        // For RIGHT, the popup moves left by its own width so its end edge sits near the icon
        // centre. For example, with width 300, icon 48, endMargin 16 and getPixels returning 30,
        // the offset is -300 + 24 + 16 + 30 = -230.
        if(arrowSide == ArrowSide.RIGHT) {
            xOffset = -popup.getWidth() + (icon.getMeasuredWidth() / 2) + endMargin + ScreenUtils.getPixels(getContext(), 10);
            arrowLayoutParams.gravity = Gravity.END;
        } else {
            xOffset = (icon.getMeasuredWidth() / 2) - endMargin - ScreenUtils.getPixels(getContext(), 6);
            arrowLayoutParams.gravity = Gravity.START;
        }

        // showAsDropDown anchors below the icon. Subtracting the popup and icon heights lifts the
        // popup above the icon, and adding the bottom padding lowers it onto the visible glyph.
        popup.showAsDropDown(icon, xOffset, -popup.getHeight() - icon.getMeasuredHeight() + icon.getPaddingBottom());
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing the field lets the next tap open a fresh tooltip.
                popup = null;
            }
        });
    }

    /**
     * A value that StringUtils.isNotEmpty rejects hides the TextView, so no blank row is left.
     */
    private void setText(TextView text, String value) {
        if (StringUtils.isNotEmpty(value)) {
            text.setText(value);
            text.setVisibility(VISIBLE);
        } else {
            text.setVisibility(GONE);
        }
    }

    private void parseErrorMessages(TypedArray a) {
        // Only attributes present in XML or style are visited, so unset fields keep their
        // defaults: null strings, RIGHT and 0.
        for(int i = 0, l = a.getIndexCount(); i < l; i++) {
            int index = a.getIndex(i);
            switch (index) {
                case R.styleable.TooltipErrorInputLayoutWrapper_arrowSide:
                    // An unrecognised integer falls back to RIGHT through getEnum.
                    arrowSide = ArrowSide.getEnum(a.getInt(index, 0));
                    break;
                case R.styleable.TooltipErrorInputLayoutWrapper_arrowSideMarginRight:
                    arrowSideMarginRight = a.getDimensionPixelSize(index, 0);
                    break;
                case R.styleable.TooltipErrorInputLayoutWrapper_emptyErrorTitle:
                    emptyErrorTitle = a.getString(index);
                    break;
                case R.styleable.TooltipErrorInputLayoutWrapper_emptyErrorDescription:
                    emptyErrorDescription = a.getString(index);
                    break;
                case R.styleable.TooltipErrorInputLayoutWrapper_invalidErrorTitle:
                    invalidErrorTitle = a.getString(index);
                    break;
                case R.styleable.TooltipErrorInputLayoutWrapper_invalidErrorDescription:
                    invalidErrorDescription = a.getString(index);
                    break;
            }
        }
    }

    private void addErrorIcon(Context context) {
        icon = new ImageButton(context);
        icon.setImageDrawable(VectorDrawableCompat.create(context.getResources(), R.drawable.ic_error_red80_24px, null));

        // Uses the theme's selectableItemBackground for press feedback; getResourceId yields 0 if
        // the attribute is absent.
        TypedArray a = context.obtainStyledAttributes(new int[]{ R.attr.selectableItemBackground });
        int backgroundResource = a.getResourceId(0, 0);
        icon.setBackgroundResource(backgroundResource);
        a.recycle();

        // Hidden until showError is called.
        icon.setVisibility(View.GONE);

        int padding = ScreenUtils.getPixels(getContext(), 12);
        // With arrowSideMarginRight at 0, the right padding falls back to getPixels(8); with 20,
        // it is 20.
        int paddingRight = (arrowSideMarginRight > 0) ? arrowSideMarginRight : ScreenUtils.getPixels(getContext(), 8);
        icon.setPadding(padding, padding, paddingRight, padding);
    }

    public void showError() {
        icon.setVisibility(View.VISIBLE);
    }

    public void removeError() {
        icon.setVisibility(View.GONE);
    }

    private boolean isInputEmpty() {
        // Returns false when no EditText was bound, so the empty-input messages are then never
        // chosen.
        return text != null && StringUtils.isEmpty(text.getText().toString());
    }

    /**
     * Priority is the dynamic title, then the empty title when the input is empty and that title
     * is set, and otherwise the invalid title, which may be null and so hide the TextView.
     */
    private String getCurrentErrorTitle() {
        if (StringUtils.isNotEmpty(dynamicErrorTitle)) {
            return dynamicErrorTitle;
        } else if (isInputEmpty() && StringUtils.isNotEmpty(emptyErrorTitle)) {
            return emptyErrorTitle;
        } else {
            return invalidErrorTitle;
        }
    }

    /**
     * Follows the same priority as getCurrentErrorTitle, applied to descriptions.
     */
    private String getCurrentErrorDescription() {
        if (StringUtils.isNotEmpty(dynamicErrorDescription)) {
            return dynamicErrorDescription;
        } else if (isInputEmpty() && StringUtils.isNotEmpty(emptyErrorDescription)) {
            return emptyErrorDescription;
        } else {
            return invalidErrorDescription;
        }
    }

    /**
     * Read only when the next tooltip opens; a tooltip already showing keeps its text.
     */
    public void setDynamicErrorTitle(String dynamicErrorTitle) {
        this.dynamicErrorTitle = dynamicErrorTitle;
    }

    public void setDynamicErrorDescription(String dynamicErrorDescription) {
        this.dynamicErrorDescription = dynamicErrorDescription;
    }

    /**
     * Later tooltips fall back to the XML-defined messages.
     */
    public void clearDynamicErrors() {
        this.dynamicErrorTitle = null;
        this.dynamicErrorDescription = null;
    }

    /**
     * The integer values match those read from the arrowSide attribute.
     */
    enum ArrowSide {
        RIGHT(0),
        LEFT(1);

        private final int value;

        ArrowSide(int value)  {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Linear lookup over both constants that returns RIGHT when no value matches.
         */
        public static ArrowSide getEnum(int value) {
            for(ArrowSide e : values()) {
                if(e.getValue() == value) {
                    return e;
                }
            }
            return ArrowSide.RIGHT;
        }
    }
}
