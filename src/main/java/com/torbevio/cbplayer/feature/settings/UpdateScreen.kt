/*
 * Shows the update that ServerInfo.offered holds, inside a Scaffold with a top bar. The screen
 * keeps no state of its own; it reads the offer each time it composes. The download button opens
 * the offer's URL with an ACTION_VIEW intent started from the composition's context. The back icon
 * and the outline button both only call onBack, so skipping stores nothing here.
 */
package com.torbevio.cbplayer.feature.settings

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.compose.ComposableLambdas
import app.compose.ComposeLambdas
import app.compose.ServerInfo
import app.compose.slot

/**
 * The update the splash found (ServerInfo.offered), under the title and back slots of
 * ComposeLambdas 15 and 16, with the instructions card and button labels of ComposableLambdas
 * 21-23: "Baixar e Instalar" opens its download
 * address; "Pular atualização" and back skip it through [onBack].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun updateScreen(onBack: () -> Unit) {
    // When no offer is set, the text shows an empty version and the download button does nothing.
    val update = ServerInfo.offered
    val context = LocalContext.current
    Scaffold(topBar = {
        TopAppBar(
            title = slot(ComposeLambdas.updateTitleLabel),
            navigationIcon = { IconButton(onClick = onBack, content = slot(ComposeLambdas.updateBackButtonLambda)) }
        )
    }) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            // The version comes from versionCode(). If the offer is null, the text reads "Uma nova
            // versão () está disponível.".
            Text("Uma nova versão (${update?.versionCode() ?: ""}) está disponível.")
            // An opaque dark grey card holds the instructions, and its content comes entirely from
            // lambda21.
            Card(colors = CardDefaults.cardColors(containerColor = Color(0xFF1E1E1E)), content = ComposableLambdas.lambda21)
            // The intent is started only if updateUrl() is non-null. FLAG_ACTIVITY_NEW_TASK lets
            // it start even when the context is not an Activity.
            Button(
                onClick = { update?.updateUrl()?.let { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) } },
                modifier = Modifier.fillMaxWidth(), content = ComposableLambdas.lambda22
            )
            // Uses the same onBack as the top bar's back icon, so skipping and going back behave
            // the same.
            OutlinedButton(onClick = onBack, modifier = Modifier.fillMaxWidth(), content = ComposableLambdas.lambda23)
        }
    }
}
