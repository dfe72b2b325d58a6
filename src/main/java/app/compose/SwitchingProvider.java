/*
 * Builds the objects of a dependency graph: each SwitchingProvider pairs a component with an
 * integer id, and get() switches on that id to construct one binding. A binding's own dependencies
 * are read through the component's provider fields, so one get() can set off further provider
 * calls before its constructor runs. The cases fall into groups: on-disk data sources and the
 * stores and repositories that wrap them, a Retrofit stack with its HTTP clients and API
 * interfaces, two image fetchers, and the favorites services with their Gson instance. get() keeps
 * no state of its own, so each call constructs a new object, and any reuse depends on how the
 * component's fields wrap these providers.
 */
package app.compose;

import android.app.Application;
import android.content.Context;
import android.util.Base64;

import com.torbevio.cbplayer.core.favorites.FavoritesBackupService;
import com.torbevio.cbplayer.core.favorites.FavoritesMigrationService;
import com.torbevio.cbplayer.core.favorites.FavoritesRepository;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import kotlin.text.Charsets;

/**
 * Creates the binding selected by {@code switchId} from the dependencies held by the component.
 */
public final class SwitchingProvider<T> implements Provider<T> {
  /**
   * The cases read their dependencies and the application context module from this component's
   * fields.
   */
  public final AppComponent component;

  /**
   * Selects which case in get() runs; ids 0 through 52 are handled and any other value raises
   * AssertionError.
   */
  public final int switchId;

  /**
   * The id is not checked here, so an out-of-range id only shows up when get() is first called.
   */
  public SwitchingProvider(AppComponent component, int switchId) {
    this.component = component;
    this.switchId = switchId;
  }

  /**
   * Because of erasure, the (T) casts check nothing at runtime; if a caller pairs an id with the
   * wrong type parameter, the ClassCastException appears where the caller uses the result, not
   * inside get().
   */
  @SuppressWarnings("unchecked")
  @Override
  public final T get() {
    // For example, switchId 3 reaches case 3, which calls component.catalogApi.get() and wraps the
    // result in a new CatalogRepository.
    switch (switchId) {
      case 0:
        // Six bindings are resolved, in argument order, before the constructor runs, and each of
        // those get() calls may itself construct further objects.
        return (T) new XtreamCatalogSync((AccountsStore) component.accountsStore.get(), (CatalogRepository) component.catalogRepository.get(), (ChannelRepository) component.channelRepository.get(), (ClubRepository) component.clubRepository.get(), (ScheduleRepository) component.scheduleRepository.get(), (MetaStore) component.metaStore.get());

      case 1:
        return (T) new AccountsStore((LocalDataSource) component.accountsLocalDataSource.get());

      case 2: {
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule);
        StorageConfig storageConfig = StorageConfigs.DEFAULT;
        // Each data-source case combines a serializer singleton, StorageConfigs.DEFAULT and a
        // ContextFunction over the application context. The integer handed to ContextFunction
        // differs between cases: 4 here, 13 for channels, 15 for clubs, 14 for schedules and 12
        // for meta.
        return (T) LocalDataSources.create(AccountsSerializer.INSTANCE, StorageConfigs.DEFAULT, new ContextFunction(context, 4));
      }

      case 3:
        return (T) new CatalogRepository((CatalogApi) component.catalogApi.get());

      case 4:
        // CatalogApi is constructed directly with no dependencies, unlike the API interfaces that
        // Retrofit generates in other cases.
        return (T) new CatalogApi();

      case 5:
        return (T) new ChannelRepository((LocalDataSource) component.channelLocalDataSource.get());

      case 6: {
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule);
        StorageConfig storageConfig = StorageConfigs.DEFAULT;
        return (T) LocalDataSources.create(ChannelSerializer.INSTANCE, StorageConfigs.DEFAULT, new ContextFunction(context, 13));
      }

      case 7:
        return (T) new ClubRepository((LocalDataSource) component.clubLocalDataSource.get());

