/*
 * Exposes an in-memory ByteBuffer as a MediaDataSource. The reported size is the buffer's limit,
 * and each read copies the requested range out by moving the buffer's own position.
 */
package unnamed;

import android.media.MediaDataSource;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferMediaDataSource extends MediaDataSource {
    public final ByteBuffer buffer;

    @Override
    public final void close() {}

    @Override
    public final long getSize() {
        return buffer.limit();
    }

    @Override
    public final int readAt(long position, byte[] buffer, int offset, int size) {
        ByteBuffer buf = this.buffer;
        // A position at or past the limit signals end of data with -1.
        if (position >= buf.limit())
            return -1;
        ((Buffer) buf).position((int)position);
        // Near the end the copy is cut short: with limit 100, position 90 and size 20, only 10
        // bytes are copied and 10 is returned.
        int len = Math.min(size, buf.remaining());
        buf.get(buffer, offset, len);
        return len;
    }

    public ByteBufferMediaDataSource(ByteBuffer buffer) {
        super();
        this.buffer = buffer;
    }
}
