package com.torbevio.cbplayer.core.favorites

import app.compose.FavoritesLocalStore
import app.compose.LocalDataSource
import com.torbevio.cbplayer.core.cache.FavoritesState

/** Movie and series favourites of each user key; the live ones are in the local store. */
class FavoritesRepository(val dataStore: LocalDataSource<FavoritesState>, val localStore: FavoritesLocalStore)
