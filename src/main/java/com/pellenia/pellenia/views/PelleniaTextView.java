/*
 * Text view that takes its typeface from a font file in the app assets, named by a styled
 * attribute. Typefaces are cached in a process-wide map keyed by asset path, so each font file is
 * read once and then shared by every instance.
 */
package com.pellenia.pellenia.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class PelleniaTextView extends AppCompatTextView {

    /**
     * This map is static and shared by all instances, so loadTypeFace locks on it before reading
     * or writing.
     */
    private static final Map<String, Typeface> TYPEFACE_MAP = new HashMap<>();
    private static final String LOG_TAG = PelleniaTextView.class.getSimpleName();

    public PelleniaTextView(Context context) {
        super(context);
        init(context, null);
    }

    public PelleniaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PelleniaTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PelleniaTextView, 0, 0);

        try {
            // Index 0: font asset path
            String fontName = a.getString(R.styleable.PelleniaTextView_pelleniaFontAsset);

            // A missing or empty attribute leaves the text view's default typeface untouched.
            if (StringUtils.isNotEmpty(fontName))
                setTypeface(loadTypeFace(fontName));

        }
        finally {
            // Recycling in finally returns the TypedArray even if reading the font or setting the
            // typeface throws.
            a.recycle();
        }
    }

    private Typeface loadTypeFace(String fontName) {
        synchronized (TYPEFACE_MAP) {
            Typeface typeface = TYPEFACE_MAP.get(fontName);

            if (typeface == null) {
                try {
                    typeface = Typeface.createFromAsset(getContext().getAssets(), fontName);
                }
                catch (RuntimeException e) {
                    Logger.exception(LOG_TAG, "Unable to create font: " + fontName, e);
                    // A font that fails to load is still cached, as Typeface.DEFAULT. Later views
                    // with the same path then neither retry the asset nor log the error again.
                    typeface = Typeface.DEFAULT;
                }

                TYPEFACE_MAP.put(fontName, typeface);
            }

            return typeface;
        }
    }

}
