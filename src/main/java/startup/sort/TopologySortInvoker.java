package startup.sort;

import com.garsavan.basic.startup.sort.TopologySort;

import kotlin.jvm.functions.Function0;

/**
 * Kind 0 passes text to TopologySort.sortLog. TopologySort builds only kind 0; the other kinds
 * were a navigation-library lambda that nothing here reaches.
 */
public final class TopologySortInvoker implements Function0<Object> {
    public final int kind;
    public final String text;

    public TopologySortInvoker(String text, int kind) {
        this.kind = kind;
        this.text = text;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return TopologySort.sortLog(this.text);
    }
}
