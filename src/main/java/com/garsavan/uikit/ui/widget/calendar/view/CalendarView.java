/*
 * Places every child over the same area: the full height of this view, inset 9 dp on the left and
 * right. Each child is measured with that reduced width as an exact size, and with a height from
 * its own layout params. The constructor stores the context and calls init on the app-info proxy's
 * delegate when one is set.
 */
package com.garsavan.uikit.ui.widget.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.pictures.cornerstone.proxy.AppInfoProxy;
import com.garsavan.basic.utils.blankj.SizeUtils;

public class CalendarView extends ViewGroup {

    public final int locationX;
    public final int locationY;
    public final Context context;

    public CalendarView(Context context, AttributeSet attr) {
        super(context, attr);
        this.locationX = 0;
        this.locationY = 0;
        this.context = context;
        AppInfoProxy proxy = AppInfoProxy.INSTANCE;
        if (proxy.getDelegate() != null) {
            proxy.getDelegate().init();
        }
    }

    public String getProjectTag() {
        return null;
    }

    public int getDayWidth() {
        return 0;
    }

    public int[] getLocation() {
        return new int[] { this.locationX, this.locationY };
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // onMeasure uses the same 9 dp, so the measured and laid-out widths match. For example,
        // 300 px wide at density 2 gives 300 - 2*18 = 264 px per child.
        int padding = SizeUtils.dp2px(9.0F);
        int index = 0;

        while (index < this.getChildCount()) {
            View child = this.getChildAt(index);
            child.layout(padding, 0, right - left - padding, bottom - top);
            ++ index;
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call sets this view's measured size first, and the loop then reads that size
        // as the width to share out.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int index = 0;

        while (index < this.getChildCount()) {
            ViewGroup.LayoutParams lp = this.getChildAt(index).getLayoutParams();
            // The height follows each child's layout params within this view's height; the width is
            // the one onLayout gives, this view's width less the padding on both sides.
            int h = getChildMeasureSpec(heightMeasureSpec, 0, lp.height);
            int w = MeasureSpec.makeMeasureSpec(this.getMeasuredWidth() - 2 * SizeUtils.dp2px(9.0F), MeasureSpec.EXACTLY);
            this.getChildAt(index).measure(w, h);
            ++ index;
        }

        // Keeps the size the super call chose, so the children's sizes do not change it.
        this.setMeasuredDimension(this.getMeasuredWidth(), this.getMeasuredHeight());
    }
}
