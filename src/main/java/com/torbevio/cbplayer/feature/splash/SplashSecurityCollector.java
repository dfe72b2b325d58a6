/*
 * Collects values from a Kotlin flow and, for each non-null SecurityEvent, sets the splash view
 * model's UI state to a blocked panel that carries the event's reason.
 */
package com.torbevio.cbplayer.feature.splash;

import app.SecurityEvent;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class SplashSecurityCollector implements FlowCollector<Object> {
    public final SplashViewModel viewModel;

    public SplashSecurityCollector(SplashViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // Any value that is not a SecurityEvent fails this cast with a ClassCastException.
        SecurityEvent security = (SecurityEvent) value;
        if (security != null) {
            // Sets the UI state to the blocked panel for this security event
            viewModel._uiState.setValue(new SplashUiState.PanelSecurityBlocked(security.reason));
        }
        // Returning Unit completes emit without suspending.
        return Unit.INSTANCE;
    }
}
