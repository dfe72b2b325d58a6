/*
 * Builds view models by reflection. The typed create picks a public constructor, resolves each
 * parameter type against a fixed map from Class to the component's providers, and invokes it. The
 * map keys exact classes, so a parameter declared as an unlisted supertype or interface, or as a
 * generic type such as LocalDataSource, finds no binding. That failure shows up when the model is
 * created, not at startup. The two untyped create overloads only cast and forward to the typed
 * one, passing empty extras when none are given.
 */
package app.compose

import android.app.Application
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import com.google.gson.Gson
import com.torbevio.cbplayer.core.favorites.FavoritesBackupService
import com.torbevio.cbplayer.core.favorites.FavoritesMigrationService
import com.torbevio.cbplayer.core.favorites.FavoritesRepository
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory
import javax.inject.Inject
import javax.inject.Provider

/**
 * The view-model factory, in place of the one Hilt would generate. A view model is built through
 * its `@Inject` constructor (else its only one): each parameter is taken from the component by its
 * type, and a SavedStateHandle comes from the extras of the screen that asks for the model. A new
 * view model needs no entry here, only bindings for the types it takes.
 */
class AppViewModelFactory(private val component: AppComponent) : ViewModelFactory {
    /**
     * A plain lambda Provider, not memoized: each get() calls the Hilt helper again on the
     * component's context module. It backs both the Context and Application keys.
     */
    private val application = Provider {
        ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.applicationContextModule)
    }

    /**
     * Lookups compare Class objects, so an AuthSessionManager parameter is filled from the
     * playerConfig provider. Whatever that provider returns must fit an AuthSessionManager
     * parameter, or newInstance rejects it with IllegalArgumentException.
     */
    private val bindings: Map<Class<*>, Provider<*>> = with(component) {
        mapOf(
            Context::class.java to application,
            Application::class.java to application,
            XtreamCatalogSync::class.java to xtreamCatalogSync,
            AccountsStore::class.java to accountsStore,
            CatalogRepository::class.java to catalogRepository,
            ChannelRepository::class.java to channelRepository,
            ClubRepository::class.java to clubRepository,
            ScheduleRepository::class.java to scheduleRepository,
            MetaStore::class.java to metaStore,
            PlaylistViewModel::class.java to playlistViewModel,
            PlaylistRepository::class.java to playlistRepository,
            ConfigDataSource::class.java to configDataSource,
            PlayerService::class.java to playerService,
            PlayerConfig::class.java to playerConfig,
            AuthSessionManager::class.java to playerConfig,
            ImageFetcher::class.java to imageFetcher,
            NetworkStateMonitor::class.java to networkStateMonitor,
            AdRepository::class.java to adRepository,
            SearchService::class.java to searchService,
            SearchRepository::class.java to searchRepository,
            ClubDatabase::class.java to clubDatabase,
            StreamRepository::class.java to streamRepository,
            AnalyticsTracker::class.java to analyticsTracker,
            ProfileRepository::class.java to profileRepository,
            NotificationService::class.java to notificationService,
            PreferencesStore::class.java to preferencesStore,
            FavoritesRepository::class.java to favoritesRepository,
            FavoritesLocalStore::class.java to favoritesLocalStore,
            RecentlyPlayedRepository::class.java to recentlyPlayedRepository,
            FavoritesApi::class.java to favoritesApi,
            FavoritesMigrationService::class.java to favoritesMigrationService,
            FavoritesBackupService::class.java to favoritesBackupService,
            Gson::class.java to gson,
            JsonProvider::class.java to jsonProvider,
            DeviceProvisionService::class.java to deviceProvisionService,
        )
    }

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // Class.getConstructors lists only public constructors, and synthetic ones are dropped. If
        // exactly one is annotated @Inject, it wins. With none or several annotated, single()
        // takes over: it throws IllegalArgumentException when more than one constructor remains,
        // for example two @Inject constructors.
        val constructor = modelClass.constructors.filterNot { it.isSynthetic }
            .let { all -> all.singleOrNull { it.isAnnotationPresent(Inject::class.java) } ?: all.single() }
        // Arguments are resolved in declaration order, and a get() may build its binding right
        // here on first use. createSavedStateHandle throws IllegalArgumentException when the
        // extras lack the saved-state and view-model-store owner keys, as CreationExtras.Empty
        // does.
        val args = constructor.parameterTypes.map { type ->
            if (type == SavedStateHandle::class.java) extras.createSavedStateHandle()
            else (bindings[type] ?: throw IllegalArgumentException("No binding for ${type.name} in ${modelClass.name}")).get()
        }
        // An exception thrown inside the view model's constructor arrives wrapped in
        // InvocationTargetException. The cast only checks that the instance is a T.
        return modelClass.cast(constructor.newInstance(*args.toTypedArray()))
    }

    /**
     * The extras are cast to CreationExtras, so any other ModelExtras implementation fails here
     * with ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun create(modelClass: Class<*>, extras: ModelExtras): ScreenModel =
        create(modelClass as Class<ScreenModel>, extras as CreationExtras)

    @Suppress("UNCHECKED_CAST")
    override fun create(modelClass: Class<*>): ScreenModel =
        create(modelClass as Class<ScreenModel>, CreationExtras.Empty)
}
