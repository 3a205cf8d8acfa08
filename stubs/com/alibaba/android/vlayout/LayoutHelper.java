// Stand-in for vlayout's LayoutHelper (com.alibaba.android.vlayout.LayoutHelper): holds a section's side margins.
package com.alibaba.android.vlayout;

public abstract class LayoutHelper {
    protected int marginLeft;
    protected int marginRight;

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
    }
}
