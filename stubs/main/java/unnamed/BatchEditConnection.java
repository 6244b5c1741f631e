/*
 * Stand-in: Platform InputConnection (beginBatchEdit/endBatchEdit) as ByteCodec's emoji2 EmojiInputConnection copy names it.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import android.view.inputmethod.InputConnection;

public interface BatchEditConnection extends InputConnection {
}
