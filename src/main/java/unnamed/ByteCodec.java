/*
 * Bundles many unrelated single-method interface implementations into one class, and its shared
 * constants differ only by the kind field. The code covers gzip stream wrapping, opening and
 * closing read-only file descriptors, percent, Base64 and hex byte codecs, ByteBuffer slicing and
 * file writing, a messenger-bundle task continuation, text deletion around the cursor that
 * respects atomic spans, JSON point parsing, executor lookup and a WorkSpec table update. No
 * method but toString reads instance state, so for every other call the instances are
 * interchangeable.
 */
package unnamed;

import android.content.ContentValues;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class ByteCodec
        implements BufferWriter, FileOpener, InstanceSupplier, ValueTransformer, BufferFileEncoder, SuccessContinuation, ResultCallback,
        ArrayMapper, ResourceRecycler, ObjectPredicate, AsciiMarshaller, StreamCompressor, JsonValueParser, OnCompleteListener, CodecMarker {

    /**
     * Read only by toString; the context constructor sets it to 26 and the int constructor to the
     * given value.
     */
    public final int kind;
    public static final ByteCodec KIND_ONE = new ByteCodec(1);
    public static final ByteCodec KIND_TWO = new ByteCodec(2);
    public static final ByteCodec KIND_THREE = new ByteCodec(3);
    public static final ByteCodec KIND_FOUR = new ByteCodec(4);
    public static final ByteCodec KIND_FIVE = new ByteCodec(5);
    /**
     * Lookup table indexed by a 4-bit nibble from 0 to 15; encodePercent uses it to emit the two
     * digits that follow each escape sign.
     */
    public static final byte[] HEX_DIGITS = {48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 65, 66, 67, 68, 69, 70};
    public static final ByteCodec KIND_SEVEN = new ByteCodec(7);
    public static final ByteCodec KIND_EIGHT = new ByteCodec(8);

    /**
     * Ignores its argument; instances made this way always have kind 26.
     */
    public ByteCodec(CodecContext context) {
        kind = 26;
    }

    @Override
    public Class getDataClass() {
        // Tells callers that the descriptor methods below produce and consume ParcelFileDescriptor
        // objects.
        return ParcelFileDescriptor.class;
    }

    @Override
    public Object get() {
        // Each call builds a fresh DefaultInstance; nothing is cached.
        return new DefaultInstance();
    }

    @Override
    public String getName() {
        // Names the compression that openInputStream and openOutputStream apply.
        return "gzip";
    }

    @Override
    public int writeBuffer(BufferSink sink, int count, Object data, int index) {
        ByteBuffer byteBuffer = (ByteBuffer) data;
        // The original limit is saved so the buffer can be narrowed to exactly count bytes for the
        // sink and then restored; the position stays wherever the sink moves it. With position 10,
        // limit 100 and count 5, the sink sees bytes 10 to 14, and the limit goes back to 100
        // afterwards.
        int limit = byteBuffer.limit();
        byteBuffer.limit(byteBuffer.position() + count);
        sink.write(byteBuffer);
        byteBuffer.limit(limit);
        return 0;
    }

    @Override
    public Task then(Object object) {
        Bundle bundle = (Bundle) object;
        int flags = MessengerConfig.flags;
        // A bundle carrying the google.messenger key resolves to a completed task with a null
        // result; any other bundle, including null, is passed through as the result.
        return (bundle != null && bundle.containsKey("google.messenger")) ? Tasks.forResult(null) : Tasks.forResult(bundle);
    }

    public ByteCodec(int kind) {
        this.kind = kind;
    }

    // Percent-encodes every byte outside printable ASCII, and '%' itself.
    @Override
    public byte[] encodePercent(Object object) {
        // Java bytes are signed, so every byte of a multi-byte UTF-8 sequence is negative and
        // fails the 32 test below, which means all non-ASCII characters get escaped.
        byte[] bytes = ((String) object).getBytes(WireCharsets.utf8);
        for (int index = 0; index < bytes.length; index++) {
            byte current = bytes[index];
            if (current < 32 || current >= 126 || current == 37) {
                // Allocated only once the first byte that needs escaping is found: the untouched
                // prefix is copied once, the rest is sized for the worst case of three bytes each,
                // and the array is trimmed at the end. For 10 bytes with the first escape at index
                // 4, the array holds 4 + 6 * 3 = 22 bytes.
                byte[] encoded = new byte[((bytes.length - index) * 3) + index];
                if (index != 0) {
                    System.arraycopy(bytes, 0, encoded, 0, index);
                }
                int written = index;
                for (; index < bytes.length; index++) {
                    byte value = bytes[index];
                    if (value >= 32 && value < 126 && value != 37) {
                        encoded[written] = value;
                        written++;
                    } else {
                        encoded[written] = 37;
                        // The mask removes sign extension from the shift: byte 0xC3 is -61, -61 >>
                        // 4 is -4, and -4 & 15 is 12, so the high nibble indexes entry 12 and the
                        // low nibble indexes entry 3.
                        encoded[written + 1] = HEX_DIGITS[(value >> 4) & 15];
                        encoded[written + 2] = HEX_DIGITS[value & 15];
                        written += 3;
                    }
                }
                bytes = Arrays.copyOf(encoded, written);
                return bytes;
            }
        }
        // No byte needed escaping, so the UTF-8 array is returned as is.
        return bytes;
    }

    @Override
    public String toString() {
        switch (kind) {
            case 10:
                return new String(new byte[]{});
            case 11:
                return new String(new byte[]{});
            case 12:
                return new String(new byte[]{});
            default:
                return super.toString();
        }
    }

    public static ImmutableBytes decodeBase64(String text) {
        // Throws NullPointerException for null text before any work is done.
        text.getClass();
        byte[] alphabet = Base64Alphabet.BASE64;
        int limit;
        // Trailing padding and whitespace are ignored.
        for (limit = text.length(); limit > 0; limit--) {
            char last = text.charAt(limit - 1);
            if (last != '=' && last != '\n' && last != '\r' && last != ' ' && last != '\t') {
                break;
            }
        }
        // Each character carries 6 bits, so limit significant characters give at most limit * 6 /
        // 8 bytes; whitespace inside the text is skipped below, so fewer bytes may be written, and
        // the array is trimmed at the end.
        int capacity = (int) (limit * 6L / 8L);
        byte[] out = new byte[capacity];
        int inCount = 0;
        int word = 0;
        int outCount = 0;
        for (int pos = 0; pos < limit; pos++) {
            int c = text.charAt(pos);
            int bits;
            // Both the standard and the URL-safe alphabets are accepted: letters map to 0 to 51,
            // digits to 52 to 61, plus or minus to 62, and slash or underscore to 63; any other
            // non-whitespace character makes the whole decode return null.
            if (65 <= c && c < 91) {
                bits = c - 65;
            } else if (97 <= c && c < 123) {
                bits = c - 71;
            } else if (48 <= c && c < 58) {
                bits = c + 4;
            } else if (c == 43 || c == 45) {
                bits = 62;
            } else if (c == 47 || c == 95) {
                bits = 63;
            } else if (c == 10 || c == 13 || c == 32 || c == 9) {
                continue;
            } else {
                return null;
            }
            word = word << 6 | bits;
            inCount++;
            // Four characters make 24 bits, which are emitted as three bytes; the byte casts drop
            // any higher bits left in word from earlier groups.
            if (inCount % 4 == 0) {
                out[outCount] = (byte) (word >> 16);
                out[outCount + 1] = (byte) (word >> 8);
                out[outCount + 2] = (byte) word;
                outCount += 3;
            }
        }
        int remainder = inCount % 4;
        // A single leftover character holds only 6 bits, too few for a byte, so the input is
        // rejected.
        if (remainder == 1) {
            return null;
        }
        if (remainder == 2) {
            // Two leftover characters hold 12 bits; shifting left by 12 moves them to bits 12 to
            // 23, so the top 8 of them form one byte.
            out[outCount] = (byte) ((word << 12) >> 16);
            outCount++;
        } else if (remainder == 3) {
            // Three leftover characters hold 18 bits; shifting left by 6 moves them to bits 6 to
            // 23, the upper two bytes are taken, and the last 2 pad bits are dropped.
            int shifted = word << 6;
            out[outCount] = (byte) (shifted >> 16);
            out[outCount + 1] = (byte) (shifted >> 8);
            outCount += 2;
        }
        if (outCount != capacity) {
            out = Arrays.copyOf(out, outCount);
        }
        return new ImmutableBytes(out);
    }

    public static ImmutableBytes decodeHex(String str) {
        // Each pair of characters becomes one byte, high digit first; an odd length goes to
        // ThrowHelpers.reject with the text in the message, and null is returned if that call
        // comes back.
        if (str.length() % 2 == 0) {
            byte[] bytes = new byte[str.length() / 2];
            for (int index = 0; index < bytes.length; index++) {
                int offset = index * 2;
                int high = HexDigits.digitValue(str.charAt(offset)) << 4;
                bytes[index] = (byte) (HexDigits.digitValue(str.charAt(offset + 1)) + high);
            }
            return new ImmutableBytes(bytes);
        }
        StringBuilder sb = new StringBuilder("Unexpected hex string: ");
        sb.append(str);
        ThrowHelpers.reject(sb.toString());
        return null;
    }

    public static ImmutableBytes fromText(String str) {
        str.getClass();
        // The source string is kept in the utf8 field alongside its UTF-8 bytes.
        ImmutableBytes bytes = new ImmutableBytes(Objects.requireNonNull(str.getBytes(DefaultCharsets.utf8)));
        bytes.utf8 = str;
        return bytes;
    }

    @Override
    public Object apply(Object obj) {
        Object[] objArr = (Object[]) obj;
        // Expects exactly a String followed by an EntryValue; any other length is reported through
        // ArraySizeErrors and gives null.
        if (objArr.length == 2) {
            String str = (String) objArr[0];
            EntryValue value = (EntryValue) objArr[1];
            return new NamedEntry(str, value);
        } else {
            ArraySizeErrors.report(objArr.length, "Array of size 2 expected but got ");
            return null;
        }
    }

    @Override
    public void release(RecyclableResource resource) {
        resource.recycle();
    }

    public static boolean deleteAroundCursor(BatchEditConnection connection, Editable editable, int beforeLength, int afterLength, boolean inCodePoints) {
        // Nothing is deleted unless the selection is a collapsed cursor and both lengths are
        // non-negative; otherwise the method returns false.
        if (editable != null && beforeLength >= 0 && afterLength >= 0) {
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                int start;
                int end;
                if (inCodePoints) {
                    // Walk back over whole code points; an unpaired surrogate makes the range invalid.
                    int remainingBefore = Math.max(beforeLength, 0);
                    int length = editable.length();
                    // start stays -1 when the text before the cursor has a broken surrogate pair
                    // within the requested count, and the whole call then returns false. With a
                    // surrogate pair at indices 2 and 3 and the cursor at 4, a request for one
                    // code point reads the low surrogate at 3, then the high one at 2, and start
                    // becomes 2; asking for more code points than exist stops at 0.
                    start = -1;
                    if (selectionStart >= 0 && length >= selectionStart && remainingBefore >= 0) {
                        int index = selectionStart;
                        boolean waitingForHigh = false;
                        while (true) {
                            if (remainingBefore == 0) {
                                start = index;
                                break;
                            }
                            index--;
                            if (index < 0) {
                                if (!waitingForHigh) {
                                    start = 0;
                                }
                                break;
                            }
                            char charAt = editable.charAt(index);
                            if (waitingForHigh) {
                                if (!Character.isHighSurrogate(charAt)) {
                                    break;
                                }
                                remainingBefore--;
                                waitingForHigh = false;
                            } else if (!Character.isSurrogate(charAt)) {
                                remainingBefore--;
                            } else if (Character.isHighSurrogate(charAt)) {
                                break;
                            } else {
                                waitingForHigh = true;
                            }
                        }
                    }
                    // Walk forward over whole code points in the same way.
                    int remainingAfter = Math.max(afterLength, 0);
                    int textLength = editable.length();
                    // Mirrors the backward walk: a high surrogate must be followed by a low one, a
                    // lone low surrogate leaves end at -1, and running past the end clamps to the
                    // text length.
                    end = -1;
                    if (selectionEnd >= 0 && textLength >= selectionEnd && remainingAfter >= 0) {
                        int index = selectionEnd;
                        boolean waitingForLow = false;
                        while (true) {
                            if (remainingAfter == 0) {
                                end = index;
                                break;
                            }
                            if (index >= textLength) {
                                if (!waitingForLow) {
                                    end = textLength;
                                }
                                break;
                            }
                            char charAt = editable.charAt(index);
                            if (waitingForLow) {
                                if (!Character.isLowSurrogate(charAt)) {
                                    break;
                                }
                                remainingAfter--;
                                index++;
                                waitingForLow = false;
                            } else if (!Character.isSurrogate(charAt)) {
                                remainingAfter--;
                                index++;
                            } else if (Character.isLowSurrogate(charAt)) {
                                break;
                            } else {
                                index++;
                                waitingForLow = true;
                            }
                        }
                    }
                    if (start == -1 || end == -1) {
                        return false;
                    }
                } else {
                    // In char mode the counts are plain UTF-16 units clamped to the text bounds,
                    // so a surrogate pair can be split.
                    start = Math.max(selectionStart - beforeLength, 0);
                    end = Math.min(selectionEnd + afterLength, editable.length());
                }
                // A range is deleted here only if it overlaps at least one AtomicSpan, and it is
                // first widened to cover every such span whole; with no span, false is returned
                // and the text is left untouched.
                AtomicSpan[] spans = editable.getSpans(start, end, AtomicSpan.class);
                if (spans != null && spans.length > 0) {
                    for (AtomicSpan span : spans) {
                        int spanStart = editable.getSpanStart(span);
                        int spanEnd = editable.getSpanEnd(span);
                        start = Math.min(spanStart, start);
                        end = Math.max(spanEnd, end);
                    }
                    int deleteStart = Math.max(start, 0);
                    int deleteEnd = Math.min(end, editable.length());
                    // Wrapping the delete in a batch edit makes it reach the connection as a
                    // single edit.
                    connection.beginBatchEdit();
                    editable.delete(deleteStart, deleteEnd);
                    connection.endBatchEdit();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public InputStream openInputStream(MessageInputStream inputStream) throws IOException {
        // Decompresses gzip data from the message stream as it is read.
        return new GZIPInputStream(inputStream);
    }

    @Override
    public void closeDescriptor(Object data) throws IOException {
        ((ParcelFileDescriptor) data).close();
    }

    @Override
    public Object openDescriptor(File file) throws FileNotFoundException {
        // Opened read-only; a missing file surfaces as FileNotFoundException, and closeDescriptor
        // releases the descriptor.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public OutputStream openOutputStream(MessageOutputStream outputStream) throws IOException {
        // Writes data gzip-compressed into the message stream; the gzip trailer is written only
        // when the returned stream is finished or closed.
        return new GZIPOutputStream(outputStream);
    }

    /**
     * Copies the whole array, so later changes to bArr do not reach the result; the bound checks
     * run with offset 0 and the full length.
     */
    public static ImmutableBytes copyBytes(byte[] bArr) {
        ImmutableBytes empty = ImmutableBytes.EMPTY;
        int length = bArr.length;
        ByteBounds.checkOffsetAndCount(bArr.length, 0L, length);
        int offset = 0;
        RangeChecks.checkRange(length, bArr.length);
        return new ImmutableBytes(Objects.requireNonNull(Arrays.copyOfRange(bArr, offset, offset + length)));
    }

    // Reverses percent-encoding; malformed escapes are kept as they are.
    @Override
    public Object decodePercent(byte[] bArr) {
        for (int index = 0; index < bArr.length; index++) {
            byte current = bArr[index];
            // Scanning switches to decoding at the first byte outside 32 to 125, or at the first
            // escape sign followed by at least two bytes; an escape sign in one of the last two
            // positions never triggers it.
            if (current < 32 || current >= 126 || (current == 37 && index + 2 < bArr.length)) {
                // Decoded output never exceeds the input length, because each escape shrinks three
                // bytes to one.
                ByteBuffer buffer = ByteBuffer.allocate(bArr.length);
                int pos = 0;
                while (pos < bArr.length) {
                    if (bArr[pos] == 37 && pos + 2 < bArr.length) {
                        try {
                            // The two bytes after the escape sign are parsed as a base-16 number,
                            // so an escape with digits 4 and 1 becomes the single byte 65; if they
                            // are not valid hex, the escape sign is copied and parsing resumes at
                            // the next byte.
                            buffer.put((byte) (Integer.parseInt(new String(bArr, pos + 1, 2, WireCharsets.ascii), 16)));
                            pos += 3;
                        } catch (NumberFormatException e) {
                            buffer.put(bArr[pos]);
                            pos++;
                        }
                    } else {
                        buffer.put(bArr[pos]);
                        pos++;
                    }
                }
                Object decoded = new String(buffer.array(), 0, buffer.position(), WireCharsets.utf8);
                return decoded;
            }
        }
        // Every byte here lies in 32 to 125, and this constructor turns each byte into the char of
        // the same value.
        return new String(bArr, 0);
    }

    @Override
    public void onComplete(Task task) {
        task.isSuccessful();
    }

    @Override
    public ResourceHolder transform(ResourceHolder resource, CodecOptions options) {
        // Returns the resource unchanged, so no transformation is applied.
        return resource;
    }

    @Override
    public boolean writeToFile(Object obj, File file, CodecOptions options) {
        // Returns false instead of throwing when the write fails; the failure is logged at debug
        // level only when that tag is loggable.
        ByteBuffer byteBuffer = (ByteBuffer) obj;
        try {
            ByteBufferFiles.write(byteBuffer, file);
            return true;
        } catch (IOException e) {
            if (Log.isLoggable("ByteBufferEncoder", 3)) {
                Log.d("ByteBufferEncoder", "Failed to write data", e);
            }
            return false;
        }
    }

    @Override
    public boolean test(Object obj) {
        // Accepts every object.
        return true;
    }

    @Override
    public Object parsePoint(JsonTokenReader jsonReader, float scale) {
        // Token codes 1 and 3 are both handed to JsonPoints.readPoint, code 7 reads two bare
        // numbers, and any other code fails with the token's name.
        int nextToken = jsonReader.peek();
        if (nextToken == 1) {
            return JsonPoints.readPoint(jsonReader, scale);
        }
        if (nextToken == 3) {
            return JsonPoints.readPoint(jsonReader, scale);
        }
        if (nextToken == 7) {
            // The first two numbers become x and y, each multiplied by scale, and any further
            // values are skipped; for 2.0 and 3.0 with scale 0.5 the point is (1.0, 1.5).
            PointF point = new PointF(((float) jsonReader.nextDouble()) * scale, ((float) jsonReader.nextDouble()) * scale);
            while (jsonReader.hasNext()) {
                jsonReader.skipValue();
            }
            return point;
        }
        ThrowHelpers.fail("Cannot convert json to point. Next token is ".concat(StringUtils.tokenName(nextToken)));
        return null;
    }

    @Override
    public Object create(ComponentLookup container) {
        // Looks up the Executor registered under ExecutorQualifier; getClass throws if the lookup
        // yields null, before anything is wrapped.
        Object executor = container.resolve(new QualifiedKey(ExecutorQualifier.class, Executor.class));
        executor.getClass();
        return ExecutorFactory.wrap((Executor) executor);
    }

    @Override
    public void onResult(SqlDatabase db) {
        db.getClass();
        // Rows that were already enqueued and have an interval get period_count 1. This runs
        // before the second update sets last_enqueue_time on rows where it is 0, so those rows are
        // not counted here.
        db.execSql("UPDATE workspec SET period_count = 1 WHERE last_enqueue_time <> 0 AND interval_duration <> 0");
        ContentValues contentValues = new ContentValues(1);
        // The one value set is the current wall-clock time in milliseconds.
        contentValues.put("last_enqueue_time", Long.valueOf(System.currentTimeMillis()));
        Object[] extraArgs = new Object[0];
        if (contentValues.size() != 0) {
            int size = contentValues.size();
            Object[] bindArgs = new Object[extraArgs.length + size];
            StringBuilder sql = new StringBuilder("UPDATE ");
            // The modifier taken from UPDATE_MODIFIERS goes between UPDATE and the table name.
            sql.append(SqlDatabase.UPDATE_MODIFIERS[3]);
            sql.append("WorkSpec SET ");
            int column = 0;
            // Builds column=? pairs separated by commas and fills bindArgs in the same order, so
            // placeholders and values line up; with the one value here the SQL becomes the prefix,
            // WorkSpec SET last_enqueue_time=? and the WHERE clause, with one argument.
            for (String str : contentValues.keySet()) {
                sql.append(column > 0 ? "," : "");
                sql.append(str);
                bindArgs[column] = contentValues.get(str);
                sql.append("=?");
                column++;
            }
            for (int index = size; index < bindArgs.length; index++) {
                bindArgs[index] = extraArgs[index - size];
            }
            // The condition is a non-empty constant, so the WHERE clause is always appended.
            if (!TextUtils.isEmpty("last_enqueue_time = 0 AND interval_duration <> 0 ")) {
                sql.append(" WHERE last_enqueue_time = 0 AND interval_duration <> 0 ");
            }
            SqlStatement statement = db.compileStatement(sql.toString());
            int length = bindArgs.length;
            int position = 0;
            while (true) {
                if (position >= length) {
                    statement.statement.executeUpdateDelete();
                    return;
                }
                Object obj = bindArgs[position];
                // position is advanced before binding because statement parameters are numbered
                // from 1.
                position++;
                if (obj == null) {
                    ((SqlProgram) statement).bindNull(position);
                } else if (obj instanceof byte[]) {
                    ((SqlProgram) statement).program.bindBlob(position, (byte[]) obj);
                } else if (obj instanceof Float) {
                    ((SqlProgram) statement).bindDouble(position, ((Number) obj).floatValue());
                } else if (obj instanceof Double) {
                    ((SqlProgram) statement).bindDouble(position, ((Number) obj).doubleValue());
                } else if (obj instanceof Long) {
                    ((SqlProgram) statement).bindLong(position, ((Number) obj).longValue());
                } else if (obj instanceof Integer) {
                    ((SqlProgram) statement).bindLong(position, ((Number) obj).intValue());
                } else if (obj instanceof Short) {
                    ((SqlProgram) statement).bindLong(position, ((Number) obj).shortValue());
                } else if (obj instanceof Byte) {
                    ((SqlProgram) statement).bindLong(position, ((Number) obj).byteValue());
                } else if (obj instanceof String) {
                    ((SqlProgram) statement).program.bindString(position, (String) obj);
                } else if (obj instanceof Boolean) {
                    ((SqlProgram) statement).bindLong(position, ((Boolean) obj).booleanValue() ? 1L : 0L);
                } else {
                    // Any value type not handled above aborts the update before it runs.
                    throw new IllegalArgumentException("Cannot bind " + obj + " at index " + position + " Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String");
                }
            }
        } else {
            // Reached only when no values were set.
            ThrowHelpers.fail("Empty values");
        }
    }
}
