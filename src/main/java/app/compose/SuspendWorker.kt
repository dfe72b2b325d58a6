/*
 * Packs many unrelated suspend tasks into one class that is itself a suspend function of one
 * argument. A private constructor stores a numeric kind, up to three untyped slots and a stream
 * id, and invoke switches on the kind to cast the slots and the receiver back to concrete types.
 * The public constructors place their arguments in fixed slots, so a caller must pass objects
 * whose types match the branch its kind selects, or invoke fails with a ClassCastException. Kinds
 * 10 and 11 work together: kind 11 wraps its block in a kind-10 worker before running it under a
 * mutex. Most branches return Unit; kinds 3, 14 and 28 and the fallback return the value of their
 * last call.
 */
package app.compose

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.DragScope
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.lifecycle.ViewModel
import androidx.media3.exoplayer.ExoPlayer

import coil.request.ImageRequest
import com.torbevio.cbplayer.core.cache.FavoriteItem as CachedFavoriteItem
import com.torbevio.cbplayer.core.cache.FavoritesState
import com.torbevio.cbplayer.core.cache.PlaybackEntry
import com.torbevio.cbplayer.core.cache.UserFavorites
import com.torbevio.cbplayer.core.favorites.FavoriteItem
import com.torbevio.cbplayer.core.favorites.FavoriteType
import com.torbevio.cbplayer.core.favorites.FavoritesHelper
import com.torbevio.cbplayer.feature.continuewatching.ContinueWatchingViewModel
import com.torbevio.cbplayer.feature.dashboard.DashboardViewModel
import com.torbevio.cbplayer.feature.favorites.FavoritesViewModel
import com.torbevio.cbplayer.feature.livetv.LiveTVViewModel
import com.torbevio.cbplayer.feature.login.LoginViewModel
import com.torbevio.cbplayer.feature.movies.MoviesViewModel
import com.torbevio.cbplayer.feature.player.PlayerViewModel
import com.torbevio.cbplayer.feature.player.live.LivePlayerViewModel

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume

/**
 * The opt-in is needed because kind 4 calls produceImpl on ChannelFlow, which comes from the
 * internal coroutines flow package.
 */
