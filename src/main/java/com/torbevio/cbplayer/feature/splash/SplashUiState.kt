package com.torbevio.cbplayer.feature.splash

/** What the splash shows, or where it sends the user once its checks and sign-in are done. */
sealed class SplashUiState {
    object Loading : SplashUiState()
    object NavigateToUpdate : SplashUiState()
    object NavigateToLogin : SplashUiState()
    object NavigateToPostLoginLoading : SplashUiState()
    object NavigateToDashboard : SplashUiState()
    class PanelSecurityBlocked(val reason: String) : SplashUiState()
}
