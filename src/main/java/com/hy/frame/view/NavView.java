/*
 * Builds a nav item from XML attributes: an icon view followed by a text view, stacked or side by
 * side according to the layout orientation, with nav_drawPadding between them. The checked flag is
 * kept here and exposed as state_checked in the drawable state. Both children duplicate the parent
 * state, so selectors on the icon and the text color follow checked and selected. NavGroup drives
 * checking; a click alone changes nothing.
 */
package com.hy.frame.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldarix.plusim.R;

/**
 * Icon and text in a row (or a column with android:orientation="vertical"). Checkable; the checked
 * and selected states reach the icon and text, so selectors work. It does not toggle itself on click.
 */
public class NavView extends LinearLayout implements Checkable {
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    private ImageView icoKey;
    private TextView txtKey;
    private boolean checked;

    public NavView(Context context) {
        this(context, null);
    }

    public NavView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Centers the content unless the XML sets android:gravity itself.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "gravity") == null)
            setGravity(Gravity.CENTER);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NavView);
        icoKey = new ImageView(context);
        icoKey.setDuplicateParentStateEnabled(true);
        icoKey.setImageDrawable(a.getDrawable(R.styleable.NavView_nav_icon));
        txtKey = new TextView(context);
        txtKey.setDuplicateParentStateEnabled(true);
        txtKey.setText(a.getText(R.styleable.NavView_nav_text));
        ColorStateList color = a.getColorStateList(R.styleable.NavView_nav_textColor);
        if (color != null)
            txtKey.setTextColor(color);
        // getDimension gives pixels, and the 14sp default is converted to pixels the same way.
        txtKey.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.NavView_nav_textSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics())));
        // The icon size is WRAP_CONTENT when nav_iconWidth or nav_iconHeight is absent.
        int w = a.getDimensionPixelSize(R.styleable.NavView_nav_iconWidth, LayoutParams.WRAP_CONTENT);
        int h = a.getDimensionPixelSize(R.styleable.NavView_nav_iconHeight, LayoutParams.WRAP_CONTENT);
        int padding = a.getDimensionPixelSize(R.styleable.NavView_nav_drawPadding, 0);
        checked = a.getBoolean(R.styleable.NavView_nav_checked, false);
        a.recycle();
        addView(icoKey, new LayoutParams(w, h));
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The gap goes above the text in a vertical layout and to its left in a horizontal one;
        // the super constructor has already read the orientation from XML.
        if (getOrientation() == VERTICAL)
            lp.topMargin = padding;
        else
            lp.leftMargin = padding;
        addView(txtKey, lp);
        // Applies the nav_checked value read above to the drawable state of this view and its
        // children.
        refreshDrawableState();
    }

    public ImageView getIcoKey() {
        return icoKey;
    }

    public void setImageResource(@DrawableRes int resId) {
        icoKey.setImageResource(resId);
    }

    public void setText(CharSequence text) {
        txtKey.setText(text);
    }

    @Override
    public void setChecked(boolean checked) {
        // Skips the state refresh when the value does not change.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Reserves one extra slot for state_checked, which is merged in only while checked.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked)
            mergeDrawableStates(state, CHECKED_STATE_SET);
        return state;
    }
}
