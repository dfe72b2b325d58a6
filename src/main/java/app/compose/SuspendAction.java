/*
 * Holds twenty-five small coroutine bodies in one SuspendLambda class, each chosen by $caseIndex:
 * cases 0 to 23 each have their own body, and any other index runs the default body. The bodies
 * transform account and live-favorites state, set UI state for the live TV, movies, series and
 * login screens, fire callbacks when Compose state meets a condition, restore a favorites backup,
 * probe a stream URL and send a device deprovision request. Each instance carries up to two
 * captured values in primary and secondary. create copies them into a fresh instance and stores
 * any incoming receiver in secondary, and invoke then runs invokeSuspend once with Unit. Only case
 * 7 hands the continuation on to a suspending call.
 */
package app.compose;

import android.util.Log;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.torbevio.cbplayer.core.cache.Account;
import com.torbevio.cbplayer.core.cache.AccountsState;
import com.torbevio.cbplayer.core.cache.LiveFavoriteItem;
import com.torbevio.cbplayer.core.cache.LiveFavoritesState;
import com.torbevio.cbplayer.core.cache.UserLiveFavorites;
import com.torbevio.cbplayer.core.favorites.FavoritesBackupService;
import com.torbevio.cbplayer.core.favorites.RestoreResponse;
import com.torbevio.cbplayer.feature.details.ContentDetailsViewModel;
import com.torbevio.cbplayer.feature.episodes.EpisodeSelectionViewModel;
import com.torbevio.cbplayer.feature.favorites.FavoritesViewModel;
import com.torbevio.cbplayer.feature.livetv.LiveTVViewModel;
import com.torbevio.cbplayer.feature.livetv.LiveTvTask;
import com.torbevio.cbplayer.feature.livetv.LiveTvUiState;
import com.torbevio.cbplayer.feature.login.LoginViewModel;
import com.torbevio.cbplayer.feature.movies.MoviesTask;
import com.torbevio.cbplayer.feature.movies.MoviesUiState;
import com.torbevio.cbplayer.feature.movies.MoviesViewModel;
import com.torbevio.cbplayer.feature.player.PlayerViewModel;
import com.torbevio.cbplayer.feature.player.osd.OsdViewModel;
import com.torbevio.cbplayer.feature.series.SeriesTask;
import com.torbevio.cbplayer.feature.series.SeriesUiState;
import com.torbevio.cbplayer.feature.series.SeriesViewModel;
import com.torbevio.cbplayer.feature.settings.SettingsViewModel;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.protobuf.GeneratedMessageLite;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.InterruptibleKt;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Has arity 2 through Function2: the first argument is a receiver value and the second is the
 * continuation. Every method switches on the same $caseIndex, so a new case needs matching
 * branches in invokeSuspend, create and invoke.
 */
