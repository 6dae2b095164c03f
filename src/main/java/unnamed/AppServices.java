/*
 * Bundles the service objects one consumer needs: fresh label stores, caches sized 10 and 16, a
 * settings holder, several shared singletons, and a logger tagged "KY". It also holds one
 * background TaskScheduler that is shared by every instance.
 */
package unnamed;

import java.util.concurrent.Executors;

public final class AppServices {
    public final ProfileLabels primaryStore = new ProfileLabels();
    public final ConcurrentCache memoryCache = new ConcurrentCache(10);
    public final SettingsHolder settings = new SettingsHolder();
    public final NoOpMetrics logSink = NoOpMetrics.INSTANCE;
    public final ConfigManager featureFlags = ConfigManager.INSTANCE;
    public final ConfigStore networkConfig = ConfigStore.INSTANCE;
    public final UserSession userSession = UserSession.INSTANCE;
    public final ConcurrentCache mediaCache = new ConcurrentCache(16);
    public final TaskScheduler sharedExecutor;
    public final ProfileLabels secondaryStore = new ProfileLabels();
    public final TagLogger logger;
    public final Clock2 defaultScope = Clock2.INSTANCE;

    /**
     * Built once in the static block and handed to every instance through sharedExecutor. Its
     * executor field is given a single-thread executor right after construction.
     */
    public static final TaskScheduler backgroundExecutor;

    static {
        TaskScheduler scheduler = new TaskScheduler(ScheduleMode.SCHEDULE, ThreadMode.BACKGROUND_THREAD);
        scheduler.executor = Executors.newSingleThreadExecutor();
        backgroundExecutor = scheduler;
    }

    public AppServices() {
        // Each instance builds its own logger, and the tag is set before the logger is stored in
        // the final field.
        TagLogger logger = new TagLogger(new LogBuffer(5));
        logger.setTag("KY");
        this.logger = logger;
        this.sharedExecutor = backgroundExecutor;
    }
}
