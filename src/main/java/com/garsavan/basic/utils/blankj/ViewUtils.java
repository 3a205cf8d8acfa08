package com.garsavan.basic.utils.blankj;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;

/**
 * <pre>
 *     desc  : utils about view
 * </pre>
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Inflate the layout with the application's context, without a parent.
     */
    public static View layoutId2View(@LayoutRes final int layoutId) {
        LayoutInflater inflater =
                (LayoutInflater) Utils.getApp().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(layoutId, null);
    }
}
