/*
 * Stand-in: Firebase messaging (cloud messaging Rpc) config flags read by ByteCodec.then.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public final class MessengerConfig {
    public static int flags;
}
