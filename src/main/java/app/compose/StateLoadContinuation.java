/*
 * A one-argument suspend block that loads a value through StateHolderViewModel and publishes it
 * twice, to store.flow and to currentValue. It never suspends itself, so invoke runs the body at
 * once on a fresh copy.
 */
package app.compose;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class StateLoadContinuation extends SuspendLambda implements Function1<Object, Object> {
    public final StateHolderViewModel viewModel;
    public final Object input;

    public StateLoadContinuation(StateHolderViewModel stateHolderViewModel, Object obj, Continuation continuation) {
        super(1, continuation);
        this.viewModel = stateHolderViewModel;
        this.input = obj;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        // Copies the captured view model and input onto a new instance tied to the given
        // continuation, so each invocation runs on its own object.
        return new StateLoadContinuation(this.viewModel, this.input, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        StateLoadContinuation continuation = (StateLoadContinuation) create((Continuation) obj);
        Object unit = Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the incoming result is a failure; invoke passes Unit, which goes through.
        ResultKt.throwOnFailure(obj);
        StateHolderViewModel stateHolderViewModel = this.viewModel;
        StateHolderViewModel.prepare(stateHolderViewModel);
        Object value = stateHolderViewModel.load(this.input);
        stateHolderViewModel.store.flow.setValue(value);
        stateHolderViewModel.currentValue.setValue(value);
        return Unit.INSTANCE;
    }
}
