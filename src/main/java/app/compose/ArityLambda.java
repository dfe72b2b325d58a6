package app.compose;

/** Third name for LambdaBase (kotlin.jvm.internal.Lambda). */
public abstract class ArityLambda extends LambdaBase {
    public ArityLambda(int arity) {
        super(arity);
    }
}
