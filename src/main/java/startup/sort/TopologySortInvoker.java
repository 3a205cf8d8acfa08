package startup.sort;

import androidx.navigation.internal.NavDestinationImpl;

import com.garsavan.basic.startup.sort.TopologySort;

import kotlin.jvm.functions.Function0;

/**
 * Kind 0 passes text to TopologySort.sortLog. Any other kind passes the same text to
 * NavDestinationImpl.b and returns that result.
 */
public final class TopologySortInvoker implements Function0<Object> {
    public final int kind;
    public final String text;

    public TopologySortInvoker(String text, int i) {
        this.kind = i;
        this.text = text;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return TopologySort.sortLog(this.text);
            default:
                return NavDestinationImpl.b(this.text);
        }
    }
}
