/*
 * Stand-in: protobuf-lite CodedOutputStreamWriter as DispatchHolder's datastore copy names it; same members as OutputWriter.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class ProtoOutput extends OutputWriter {
}
