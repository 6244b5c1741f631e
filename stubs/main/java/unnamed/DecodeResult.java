/*
 * Stand-in: zxing's DecoderResult as zxing's QR decoder (copied into TaskHolder) returns it.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import java.util.List;

public class DecodeResult {
    public byte[] rawBytes;
    public String text;
    public List byteSegments;
    public String ecLevel;
    public int structuredAppendSequenceNumber;
    public int structuredAppendParity;
    public Object metadata;

    public DecodeResult(byte[] rawBytes, String text, List byteSegments, String ecLevel, int sequence, int parity) {
        this.rawBytes = rawBytes;
        this.text = text;
        this.byteSegments = byteSegments;
        this.ecLevel = ecLevel;
        this.structuredAppendSequenceNumber = sequence;
        this.structuredAppendParity = parity;
    }
}
