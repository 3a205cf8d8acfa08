/*
 * Adapts a no-argument Kotlin function to a View click listener. Each click calls action exactly
 * once whatever mode holds, since both switch branches invoke it.
 */
package com.garsavan.common.utils;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClickActionListener implements View.OnClickListener{
    public final int mode;
    public final Function0<Unit> action;

    public ClickActionListener(int mode, Function0<Unit> action) {
        this.mode = mode;
        this.action = action;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode){
            case 0:
                this.action.invoke();
                break;
            default:
                this.action.invoke();
                break;
        }
    }
}
