package app.compose

// Library names for the kotlin.jvm.functions types, as the Java files implement them.

/** kotlin.jvm.functions.Function0. */
interface NoArgFunction : Function0<Any?>

/** kotlin.jvm.functions.Function1. */
interface SingleArgFunction : Function1<Any?, Any?>

/** kotlin.jvm.functions.Function2; BinaryFunction is the same type. */
interface TwoArgFunction : Function2<Any?, Any?, Any?>

/** Second name for TwoArgFunction. */
interface BinaryFunction : TwoArgFunction

/** kotlin.jvm.functions.Function3. */
interface TriFunction : Function3<Any?, Any?, Any?, Any?>
