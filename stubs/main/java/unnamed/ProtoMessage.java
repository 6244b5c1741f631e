/*
 * Stand-in: protobuf-lite (datastore copy) GeneratedMessageLite: cast target of the message in DispatchHolder.writeMessage.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class ProtoMessage extends MessageBase {
}
