/*
 * Stand-in: zxing's QRCodeDecoderMetaData (mirrored) as zxing's QR decoder (copied into TaskHolder) attaches it.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class MirrorMetadata {
}
