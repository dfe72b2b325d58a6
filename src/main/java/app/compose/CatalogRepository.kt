/*
 * Wraps each blocking CatalogApi call in a cold flow. Each collection emits Loading, runs the call
 * once and emits Success or Error, then completes. Nothing is cached, so collecting the same flow
 * twice repeats the request.
 */
package app.compose

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/** The panel's catalog as cold flows: Loading, then Success with the list or Error. */
class CatalogRepository(private val api: CatalogApi) {
    fun getLiveCategories(c: Credentials) = fetch { api.getLiveCategories(c) }
    fun getVodCategories(c: Credentials) = fetch { api.getVodCategories(c) }
    fun getSeriesCategories(c: Credentials) = fetch { api.getSeriesCategories(c) }
    fun getLiveStreams(c: Credentials, categoryId: String? = null) = fetch { api.getLiveStreams(c, categoryId) }
    fun getVodStreams(c: Credentials, categoryId: String? = null) = fetch { api.getVodStreams(c, categoryId) }
    fun getSeries(c: Credentials, categoryId: String? = null) = fetch { api.getSeries(c, categoryId) }
    fun getPanelInfo(c: Credentials) = fetch { api.getPanelInfo(c) }
    fun getVodInfo(c: Credentials, vodId: Int) = fetch { api.getVodInfo(c, vodId) }
    fun getSeriesInfo(c: Credentials, seriesId: Int) = fetch { api.getSeriesInfo(c, seriesId) }

    /**
     * flowOn runs the whole block, both emits included, on the IO dispatcher, while the collector
     * keeps its own context.
     */
    private fun <T> fetch(call: () -> T): Flow<NetworkResult<T>> = flow {
        emit(NetworkResult.Loading)
        val result = try {
            NetworkResult.Success(call())
        } catch (e: Exception) {
            NetworkResult.Error(e, e.message)
        }
        emit(result)
    }.flowOn(Dispatchers.IO)
}
