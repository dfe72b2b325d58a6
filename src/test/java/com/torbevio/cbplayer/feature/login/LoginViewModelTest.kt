/*
 * Drives LoginViewModel, built by the app's factory, through onEvent calls against the StandIn
 * server, with no account signed in beforehand. awaitState idles the main looper in 20 ms steps
 * for up to 500 rounds, about 10 s. It returns the state whether or not the condition held, so
 * each test asserts on what it gets back. The tests cover a blank password, the server's refusals
 * for a wrong password, a blocked account and a full device limit, a good login with a padded
 * username, and logging in from the saved-account picker.
 */
package com.torbevio.cbplayer.feature.login

import android.os.Looper
import app.compose.*
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The login job against the stand-in server: the form, the server's verdicts and the saved-account picker. */
@RunWith(RobolectricTestRunner::class)
class LoginViewModelTest {
    @get:Rule val server = StandIn()

    private val app get() = RuntimeEnvironment.getApplication() as CbPlayerApplication
    private val accounts get() = app.component.accountsStore.get()

    private fun viewModel() = app.viewModelFactory.create(LoginViewModel::class.java) as LoginViewModel

    private fun LoginViewModel.awaitState(done: (LoginUiState) -> Boolean): LoginUiState {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done(uiState().value)) return uiState().value
            Thread.sleep(20)
        }
        return uiState().value
    }

    private fun LoginViewModel.submit(user: String, password: String): LoginUiState {
        onEvent(UsernameChanged(user))
        onEvent(PasswordChanged(password))
        onEvent(SubmitLogin)
        return awaitState { !it.isLoading && (it.errorMessage != null || it.loginResult != null) }
    }

    @Test
    fun blankPasswordIsRefusedWithoutARequest() {
        val vm = viewModel()
        vm.onEvent(UsernameChanged("demo"))
        vm.onEvent(PasswordChanged("   "))
        vm.onEvent(SubmitLogin)
        shadowOf(Looper.getMainLooper()).idle()
        // a started login would be loading now, and come back with "Usuário ou senha incorretos."
        val state = vm.uiState().value
        assertFalse(state.isLoading)
        assertNull(state.errorMessage)
        assertNull(state.loginResult)
    }

    @Test
    fun theServersVerdictsAreShown() {
        val vm = viewModel()
        assertEquals("Usuário ou senha incorretos.", vm.submit("demo", "errada").errorMessage)
        assertEquals("Conta bloqueada.", vm.submit("bloqueado", "senha123").errorMessage)
        assertEquals("Limite de dispositivos atingido.", vm.submit("lotado", "senha123").errorMessage)
        // None of the three refusals sets a result or saves a current account.
        assertNull(vm.uiState().value.loginResult)
        assertNull(runBlocking { accounts.currentAccount() })
    }

    @Test
    fun aGoodLoginSavesTheAccountAndSetsTheResult() {
        // The spaces around the username are trimmed, so the saved account reads demo.
        val state = viewModel().submit(" demo ", "demo123")
        assertEquals(null, state.errorMessage)
        assertEquals(LoginSuccess, state.loginResult)
        assertEquals("demo", runBlocking { accounts.currentAccount() }?.username)
    }

    @Test
    fun aSavedAccountPickedFromThePickerLogsIn() {
        runBlocking {
            // Saves two accounts on the server's address without signing in. The picker must list
            // both before one is chosen.
            accounts.saveAccount("demo", "demo123", "", server.baseUrl().trimEnd('/'), "Painel", 0L, 0L)
            accounts.saveAccount("lotado", "senha123", "", server.baseUrl().trimEnd('/'), "Painel", 0L, 0L)
        }
        val vm = viewModel()
        vm.onEvent(ShowAccountPicker)
        val shown = vm.awaitState { it.savedAccounts.size == 2 }
        assertTrue(shown.showPicker)
        // The picker is hidden before the choice. Picking demo's id then logs in with its saved
        // password, and isSwitching is false once that is done.
        vm.onEvent(HideAccountPicker)
        vm.onEvent(SelectAccount(shown.savedAccounts.first { it.username == "demo" }.id))
        val state = vm.awaitState { it.loginResult != null || it.errorMessage != null }
        assertEquals(LoginSuccess, state.loginResult)
        assertEquals("demo", state.username)
        assertFalse(state.isSwitching)
    }
}
