/*
 * Exposes a ByteSource as a Reader, decoding its bytes with a charset decoder that puts
 * replacement characters in place of malformed or unmappable input. The bytes sit in an array
 * borrowed from BufferPools.SHARED and wrapped as a ByteBuffer, which stays in read mode between
 * calls. read decodes from that buffer and refills it from the source when decoding underflows.
 * close returns the array to the pool, nulls the field and closes the source, and read checks that
 * field first, so reads have to come before close.
 */
package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;

public final class CharsetStreamReader extends Reader {
    public ByteBuffer byteBuffer;
    public final CharsetDecoder decoder;
    public final ByteSource source;

    public CharsetStreamReader(ByteSource source, Charset charset) {
        this.source = source;
        this.decoder = charset.newDecoder().onMalformedInput(CodingErrorAction.REPLACE).onUnmappableCharacter(CodingErrorAction.REPLACE);
        // Wrapping and then flipping leaves the limit at 0, so the buffer starts empty and the
        // first decode underflows straight into a refill.
        this.byteBuffer = ByteBuffer.wrap((byte[]) BufferPools.SHARED.acquire());
        ((Buffer) this.byteBuffer).flip();
    }

    @Override
    public final void close() throws IOException {
        ByteBuffer byteBuffer = this.byteBuffer;
        // A null buffer means close already ran, so returning here keeps a second close from
        // releasing the array to the pool twice.
        if (byteBuffer == null) {
            return;
        }
        BufferPools.SHARED.release(byteBuffer.array());
        this.byteBuffer = null;
        this.source.close();
    }

    @Override
    public final int read(char[] chars, int offset, int length) throws IOException {
        Checks.checkNotNull(this.byteBuffer);
        CharBuffer wrap = CharBuffer.wrap(chars, offset, length);
        // Slicing makes position count only the characters written by this call. With offset 5,
        // the wrapped buffer starts at position 5 but the slice starts at 0, so wrap.position()
        // can serve directly as the return value.
        if (wrap.position() != 0) {
            wrap = wrap.slice();
        }
        boolean endOfInput = false;
        CharsetDecoder charsetDecoder;
        while (true) {
            charsetDecoder = this.decoder;
            CoderResult decode = charsetDecoder.decode(this.byteBuffer, wrap, endOfInput);
            if (decode.isUnderflow()) {
                // Refill only while output space remains and either nothing has been decoded yet
                // or available() reports bytes. Once some characters exist, the call returns them
                // instead of waiting on the source.
                if (!endOfInput && wrap.hasRemaining() && (wrap.position() <= 0 || this.source.available() > 0)) {
                    // refill the byte buffer from the source
                    this.byteBuffer.compact();
                    int read;
                    // The flip in finally puts the buffer back in read mode even when the source
                    // throws, so leftover undecoded bytes stay readable.
                    try {
                        // After compact, position marks the end of the leftover bytes, so new
                        // bytes land right after them, up to the limit.
                        int position = this.byteBuffer.position();
                        int free = this.byteBuffer.limit() - position;
                        read = this.source.read(this.byteBuffer.array(), this.byteBuffer.arrayOffset() + position, free);
                        // Only a negative count means end of stream; a zero count is rejected
                        // instead of being taken as end of input.
                        if (read == 0) {
                            throw new IOException("Underlying input stream returned zero bytes");
                        }
                        if (read > 0) {
                            ((Buffer) this.byteBuffer).position(position + read);
                        }
                    } finally {
                        ((Buffer) this.byteBuffer).flip();
                    }
                    if (read > 0) {
                        continue;
                    }
                    // At end of stream the loop decodes once more with endOfInput true, which
                    // flushes bytes left from an incomplete sequence. It stops only when that pass
                    // yields nothing and no bytes remain.
                    endOfInput = true;
                    if (wrap.position() != 0 || this.byteBuffer.hasRemaining()) {
                        continue;
                    }
                }
            } else if (!decode.isOverflow()) {
                // throwException raises the matching CharacterCodingException, so the continue
                // after it is not reached.
                decode.throwException();
                continue;
            }
            break;
        }
        if (endOfInput) {
            charsetDecoder.reset();
        }
        // Returns the number of characters decoded. The result is -1 only at end of stream with
        // nothing decoded, and 0 when nothing fit, for example when length is 0.
        if (wrap.position() != 0) {
            return wrap.position();
        }
        if (endOfInput) {
            return -1;
        }
        return 0;
    }
}