      case 8: {
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule);
        StorageConfig storageConfig = StorageConfigs.DEFAULT;
        return (T) LocalDataSources.create(ClubSerializer.INSTANCE, StorageConfigs.DEFAULT, new ContextFunction(context, 15));
      }

      case 9:
        return (T) new ScheduleRepository((LocalDataSource) component.scheduleLocalDataSource.get());

      case 10: {
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule);
        StorageConfig storageConfig = StorageConfigs.DEFAULT;
        return (T) LocalDataSources.create(ScheduleSerializer.INSTANCE, StorageConfigs.DEFAULT, new ContextFunction(context, 14));
      }

      case 11:
        return (T) new MetaStore((LocalDataSource) component.metaLocalDataSource.get());

      case 12: {
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule);
        StorageConfig storageConfig = StorageConfigs.DEFAULT;
        return (T) LocalDataSources.create(MetaSerializer.INSTANCE, StorageConfigs.DEFAULT, new ContextFunction(context, 12));
      }

      case 13:
        // The view model takes six bindings, so building it can cascade into the playlist, player,
        // accounts, meta, ad and search graphs.
        return (T) new PlaylistViewModel((PlaylistRepository) component.playlistRepository.get(), (PlayerService) component.playerService.get(), (AccountsStore) component.accountsStore.get(), (MetaStore) component.metaStore.get(), (AdRepository) component.adRepository.get(), (SearchService) component.searchService.get());

      case 14: {
        PlaylistApi playlistApi = (PlaylistApi) component.playlistApi.get();
        ConfigDataSource configDataSource = (ConfigDataSource) component.configDataSource.get();
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule);
        // The API and config bindings are resolved before the context is read, so their
        // construction happens first.
        return (T) new PlaylistRepository(playlistApi, configDataSource, context);
      }

      case 15: {
        Retrofit retrofit = (Retrofit) component.retrofit.get();
        LazyValue networkShared = NetworkModule.SHARED;
        // Retrofit generates the PlaylistApi implementation from the interface's annotations; the
        // profile, stream and favorites APIs are created from the same retrofit binding.
        return (T) retrofit.create(PlaylistApi.class);
      }

      case 16: {
        HttpClient httpClient = (HttpClient) component.httpClient.get();
        LazyValue networkShared = NetworkModule.SHARED;
        String baseUrl;
        try {
          // Only a SecurityException from BaseUrlConfig switches to the fallback below; any other
          // exception propagates out of get().
          baseUrl = BaseUrlConfig.INSTANCE.getBaseUrl();
        } catch (SecurityException e) {
          e.getMessage();
          // Assigned before decoding starts, so baseUrl still holds a value if anything in the
          // decoding block throws and is swallowed.
          baseUrl = "";
          // Fallback address, stored XOR-encoded
          try {
            // Base64 decoding yields the masked bytes that the loop below unmasks.
            byte[] encoded = Base64.decode("EkvmLrJ3lwwJWvErsyTMWldc+juiJpVTH1H2N68qlk8VXPMy7g==", Base64.NO_WRAP);
            byte[] decoded = new byte[encoded.length];
            int length = encoded.length;
            for (int i = 0; i < length; i++) {
              // The 8-byte key repeats: byte i is XORed with KEY[i % 8], so byte 9 uses KEY[1] and
              // byte 16 wraps back to KEY[0]; only KEY[0] to KEY[7] are read.
              decoded[i] = (byte) (encoded[i] ^ KeyTable.KEY[i % 8]);
            }
            Charset charset = Charsets.UTF_8;
            // The unmasked bytes are read as UTF-8 and replace the empty value.
            baseUrl = new String(decoded, charset);
          } catch (Exception ignored) {
          }
        }
        // Scalars is registered before Gson, and Retrofit offers each type to converters in the
        // order they were added, so String and primitive bodies are handled as plain text while
        // everything else goes to Gson. Every API created from this Retrofit shares httpClient.
        return (T) new Retrofit.Builder().baseUrl(baseUrl).client(httpClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create()).build();
      }

      case 17: {
        LoggingInterceptor loggingInterceptor = (LoggingInterceptor) component.loggingInterceptor.get();
        LazyValue networkShared = NetworkModule.SHARED;
        HttpClientBuilder builder = new HttpClientBuilder();
        builder.callHandler = new CallHandler();
        AppInterceptor appInterceptor = new AppInterceptor();
        // builder.interceptors is the builder's own list, so adding through this local reference
        // changes the client that gets built.
        ArrayList interceptors = builder.interceptors;
        interceptors.add(appInterceptor);
        interceptors.add(new ConfiguredInterceptor(4));
        interceptors.add(loggingInterceptor);
        TimeUnit unit = TimeUnit.SECONDS;
        // Connect, read and write timeouts are each 30 seconds.
        builder.connectTimeout = Durations.ofSeconds(30L);
        builder.readTimeout = Durations.ofSeconds(30L);
        builder.writeTimeout = Durations.ofSeconds(30L);
        return (T) new HttpClient(builder);
      }

      case 18: {
        LazyValue networkShared = NetworkModule.SHARED;
        LogSink logSink = LogSinks.DEFAULT;
        LoggingInterceptor loggingInterceptor = new LoggingInterceptor(logSink);
        // The constructor only takes the sink, so the level is assigned afterwards, before the
        // interceptor is handed out.
        loggingInterceptor.level = 1;
        return (T) loggingInterceptor;
      }

      case 19:
        return (T) new ConfigDataSource((LocalDataSource) component.configLocalDataSource.get());

      case 20: {
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule);
        StorageConfig storageConfig = StorageConfigs.DEFAULT;
        // Config storage uses the ContextFunction value 8.
        return (T) LocalDataSources.create(ConfigSerializer.INSTANCE, StorageConfigs.DEFAULT, new ContextFunction(context, 8));
      }

      case 21: {
        CatalogRepository catalogRepository = (CatalogRepository) component.catalogRepository.get();
        PlayerConfig playerConfig = (PlayerConfig) component.playerConfig.get();
        AccountsStore accountsStore = (AccountsStore) component.accountsStore.get();
        ChannelRepository channelRepository = (ChannelRepository) component.channelRepository.get();
        ClubRepository clubRepository = (ClubRepository) component.clubRepository.get();
        ScheduleRepository scheduleRepository = (ScheduleRepository) component.scheduleRepository.get();
        MetaStore metaStore = (MetaStore) component.metaStore.get();
        ImageFetcher imageFetcher = (ImageFetcher) component.imageFetcher.get();
        NetworkStateMonitor networkStateMonitor = (NetworkStateMonitor) component.networkStateMonitor.get();
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule);
        // PlayerService takes nine bindings plus the context; the order of the get() calls above
        // fixes the order in which they are resolved.
        return (T) new PlayerService(catalogRepository, playerConfig, accountsStore, channelRepository, clubRepository, scheduleRepository, metaStore, imageFetcher, networkStateMonitor, context);
      }

      case 22: {
        PlaylistRepository playlistRepository = (PlaylistRepository) component.playlistRepository.get();
        AccountsStore accountsStore = (AccountsStore) component.accountsStore.get();
        ConfigDataSource configDataSource = (ConfigDataSource) component.configDataSource.get();
        return (T) new AuthSessionManager(playlistRepository, accountsStore);
      }

      case 23:
        // Returns whatever the imageFetcherDelegate binding produces, cast to ImageFetcher, so
        // this id adds no construction of its own.
        return (T) (ImageFetcher) component.imageFetcherDelegate.get();

      case 24: {
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule);
        HttpClient imageHttpClient = (HttpClient) component.imageHttpClient.get();
        // The fetcher is built on the imageHttpClient binding, not on httpClient. Of the five
        // component lists only the last gets an entry, a DecoderFactory, and all five are made
        // immutable before going into ImageComponents.
        ImageFetcherBuilder imageBuilder = new ImageFetcherBuilder(context);
        imageBuilder.callFactory = new HttpClientHolder(imageHttpClient);
        ArrayList list = new ArrayList<>();
        ArrayList list1 = new ArrayList<>();
        ArrayList list2 = new ArrayList<>();
        ArrayList list3 = new ArrayList<>();
        ArrayList list4 = new ArrayList<>();
        list4.add(new DecoderFactory());
        List list5 = ListUtils.toImmutable(list);
        List list6 = ListUtils.toImmutable(list1);
        List list7 = ListUtils.toImmutable(list2);
        List list8 = ListUtils.toImmutable(list3);
        List list9 = ListUtils.toImmutable(list4);
        imageBuilder.components = new ImageComponents(list5, list6, list7, list8, list9);
        ContextFunction memoryCacheFunction = new ContextFunction(context, 0);
        // The memory cache is lazy: ContextFunction 0 runs only when the LazyValue is first read.
        // Unlike case 47, this fetcher gets no disk cache and has its default request options
        // rewritten.
        imageBuilder.memoryCache = new LazyValue(memoryCacheFunction);
        imageBuilder.defaultOptions = RequestDefaults.copy(imageBuilder.defaultOptions, null, 4, 24575);
        FetcherOptions options = imageBuilder.options;
        boolean addLastModified = options.addLastModified;
        boolean networkObserver = options.networkObserver;
        int maxParallelism = options.maxParallelism;
        int exifPolicy = options.exifPolicy;
        // FetcherOptions is rebuilt with the other four fields copied from the current options and
        // the third argument forced to false.
        imageBuilder.options = new FetcherOptions(addLastModified, networkObserver, false, maxParallelism, exifPolicy);
        imageBuilder.applyDuration(100);
        imageBuilder.applyDuration(300);
        return (T) imageBuilder.build();
      }

      case 25: {
        LazyValue networkShared = NetworkModule.SHARED;
        // Same builder setup and 30-second timeouts as case 17, but none of its three interceptors
        // are added.
        HttpClientBuilder builder = new HttpClientBuilder();
        builder.callHandler = new CallHandler();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout = Durations.ofSeconds(30L);
        builder.readTimeout = Durations.ofSeconds(30L);
        builder.writeTimeout = Durations.ofSeconds(30L);
        return (T) new HttpClient(builder);
      }

      case 26:
        return (T) new NetworkStateMonitor();

      case 27:
        return (T) new AdRepository((LocalDataSource) component.adLocalDataSource.get());

      case 28: {
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule);
        StorageConfig storageConfig = StorageConfigs.DEFAULT;
        // Ad storage uses the ContextFunction value 11.
        return (T) LocalDataSources.create(AdSerializer.INSTANCE, StorageConfigs.DEFAULT, new ContextFunction(context, 11));
      }

      case 29: {
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule);
        SearchRepository searchRepository = (SearchRepository) component.searchRepository.get();
        // SearchService is constructed from the context alone.
        return (T) new SearchService(context);
      }

      case 30:
        return (T) new SearchRepository((LocalDataSource) component.searchLocalDataSource.get());

      case 31: {
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule);
        StorageConfig storageConfig = StorageConfigs.DEFAULT;
        // Search storage uses the ContextFunction value 7.
        return (T) LocalDataSources.create(SearchSerializer.INSTANCE, StorageConfigs.DEFAULT, new ContextFunction(context, 7));
      }

      case 32: {
        Retrofit retrofit = (Retrofit) component.retrofit.get();
        LazyValue networkShared = NetworkModule.SHARED;
        // ProfileApi is generated from the retrofit binding, like the playlist API.
        return (T) retrofit.create(ProfileApi.class);
      }

      case 33:
        // The club database needs only the application context.
        return (T) new ClubDatabase(
        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule));

      case 34:
        // StreamRepository receives the context together with the streamApi binding.
        return (T) new StreamRepository(
        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule), 
        (StreamApi) component.streamApi.get());

      case 35: {
        Retrofit retrofit = (Retrofit) component.retrofit.get();
        LazyValue networkShared = NetworkModule.SHARED;
        // StreamApi is generated from the retrofit binding, like the playlist API.
        return (T) retrofit.create(StreamApi.class);
      }

      case 36:
        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule);
        return (T) new AnalyticsTracker();

      case 37:
        return (T) new ProfileRepository((LocalDataSource) component.profileLocalDataSource.get());

      case 38: {
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule);
        StorageConfig storageConfig = StorageConfigs.DEFAULT;
        // Profile storage uses the ContextFunction value 10.
        return (T) LocalDataSources.create(ProfileSerializer.INSTANCE, StorageConfigs.DEFAULT, new ContextFunction(context, 10));
      }

      case 39: {
        // NotificationService takes the Application object itself rather than a plain Context, so
        // the application factory is used here instead of the context factory.
        Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.applicationContextModule);
        ClubDatabase clubDatabase = (ClubDatabase) component.clubDatabase.get();
        return (T) new NotificationService(application, clubDatabase);
      }

      case 40:
        return (T) new PreferencesStore(ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule));

      case 41:
        // The favorites repository reads two stores: favoritesRepositoryDataSource directly, and a
        // FavoritesLocalStore binding like the one case 43 builds over a separate data source.
        return (T) new FavoritesRepository((LocalDataSource) component.favoritesRepositoryDataSource.get(), (FavoritesLocalStore) component.favoritesLocalStore.get());

      case 42: {
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule);
        StorageConfig storageConfig = StorageConfigs.DEFAULT;
        // Favorites repository storage uses the ContextFunction value 5.
        return (T) LocalDataSources.create(FavoritesSerializer.INSTANCE, StorageConfigs.DEFAULT, new ContextFunction(context, 5));
      }

      case 43:
        return (T) new FavoritesLocalStore((LocalDataSource) component.favoritesLocalStoreDataSource.get());

      case 44: {
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule);
        StorageConfig storageConfig = StorageConfigs.DEFAULT;
        // The favorites local store uses the ContextFunction value 6.
        return (T) LocalDataSources.create(FavoritesLocalSerializer.INSTANCE, StorageConfigs.DEFAULT, new ContextFunction(context, 6));
      }

      case 45:
        return (T) new RecentlyPlayedRepository((LocalDataSource) component.recentlyPlayedLocalDataSource.get());

      case 46: {
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule);
        StorageConfig storageConfig = StorageConfigs.DEFAULT;
        // Recently-played storage uses the ContextFunction value 9.
        return (T) LocalDataSources.create(RecentlyPlayedSerializer.INSTANCE, StorageConfigs.DEFAULT, new ContextFunction(context, 9));
      }

      case 47: {
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule);
        HttpClient imageHttpClient = (HttpClient) component.imageHttpClient.get();
        ImageFetcherBuilder imageBuilder = new ImageFetcherBuilder(context);
        imageBuilder.callFactory = new HttpClientHolder(imageHttpClient);
        ArrayList list = new ArrayList<>();
        ArrayList list1 = new ArrayList<>();
        ArrayList list2 = new ArrayList<>();
        ArrayList list3 = new ArrayList<>();
        ArrayList list4 = new ArrayList<>();
        list4.add(new DecoderFactory());
        List list5 = ListUtils.toImmutable(list);
        List list6 = ListUtils.toImmutable(list1);
        List list7 = ListUtils.toImmutable(list2);
        List list8 = ListUtils.toImmutable(list3);
        List list9 = ListUtils.toImmutable(list4);
        imageBuilder.components = new ImageComponents(list5, list6, list7, list8, list9);
        // This fetcher differs from case 24: its memory cache uses ContextFunction 1, a disk cache
        // is added with ContextFunction 2, and the default request options are left as the builder
        // made them.
        ContextFunction memoryCacheFunction = new ContextFunction(context, 1);
        imageBuilder.memoryCache = new LazyValue(memoryCacheFunction);
        ContextFunction diskCacheFunction = new ContextFunction(context, 2);
        imageBuilder.diskCache = new LazyValue(diskCacheFunction);
        FetcherOptions options = imageBuilder.options;
        boolean addLastModified = options.addLastModified;
        boolean networkObserver = options.networkObserver;
        int maxParallelism = options.maxParallelism;
        int exifPolicy = options.exifPolicy;
        imageBuilder.options = new FetcherOptions(addLastModified, networkObserver, false, maxParallelism, exifPolicy);
        imageBuilder.applyDuration(100);
        imageBuilder.applyDuration(300);
        return (T) imageBuilder.build();
      }

      case 48: {
        Retrofit retrofit = (Retrofit) component.retrofit.get();
        LazyValue networkShared = NetworkModule.SHARED;
        // FavoritesApi is generated from the retrofit binding, like the other generated APIs.
        return (T) retrofit.create(FavoritesApi.class);
      }

      case 49:
        // Migration depends on the backup service, while case 50 never asks for the migration
        // service, so the two do not form a cycle.
        return (T) new FavoritesMigrationService(
        (FavoritesRepository) component.favoritesRepository.get(), 
        (FavoritesLocalStore) component.favoritesLocalStore.get(), 
        (PlayerService) component.playerService.get(), 
        (FavoritesBackupService) component.favoritesBackupService.get());

      case 50:
        // Backup takes Gson from the component's gson binding rather than building one itself.
        return (T) new FavoritesBackupService(
        (FavoritesRepository) component.favoritesRepository.get(), 
        (FavoritesLocalStore) component.favoritesLocalStore.get(), 
        (PlayerService) component.playerService.get(), 
        (Gson) component.gson.get());

      case 51:
        // Lenient mode lets Gson read input that strict JSON parsing rejects, such as unquoted
        // names or single-quoted strings.
        return (T) new GsonBuilder().setLenient().create();

      case 52:
        // JsonProvider takes no dependencies.
        return (T) new JsonProvider();

      // Reached for any id outside 0 to 52; the id becomes the AssertionError's message, so the
      // bad value shows in the stack trace.
      default: throw new AssertionError(switchId);
    }
  }
}
