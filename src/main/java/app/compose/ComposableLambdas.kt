/*
 * Stores fixed composable lambdas as properties of a singleton object, so call sites can pass the
 * same content blocks to lazy grid items, list items, button rows and a card column. Each lambda
 * is built once, when the object is first initialized, and is then reused. Each one takes its
 * scope as a plain parameter named underscore, so it cannot call scope-only modifiers such as
 * weight or animateItem. None reads outside state except theme values and one string resource, so
 * each always draws the same UI.
 */
package app.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torbevio.cbplayer.R

/**
 * Shared composable lambdas for grid and list items, button contents and dialog contents.
 */
internal object ComposableLambdas {

    // ─── Movies grid item lambdas ───────────────────────────────────

    val lambda0: @Composable (LazyGridItemScope) -> Unit = { _ ->
        // Loading indicator
        Box(modifier = Modifier.fillMaxWidth(1f).padding(16.dp), contentAlignment = androidx.compose.ui.Alignment.Center) {
            // The spinner is 24dp and sits centered in a Box that fills the cell width, inset by
            // 16dp. Its color is read from MaterialTheme when it composes, so it follows the
            // active theme.
            androidx.compose.material3.CircularProgressIndicator(modifier = Modifier.size(24.dp), color = MaterialTheme.colorScheme.primary)
        }
    }

    // ─── Trailing space item ────────────────────────────────────────

    val lambda1: @Composable (LazyGridItemScope) -> Unit = { _ -> Box(modifier = Modifier.width(100.dp)) }

    // ─── Button content lambdas (RowScope) ──────────────────────────

    val lambda2: @Composable (RowScope) -> Unit = { _ ->
        androidx.compose.material3.Icon(Icons.Default.PlayArrow, contentDescription = null, modifier = Modifier.size(14.dp))
        androidx.compose.foundation.layout.Spacer(modifier = Modifier.width(4.dp))
        androidx.compose.material3.Text("Reproduzir", fontSize = 12.sp)
    }

    /**
     * White at 0.6 alpha with an 11sp size makes this label dimmer and smaller than the other
     * button labels.
     */
    val lambda3: @Composable (RowScope) -> Unit = { _ ->
        androidx.compose.material3.Text("Cancelar", color = Color.White.copy(alpha = 0.6f), fontSize = 11.sp)
    }

    /**
     * Labels with no explicit color or size take both from the enclosing button through the local
     * content color and text style.
     */
    val lambda4: @Composable (RowScope) -> Unit = { _ ->
        androidx.compose.material3.Text("Cancelar")
    }

    val lambda5: @Composable (RowScope) -> Unit = { _ ->
        androidx.compose.material3.Text("Reiniciar")
    }

    val lambda6: @Composable (RowScope) -> Unit = { _ ->
        androidx.compose.material3.Text("Continuar assistindo")
    }

    val lambda7: @Composable (RowScope) -> Unit = { _ ->
        androidx.compose.material3.Text("Abrir com player externo")
    }

    val lambda8: @Composable (RowScope) -> Unit = { _ ->
        androidx.compose.material3.Text("Tentar Novamente")
    }

    val lambda9: @Composable (RowScope) -> Unit = { _ ->
        androidx.compose.material3.Text("Fechar")
    }

    val lambda10: @Composable (RowScope) -> Unit = { _ ->
        androidx.compose.material3.Text("Tentar novamente")
    }

    val lambda11: @Composable (RowScope) -> Unit = { _ ->
        androidx.compose.material3.Text("Tentar Novamente")
    }

    // Category list header
    val lambda12: @Composable (LazyItemScope) -> Unit = { _ ->
        androidx.compose.material3.Text(
            "Categorias",
            modifier = Modifier.fillMaxWidth(1f).padding(bottom = 8.dp),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium
        )
    }

    // ─── Series grid item lambdas ───────────────────────────────────

