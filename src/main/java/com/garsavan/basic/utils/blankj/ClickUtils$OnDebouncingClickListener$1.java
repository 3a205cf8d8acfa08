/*
 * Supplies a Runnable whose run method returns at once and does nothing.
 */
package com.garsavan.basic.utils.blankj;

class ClickUtils$OnDebouncingClickListener$1 implements Runnable {
    @Override
    public final void run() {
    }
}
