/*
 * Keeps at most one NavView child checked. Each NavView added becomes clickable through this
 * group. A click or setCheckedChildByPosition unchecks the previous item, checks the new one and
 * tells the listener its id.
 */
package com.hy.frame.view;

import android.content.Context;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Holds NavView children of which one is checked, like a RadioGroup. Clicking a child checks it.
 */
public class NavGroup extends LinearLayout implements View.OnClickListener {
    private NavView checkedNav;
    private OnCheckedChangeListener listener;

    public NavGroup(Context context) {
        super(context);
    }

    public NavGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // The other addView overloads route here, so this covers XML inflation as well as code; a
        // child added already checked replaces an earlier one, and the listener is not told.
        if (child instanceof NavView) {
            NavView nav = (NavView) child;
            nav.setOnClickListener(this);
            if (nav.isChecked()) {
                if (checkedNav != null)
                    checkedNav.setChecked(false);
                checkedNav = nav;
            }
        }
    }

    @Override
    public void onClick(View v) {
        check((NavView) v);
    }

    private void check(NavView nav) {
        // Clicking the checked item again does nothing and is not reported.
        if (nav == checkedNav)
            return;
        if (checkedNav != null)
            checkedNav.setChecked(false);
        nav.setChecked(true);
        checkedNav = nav;
        if (listener != null)
            listener.onCheckedChanged(this, nav, nav.getId());
    }

    /**
     * Checks the position-th NavView child and tells the listener.
     */
    public void setCheckedChildByPosition(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // Counts only NavView children, so other views between them do not shift positions; an
            // out-of-range position changes nothing.
            if (getChildAt(i) instanceof NavView && position-- == 0) {
                check((NavView) getChildAt(i));
                return;
            }
        }
    }

    public int getCheckedNavViewId() {
        return checkedNav == null ? View.NO_ID : checkedNav.getId();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(NavGroup group, NavView nav, @IdRes int checkedId);
    }
}
