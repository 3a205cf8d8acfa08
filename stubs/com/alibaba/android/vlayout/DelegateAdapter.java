// Stand-in for vlayout's DelegateAdapter (com.alibaba.android.vlayout.DelegateAdapter): only the section Adapter type.
package com.alibaba.android.vlayout;

import androidx.recyclerview.widget.RecyclerView;

public class DelegateAdapter {
    /** A RecyclerView adapter that also names the layout of its section. */
    public abstract static class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public abstract LayoutHelper onCreateLayoutHelper();
    }
}
