/*
 * Compares two ViewData lists for DiffUtil, reading items through SetUtil.safeGet. Items count as
 * the same when both entries exist, share a viewType, and wrap non-null data of the same runtime
 * class. Contents count as the same when ViewData.isContentSame says so. Any exception in either
 * check is printed and reported as "not the same", so that item gets rebound or replaced instead
 * of crashing the diff.
 */
package com.alibaba.pictures.richtext.sdk.adapter;

import androidx.recyclerview.widget.DiffUtil;

import com.alibaba.pictures.richtext.sdk.viewdata.ViewData;
import com.alibaba.pictures.richtext.tool.SetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: rich text adapter相关工具
 **/
public class DiffCallBackImpl extends DiffUtil.Callback {

    /**
     * A null list counts as empty for the size callbacks.
     */
    public final List oldList;
    public final List newList;

    public DiffCallBackImpl(
            ArrayList oldData,
            ArrayList newData
    ) {
        oldList = oldData;
        newList = newData;
    }

    @Override
    public final int getOldListSize() {
        // With a null old list, the size is 0 and DiffUtil treats every new item as an insert.
        return oldList == null ? 0 : oldList.size();
    }

    @Override
    public final int getNewListSize() {
        return newList == null ? 0 : newList.size();
    }

    @Override
    public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        try {
            // Indices are read through safeGet rather than List.get. A missing entry shows up as
            // null and is caught by the check below.
            ViewData newData = (ViewData) SetUtil.safeGet(newItemPosition, (ArrayList) newList);
            ViewData oldData = (ViewData) SetUtil.safeGet(oldItemPosition, (ArrayList) oldList);
            if (newData == null || oldData == null) {
                return false;
            }

            if (newData.viewType != oldData.viewType) {
                return false;
            }

            Object oldContent = oldData.data;
            Object newContent = newData.data;
            if (newContent == null || oldContent == null) {
                return false;
            }

            // Same class is enough for identity. For example, two image items of the same viewType
            // whose data are both ImgTextBean match even if their fields differ, and
            // areContentsTheSame then decides whether they need rebinding.
            return oldContent.getClass() == newContent.getClass();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        try {
            ViewData newData = (ViewData) SetUtil.safeGet(newItemPosition, (ArrayList) newList);
            ViewData oldData = (ViewData) SetUtil.safeGet(oldItemPosition, (ArrayList) oldList);
            // If newData is null, this throws. The catch below then turns it into false.
            boolean equal = newData.isContentSame(oldData);
            // Only logs when both positions are the same, which keeps the output to items that
            // stayed in place.
            if (oldItemPosition == newItemPosition) {
                RichTextAdapter.logError( "diff pos = " + newItemPosition + " is content same = " + equal);
            }
            return equal;

        } catch (Exception e) {
            e.printStackTrace();

        }
        return false;
    }
}
