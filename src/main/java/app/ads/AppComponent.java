/*
 * Defines the abstract root component that exposes shared executors, loggers, caches, storage,
 * trackers and request builders, and builds the single process-wide instance. create does its work
 * under a class lock. On the first call it builds a ComponentConfig from the context and a
 * VersionInfo, constructs AppComponentImpl, initializes the registry services and network setup,
 * runs the startup task and initializes AppState. If the flags allow, it then starts offline
 * signals. The instance is stored only at the end, so later calls return it and ignore their
 * arguments.
 */
package app.ads;

import android.content.Context;

import client.FlagReader;
import config.ConfigBuilder;
import core.ComponentModule;
import net.NetworkSetup;
import prefs.Preferences;
import request.RequestParams;
import services.ServiceRegistry;
import settings.SettingsStore;
import settings.StartupTask;
import storage.StorageManager;

import java.lang.ref.WeakReference;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public abstract class AppComponent implements BaseComponent {
  /**
   * Written only inside create while the class lock is held, and still null until a full setup has
   * finished.
   */
  public static AppComponentImpl instance;

  public abstract Executor getExecutor();

  public abstract ScheduledExecutorService getScheduledExecutor();

  public abstract EventCollector getCollector();

  public abstract EventLogger getLogger();

  public abstract AppClock getClock();

  public abstract RequestQueue getRequestQueue();

  public abstract ResponseCache getCache();

  public abstract Preferences getPrefs();

  public abstract GestureController getSchedulers();

  public abstract StorageManager getStorage();

  public abstract ComponentConfig getConfig();

  public abstract RequestComponent buildRequest(RequestParams requestBuilder);

  /**
   * Packs the factory and limit into RequestParams and delegates, so subclasses only implement the
   * one-argument buildRequest.
   */
  public final RequestComponent newRequest(RequestFactory factory, int limit) {

    return buildRequest(new RequestParams(factory, limit));
  }

  public abstract StatusTracker getStatus();

  public abstract EventHandler getHandler();

  public abstract TaskScheduler getTaskQueue();

  public abstract EventSink getEventSink();

  public abstract DataStore getDatabase();

  public abstract AnalyticsTracker getAnalytics();

  public static AppComponent create(
    final Context context,
    ClientInfo client,
    int cacheSizeMb
  ) {
    com.bumptech.glide.manager.f_2 httpCreator = new com.bumptech.glide.manager.f_2();
    AppComponentImpl result;
    // The lock makes the null check and the later assignment one step, so two threads calling at
    // once cannot build two components.
    synchronized (AppComponent.class) {
      result = instance;
      if (result == null) {

        Flags.initialize(context);

        TaskQueue taskQueue = TaskQueue.from(context);
        // This VersionInfo comes from cacheSizeMb and is reused by the config, the settings
        // service and the offline signals startup.
        VersionInfo httpFactory = taskQueue.versionFor(cacheSizeMb);
        taskQueue.setClient(client);
        ConfigBuilder configBuilder = new ConfigBuilder(1);

        configBuilder.version = httpFactory;

        // The caller's context is held only weakly. The app context is held directly, falling back
        // to the given context when getApplicationContext returns null.
        WeakReference<Context> weakReference = new WeakReference<>(context);
        configBuilder.contextRef = weakReference;

        Context preferredContext =
          context.getApplicationContext() != null
            ? context.getApplicationContext()
            : context;

        configBuilder.appContext = preferredContext;

        ComponentConfig config = new ComponentConfig(configBuilder);

        StatusCheck statusCheck = new StatusCheck(httpCreator, 0);
        com.bumptech.glide.manager.f_2 analyticsBuilder =
          new com.bumptech.glide.manager.f_2();
        ComponentModule provider = new ComponentModule();
        com.bumptech.glide.manager.f_2 adsBuilder =
          new com.bumptech.glide.manager.f_2();

        result =
          new AppComponentImpl(config, statusCheck, analyticsBuilder, provider, adsBuilder);

        ServiceRegistry staticServices = ServiceRegistry.INSTANCE;

        staticServices.settingsService.initialize(context, httpFactory);
        staticServices.sessionService.initialize(context);
        staticServices.utilService.initialize(context);
        staticServices.utilService.initializeDefaults(context);
        NetworkSetup.initialize(context);
        staticServices.storageService.initialize(context);
        staticServices.trackingService.initialize(context);

        ((StartupTask) result.startupTaskProvider.get()).run();

        AppState.initialize(context);

        FlagReader flagReader = FlagReader.INSTANCE;

        // Offline signals start only when the startup flag is true and the skip flag is false;
        // both values are unboxed as Boolean.
        if ((Boolean) flagReader.values.get(Flags.offlineSignalsStartup)) {

          if (!((Boolean) flagReader.values.get(Flags.offlineSignalsSkip))) {
            OfflineSignalsDatabase store;
            // Each startup gets a fresh random UUID, and the database passed to the payload is the
            // same object that runs the callback.
            OfflineSignalsStartup payload = new OfflineSignalsStartup(
              context,
              httpFactory,
              new SignalCollector(new ContextSignals(context)),
              store = new OfflineSignalsDatabase(
                new OfflineSignalsHelper(context),
                (TaskExecutor) result.executorProvider.get()
              ),
              UUID.randomUUID().toString(),
              (DataStore) result.dataStoreProvider.get()
            );

            Object settings = staticServices.settingsService.getSettings();

            boolean enabled = ((SettingsStore) settings).isEnabled();

            // A failure here is logged, not thrown, so the component is still stored and returned.
            try {
              store.execute(new StartupCallback(payload, enabled));
            } catch (Exception exception) {

              String message = exception.getMessage();
              Logging.error(
                "Error in offline signals database startup: ".concat(
                  String.valueOf(message)
                )
              );
            }
          }
        }

        // Because the instance is published last, an exception thrown earlier leaves it null and
        // the next call retries the whole setup.
        instance = result;
      }
    }
    return result;
  }
}
