/*
 * Builds the font grid: each cell is a centred TextView that shows a font's asset path, drawn in
 * the typeface loaded from that same path. The array passed in fixes the cell count and each item,
 * and a cell's id is its position. getView reuses a recycled TextView when the grid passes one in,
 * and reloads the typeface every time a cell is bound.
 */
package com.evrifen.photopesayri.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The font grid: one cell a font file of the assets, its name shown in that font.
 */
public class CardFontStyleAdapter extends BaseAdapter {
    private final Context context;
    private final String[] fonts;

    public CardFontStyleAdapter(Context context, String[] fonts) {
        this.context = context;
        this.fonts = fonts;
    }

    @Override
    public int getCount() {
        return fonts.length;
    }

    @Override
    public Object getItem(int position) {
        return fonts[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because this adapter only ever hands out TextViews, so any recycled view
        // the grid gives back is one.
        TextView view = convertView == null ? new TextView(context) : (TextView) convertView;
        view.setGravity(Gravity.CENTER);
        view.setPadding(8, 16, 8, 16);
        view.setText(fonts[position]);
        // Each entry of fonts must name a file in the assets, because createFromAsset throws when
        // the asset is missing.
        view.setTypeface(Typeface.createFromAsset(context.getAssets(), fonts[position]));
        return view;
    }
}
