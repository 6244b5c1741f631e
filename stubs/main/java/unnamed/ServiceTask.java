/* Stand-in: play-core's service task base (execute) that ConnectionCleanupTask extends.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public abstract class ServiceTask implements Runnable {
    public abstract void execute();

    @Override
    public void run() {
        execute();
    }
}
