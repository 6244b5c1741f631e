/*
 * Stand-in: protobuf-lite GeneratedMessageLite: cast target of the message in TypedHolder.writeMessageField.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class MessageBase {
}
