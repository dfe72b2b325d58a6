@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose

/** androidx.compose.ui.node.ComposeUiNode, the node type the hand-expanded Box emits. */
internal typealias UiNode = androidx.compose.ui.node.ComposeUiNode
