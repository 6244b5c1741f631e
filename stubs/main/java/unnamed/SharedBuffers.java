/*
 * Stand-in: Picasso Utils shared StringBuilder read by DispatchingBroadcastReceiver kind 3 (Picasso network receiver copy).
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public final class SharedBuffers {
    public static final StringBuilder builder = new StringBuilder();
}
