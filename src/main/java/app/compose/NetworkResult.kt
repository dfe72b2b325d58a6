package app.compose

/** A cold fetch's states: Loading first, then Success or Error. */
sealed class NetworkResult<out T> {
    data object Loading : NetworkResult<Nothing>()
    data class Success<out T>(val data: T) : NetworkResult<T>()
    data class Error(val exception: Throwable?, val message: String?) : NetworkResult<Nothing>()
}

/** Ends a catalog sync at once: the panel refuses the account (HTTP 401/403). */
class SyncAbortException(message: String) : Exception(message)
