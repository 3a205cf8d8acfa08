/*
 * Adapts a Startup to a Kotlin Function0. invoke() returns
 * StartupManagerDispatcher.startLog(startup) for kind 0 and finishLog(startup) for other kinds.
 */
package app.tasks;

import com.garsavan.basic.startup.Startup;
import com.garsavan.basic.startup.dispatcher.StartupManagerDispatcher;

import kotlin.jvm.functions.Function0;

public final class StartupInvoker implements Function0<Object> {
    // Selects which dispatcher callback invoke() delegates to.
    public final int kind;
    public final Startup startup;

    public StartupInvoker(Startup startup, int kind) {
        this.kind = kind;
        this.startup = startup;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return StartupManagerDispatcher.startLog(this.startup);
            // Any kind other than 0, negative values included, lands here.
            default:
                return StartupManagerDispatcher.finishLog(this.startup);
        }
    }
}
