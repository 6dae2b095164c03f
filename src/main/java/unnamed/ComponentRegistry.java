/*
 * Holds the collaborators for one component: two fresh label stores, several shared singletons,
 * the default executor, and a logger tagged "Kc0". The static block constructs one instance when
 * the class initializes.
 */
package unnamed;

public final class ComponentRegistry {

    public  final TagLogger logger;

    public final ProfileLabels cache;
    public final Clock2 dispatcher;
    public final ConfigStore config;
    public final ProfileLabels listeners;
    public final JobQueue jobQueue;
    public final Executor2 pool;
    public final NoOpMetrics scheduler;
    public final ConfigManager storage;

    public int refCount;

    public ComponentRegistry() {
        this.cache = new ProfileLabels();
        this.dispatcher = Clock2.INSTANCE;
        this.config = ConfigStore.INSTANCE;
        this.listeners = new ProfileLabels();
        this.jobQueue = JobQueue.INSTANCE;
        this.pool = Defaults.EXECUTOR;
        this.scheduler = NoOpMetrics.INSTANCE;
        this.storage = ConfigManager.INSTANCE;
        // The tag is set before the logger is stored in the final field.
        TagLogger logger = new TagLogger(new LogBuffer(5));
        logger.setTag("Kc0");
        this.logger = logger;
    }

    static {
        new ComponentRegistry();
    }
}
