/*
 * Draws the two side panels of the player's on-screen display: one lists categories and one lists
 * the channels of a category. Each panel is a 280 dp wide, full-height column on black at 0xCC
 * alpha, about 80 percent opaque. Each has a header button on top and a lazy list of tappable text
 * rows below it. The panels hold no state of their own: the caller passes the lists and the
 * callbacks, and it decides which panel to show. The category panel's header calls onBack, and the
 * channel panel's header calls onCategories.
 */
package com.torbevio.cbplayer.feature.player.osd

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.List
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.compose.CategoryItem
import app.compose.ChannelEntry

/** OSD: the live categories; picking one shows its channels. */
@Composable
fun CategoriesListView(categories: List<CategoryItem>, onSelect: (String) -> Unit, onBack: () -> Unit, modifier: Modifier) {
    Column(modifier.width(280.dp).fillMaxHeight().background(Color(0xCC000000))) {
        // The header leads back to the channel panel. The Portuguese content description is what
        // accessibility services read for the icon.
        TextButton(onClick = onBack) {
            Icon(Icons.Filled.List, contentDescription = "Voltar aos canais")
            Spacer(Modifier.width(8.dp))
            Text("Canais")
        }
        LazyColumn {
            // Rows are keyed by categoryId, so each id must be unique in the list, because
            // LazyColumn rejects duplicate keys. A tap passes only the id, not the CategoryItem.
            items(categories, key = { it.categoryId }) { c ->
                Text(c.name, color = Color.White, modifier = Modifier.fillMaxWidth().clickable { onSelect(c.categoryId) }.padding(12.dp))
            }
        }
    }
}

/** OSD: the channels of the chosen category, the current one in bold; picking one plays it. */
@Composable
fun ChannelsListView(
    channels: List<ChannelEntry>, current: ChannelEntry?, onSelect: (ChannelEntry) -> Unit, onCategories: () -> Unit, modifier: Modifier
) {
    Column(modifier.width(280.dp).fillMaxHeight().background(Color(0xCC000000))) {
        // The header asks the caller to switch back to the category panel. This panel itself never
        // changes which list is shown.
        TextButton(onClick = onCategories) {
            Icon(Icons.Filled.List, contentDescription = "Ver categorias")
            Spacer(Modifier.width(8.dp))
            Text("Categorias")
        }
        LazyColumn {
            // Rows are keyed by channel id, which must be unique. The current channel is found by
            // comparing ids, not objects, and when current is null no row is bold.
            items(channels, key = { it.id }) { ch ->
                Text(
                    ch.name, color = Color.White,
                    fontWeight = if (ch.id == current?.id) FontWeight.Bold else FontWeight.Normal,
                    modifier = Modifier.fillMaxWidth().clickable { onSelect(ch) }.padding(12.dp)
                )
            }
        }
    }
}
