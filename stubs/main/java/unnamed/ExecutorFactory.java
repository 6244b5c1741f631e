/*
 * Stand-in: Firebase executor wrapper (wrap) called by ByteCodec.create.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorFactory {
    public static Object wrap(Executor executor) {
        return executor;
    }
}
