/*
 * Coroutine dispatcher that submits blocks to the shared default scheduler in IO task mode,
 * passing false for dispatch and true for dispatchYield.
 */
package app.compose;

public final class UiDispatcher extends BaseDispatcher {
    public static final UiDispatcher INSTANCE = new UiDispatcher();

    @Override
    public final void dispatch(ExecutionContext context, Runnable block) {
        SchedulerDispatcher dispatcher = DispatcherRegistry.defaultScheduler;
        dispatcher.coroutineScheduler.submit(block, SchedulerSettings.ioTaskMode, false);
    }

    @Override
    public final void dispatchYield(ExecutionContext context, Runnable block) {
        SchedulerDispatcher dispatcher = DispatcherRegistry.defaultScheduler;
        dispatcher.coroutineScheduler.submit(block, SchedulerSettings.ioTaskMode, true);
    }

    @Override
    public final BaseDispatcher limitedParallelism(int i) {
        LimitedDispatchers.checkParallelism(i);
        // A request at or above maxPoolSize returns this dispatcher itself, while smaller counts
        // go to the base class after the argument check.
        if (i >= SchedulerSettings.maxPoolSize) {
            return this;
        }
        return super.limitedParallelism(i);
    }
}
