/*
 * Wraps a StartupRunnable as a Kotlin Function0 whose invoke() calls one of four static log
 * helpers on it and returns that helper's result. It uses startLog for kind 0, finishLog for 1,
 * waitLog for 2, and costLog for any other value.
 */
package startup.run;

import com.garsavan.basic.startup.run.StartupRunnable;

import kotlin.jvm.functions.Function0;

public final class StartupRunnableInvoker implements Function0<Object> {
    // Selects which runnable callback invoke() delegates to.
    public final int kind;
    public final StartupRunnable runnable;

    public StartupRunnableInvoker(StartupRunnable startupRunnable, int kind) {
        this.kind = kind;
        this.runnable = startupRunnable;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return StartupRunnable.startLog(this.runnable);
            case 1:
                return StartupRunnable.finishLog(this.runnable);
            case 2:
                return StartupRunnable.waitLog(this.runnable);
            default:
                return StartupRunnable.costLog(this.runnable);
        }
    }
}
