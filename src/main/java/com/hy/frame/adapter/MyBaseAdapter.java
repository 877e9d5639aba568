/*
 * Adapts a list to an AdapterView such as a ListView or GridView, with helpers for a subclass's
 * getView. setOnClickListener wires a row view to the IAdapterListener given by setListener, and
 * passes it the view id, the item at that position and the position.
 */
package com.hy.frame.adapter;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List/Grid adapter over a list; setOnClickListener(v, position) reports clicks to the listener.
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {
    private Context context;
    private List<T> datas;
    private IAdapterListener listener;

    public MyBaseAdapter(Context context, List<T> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        // Needs a non-null list; only getCount treats null as empty.
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so ids do not follow items across refresh.
        return position;
    }

    public Context getContext() {
        return context;
    }

    public void setListener(IAdapterListener listener) {
        this.listener = listener;
    }

    protected View inflate(@LayoutRes int layoutId) {
        // Inflates with no parent, so the layout_* params on the layout's root view are not
        // applied.
        return View.inflate(context, layoutId, null);
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V getView(View v, @IdRes int id) {
        return (V) v.findViewById(id);
    }

    protected void setOnClickListener(View v, final int position) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setListener can be called after the views
                // are bound.
                if (listener != null)
                    listener.onViewClick(v.getId(), getItem(position), position);
            }
        });
    }

    public void refresh(List<T> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }
}
