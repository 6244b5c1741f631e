/*
 * Stand-in: Firebase executor qualifier annotation (Background/Blocking/Lightweight) named in ByteCodec.create.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public @interface ExecutorQualifier {
}
