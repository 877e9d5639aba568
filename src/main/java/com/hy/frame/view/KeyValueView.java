/*
 * Builds a key–value row in code from XML attributes, adding in order an optional left icon, a key
 * text, a value text and an optional right icon. The value takes the remaining width and aligns to
 * the end. Each icon is added only when its drawable is set, so the key and value are always
 * present but the icons may be absent. Callers read or change the texts through the getters after
 * construction.
 */
package com.hy.frame.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldarix.plusim.R;

/**
 * A row: optional left icon, key, value (right-aligned) and optional right icon. The selected
 * state reaches the right icon, so a selector shows an on/off switch.
 */
public class KeyValueView extends LinearLayout {
    private TextView txtKey;
    private TextView txtValue;

    public KeyValueView(Context context) {
        this(context, null);
    }

    public KeyValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // An 8dp gap, converted to pixels, separates each icon and the value from their
        // neighbours.
        int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.KeyValueView);
        Drawable left = a.getDrawable(R.styleable.KeyValueView_kv_leftIcon);
        if (left != null) {
            ImageView img = new ImageView(context);
            img.setImageDrawable(left);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.rightMargin = space;
            addView(img, lp);
        }
        txtKey = new TextView(context);
        txtKey.setText(a.getText(R.styleable.KeyValueView_kv_key));
        // Without a kv_keyColor attribute the key falls back to a fixed dark grey; the value below
        // falls back to a lighter grey.
        setColor(txtKey, a.getColorStateList(R.styleable.KeyValueView_kv_keyColor), 0xFF333333);
        // getDimension returns pixels, so the size is set in PX; the 15sp default is converted by
        // sp() first so both paths agree.
        txtKey.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.KeyValueView_kv_keySize, sp(15)));
        addView(txtKey, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        txtValue = new TextView(context);
        txtValue.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        txtValue.setText(a.getText(R.styleable.KeyValueView_kv_value));
        txtValue.setHint(a.getText(R.styleable.KeyValueView_kv_valueHint));
        setColor(txtValue, a.getColorStateList(R.styleable.KeyValueView_kv_valueColor), 0xFF999999);
        txtValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.KeyValueView_kv_valueSize, sp(14)));
        // Width 0 with weight 1 gives the value all the space left after the key and the icons,
        // which pushes the right icon to the far end.
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        lp.leftMargin = space;
        addView(txtValue, lp);
        Drawable right = a.getDrawable(R.styleable.KeyValueView_kv_rightIcon);
        if (right != null) {
            ImageView img = new ImageView(context);
            img.setImageDrawable(right);
            lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.leftMargin = space;
            addView(img, lp);
        }
        // Recycled after the last attribute read, since the TypedArray is not used again.
        a.recycle();
    }

    /**
     * Converts a size in sp to pixels with the current display metrics; for example, 15 at a
     * scaled density of 2 gives 30.
     */
    private float sp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    private void setColor(TextView txt, ColorStateList color, int def) {
        if (color != null)
            txt.setTextColor(color);
        else
            txt.setTextColor(def);
    }

    public TextView getTxtKey() {
        return txtKey;
    }

    public TextView getTxtValue() {
        return txtValue;
    }

    /**
     * Returns the current text of the value view, including text set later by setValue.
     */
    public CharSequence getValue() {
        return txtValue.getText();
    }

    public void setValue(CharSequence value) {
        txtValue.setText(value);
    }
}
