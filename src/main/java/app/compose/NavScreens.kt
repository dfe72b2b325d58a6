/*
 * Compose screens for the graph's simple destinations: a section picker, a web page and the menu,
 * each built on screenColumn's stack of an optional back button, a title and a body. None of them
 * navigates by itself. A tap calls a lambda from the caller, with a route string or with no
 * argument, so the graph decides where to go.
 */
package app.compose

import android.webkit.WebView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

@Composable
private fun screenColumn(title: String, onBack: (() -> Unit)?, content: @Composable () -> Unit) {
    Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // A null onBack, which the menu passes, leaves the back button out; otherwise the button
        // is pinned to the start edge above the title.
        onBack?.let { TextButton(it, Modifier.align(Alignment.Start)) { Text("Voltar") } }
        Text(title, style = MaterialTheme.typography.headlineSmall)
        content()
    }
}

/** The app's sections; picking one opens its route. */
@Composable
fun routeScreen(onBack: () -> Unit, onNavigate: (Any?) -> Unit, @Suppress("UNUSED_PARAMETER") selected: String?) {
    screenColumn("Navegar", onBack) {
        // Each button hands its route, not its label, to onNavigate; for example "Adicionar conta"
        // sends Routes.login(true), which is "login?newAccount=true".
        listOf("Início" to Routes.DASHBOARD, "Configurações" to Routes.SETTINGS, "Adicionar conta" to Routes.login(true),
            "TV ao Vivo" to Routes.LIVE_TV, "Filmes" to Routes.MOVIES, "Séries" to Routes.SERIES, "Favoritos" to Routes.FAVORITES,
            "Continuar assistindo" to Routes.CONTINUE_WATCHING).forEach { (label, route) ->
            Button({ onNavigate(route) }, Modifier.fillMaxWidth()) { Text(label) }
        }
    }
}

/** A web page in a WebView (under Robolectric a stand-in WebView that loads nothing). */
@Composable
fun webViewScreen(title: String, url: String, onBack: () -> Unit) {
    screenColumn(title, onBack) {
        // loadUrl runs in the factory, which AndroidView calls only when it creates the view; with
        // no update block, recomposition leaves the loaded page as it is.
        AndroidView({ WebView(it).apply { loadUrl(url) } }, Modifier.fillMaxSize())
    }
}

/** The app menu and its two entries (the graph gives no other). */
@Suppress("UNUSED_PARAMETER")
@Composable
fun menuScreen(first: () -> Unit, second: () -> Unit, third: (() -> Unit)?, fourth: (() -> Unit)?, fifth: (() -> Unit)?) {
    screenColumn("Menu", null) {
        Button(first, Modifier.fillMaxWidth()) { Text("Configurações") }
        Button(second, Modifier.fillMaxWidth()) { Text("Navegar") }
    }
}
