/*
 * Forwards every DiffUtil update to the wrapped RecyclerView adapter as the matching fine-grained
 * notify call, then logs the position and count through RichTextAdapter.logError.
 */
package com.alibaba.pictures.richtext.sdk.adapter;

import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

public class AdapterListUpdateWithLog implements ListUpdateCallback {
    /**
     * Target of every notification. It is set once in the constructor and must be non-null before
     * any callback runs.
     */
    public final RecyclerView.Adapter adapter;


    public AdapterListUpdateWithLog(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onChanged(int position, int count, Object payload) {
        // The adapter is notified before logging, so the log line records a change the adapter
        // already knows about.
        this.adapter.notifyItemRangeChanged(position, count, payload);
        RichTextAdapter.logError( "onChanged position=" + position + " count=" + count);
    }

    @Override
    public final void onInserted(int position, int count) {
        this.adapter.notifyItemRangeInserted(position, count);
        RichTextAdapter.logError( "onInserted position=" + position + " count=" + count);
    }

    @Override
    public final void onMoved(int fromPosition, int toPosition) {
        // A move carries no count. DiffUtil reports each moved item as its own call.
        this.adapter.notifyItemMoved(fromPosition, toPosition);
        RichTextAdapter.logError( "onMoved fromPosition=" + fromPosition + " toPosition=" + toPosition);

    }

    @Override
    public final void onRemoved(int position, int count) {

        this.adapter.notifyItemRangeRemoved(position, count);
        RichTextAdapter.logError( "onRemoved position=" + position + " count=" + count);
    }
}
