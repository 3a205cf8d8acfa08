// Stand-in for vlayout's LinearLayoutHelper (com.alibaba.android.vlayout.layout.LinearLayoutHelper).
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class LinearLayoutHelper extends LayoutHelper {
    /** Gap between items, px. */
    public final int dividerHeight;

    public LinearLayoutHelper(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }
}
