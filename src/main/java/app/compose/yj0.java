package app.compose;

import kotlinx.coroutines.flow.FlowCollector;

/** Obfuscated name of kotlinx.coroutines.flow.FlowCollector. */
public interface yj0 extends FlowCollector<Object> {
}
