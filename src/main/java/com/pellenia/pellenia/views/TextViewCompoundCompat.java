/*
 * Text view that reads four compound-drawable attributes and applies them to the left, top, right
 * and bottom sides. From Lollipop on, each drawable comes straight from the TypedArray. On older
 * versions, each resource id is resolved through AppCompatResources instead. The drawables are set
 * once, at construction.
 */
package com.pellenia.pellenia.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.content.res.AppCompatResources;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pellenia.pellenia.R;

/*
* Este Custom View nos permite Cargar Iconos en el Compound Drawables desde atributos,
* usando AppCompatResources en versiones anteriores a Lollipop.
* */
public class TextViewCompoundCompat extends TextView {

    /**
     * This constructor reads no attributes and sets no compound drawables.
     */
    public TextViewCompoundCompat(Context context) {
        super(context);
    }

    public TextViewCompoundCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        init (context, attrs);
    }

    public TextViewCompoundCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init (context, attrs);
    }

    public TextViewCompoundCompat(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init (context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextViewCompoundCompat);
        // Styleable indexes: 0 = bottom, 1 = start, 2 = end, 3 = top
        Drawable startDrawable = null;
        Drawable topDrawable = null;
        Drawable endDrawable = null;
        Drawable bottomDrawable = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startDrawable = a.getDrawable(R.styleable.TextViewCompoundCompat_drawableLeftCompat);
            topDrawable = a.getDrawable(R.styleable.TextViewCompoundCompat_drawableTopCompat);
            endDrawable = a.getDrawable(R.styleable.TextViewCompoundCompat_drawableRightCompat);
            bottomDrawable = a.getDrawable(R.styleable.TextViewCompoundCompat_drawableBottomCompat);
        } else {
            // A result of -1 means the attribute is absent, and that side keeps its null drawable.
            int startDrawableResId = a.getResourceId(R.styleable.TextViewCompoundCompat_drawableLeftCompat, -1);
            int topDrawableResId = a.getResourceId(R.styleable.TextViewCompoundCompat_drawableTopCompat, -1);
            int endDrawableResId = a.getResourceId(R.styleable.TextViewCompoundCompat_drawableRightCompat, -1);
            int bottomDrawableResId = a.getResourceId(R.styleable.TextViewCompoundCompat_drawableBottomCompat, -1);
            if (startDrawableResId != -1) {
                startDrawable = AppCompatResources.getDrawable(context, startDrawableResId);
            }

            if (topDrawableResId != -1) {
                topDrawable = AppCompatResources.getDrawable(context, topDrawableResId);
            }

            if (endDrawableResId != -1) {
                endDrawable = AppCompatResources.getDrawable(context, endDrawableResId);
            }

            if (bottomDrawableResId != -1) {
                bottomDrawable = AppCompatResources.getDrawable(context, bottomDrawableResId);
            }
        }

        // All four sides are set in one call, so this replaces any compound drawables the TextView
        // constructor applied from its own attributes, with null on each side that no compat
        // attribute names. The drawables are placed by absolute left and right, so they don't swap
        // sides in right-to-left layouts.
        setCompoundDrawablesWithIntrinsicBounds(startDrawable, topDrawable, endDrawable, bottomDrawable);
        a.recycle();
    }

}
