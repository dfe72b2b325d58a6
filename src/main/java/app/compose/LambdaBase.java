package app.compose;

import kotlin.jvm.internal.Lambda;

/** Library name: kotlin.jvm.internal.Lambda. BaseLambda and ArityLambda are the same base. */
public abstract class LambdaBase extends Lambda<Object> {
    public LambdaBase(int arity) {
        super(arity);
    }
}
