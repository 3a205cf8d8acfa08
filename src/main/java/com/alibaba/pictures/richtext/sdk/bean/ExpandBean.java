/*
 * Serializable flag bean holding whether content should be expanded immediately. Equality and hash
 * depend only on that flag, so two instances with the same value are interchangeable as keys or in
 * diffs.
 */
package com.alibaba.pictures.richtext.sdk.bean;

import java.io.Serializable;
import java.util.Arrays;

public class ExpandBean implements Serializable {


    /**
     * 是否立即展开
     */
    public boolean expandNow = false;

    public ExpandBean(boolean expandNow) {
        this.expandNow = expandNow;
    }
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ExpandBean that = (ExpandBean) o;
        return expandNow == that.expandNow;
    }

    @Override
    public int hashCode() {
        // Boxes the flag into an array so the hash stays consistent with equals.
        return Arrays.hashCode(new Object[]{expandNow});
    }
}