public final class SuspendAction extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Fixed at construction. It picks the body in invokeSuspend, the copy rule in create and the
     * return rule in invoke.
     */
    public final int $caseIndex;
    /**
     * Not final, because create writes the received value here for cases 0, 7, 8, 9, 12 and 19 and
     * for the default case after constructing the copy.
     */
    public Object secondary;
    /**
     * The value captured when the instance was built. create passes it to every copy unchanged.
     */
    public final Object primary;

    /**
     * Runs the body for $caseIndex. Most cases return Unit, but some return a new state, a list, a
     * result object, a Log.w count or a boolean.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        switch ($caseIndex) {
            case 0: {
                // Makes the given account active when no account is active yet and it is in the list
                Account account = (Account) this.primary;
                // throwOnFailure rethrows if the resume result holds a failure, so a failed resume
                // never reaches the body. Every case starts this way.
                ResultKt.throwOnFailure(result);
                // In case 0, secondary holds the AccountsState that invoke passed as the receiver.
                AccountsState state = (AccountsState) this.secondary;
                GeneratedMessageLite updated = state;
                // The candidate is applied only while TextChecks.isEmptyText accepts the current
                // active id. An already chosen account is never replaced.
                if (TextChecks.isEmptyText(state.getActiveAccountId())) {
                    List<Account> accounts = state.getAccountsList();
                    if (!accounts.isEmpty()) {
                        Iterator<Account> iterator = accounts.iterator();
                        // Walks the list until an id equals the captured account's id. If the list
                        // runs out, the state is returned untouched. For example, with accounts
                        // [a, b], an empty active id and account b, the loop stops at b and the
                        // next lines set the active id to b's id. With account c, the loop runs
                        // out.
                        do {
                            if (!iterator.hasNext()) {
                                return updated;
                            }
                        } while (!Intrinsics.areEqual(iterator.next().getId(), account.getId()));
                        // Protobuf messages are immutable, so the change goes through a builder
                        // and a new message is built.
                        AccountsState.Builder builder = (AccountsState.Builder) updated.toBuilder();
                        builder.setActiveAccountId(account.getId());
                        updated = builder.build();
                    }
                }
                return updated;
            }
            // Case 1 resets the first state to 0L, then sets the second state to false.
            case 1:
                ResultKt.throwOnFailure(result);
                ((MutableState) this.secondary).setValue(0L);
                ((MutableState) this.primary).setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 2:
                ResultKt.throwOnFailure(result);
                ((ContentDetailsViewModel) this.secondary).applySession((SessionState) this.primary);
                return Unit.INSTANCE;
            case 3:
                ResultKt.throwOnFailure(result);
                // Case 3 clears the flag only when the captured list holds no items.
                if (((List) this.secondary).isEmpty()) {
                    ((MutableState) this.primary).setValue(Boolean.FALSE);
                }
                return Unit.INSTANCE;
            case 4:
                ResultKt.throwOnFailure(result);
                ((EpisodeSelectionViewModel) this.secondary).onSessionChanged((SessionState) this.primary);
                return Unit.INSTANCE;
            case 5: {
                // Case 5 loads the favorites backup for the id in secondary. It has three
                // outcomes: BackupSuccess with the list, BackupError with a reason, or
                // BackupEmpty.
                String fallback = "unknown_error";
                ResultKt.throwOnFailure(result);
                try {
                    NativeBridge bridge = NativeBridge.INSTANCE;
                    // This call is synchronous and returns the raw JSON text.
                    String responseJson = bridge.performFavoritesBackupGet((String) this.secondary);
                    // A response that isEmptyText accepts skips parsing and ends in BackupEmpty.
                    if (!TextChecks.isEmptyText(responseJson)) {
                        Gson gson = ((FavoritesBackupService) this.primary).gson;
                        RestoreResponse response = gson.fromJson(responseJson, RestoreResponse.class);
                        // Any success value other than TRUE, including null, is an error. The
                        // server's error text is used, or "unknown_error" when there is none.
                        if (!Intrinsics.areEqual(response.getSuccess(), Boolean.TRUE)) {
                            String error = response.getError();
                            if (error == null) {
                                error = "unknown_error";
                            }
                            return new BackupError(error);
                        }
                        // A success counts as a restore only when has_backup is TRUE and a list is
                        // present. A success without both falls through to BackupEmpty.
                        if (Intrinsics.areEqual(response.getHas_backup(), Boolean.TRUE) && response.getFavorites() != null) {
                            response.getFavorites().size();
                            return new BackupSuccess(response.getFavorites());
                        }
                    }
                } catch (JsonSyntaxException e2) {
                    e2.getMessage();
                    return new BackupError("json_parse_error");
                } catch (Exception e3) {
                    e3.getMessage();
                    String msg2 = e3.getMessage();
                    return new BackupError(msg2 != null ? msg2 : fallback);
                }
                return BackupEmpty.INSTANCE;
            }
            case 6:
                ResultKt.throwOnFailure(result);
                ((FavoritesViewModel) this.secondary).removeFavorite((FavoriteSelection) this.primary);
                return Unit.INSTANCE;
            case 7:
                // Runs the block on this thread; it is interrupted when the parent job is cancelled
                // (kotlinx runInterruptible; with an empty context it runs at once, unsuspended).
                ResultKt.throwOnFailure(result);
                return InterruptibleKt.runInterruptible(EmptyCoroutineContext.INSTANCE, (Function0) this.primary, this);
            case 8: {
                ResultKt.throwOnFailure(result);
                // In case 8, secondary is the LiveFavoritesState receiver. The body returns a new
                // state with the captured favorite placed at the head of its user's list.
                LiveFavoritesState state2 = (LiveFavoritesState) this.secondary;
                FavoriteSource favorite = (FavoriteSource) this.primary;
                String targetUserId = favorite.userId;
                // A user with no entry yet starts from the empty default instance, so the first
                // favorite creates the map entry.
                UserLiveFavorites current = state2.getFavoritesByUserOrDefault(targetUserId, UserLiveFavorites.getDefaultInstance());
                List<LiveFavoriteItem> currentItems = current.getItemsList();
                // Keeps only the current items that SourceMatcher in mode 2 accepts, and collects
                // them into a mutable ArrayList so the new item can be inserted.
                ArrayList updatedItems = CollectionUtils.collectToList(CollectionUtils.filterMapped(new IterableWrapper(currentItems, 0), new SourceMatcher(favorite, 2)));
                LiveFavoriteItem.Builder itemBuilder = LiveFavoriteItem.newBuilder();
                itemBuilder.setItemId(favorite.itemId);
                itemBuilder.setType(favorite.type);
                String str = favorite.title;
                // Protobuf builder setters reject null, so a missing title is stored as an empty
                // string.
                itemBuilder.setTitle(str == null ? "" : str);
                itemBuilder.setImageUrl(favorite.imageUrl);
                itemBuilder.setUserId(favorite.userId);
                // Inserting at index 0 puts the newest favorite first.
                updatedItems.add(0, itemBuilder.build());
                UserLiveFavorites.Builder favoritesBuilder = current.toBuilder();
                // Clearing before addAllItems replaces the old list instead of appending to it.
                favoritesBuilder.clearItems();
                favoritesBuilder.addAllItems(updatedItems);
                LiveFavoritesState.Builder stateBuilder = state2.toBuilder();
                // Writes the rebuilt list under the same user id, replacing the previous entry in
                // the map.
                stateBuilder.putFavoritesByUser(targetUserId, (UserLiveFavorites) favoritesBuilder.build());
                return stateBuilder.build();
            }
            case 9: {
                ResultKt.throwOnFailure(result);
                // In cases 9, 12 and 19, secondary is the CoroutineScope receiver, and the
                // captured view model's tasks are launched in it.
                CoroutineScope scope = (CoroutineScope) this.secondary;
                LiveTVViewModel liveTVViewModel = (LiveTVViewModel) this.primary;
                MutableStateFlow uiState = LiveTVViewModel.mutableUiState(liveTVViewModel);
                // copy starts from the current value of the flow, so fields the loading state does
                // not touch keep their values.
                LiveTvUiState loadingState = LiveTvUiState.copy((LiveTvUiState) LiveTVViewModel.mutableUiState(liveTVViewModel).getValue(), null, null, null, null, null, null,
                        null, null, true, true, false, null, null, null, false, false, null, null, false, false,
                        false, false, null, null, false, null, null, 134216959);
                // The loading state is published before the two tasks start, so observers see it
                // before either task changes the state.
                uiState.setValue(loadingState);
                // The two launches (modes 2 and 3) run independently and are not awaited, so this
                // body returns Unit at once.
                CoroutineLaunchers.launch(scope, null, new LiveTvTask(liveTVViewModel, null, 2), 3);
                CoroutineLaunchers.launch(scope, null, new LiveTvTask(liveTVViewModel, null, 3), 3);
                return Unit.INSTANCE;
            }
            case 10: {
                ResultKt.throwOnFailure(result);
                LoginViewModel loginViewModel = (LoginViewModel) this.secondary;
                MutableStateFlow uiState = LoginViewModel.mutableUiState(loginViewModel);
                // The first update switches the screen into its account-switch state before any
                // login work runs.
                LoginUiState switchingState = LoginUiState.copy((LoginUiState) LoginViewModel.mutableUiState(loginViewModel).getValue(), null, null, false, null, null,
                        null, null, null, null, null, false, true, 4095);
                uiState.setValue(switchingState);
                try {
                    MutableStateFlow uiState2 = LoginViewModel.mutableUiState(loginViewModel);
                    // The state is read again instead of reusing switchingState, so the fill
                    // builds on the latest flow value.
                    LoginUiState value = (LoginUiState) LoginViewModel.mutableUiState(loginViewModel).getValue();
                    AccountChoice choice = (AccountChoice) this.primary;
                    // Puts the chosen account's username and password into the state, then
                    // submitLogin runs with them.
                    LoginUiState filledState = LoginUiState.copy(value, choice.username, choice.password, false, null, null, null, null, null, null, null, false,
                            false, 4092);
                    uiState2.setValue(filledState);
                    LoginViewModel.submitLogin(loginViewModel);
                } catch (Exception e1) {
                    e1.getMessage();
                    MutableStateFlow uiState2 = LoginViewModel.mutableUiState(loginViewModel);
                    // Any exception from filling or submitting is shown in the state as a message
                    // prefixed with "Erro ao trocar conta: " and the exception text.
                    LoginUiState errorState = LoginUiState.copy((LoginUiState) LoginViewModel.mutableUiState(loginViewModel).getValue(), null, null, false, null, null,
                            null, "Erro ao trocar conta: " + e1.getMessage(), null, null, null,
                            false, false, 8063);
                    uiState2.setValue(errorState);
                }
                return Unit.INSTANCE;
            }
            case 11: {
                ResultKt.throwOnFailure(result);
                // Case 11 returns a new ArrayList of the movies whose category id equals the
                // captured id. The view model's list itself is left as it is.
                Iterable movieItems = MoviesViewModel.movieItems((MoviesViewModel) this.secondary);
                String categoryId = (String) this.primary;
                Collection matching = new ArrayList<>();
                for (Object item : movieItems) {
                    // areEqual is null-safe, so a null captured id matches only items whose
                    // category id is null.
                    if (Intrinsics.areEqual(((MovieItem) item).getCategoryId(), categoryId)) {
                        matching.add(item);
                    }
                }
                return matching;
            }
            case 12: {
                ResultKt.throwOnFailure(result);
                CoroutineScope scope = (CoroutineScope) this.secondary;
                MoviesViewModel viewModel2 = (MoviesViewModel) this.primary;
                MutableStateFlow uiState = MoviesViewModel.mutableUiState(viewModel2);
                MoviesUiState loadingState = MoviesUiState.copy((MoviesUiState) MoviesViewModel.mutableUiState(viewModel2).getValue(), null, null, true, null, null,
                        null, null, false, false, 0, 0, null, false, false, false, null, null, false, null,
                        null, false, null, null, false, null, null, null, false, 268435451);
                uiState.setValue(loadingState);
                CoroutineLaunchers.launch(scope, null, new MoviesTask(viewModel2, null, 2), 3);
                CoroutineLaunchers.launch(scope, null, new MoviesTask(viewModel2, null, 3), 3);
                return Unit.INSTANCE;
            }
            case 13: {
                ResultKt.throwOnFailure(result);
                State input = (MutableState) this.primary;
                // The callback fires only for a text of exactly four characters. For example,
                // "1234" fires it and "123" or "12345" does not.
                if (((String) input.getValue()).length() == 4) {
                    ((Function1) this.secondary).invoke((String) input.getValue());
                }
                return Unit.INSTANCE;
            }
            case 14:
                ResultKt.throwOnFailure(result);
                ((OsdViewModel) this.secondary).onChannelSelected((ChannelEntry) this.primary);
                return Unit.INSTANCE;
            case 15:
                ResultKt.throwOnFailure(result);
                // Case 15 invokes the action only while the state reads true. A false value does
                // nothing.
                if ((Boolean) ((State) this.primary).getValue()) {
                    ((Function0) this.secondary).invoke();
                }
                return Unit.INSTANCE;
            case 16: {
                // Probes the stream URL and logs the response code and the first bytes
                PlayerViewModel playerViewModel = (PlayerViewModel) this.primary;
                ResultKt.throwOnFailure(result);
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL((String) this.secondary).openConnection();
                    // Redirects are not followed, so a 3xx reply is logged with its own code
                    // instead of the target's.
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestMethod("GET");
                    // Both timeouts are 8000 ms, so an unresponsive server ends in the failure log
                    // rather than hanging the coroutine.
                    connection.setConnectTimeout(8000);
                    connection.setReadTimeout(8000);
                    connection.setRequestProperty("Accept", "*/*");
                    connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36");
                    // Identity encoding keeps the body uncompressed, so the previewed bytes are
                    // the stream's real first bytes.
                    connection.setRequestProperty("Accept-Encoding", "identity");
                    // The range asks for at most 256 bytes, which matches the buffer size below.
                    connection.setRequestProperty("Range", "bytes=0-255");
                    try {
                        int code = connection.getResponseCode();
                        String encoding = connection.getHeaderField("Content-Type");
                        InputStream stream;
                        try {
                            // HttpURLConnection throws from getInputStream for error status codes.
                            // The error stream is tried instead, and it may be null.
                            stream = connection.getInputStream();
                        } catch (Exception e7) {
                            stream = connection.getErrorStream();
                        }
                        byte[] firstBytes;
                        if (stream == null) {
                            firstBytes = new byte[0];
                        } else {
                            try {
                                byte[] buffer = new byte[256];
                                // A single read may return fewer than 256 bytes. A result of 0 or
                                // -1 (end of stream) gives an empty preview.
                                int read = stream.read(buffer);
                                if (read > 0) {
                                    firstBytes = Arrays.copyOf(buffer, read);
                                } else {
                                    firstBytes = new byte[0];
                                }
                            } catch (Throwable readError) {
                                // closeFinally closes the stream while keeping the read error
                                // primary. The rethrow then reaches the outer catch and is logged
                                // as a failure.
                                CloseableKt.closeFinally(stream, readError);
                                throw readError;
                            }
                            stream.close();
                        }
                        // Returns the int from Log.w. The previews are cut to 32 bytes as hex and
                        // 80 characters as text by the view model helpers.
                        return Log.w("PlayerViewModel", "\ud83e\uddea Probe stream: code=" + code + " contentType=" + encoding + " firstBytesHex=" + PlayerViewModel.toHexPreview(playerViewModel, firstBytes, 32) + " firstBytesText='" + PlayerViewModel.toTextPreview(playerViewModel, firstBytes, 80) + "'");
                    } finally {
                        try {
                            // The finally clause disconnects on both the success and the failure
                            // path, and a failure while disconnecting is ignored.
                            connection.disconnect();
                        } catch (Exception ignored) {
                        }
                    }
                } catch (Exception e5) {
                    // Any failure from URL parsing, connecting or reading ends here, logged with
                    // the exception message.
                    return Log.w("PlayerViewModel", "\ud83e\uddea Probe stream falhou: " + e5.getMessage());
                }
            }
            case 17:
                ResultKt.throwOnFailure(result);
                // Case 17 runs the action only while the captured state reports isVisible.
                if (((VisibilityState) ((State) this.primary).getValue()).isVisible) {
                    ((Function0) this.secondary).invoke();
                }
                return Unit.INSTANCE;
            case 18: {
                ResultKt.throwOnFailure(result);
                // Case 18 filters series the same way case 11 filters movies, returning a new list
                // that matches on category id.
                Iterable seriesItems = SeriesViewModel.seriesItems((SeriesViewModel) this.secondary);
                String categoryId = (String) this.primary;
                Collection matching = new ArrayList<>();
                for (Object item : seriesItems) {
                    if (Intrinsics.areEqual(((SeriesItem) item).getCategoryId(), categoryId)) {
                        matching.add(item);
                    }
                }
                return matching;
            }
            case 19: {
                ResultKt.throwOnFailure(result);
                CoroutineScope scope = (CoroutineScope) this.secondary;
                SeriesViewModel viewModel3 = (SeriesViewModel) this.primary;
                MutableStateFlow uiState = SeriesViewModel.mutableUiState(viewModel3);
                SeriesUiState loadingState = SeriesUiState.copy((SeriesUiState) SeriesViewModel.mutableUiState(viewModel3).getValue(), null, null, true, null, null,
                        null, null, false, false, 0, 0, null, false, false, false, null, null, false, null,
                        null, false, null, null, false, null, null, null, false, 268435451);
                uiState.setValue(loadingState);
                CoroutineLaunchers.launch(scope, null, new SeriesTask(viewModel3, null, 2), 3);
                CoroutineLaunchers.launch(scope, null, new SeriesTask(viewModel3, null, 3), 3);
                return Unit.INSTANCE;
            }
            case 20:
                ResultKt.throwOnFailure(result);
                // Case 20 closes an open dialog by calling the callback with false, and does
                // nothing when no dialog is open.
                if (((SettingsUiState) ((State) this.primary).getValue()).isDialogOpen) {
                    ((Function1) this.secondary).invoke(Boolean.FALSE);
                }
                return Unit.INSTANCE;
            case 21: {
                ResultKt.throwOnFailure(result);
                State settingsState = (State) this.primary;
                // The action runs only while syncing is set and refreshing is not. Both flags are
                // read from the same State.
                if (((SettingsUiState) settingsState.getValue()).isSyncing && !((SettingsUiState) settingsState.getValue()).isRefreshing) {
                    ((Function0) this.secondary).invoke();
                }
                return Unit.INSTANCE;
            }
            case 22: {
                Account account = (Account) this.primary;
                ResultKt.throwOnFailure(result);
                try {
                    // The request carries this device's id plus the account's username and server
                    // URL.
                    String deviceId = SettingsViewModel.accountsStore((SettingsViewModel) this.secondary).getDeviceId();
                    account.getUsername();
                    DeviceProvisionRequest requestData = new DeviceProvisionRequest(deviceId, account.getUsername(), account.getServerUrl());
                    String requestJson2 = new Gson().toJson(requestData);
                    String responseJson2 = NativeBridge.INSTANCE.performDeviceProvisionDelete(requestJson2);
                    // ignoreCase is false, so only the exact lowercase "error" key in quotes
                    // counts. Such a reply is not parsed further.
                    boolean containsError = StringsKt.contains(responseJson2, "\"error\"", false);
                    if (!containsError) {
                        DeviceProvisionResponse response2;
                        try {
                            // A reply that does not parse becomes null instead of failing the
                            // body.
                            response2 = new Gson().fromJson(responseJson2, DeviceProvisionResponse.class);
                        } catch (Exception e7) {
                            response2 = null;
                        }
                        if (response2 != null && !response2.isOk()) {
                            response2.getError();
                        }
                    }
                } catch (Exception e2) {
                    // Every failure is swallowed, so case 22 always completes with Unit.
                    e2.getMessage();
                }
                return Unit.INSTANCE;
            }
            case 23:
                ResultKt.throwOnFailure(result);
                // Case 23 returns the view model's answer for whether the captured account id is
                // selected.
                return SettingsViewModel.isAccountSelected((SettingsViewModel) this.secondary, (String) this.primary);
            default: {
                ResultKt.throwOnFailure(result);
                Target previous = (Target) this.secondary;
                Target current = (Target) this.primary;
                // The default case compares the previous Target in secondary with the current one
                // in primary. FixedValue and Wrapper instances never count.
                boolean z = (current instanceof FixedValue) || (current instanceof Wrapper);
                // The result is true only for the very same instance. For example, a plain Target
                // compared with itself gives true, a FixedValue compared with itself gives false,
                // and two distinct plain Targets give false.
                return !z && previous == current;
            }
        }
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        switch ($caseIndex) {
            case 0:
                // The copy captures the account, and the AccountsState receiver goes into
                // secondary for the body to read.
                SuspendAction suspendAction = new SuspendAction((Account) this.primary, continuation, 0);
                suspendAction.secondary = value;
                return suspendAction;
            case 1:
                return new SuspendAction((MutableState) this.secondary, (MutableState) this.primary, continuation, 1);
            case 2:
                return new SuspendAction((ContentDetailsViewModel) this.secondary, (SessionState) this.primary, continuation, 2);
            case 3:
                return new SuspendAction((List) this.secondary, (MutableState) this.primary, continuation, 3);
            case 4:
                return new SuspendAction((EpisodeSelectionViewModel) this.secondary, (SessionState) this.primary, continuation, 4);
            case 5:
                return new SuspendAction((String) this.secondary, (FavoritesBackupService) this.primary, continuation, 5);
            case 6:
                return new SuspendAction((FavoritesViewModel) this.secondary, (FavoriteSelection) this.primary, continuation, 6);
            case 7:
                // Case 7 uses the block-only constructor, which sets the index to 7 itself.
                SuspendAction blockingAction = new SuspendAction((Function0) this.primary, continuation);
                blockingAction.secondary = value;
                return blockingAction;
            case 8:
                SuspendAction favoriteAction = new SuspendAction((FavoriteSource) this.primary, continuation, 8);
                favoriteAction.secondary = value;
                return favoriteAction;
            case 9:
                SuspendAction liveTvAction = new SuspendAction((LiveTVViewModel) this.primary, continuation, 9);
                liveTvAction.secondary = value;
                return liveTvAction;
            case 10:
                return new SuspendAction((LoginViewModel) this.secondary, (AccountChoice) this.primary, continuation, 10);
            case 11:
                return new SuspendAction((MoviesViewModel) this.secondary, (String) this.primary, continuation, 11);
            case 12:
                SuspendAction moviesAction = new SuspendAction((MoviesViewModel) this.primary, continuation, 12);
                moviesAction.secondary = value;
                return moviesAction;
            case 13:
                // Case 13 uses the callback constructor, which sets the index to 13 itself.
                return new SuspendAction((Function1) this.secondary, (MutableState) this.primary, continuation);
            case 14:
                return new SuspendAction((OsdViewModel) this.secondary, (ChannelEntry) this.primary, continuation, 14);
            case 15:
                return new SuspendAction((Function0) this.secondary, (State) this.primary, continuation, 15);
            case 16:
                return new SuspendAction((String) this.secondary, (PlayerViewModel) this.primary, continuation, 16);
            case 17:
                return new SuspendAction((Function0) this.secondary, (State) this.primary, continuation, 17);
            case 18:
                return new SuspendAction((SeriesViewModel) this.secondary, (String) this.primary, continuation, 18);
            case 19:
                SuspendAction seriesAction = new SuspendAction((SeriesViewModel) this.primary, continuation, 19);
                seriesAction.secondary = value;
                return seriesAction;
            case 20:
                return new SuspendAction((Function1) this.secondary, (State) this.primary, continuation, 20);
            case 21:
                return new SuspendAction((Function0) this.secondary, (State) this.primary, continuation, 21);
            case 22:
                return new SuspendAction((SettingsViewModel) this.secondary, (Account) this.primary, continuation, 22);
            case 23:
                return new SuspendAction((SettingsViewModel) this.secondary, (String) this.primary, continuation, 23);
            default:
                // Any index above 23 is rebuilt as index 24, which again lands in the default
                // body.
                SuspendAction targetAction = new SuspendAction((Target) this.primary, continuation, 24);
                targetAction.secondary = value;
                return targetAction;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch ($caseIndex) {
            case 0:
                // Case 0 returns the body's AccountsState, changed or the same instance.
                return ((SuspendAction) create((AccountsState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 5:
            case 7:
            case 11:
            case 16:
            case 18:
            case 23:
                // These cases return what the body returns: a result object, a list, a Log.w
                // count, a boolean, or the block's value or a suspension marker from case 7.
                return ((SuspendAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 8:
                // Case 8 returns the rebuilt LiveFavoritesState.
                return ((SuspendAction) create((LiveFavoritesState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 9:
            case 10:
            case 12:
            case 13:
            case 14:
            case 15:
            case 17:
            case 19:
            case 20:
            case 21:
            case 22: {
                // These bodies are run for their effects only. Their return value is discarded and
                // invoke answers Unit.
                SuspendAction suspendAction = (SuspendAction) create((CoroutineScope) obj, (Continuation) obj2);
                Object unit = Unit.INSTANCE;
                suspendAction.invokeSuspend(unit);
                return unit;
            }
            default:
                // The default case returns the identity-check boolean.
                return ((SuspendAction) create((Target) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    /**
     * Used only for case 7 and captures the block to run under runInterruptible.
     */
    public SuspendAction(Function0 block, Continuation continuation) {
        super(2, continuation);
        this.$caseIndex = 7;
        this.primary = block;
    }

    /**
     * Used only for case 13 and captures the callback and the text state it checks.
     */
    public SuspendAction(Function1 callback, MutableState state, Continuation continuation) {
        super(2, continuation);
        this.$caseIndex = 13;
        this.secondary = callback;
        this.primary = state;
    }

    /**
     * Used by the cases that capture two values and need no receiver.
     */
    public SuspendAction(Object secondary, Object primary, Continuation continuation, int caseIndex) {
        super(2, continuation);
        this.$caseIndex = caseIndex;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Used by the cases that capture one value. secondary stays unset until create stores the
     * receiver.
     */
    public SuspendAction(Object primary, Continuation continuation, int caseIndex) {
        super(2, continuation);
        this.$caseIndex = caseIndex;
        this.primary = primary;
    }
}
