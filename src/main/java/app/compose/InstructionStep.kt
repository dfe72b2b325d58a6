/*
 * Draws one row of the update instructions, with the number in bold blue followed by a dot and
 * then the step text in white, both at 14sp.
 */
package app.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** One numbered step of the update instructions (ComposableLambdas 21): the number, then the text. */
@Composable
fun InstructionStep(number: String, text: String) {
    Row(Modifier.padding(vertical = 4.dp)) {
        // The fixed 24dp cell for the number makes every step's text start at the same offset.
        Text("$number.", color = Color(0xFF002AC0), fontSize = 14.sp, fontWeight = FontWeight.Bold, modifier = Modifier.width(24.dp))
        Text(text, color = Color.White, fontSize = 14.sp)
    }
}
