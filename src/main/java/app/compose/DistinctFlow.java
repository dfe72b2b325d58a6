/*
 * Wraps a FlowSource and collects its upstream through a DistinctCollector, which gets this flow,
 * a fresh holder and the downstream collector.
 */
package app.compose;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class DistinctFlow implements FlowSource {
    public final FlowSource $this_distinctUntilChanged;

    public DistinctFlow(FlowSource flowSource) {
        this.$this_distinctUntilChanged = flowSource;
    }

    @Override
    public final Object collect(ValueCollector valueCollector, Continuation continuation) {
        // A new holder for each collect call, so separate collections never share a last-seen
        // value.
        ObjectHolder holder = new ObjectHolder();
        holder.value = ListsUtils.NO_VALUE;
        Object result = this.$this_distinctUntilChanged.collect(new DistinctCollector(this, holder, valueCollector), continuation);
        return result == CoroutineSuspension.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
