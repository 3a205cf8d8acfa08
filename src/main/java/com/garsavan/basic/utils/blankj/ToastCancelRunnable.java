package com.garsavan.basic.utils.blankj;

/**
 * Cancels the toast shown by {@link ToastUtils} when run.
 */
public final class ToastCancelRunnable implements Runnable {

    /**
     * The kind number the compiled code gave this task (the Flutter toast channel passes 1).
     */
    final int kind;

    public ToastCancelRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        ToastUtils.cancel();
    }
}
