package com.torbevio.cbplayer.core.favorites

import com.torbevio.cbplayer.core.cache.Account
import java.net.URI

object FavoritesHelper {
    /** The server part of a panel address ("http://host:port"), without path or trailing "/". */
    @JvmStatic
    fun extractServerUrl(url: String): String = try {
        val uri = URI(url.trim())
        if (uri.scheme == null || uri.host == null) url.trim().trimEnd('/')
        else uri.scheme + "://" + uri.host + (if (uri.port >= 0) ":" + uri.port else "")
    } catch (e: Exception) {
        url.trim().trimEnd('/')
    }

    /** The key an account's favourites are kept and backed up under: user at panel server. */
    @JvmStatic
    fun generateUserKey(account: Account): String = account.username.trim() + "@" + extractServerUrl(account.serverUrl)
}
