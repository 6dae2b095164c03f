/*
 * Service-connection teardown task with two modes. Mode 0 unlinks the death recipient from a
 * BinderDeathHandler's connector and clears its service. Any other mode releases one pending call
 * on a ServiceConnector under its lock. When no calls remain, it unbinds, clears the connection
 * state, and calls onServiceReleased.
 */
package unnamed;

public final class UnbindTask extends ServiceTask {
    public final int mode;
    public final Object owner;

    public UnbindTask(Object owner, int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void execute() {
        switch (this.mode) {
            case 0:
                ServiceConnector connector = (ServiceConnector)((BinderDeathHandler)this.owner).connector;
                connector.logger.info("unlinkToDeath");
                // Requires a non-null service; the service and bound flag are cleared right after.
                connector.service.asBinder().unlinkToDeath(connector.deathRecipient, 0);
                connector.service = null;
                connector.bound = false;
                return;
            default:
                Object lock = ((ServiceConnector)this.owner).lock;
                synchronized(lock) {
                    // With pendingCalls at 2, the count drops to 1 and the connection stays open.
                    // At 1 it drops to 0 and teardown runs. At 0 there is no decrement and
                    // teardown runs directly.
                    if (((ServiceConnector)this.owner).pendingCalls.get() > 0) {
                        int remaining = ((ServiceConnector)this.owner).pendingCalls.decrementAndGet();
                        if (remaining > 0) {
                            ((ServiceConnector)this.owner).logger.info("Leaving the connection open for other ongoing calls.");
                            return;
                        }
                    }

                    // Unbinding happens only when a service is held, but onServiceReleased is
                    // called either way once no calls remain.
                    if (((ServiceConnector)this.owner).service != null) {
                        ((ServiceConnector)this.owner).logger.info("Unbind from service.");
                        ((ServiceConnector)this.owner).context.unbindService(((ServiceConnector)this.owner).connection);
                        ((ServiceConnector)this.owner).bound = false;
                        ((ServiceConnector)this.owner).service = null;
                        ((ServiceConnector)this.owner).connection = null;
                    }

                    ((ServiceConnector)this.owner).onServiceReleased();
                }
                return;
        }
    }
}
