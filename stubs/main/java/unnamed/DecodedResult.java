/*
 * Stand-in: zxing's DecoderResult under the name zxing's DataMatrix decoder (copied into TaggedHolder) calls it by (its 4-argument constructor); it adds nothing to DecodeResult.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import java.util.List;

public class DecodedResult extends DecodeResult {
    public DecodedResult(byte[] rawBytes, String text, List byteSegments, String ecLevel) {
        super(rawBytes, text, byteSegments, ecLevel, -1, -1);
    }
}
