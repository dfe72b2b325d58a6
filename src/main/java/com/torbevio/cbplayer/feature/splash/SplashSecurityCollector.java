package com.torbevio.cbplayer.feature.splash;

import app.compose.cv2;
import app.compose.wj2;
import app.compose.yj0;
import app.SecurityEvent;
import kotlin.coroutines.Continuation;

public final class SplashSecurityCollector implements yj0 {
    public final SplashViewModel viewModel;

    public SplashSecurityCollector(SplashViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // A value that is not a SecurityEvent makes this cast throw.
        SecurityEvent security = (SecurityEvent) value;
        // A null event leaves the UI state untouched; only a non-null event shows the blocked
        // panel.
        if (security != null) {
            // Sets the UI state to the blocked panel for this security event
            ((wj2) viewModel._uiState).e(null, new SplashUiState.PanelSecurityBlocked(security.reason));
        }
        return cv2.o;
    }
}