@OptIn(InternalCoroutinesApi::class)
class SuspendWorker private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val streamId: Int
) : suspend (Any?) -> Any? {

    /**
     * Builds a kind-14 worker that removes one favorite for a user. It is the only constructor
     * that sets streamId, and branch 14 is the only one that reads it.
     */
    constructor(streamId: Int, type: FavoriteType, userKey: String) :
        this(14, null, userKey, type, streamId)

    /**
     * Builds a kind-2 worker. The node goes in the first slot, the child coordinates in the second
     * and the bounds provider in the third, matching the casts in branch 2.
     */
    constructor(node: BringIntoViewNode, childCoordinates: LayoutCoordinates, boundsProvider: () -> Rect?) :
        this(2, node, childCoordinates, boundsProvider, 0)

    /**
     * Builds a kind-12 worker. The delta block goes in the second slot and the drag node in the
     * third, which is the reverse of the argument order.
     */
    constructor(dragNode: DragNode, forEachDelta: suspend (DragDeltaScope) -> Unit) :
        this(12, null, forEachDelta, dragNode, 0)

    /**
     * Puts the view model in the third slot and leaves the other two null, so it suits only kinds
     * that read nothing but the third slot, such as 19 and 23.
     */
    constructor(viewModel: ViewModel, kind: Int) :
        this(kind, null, null, viewModel, 0)

    /**
     * General form for branches that read all three slots; streamId stays 0.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) :
        this(kind, first, second, third, 0)

    /**
     * Leaves the first slot null, for kinds whose branch reads only the second and third slots;
     * kind 11 uses it to build its kind-10 worker.
     */
    constructor(second: Any?, third: Any?, kind: Int) :
        this(kind, null, second, third, 0)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(receiver: Any?): Any? {
        // Each branch casts the receiver and slots to the types that branch expects; an unknown
        // kind falls through to the event-forwarding branch at the end.
        return when (kind) {
            0 -> {
                val scope = receiver as CoroutineScope
                try {
                    (second as PointerScope).awaitPointerEvents(DragGestureHandler(scope, third as DragNode, null))
                } catch (e: CancellationException) {
                    // A cancellation is swallowed only while the receiver scope is still active. A
                    // cancellation raised inside the pointer handling ends the gesture quietly,
                    // while cancellation of the scope itself is rethrown.
                    if (!scope.isActive) throw e
                }
                Unit
            }
            1 -> {
                val source = second as ObservedSource
                val scope = receiver as ProduceStateScope<Any?>
                // snapshotFlow re-runs the reader whenever snapshot state it read changes and
                // emits only distinct results. Each result goes to the collector, which also holds
                // the produce scope, the source and the state from the third slot.
                snapshotFlow(SourceReader(source, 0))
                    .collect(SourceCollector(scope, 0, source, third as State<Any?>))
                Unit
            }
            2 -> {
                val node = first as BringIntoViewNode
                val responder = node.responder
                val localRect = ChildBoundsProvider(node, second as LayoutCoordinates, third as () -> Rect?)
                // The bounds are computed once here to decide whether any scrolling is needed at
                // all.
                val rect = localRect.invoke()
                // Requests that need no scrolling are not queued.
                if (rect != null && !responder.isMaxVisible(rect, responder.viewportSize)) {
                    // Suspends the caller until the request's continuation is resumed or
                    // cancelled.
                    suspendCancellableCoroutine<Unit> { continuation ->
                        val request = BringIntoViewRequest(localRect, continuation)
                        val queue = responder.requestQueue
                        val requests = queue.requests
                        // The bounds are read again inside the suspension. If they have become
                        // null, the call resumes at once without queuing anything.
                        val requestBounds = localRect.invoke()
                        if (requestBounds == null) {
                            continuation.resume(Unit)
                        } else {
                            // Registers a cleanup handler, built from the queue and this request,
                            // that runs if the caller is cancelled while it waits.
                            continuation.invokeOnCancellation(QueueCleanup(7, queue, request))
                            run enqueue@{
                                // Scans from the newest request at the end of the list back to the
                                // oldest. If an existing request's bounds contain the new bounds,
                                // the intersection equals the new bounds and the request is
                                // inserted just after it. For example, new bounds 10..20 inside
                                // existing bounds 0..50 land right behind that request.
                                for (i in requests.indices.reversed()) {
                                    // Requests whose bounds have since become null are skipped.
                                    val existingBounds = requests[i].currentBounds.invoke() ?: continue
                                    val intersection = requestBounds.intersect(existingBounds)
                                    if (intersection == requestBounds) {
                                        requests.add(i + 1, request)
                                        return@enqueue
                                    }
                                    // The existing bounds are not wholly inside the new bounds:
                                    // this request and every newer one are cancelled.
                                    if (intersection != existingBounds) {
                                        val cause = CancellationException(
                                            "bringIntoView call interrupted by a newer, non-overlapping call"
                                        )
                                        for (j in requests.size - 1 downTo i) {
                                            requests[j].continuation.cancel(cause)
                                        }
                                    }
                                }
                                // Reached only when the scan found no existing request that
                                // contains the new bounds, so the new request goes to the front of
                                // the list.
                                requests.add(0, request)
                            }
                            // Starts an animation only if none is running, so repeated requests
                            // share one animation.
                            if (!responder.isAnimationRunning) {
                                responder.launchAnimation()
                            }
                        }
                    }
                }
                Unit
            }
            3 -> {
                // Logs in again with a saved account's username and password. The server url is
                // passed both inside the credentials and as a separate argument, and the login
                // result is returned.
                val account = second as SavedAccount
                val serverUrl = third as String
                (first as AuthRepository).login(
                    Credentials(account.username, account.password, serverUrl),
                    serverUrl
                )
            }
            4 -> {
                val scope = receiver as CoroutineScope
                (second as FlowCollector<Any?>).emitAll((third as ChannelFlow<Any?>).produceImpl(scope))
                Unit
            }
            5 -> {
                val key = third as TaskKey
                val runningTasks = (second as TaskRegistry).runningTasks
                // The key is removed from the running tasks in finally, so a task that throws or
                // is cancelled still frees its key.
                try {
                    (first as PendingTask).run()
                } finally {
                    runningTasks.remove(key)
                }
                Unit
            }
            6 -> {
                val node = second as ScrollIntoViewNode
                val animationState = node.animationState
                // Seeds the animation state with the current scroll delta, then animates it to
                // zero. The before-frame action gets the scroll scope and the job from the third
                // slot.
                animationState.value = node.calculateScrollDelta()
                animationState.animateToZero(
                    BeforeFrameAction(node, 6, receiver as ScrollScope, third as Job),
                    AfterFrameAction(node, 13)
                )
                Unit
            }
            7 -> {
                // Any exception raised while reading the entry or updating the store is caught and
                // dropped.
                try {
                    val repository = (first as ContinueWatchingViewModel).playbackRepository
                    val profileKey = second as String
                    val contentKey = (third as PlaybackEntry).contentKey
                    // Entries with a blank content key are not written to the data store.
                    if (!contentKey.isBlank()) {
                        repository.dataStore.updateData(PlaybackTransform(1, profileKey, contentKey, null))
                    }
                } catch (e: Exception) {
                    e.message
                }
                Unit
            }
            8 -> {
                // Runs the gesture block inside coroutineScope, so this call returns only after
                // every coroutine that the block launches has finished.
                coroutineScope(
                    GestureBlock(receiver as PointerScope, second as GestureTarget, third as GestureConfig, null, 3)
                )
                Unit
            }
            9 -> {
                val channelKey = second as String
                val vm = first as DashboardViewModel
                try {
                    // Runs the enrichment on the IO dispatcher. A true result makes the view model
                    // reload trending data from its cache.
                    val enriched = withContext(Dispatchers.IO, ScopedTask(vm, third as MediaContent, null, 14)) as Boolean
                    if (enriched) {
                        vm.loadTrendingFromCache()
                    }
                    // The channel is marked as attempted only when the enrichment did not throw.
                    vm.logoEnrichmentAttempted.put(channelKey, true)
                } catch (e: Exception) {
                    // a failed enrichment is only released below
                } finally {
                    // The in-flight entry is removed on every path, success, failure or
                    // cancellation, so a later call for the same channel is not blocked by it.
                    vm.logoEnrichmentInFlight.remove(channelKey)
                }
                Unit
            }
            10 -> {
                val isScrolling = (second as ScrollableStateImpl).isScrollingState
                // The scrolling flag is true exactly while the block runs. The finally step resets
                // it even when the block throws or is cancelled.
                isScrolling.value = true
                try {
                    (third as suspend (ScrollScope) -> Unit).invoke(receiver as ScrollScope)
                } finally {
                    isScrolling.value = false
                }
                Unit
            }
            11 -> {
                val state = first as ScrollableStateImpl
                val mutex = state.scrollMutex
                val scrollScope = state.scrollScope
                val priority = second as MutatePriority
                // Wraps the caller's block in a kind-10 worker so that the scrolling flag is
                // managed around it. The state lands in the second slot and the block in the
                // third, as branch 10 expects.
                val block = SuspendWorker(state, third, 10)
                // The priority, mutex, wrapped block and scroll scope go to the mutate block, run
                // inside coroutineScope so this call waits for it to finish.
                coroutineScope(MutateWithBlock(priority, mutex, block, scrollScope, null))
                Unit
            }
            12 -> {
                val dragNode = third as DragNode
                // The drag scope is stored on the node before the delta block runs with the node's
                // delta scope.
                dragNode.dragScope = receiver as DragScope
                (second as suspend (DragDeltaScope) -> Unit).invoke(dragNode.deltaScope)
                Unit
            }
            13 -> {
                (second as LazyListState).scrollToItem(0)
                // Waits 16 ms after scrolling to the first item, then requests focus; any focus
                // error is ignored.
                delay(16L)
                try {
                    (third as FocusRequester).requestFocus()
                } catch (e: Throwable) {
                    // focus failures are ignored
                }
                Unit
            }
            14 -> {
                val state = receiver as FavoritesState
                val userKey = second as String
                // A user with no stored entry starts from the default instance of the user
                // favorites.
                val userFavorites = state.getFavoritesByUserOrDefault(userKey, UserFavorites.getDefaultInstance())
                val type = third as FavoriteType
                val remaining = ArrayList<CachedFavoriteItem>()
                // Keeps every item except those that match both the stream id and the converted
                // type. For example, removing movie 42 keeps a series with id 42.
                for (item in userFavorites.itemsList) {
                    if (item.streamId == streamId && item.type == type.toCacheType()) {
                        continue
                    }
                    remaining.add(item)
                }
                val builder = userFavorites.toBuilder()
                builder.clearItems()
                builder.addAllItems(remaining)
                // Only movies and series record the id in a removed-ids list; any other type is
                // only dropped from the items.
                when (type) {
                    FavoriteType.MOVIE -> builder.addRemovedMovieIds(streamId)
                    FavoriteType.SERIES -> builder.addRemovedSeriesIds(streamId)
                    else -> {}
                }
                // Builds and returns a new state with this user's entry replaced. The receiver
                // message is not changed, because protobuf builders work on a copy.
                val stateBuilder = state.toBuilder()
                stateBuilder.putFavoritesByUser(userKey, builder.build())
                stateBuilder.build()
            }
            15 -> {
                val oldUrl = second as String
                val newUrl = third as String
                val vm = first as FavoritesViewModel
                try {
                    // Marks the screen as loading, migrates favorites from the old server url to
                    // the new one, then reloads the favorites for the new url.
                    vm.mutableUiState.value = vm.mutableUiState.value.copy(isLoading = true)
                    FavoritesHelper.extractServerUrl(oldUrl)
                    FavoritesHelper.extractServerUrl(newUrl)
                    val result = vm.migrationService.migrateFavorites(oldUrl, newUrl)
                    result.migratedCount
                    result.skippedSameId
                    result.notFoundCount
                    vm.loadFavorites(newUrl)
                } catch (e: Exception) {
                    e.message
                    // On failure, loading is cleared and an error message holding the exception
                    // text is set. Favorites for the new url are still loaded afterwards.
                    vm.mutableUiState.value = vm.mutableUiState.value.copy(
                        isLoading = false,
                        errorMessage = "Erro ao migrar favoritos: " + e.message
                    )
                    vm.loadFavorites(newUrl)
                }
                Unit
            }
            16 -> {
                val serverUrl = third as String
                val vm = first as FavoritesViewModel
                val item = second as FavoriteItem
                try {
                    // Removes the favorite and then reloads the list for the same server. If the
                    // removal throws, the reload is skipped.
                    vm.favoritesRepository.removeFavorite(item.streamId, item.type, serverUrl)
                    vm.loadFavorites(serverUrl)
                    item.title
                } catch (e: Exception) {
                    e.message
                }
                Unit
            }
            17 -> {
                val scope = third as ProduceStateScope<Any?>
                val flow = second as Flow<Any?>
                val context = first as CoroutineContext
                // With no extra context, the flow is collected directly in the caller's context.
                // Otherwise collection runs inside withContext with the given context.
                if (context == EmptyCoroutineContext) {
                    flow.collect(StateValueCollector(scope, 0))
                } else {
                    withContext(context, ScopedTask(flow, scope, null, 18))
                }
                Unit
            }
            18 -> {
                (first as LivePlayerViewModel).loadChannel(second as LiveChannel, third as ExoPlayer)
                Unit
            }
            19 -> {
                val vm = third as LivePlayerViewModel
                // Waits 15 seconds, then acts only if the screen is still loading or still
                // buffering; otherwise it returns quietly.
                delay(15000L)
                if (!vm.mutableUiState.value.isLoading && !vm.mutableUiState.value.isBuffering) {
                    return Unit
                }
                val state = vm.mutableUiState.value
                val channel = state.channel
                // player metrics are read but not used further
                vm.player?.playbackState
                val player = vm.player
                if (player != null) {
                    player.bufferedPosition - (vm.player?.currentPosition ?: 0L)
                }
                // The timeout is reported before either the retry or the failure path.
                vm.diagnostics.report("Zapping timeout", null, false)
                // Retries while the retry count is below 3, that is for counts 0, 1 and 2. At 3 or
                // more, or when there is no channel, playback fails as fatal.
                if (channel != null && state.retryCount < 3) {
                    vm.retryChannel(channel, "Timeout ap\u00f3s 15000ms")
                } else {
                    vm.failPlayback("Canal n\u00e3o respondeu em tempo h\u00e1bil", isFatal = true)
                }
                Unit
            }
            20 -> {
                // Scrolls to the top only when the list has items; scroll errors are swallowed.
                if (!(second as List<*>).isEmpty()) {
                    try {
                        (third as LazyListState).scrollToItem(0)
                    } catch (e: Throwable) {
                        // scroll failures are ignored
                    }
                }
                Unit
            }
            21 -> {
                val pending = second as MutableState<Boolean>
                // Goes on only if both the pending flag and the second state are true. For
                // example, if pending is true but the other state is false, it returns without
                // clearing pending.
                if (!pending.value || !(third as State<Boolean>).value) {
                    return Unit
                }
                try {
                    // Waits 100 ms before running the action from the first slot.
                    delay(100L)
                    (first as () -> Unit).invoke()
                } catch (e: Exception) {
                    // the flag is cleared below either way
                } finally {
                    pending.value = false
                }
                Unit
            }
            22 -> {
                val channel = third as LiveChannel
                val channelId = channel.streamId
                val vm = second as LiveTVViewModel
                val serverKey = vm.currentServerKey
                // Toggles the channel's favorite status for the current server key. It removes the
                // entry if present; otherwise it adds a new one with the channel's name and icon.
                if (vm.favoriteChannels.isFavorite(channelId, serverKey)) {
                    vm.favoriteChannels.remove(channelId, serverKey)
                } else {
                    val favorite = FavoriteChannel(channel.name, channel.iconUrl, serverKey, channelId)
                    vm.favoriteChannels.add(favorite)
                }
                Unit
            }
            23 -> {
                val vm = third as LoginViewModel
                // Sets loading before the call. The credentials are read from the current UI
                // state, with only the username trimmed.
                vm.mutableUiState.value = vm.mutableUiState.value.copy(isLoading = true)
                try {
                    val credentials = Credentials(
                        vm.mutableUiState.value.username.trim(),
                        vm.mutableUiState.value.password,
                        vm.mutableUiState.value.serverUrl
                    )
                    val result = vm.authRepository.login(credentials, vm.mutableUiState.value.serverUrl)
                    when (result) {
                        is LoginSuccess -> {
                            // Restarts the session monitor only when its status is inactive, then
                            // saves the credentials and syncs the profile.
                            if (vm.sessionMonitor.status.value is SessionInactive) {
                                vm.sessionMonitor.restart()
                            }
                            vm.saveCredentials(credentials)
                            vm.profileSync.sync()
                            // A catalog load that throws counts as not loaded. In that case the
                            // login result is not published and an error is shown instead.
                            val catalogLoaded = try {
                                vm.catalogLoader.load()
                            } catch (e: Exception) {
                                e.message
                                false
                            }
                            if (!catalogLoaded) {
                                vm.mutableUiState.value = vm.mutableUiState.value.copy(
                                    isLoading = false,
                                    errorMessage = "Erro ao carregar cat\u00e1logo. Tente novamente."
                                )
                                return Unit
                            }
                            vm.mutableUiState.value = vm.mutableUiState.value.copy(
                                isLoading = false,
                                loginResult = result
                            )
                        }
                        is LoginFailure -> {
                            // Maps each known failure to its own message. Other carries its
                            // message, and anything unmatched gets a generic one.
                            val message = when {
                                result == LoginFailure.InvalidCredentials -> "Usu\u00e1rio ou senha incorretos."
                                result == LoginFailure.Offline -> "Sem conex\u00e3o ou servidor indispon\u00edvel."
                                result == LoginFailure.ServerError -> "Erro no servidor. Tente novamente."
                                result == LoginFailure.AccountBlocked -> "Conta bloqueada."
                                result == LoginFailure.DeviceLimitReached -> "Limite de dispositivos atingido."
                                result is LoginFailure.Other -> result.message
                                else -> "Erro desconhecido"
                            }
                            vm.mutableUiState.value = vm.mutableUiState.value.copy(
                                isLoading = false,
                                errorMessage = message
                            )
                        }
                        else -> {}
                    }
                } catch (e: Exception) {
                    // Any exception from the steps above clears loading and shows its message.
                    vm.mutableUiState.value = vm.mutableUiState.value.copy(
                        isLoading = false,
                        errorMessage = "Erro inesperado: " + e.message
                    )
                }
                Unit
            }
            24 -> {
                val movie = first as Movie
                try {
                    // Builds a movie favorite from the movie and the server url and passes both to
                    // the repository; errors are dropped.
                    val item = FavoriteItem(
                        movie.streamId,
                        FavoriteType.MOVIE,
                        movie.title,
                        movie.posterUrl,
                        serverUrl = second as String
                    )
                    val repository = (third as MoviesViewModel).favoritesRepository
                    repository.addFavorite(item, movie)
                } catch (e: Exception) {
                    e.message
                }
                Unit
            }
            25 -> {
                val movies = second as List<Movie>
                val scope = receiver as CoroutineScope
                // Waits 300 ms, then launches one IO coroutine per movie in the receiver scope.
                // This branch does not wait for them to finish.
                delay(300L)
                movies.size
                val vm = third as MoviesViewModel
                for (movie in movies) {
                    scope.launch(Dispatchers.IO, block = MovieEnrichTask(vm, movie, null, 1))
                }
                Unit
            }
            26 -> {
                val vm = first as PlayerViewModel
                val requestedUrl = second as String
                // A cancellation during resolution ends the branch without playback. Any other
                // error falls back to the requested url.
                val resolvedUrl = try {
                    vm.resolveStreamUrl(requestedUrl)
                } catch (e: CancellationException) {
                    return Unit
                } catch (e: Exception) {
                    e.message
                    requestedUrl
                }
                // only the still current request starts playback
                if (vm.currentStreamUrl == requestedUrl) {
                    resolvedUrl == requestedUrl
                    // Playback starts with the resolved url and the content from the third slot.
                    vm.startPlayback(resolvedUrl, third as MediaContent, true)
                }
                Unit
            }
            27 -> {
                val vm = first as PlayerViewModel
                // If the access check fails, loading, buffering and playing are all cleared and an
                // error is shown with the HTTP code from the third slot, which may be null.
                val accepted = vm.checkStreamAccess(second as MediaContent)
                if (!accepted) {
                    vm.mutableUiState.value = vm.mutableUiState.value.copy(
                        isLoading = false,
                        isBuffering = false,
                        isPlaying = false,
                        errorMessage = "Servidor recusou a reprodu\u00e7\u00e3o (HTTP " + (third as Int?) + ")."
                    )
                }
                Unit
            }
            28 -> {
                val scope = receiver as CoroutineScope
                // Runs the handler on Dispatchers.Main.immediate, which skips a redispatch when
                // already on the main thread, and returns its awaited result.
                scope.async(
                    Dispatchers.Main.immediate,
                    block = MainThreadTask(third as RequestHandler, second as ImageRequest, null, 1)
                ).await()
            }
            else -> {
                // Any other kind collects the source's events and forwards each one to the target
                // along with the receiver scope. The call stays suspended for as long as the
                // collection runs.
                val scope = receiver as CoroutineScope
                (second as EventSource).events.collect(EventForwarder(2, third as EventTarget, scope))
            }
        }
    }
}
