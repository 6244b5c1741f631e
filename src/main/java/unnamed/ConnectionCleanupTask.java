/*
 * Runs one of two teardown steps for a service connection, chosen by kind. Kind 0 detaches the
 * death recipient from a holder's manager and marks it unbound, while any other kind drops one
 * reference to a shared connection and unbinds only when none remain.
 */
package unnamed;

public final class ConnectionCleanupTask extends ServiceTask {
    public final int kind;
    public final Object owner;

    public ConnectionCleanupTask(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final void execute() {
        switch (kind) {
            case 0:
                // For kind 0 the owner is a ServiceHolder; every other kind expects the owner
                // itself to be a ServiceConnectionManager.
                ServiceConnectionManager serviceConnectionManager = (ServiceConnectionManager) ((ServiceHolder) this.owner).manager;
                serviceConnectionManager.logger.debug("unlinkToDeath");
                serviceConnectionManager.service.asBinder().unlinkToDeath(serviceConnectionManager.deathRecipient, 0);
                serviceConnectionManager.service = null;
                serviceConnectionManager.bound = false;
                return;
            default:
                Object obj = ((ServiceConnectionManager) this.owner).lock;
                // Holding lock makes the count check and the unbind atomic against other callers
                // of the same manager. Example: a count of 2 drops to 1 and the connection stays
                // bound; 1 drops to 0 and it unbinds; 0 skips the decrement and unbinds.
                synchronized (obj) {
                    // Only unbind once no other call still uses the connection
                    if (((ServiceConnectionManager) this.owner).pendingCalls.get() > 0 && ((ServiceConnectionManager) this.owner).pendingCalls.decrementAndGet() > 0) {
                        ((ServiceConnectionManager) this.owner).logger.debug("Leaving the connection open for other ongoing calls.");
                    } else {
                        ServiceConnectionManager serviceConnectionManager2 = (ServiceConnectionManager) this.owner;
                        // With no service set nothing is unbound, yet onUnbound still runs below.
                        if (serviceConnectionManager2.service != null) {
                            serviceConnectionManager2.logger.debug("Unbind from service.");
                            ServiceConnectionManager serviceConnectionManager3 = (ServiceConnectionManager) this.owner;
                            serviceConnectionManager3.context.unbindService(serviceConnectionManager3.connection);
                            ServiceConnectionManager serviceConnectionManager4 = (ServiceConnectionManager) this.owner;
                            serviceConnectionManager4.bound = false;
                            serviceConnectionManager4.service = null;
                            serviceConnectionManager4.connection = null;
                        }
                        ((ServiceConnectionManager) this.owner).onUnbound();
                    }
                }
                return;
        }
    }
}
