/*
 * A Button that adds one helper, which resizes the button in pixels through its current layout
 * params. The two constructors pass straight through, one for building it in code and one for XML
 * inflation.
 */
package com.evrifen.photopesayri.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * One key of the in-app keyboard. AddTextActivity sets its caption, its tag (the text the key
 * types) and its size in pixels.
 */
public class KeyboardButton extends Button {

    public KeyboardButton(Context context) {
        super(context);
    }

    public KeyboardButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sizes the key to width by height pixels inside its row, keeping the row's other layout
     * values.
     */
    public void setLayoutParams(int width, int height) {
        // getLayoutParams is null until the button sits in a parent, so calling this earlier
        // throws.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = width;
        params.height = height;
        // The edited params object is set back on the button so the parent lays it out again.
        setLayoutParams(params);
    }
}
