/*
 * Holds the backend's server list reply; each panel server carries a name, URL and priority.
 */
package app.compose

/** Backend replies (PlaylistApi). */
data class ServerList(val servers: List<PanelServer> = emptyList())

data class PanelServer(val name: String = "", val url: String = "", val priority: Int = 0)
