/*
 * Keeps one lazily built, memoized provider for each binding of the app. Each field wraps a
 * SwitchingProvider tagged with an integer id, and DoubleCheck makes the first get() build the
 * object and every later get() return that same instance. Nothing is constructed when the
 * component is created; a binding is built only when something calls get() on its provider. The
 * one binding built differently, deviceProvisionService, memoizes a plain constructor reference
 * rather than an id. The only state the constructor sets is the application context module, which
 * AppViewModelFactory reads to supply the Application.
 */
package app.compose;

import android.app.Application;

import com.google.gson.Gson;
import com.torbevio.cbplayer.core.favorites.FavoritesBackupService;
import com.torbevio.cbplayer.core.favorites.FavoritesMigrationService;
import com.torbevio.cbplayer.core.favorites.FavoritesRepository;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * The app's object graph, written by hand where Hilt would generate it (nothing here processes the
 * annotations). Every binding is a single instance created on first use through
 * {@link SwitchingProvider}, whose id selects what it builds. Built once by
 * {@link CbPlayerApplication}.
 */
public final class AppComponent {
  /**
   * Java runs all the provider field initializers below before the constructor body assigns this
   * field. That is harmless because single() builds nothing. Anything resolved during field
   * initialization that read this field would still see null.
   */
  public final ApplicationContextModule applicationContextModule;

  /**
   * Each number is the case key SwitchingProvider switches on, so it must stay matched to that
   * switch. Several fields share a type, and only the id tells them apart: LocalDataSource<?>
   * under ids 2, 6, 8 and others, ImageFetcher under 23, 24 and 47, and HttpClient under 17 and
   * 25.
   */
  public final Provider<XtreamCatalogSync> xtreamCatalogSync = single(0);
  public final Provider<AccountsStore> accountsStore = single(1);
  public final Provider<LocalDataSource<?>> accountsLocalDataSource = single(2);
  public final Provider<CatalogRepository> catalogRepository = single(3);
  public final Provider<CatalogApi> catalogApi = single(4);
  public final Provider<ChannelRepository> channelRepository = single(5);
  public final Provider<LocalDataSource<?>> channelLocalDataSource = single(6);
  public final Provider<ClubRepository> clubRepository = single(7);
  public final Provider<LocalDataSource<?>> clubLocalDataSource = single(8);
  public final Provider<ScheduleRepository> scheduleRepository = single(9);
  public final Provider<LocalDataSource<?>> scheduleLocalDataSource = single(10);
  public final Provider<MetaStore> metaStore = single(11);
  public final Provider<LocalDataSource<?>> metaLocalDataSource = single(12);
  public final Provider<PlaylistViewModel> playlistViewModel = single(13);
  public final Provider<PlaylistRepository> playlistRepository = single(14);
  public final Provider<PlaylistApi> playlistApi = single(15);
  public final Provider<Retrofit> retrofit = single(16);
  public final Provider<HttpClient> httpClient = single(17);
  public final Provider<LoggingInterceptor> loggingInterceptor = single(18);
  public final Provider<ConfigDataSource> configDataSource = single(19);
  public final Provider<LocalDataSource<?>> configLocalDataSource = single(20);
  public final Provider<PlayerService> playerService = single(21);
  public final Provider<PlayerConfig> playerConfig = single(22);
  public final Provider<ImageFetcher> imageFetcher = single(23);
  public final Provider<ImageFetcher> imageFetcherDelegate = single(24);
  public final Provider<HttpClient> imageHttpClient = single(25);
  public final Provider<NetworkStateMonitor> networkStateMonitor = single(26);
  public final Provider<AdRepository> adRepository = single(27);
  public final Provider<LocalDataSource<?>> adLocalDataSource = single(28);
  public final Provider<SearchService> searchService = single(29);
  public final Provider<SearchRepository> searchRepository = single(30);
  public final Provider<LocalDataSource<?>> searchLocalDataSource = single(31);
  public final Provider<ProfileApi> profileApi = single(32);
  public final Provider<ClubDatabase> clubDatabase = single(33);
  public final Provider<StreamRepository> streamRepository = single(34);
  public final Provider<StreamApi> streamApi = single(35);
  public final Provider<AnalyticsTracker> analyticsTracker = single(36);
  public final Provider<ProfileRepository> profileRepository = single(37);
  public final Provider<LocalDataSource<?>> profileLocalDataSource = single(38);
  public final Provider<NotificationService> notificationService = single(39);
  public final Provider<PreferencesStore> preferencesStore = single(40);
  public final Provider<FavoritesRepository> favoritesRepository = single(41);
  public final Provider<LocalDataSource<?>> favoritesRepositoryDataSource = single(42);
  public final Provider<FavoritesLocalStore> favoritesLocalStore = single(43);
  public final Provider<LocalDataSource<?>> favoritesLocalStoreDataSource = single(44);
  public final Provider<RecentlyPlayedRepository> recentlyPlayedRepository = single(45);
  public final Provider<LocalDataSource<?>> recentlyPlayedLocalDataSource = single(46);
  public final Provider<ImageFetcher> cachedImageFetcher = single(47);
  public final Provider<FavoritesApi> favoritesApi = single(48);
  public final Provider<FavoritesMigrationService> favoritesMigrationService = single(49);
  public final Provider<FavoritesBackupService> favoritesBackupService = single(50);
  public final Provider<Gson> gson = single(51);
  public final Provider<JsonProvider> jsonProvider = single(52);
  /** No SwitchingProvider case builds it (Hilt would construct it); one per component too. */
  public final Provider<DeviceProvisionService> deviceProvisionService =
      DoubleCheck.provider((Provider<DeviceProvisionService>) DeviceProvisionService::new);

  public AppComponent(Application application) {
    applicationContextModule = new ApplicationContextModule(application);
  }

  /**
   * Each call wraps a new SwitchingProvider in its own DoubleCheck, so calling single twice with
   * one id would give two separate instances. Ids 0 to 52 are each requested once above, which is
   * what keeps every binding a single instance per component.
   */
  private <T> Provider<T> single(int id) {
    return DoubleCheck.provider(new SwitchingProvider<T>(this, id));
  }
}
