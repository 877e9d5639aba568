/*
 * Finds and drives the views of one inflated base_frame, for BaseActivity and BaseFragment alike.
 * The constructor inflates the caller's layout into the content frame and routes clicks on the
 * header's left and right areas to the owner's listener. The content, loading and no-data views
 * act as three states, and showCView, showLoading and showNoData each make exactly one of them
 * visible. The header fields are package-visible so the owners can reach them directly.
 */
package com.hy.frame.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldarix.plusim.R;

/**
 * The base_frame shell that BaseActivity and BaseFragment share: header, content, loading and
 * no-data views. Header setters take 0 for "none", which hides the view.
 */
class BaseShell {
    final View vHeader, vLeft, vRight;
    final TextView txtTitle;
    final LinearLayout llyAdd;
    private final View vContent, vLoad, vNoData;
    private final ImageView imgLeft, imgRight;
    private final TextView txtLeft, txtRight;

    BaseShell(View root, int layoutId, View.OnClickListener listener) {
        vContent = root.findViewById(R.id.base_flyContent);
        // Attached straight to the content frame; with 0 nothing is inflated and the frame stays
        // empty.
        if (layoutId != 0) LayoutInflater.from(root.getContext()).inflate(layoutId, (ViewGroup) vContent, true);
        vLoad = root.findViewById(R.id.base_llyLoad);
        vNoData = root.findViewById(R.id.base_llyNoData);
        vHeader = root.findViewById(R.id.base_rlyHead);
        vLeft = root.findViewById(R.id.head_vLeft);
        vRight = root.findViewById(R.id.head_vRight);
        imgLeft = (ImageView) root.findViewById(R.id.head_imgLeft);
        imgRight = (ImageView) root.findViewById(R.id.head_imgRight);
        txtLeft = (TextView) root.findViewById(R.id.head_txtLeft);
        txtTitle = (TextView) root.findViewById(R.id.head_txtTitle);
        txtRight = (TextView) root.findViewById(R.id.head_txtRight);
        llyAdd = (LinearLayout) root.findViewById(R.id.head_llyAdd);
        // Only these two areas are wired here, so the owner's onClick tells them apart by id.
        vLeft.setOnClickListener(listener);
        vRight.setOnClickListener(listener);
    }

    void setHeaderLeft(int res) {
        setImage(imgLeft, res);
    }

    void setHeaderLeftTxt(int res) {
        setText(txtLeft, res);
    }

    void setHeaderRight(int res) {
        setImage(imgRight, res);
    }

    void setHeaderRightTxt(int res) {
        setText(txtRight, res);
    }

    private static void setImage(ImageView img, int res) {
        // Example: res 0 hides the image without clearing it, while a real id sets the image and
        // shows it.
        if (res != 0) img.setImageResource(res);
        img.setVisibility(res == 0 ? View.GONE : View.VISIBLE);
    }

    private static void setText(TextView txt, int res) {
        if (res != 0) txt.setText(res);
        txt.setVisibility(res == 0 ? View.GONE : View.VISIBLE);
    }

    void showLoading() {
        showState(View.GONE, View.VISIBLE, View.GONE);
    }

    void showCView() {
        showState(View.VISIBLE, View.GONE, View.GONE);
    }

    void showNoData(String msg, int img) {
        ((TextView) vNoData.findViewById(R.id.base_txtNoData)).setText(msg);
        setImage((ImageView) vNoData.findViewById(R.id.base_imgNoData), img);
        showState(View.GONE, View.GONE, View.VISIBLE);
    }

    /**
     * All three views are set on every call, so nothing from an earlier state stays visible.
     */
    private void showState(int content, int load, int noData) {
        vContent.setVisibility(content);
        vLoad.setVisibility(load);
        vNoData.setVisibility(noData);
    }
}
