package app.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

// The first commit's lowered slot lambdas (ComposableLambda2, ComposeLambdas, ComposeLambdaSingleton)
// as the @Composable slots of the screens that host them.

fun slot(lambda: Function2<Any?, Any?, Any?>): @Composable () -> Unit = { lambda.invoke(currentComposer, 0) }

fun rowSlot(lambda: ComposeLambdaSingleton): @Composable RowScope.() -> Unit = { lambda.invoke(this, currentComposer, 0) }

@Composable
fun LazyItemScope.itemSlot(lambda: ComposeLambdaSingleton) { lambda.invoke(this, currentComposer, 0) }
