package app.compose;

/** Second name for LambdaBase (kotlin.jvm.internal.Lambda). */
public abstract class BaseLambda extends LambdaBase {
    public BaseLambda(int arity) {
        super(arity);
    }
}
