package app.compose

import coil.ImageLoader

/** The app's panel-image loader: a coil.ImageLoader (by delegation) built by ImageFetcherBuilder. */
open class ImageFetcher(loader: ImageLoader) : ImageLoader by loader