    val lambda13: @Composable (LazyGridItemScope) -> Unit = { _ ->
        // Loading indicator
        Box(modifier = Modifier.fillMaxWidth(1f).padding(16.dp), contentAlignment = androidx.compose.ui.Alignment.Center) {
            // This matches the movies grid loading item, but it is a separate instance, so
            // changing one does not change the other.
            androidx.compose.material3.CircularProgressIndicator(modifier = Modifier.size(24.dp), color = MaterialTheme.colorScheme.primary)
        }
    }
    /**
     * Only a width is set and the Box has no content, so its height is the smallest one its
     * incoming constraints allow.
     */
    val lambda14: @Composable (LazyGridItemScope) -> Unit = { _ -> Box(modifier = Modifier.width(100.dp)) }

    // ─── More button content lambdas (RowScope) ─────────────────────

    val lambda15: @Composable (RowScope) -> Unit = { _ ->
        androidx.compose.material3.Text("Agora não")
    }

    /**
     * The explicit white overrides whatever content color the enclosing button provides.
     */
    val lambda16: @Composable (RowScope) -> Unit = { _ ->
        androidx.compose.material3.Text("Voltar", color = Color.White)
    }

    val lambda17: @Composable (RowScope) -> Unit = { _ ->
        androidx.compose.material3.Text("Salvar", color = Color.White)
    }

    val lambda18: @Composable (RowScope) -> Unit = { _ ->
        androidx.compose.material3.Text("Tentar novamente")
    }

    /**
     * This is the only label resolved through stringResource, so it follows the device locale. The
     * others are fixed literals.
     */
    val lambda19: @Composable (RowScope) -> Unit = { _ ->
        androidx.compose.material3.Text(stringResource(R.string.retry))
    }

    val lambda20: @Composable (RowScope) -> Unit = { _ ->
        androidx.compose.material3.Text("Tentar novamente")
    }

    // Update instructions card content
    val lambda21: @Composable (ColumnScope) -> Unit = { _ ->
        androidx.compose.foundation.layout.Column(modifier = Modifier.padding(20.dp)) {
            // Centering on the vertical axis keeps the 20dp icon and the 16sp title on one
            // baseline band, even though their heights differ.
            androidx.compose.foundation.layout.Row(verticalAlignment = androidx.compose.ui.Alignment.CenterVertically) {
                // A null contentDescription makes accessibility services skip the icon. The tint
                // is a fixed color, so it ignores the theme.
                androidx.compose.material3.Icon(Icons.Default.Info, contentDescription = null, modifier = Modifier.size(20.dp), tint = Color(0xFF002AC0))
                androidx.compose.foundation.layout.Spacer(modifier = Modifier.width(8.dp))
                // The explicit white and SemiBold weight set the title apart from the step texts
                // below it.
                androidx.compose.material3.Text("Instruções", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
            }
            // This 12dp spacer separates the title row from the first step.
            androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(12.dp))
            // The Column lays out the steps in call order. The number label is passed as a string,
            // so reordering these calls without changing their first argument would show the
            // numbers out of sequence.
            InstructionStep("1", "Toque em 'Baixar e Instalar' para iniciar o download")
            InstructionStep("2", "Se solicitado, permita instalação de fontes desconhecidas")
            InstructionStep("3", "Após o download, siga as instruções do instalador do Android")
        }
    }

    /**
     * This label uses the same 16sp bold styling as the skip label, so the two actions look equal
     * in weight.
     */
    val lambda22: @Composable (RowScope) -> Unit = { _ ->
        androidx.compose.material3.Text("Baixar e Instalar", fontSize = 16.sp, fontWeight = FontWeight.Bold)
    }

    val lambda23: @Composable (RowScope) -> Unit = { _ ->
        androidx.compose.material3.Text("Pular atualização", fontSize = 16.sp, fontWeight = FontWeight.Bold)
    }

    /**
     * The forced white keeps this label readable no matter which content color the surrounding
     * button supplies.
     */
    val lambda24: @Composable (RowScope) -> Unit = { _ ->
        androidx.compose.material3.Text("Fechar", color = Color.White)
    }

    val lambda25: @Composable (RowScope) -> Unit = { _ ->
        androidx.compose.material3.Text("Desconectar", color = Color.White)
    }
}
