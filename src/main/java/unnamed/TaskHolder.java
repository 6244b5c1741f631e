/*
 * Bundles many unrelated callbacks and a QR-code decoding pipeline into one class; the constructor
 * used fixes `kind` and fills the untyped `target`, and each callback casts `target` to the object
 * it works on. The decoding side works on a BitMatrix target for finder and alignment measurement,
 * and on a Reed-Solomon decoder target for decodeData. decodeData unmasks the symbol, reads
 * codewords in the standard zigzag order, de-interleaves them into blocks, corrects each block and
 * parses the mode segments into text. The Android side forwards insets, dialog clicks, Play
 * services task outcomes, install-referrer results, content-provider queries and image loads to
 * the activity or view held in `target`. A provider-backed holder must be closed after its queries
 * to release its client.
 */
package unnamed;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.anychart.AnyChartView;
import com.zalneren.EnterPIN;
import com.zalneren.HomeActivity;
import com.zalneren.LoginActivity1;
import com.zalneren.MainActivity;
import com.zalneren.banking.dmt.pay2new.Pay2NewDMT;
import com.zalneren.banking.onboarding.pay2new.EKYC;
import com.zalneren.profile.Profile;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.zxing.common.reedsolomon.ReedSolomonException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

/**
 * Each holder serves only the callbacks that fit the object it was built with: a callback that
 * casts `target` to another type throws ClassCastException. onApplyWindowInsets, onClick and
 * onFailure branch on `kind`, so one method body can serve several screens.
 */
public final class TaskHolder implements ContentQuery, DialogClickListener, OnSuccessListener, OnFailureListener, OnCanceledListener, AnalyticsEventListener, InsetsListener, ResultFactory, LoadErrorListener, ImageListener, MenuCallback, ScriptCallback, ApiResponseListener {
    /**
     * Static, so one pool is created when the class loads and is shared by every holder; no method
     * shown here hands it any work.
     */
    public static final ThreadPool pool;
    /**
     * Fixed by the constructor. For example, kind 9 makes onFailure count down a latch, while
     * other kinds handle sign-in status codes.
     */
    public final int kind;
    /**
     * Its real type depends on kind and constructor: a ContentProviderClient for kind 17, a
     * CountDownLatch for kind 9, a ReedSolomonDecoder for kind 11, a BitMatrix for the detection
     * methods, and an activity or view for UI callbacks.
     */
    public Object target;
    /**
     * The volatile modifier makes the double-checked lazy creation in getInstance publish a fully
     * built object to other threads.
     */
    public static volatile TaskHolder instance;

    static {
        pool = new ThreadPool(1);
    }

    /**
     * The unstable client may be null when no provider matches the uri; query and close both check
     * for that. The client is held until close releases it.
     */
    public TaskHolder(Context context, Uri uri) {
        this.kind = 17;
        this.target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    public TaskHolder(Context context) {
        this.kind = 22;
        this.target = new ContextWrapper(context, 0);
    }

    /**
     * Only the listed kinds get dedicated targets; every other value gets an empty HashMap.
     * Holders for insets or click kinds therefore have to be built through the (Object, int)
     * constructor, which takes the target directly.
     */
    public TaskHolder(int arg) {
        this.kind = arg;
        switch(arg) {
            case 9: {
                // A single-count latch: whichever of onSuccess, onFailure or onCanceled fires
                // first releases a waiting thread, and later countDown calls have no further
                // effect.
                this.target = new CountDownLatch(1);
                return;
            }
            case 11: {
                // A decoder over the QR code GF(256) field; decodeData uses it to correct each
                // codeword block.
                this.target = new com.google.zxing.common.reedsolomon.ReedSolomonDecoder(com.google.zxing.common.reedsolomon.GenericGF.QR_CODE_FIELD_256);
                return;
            }
            case 16: {
                this.target = SharedDefaults.DEFAULT;
                return;
            }
            case 18: {
                this.target = null;
                return;
            }
            case 26: {
                this.target = new Timeout(0x1F4L);
                return;
            }
        }

        // This is the fallback for any kind not matched above.
        this.target = new HashMap<>();
    }

    /**
     * The caller must pass a target whose type matches what the kind's callbacks cast to, for
     * example a BitMatrix for the module-size and alignment methods.
     */
    public TaskHolder(Object object, int arg) {
        this.kind = arg;
        this.target = object;
    }

    /**
     * Leaves target null; getInstance uses this constructor with kind 0.
     */
    public TaskHolder(int arg, boolean flag) {
        this.kind = arg;
    }

    /**
     * The first unsynchronized check skips locking once the instance exists. The second check
     * inside the lock stops two racing threads from both creating one.
     */
    public static TaskHolder getInstance() {
        if(TaskHolder.instance == null) {
            synchronized(TaskHolder.class) {
                if(TaskHolder.instance == null) {
                    TaskHolder.instance = new TaskHolder(0, false);
                }
            }
        }
        return TaskHolder.instance;
    }

    @Override
    public void close() {
        // Null when no provider was found at construction. Releasing hands the client back, so
        // query returns null afterwards only if target is cleared, which this method does not do.
        ContentProviderClient contentProviderClient = (ContentProviderClient)this.target;
        if(contentProviderClient != null) {
            contentProviderClient.release();
        }
    }

    @Override
    public Object createResult() {
        // target must be a Pair2 whose first element is a PrimarySource and whose second is a
        // SecondarySource. Each call builds a new CombinedResult.
        Pair2 pair = (Pair2)this.target;
        return new CombinedResult((PrimarySource)pair.first, (SecondarySource)pair.second);
    }

    @Override
    public boolean onMenuItemSelected(MenuHost menuHost, MenuItem menuItem) {
        // Yields true only when a presenter is registered and its onItemSelected returns false for
        // the item. With no presenter the result is false.
        MenuPresenter menuPresenter = MenuPresenter.listenerOf((BottomNavigationView)this.target);
        return menuPresenter != null && !menuPresenter.onItemSelected(menuItem);
    }

    public void evaluateScript(String s) {
        // The script is not evaluated in this call. It travels in a kind-5 ChartTask that is
        // posted through the chart view's b field.
        ChartJsBridge bridge = (ChartJsBridge)((AnyChartView)this.target).getJsListener();
        ((AnyChartView)bridge.chartView).b.post(new ChartTask(5, bridge, s));
    }

    /**
     * Each both-ways run spans a whole finder pattern, which the QR standard makes 7 modules wide,
     * so one measurement is divided by 7 and the sum of two by 14. Example: forward 70 and
     * backward 56 give 126 / 14 = 9. If backward is NaN, the result is 70 / 7 = 10.
     */
    public float estimateModuleSize(PatternPoint first, PatternPoint second) {
        int firstX = (int)first.x;
        int firstY = (int)first.y;
        int secondX = (int)second.x;
        int secondY = (int)second.y;
        // The run is measured from the first pattern toward the second, then from the second
        // toward the first, so both patterns contribute to the estimate.
        float forward = this.sizeOfBlackWhiteBlackRunBothWays(firstX, firstY, secondX, secondY);
        float backward = this.sizeOfBlackWhiteBlackRunBothWays(((int)second.x), secondY, ((int)first.x), firstY);
        // NaN marks a run that never completed. If both runs are NaN, NaN is returned.
        if(Float.isNaN(forward)) {
            return backward / 7.0f;
        }
        if(Float.isNaN(backward)) {
            return forward / 7.0f;
        }
        return (forward + backward) / 14.0f;
    }

    /**
     * The symbol is tried as read first, then as a mirrored reading. Only when both attempts fail
     * is the first attempt's error thrown, with a FormatException preferred over a
     * ChecksumException.
     */
    public DecodeResult decode(BitMatrix bitMatrix, Map hints) throws FormatException, ChecksumException {
        AbstractDecoder decoder = new AbstractDecoder(bitMatrix, 0);
        FormatException formatException = null;
        ChecksumException checksumException = null;
        try {
            return this.decodeData(decoder, hints);
        }
        catch(FormatException e) {
            formatException = e;
        }
        catch(ChecksumException e) {
            checksumException = e;
        }

        // Any exception from this second attempt is discarded in favour of the first attempt's
        // error.
        try {
            // Second attempt on the mirrored symbol
            decoder.remask();
            // Clearing the parsed version and format info makes the readVersion and readFormatInfo
            // calls right after this parse again with mirror set, instead of reusing earlier
            // results.
            decoder.parsedVersion = null;
            decoder.parsedFormatInfo = null;
            decoder.mirror = true;
            decoder.readVersion();
            decoder.readFormatInfo();
            BitMatrix matrix = (BitMatrix)decoder.bitMatrix;
            // Cells that differ from their diagonal counterpart are both flipped, which amounts to
            // swapping them, so the matrix is transposed in place. Example: (0,5)=1 and (5,0)=0
            // become 0 and 1.
            for(int row = 0; row < matrix.width; ++row) {
                for(int column = row + 1; column < matrix.height; ++column) {
                    if(matrix.get(row, column) != matrix.get(column, row)) {
                        matrix.flip(column, row);
                        matrix.flip(row, column);
                    }
                }
            }
            DecodeResult decodeResult = this.decodeData(decoder, hints);
            // Tags the result so its consumer can tell it came from the mirrored reading.
            decodeResult.metadata = new MirrorMetadata();
            return decodeResult;
        }
        catch(FormatException | ChecksumException e) {
            if(formatException != null) {
                throw formatException;
            }
            throw checksumException;
        }
    }

    /**
     * The steps run in order: unmask the bit matrix in place, read codewords along the zigzag
     * path, split them into blocks, correct each block, then parse segments. The unmasking
     * modifies decoder.bitMatrix itself.
     */
    public DecodeResult decodeData(AbstractDecoder decoder, Map hints) throws FormatException, ChecksumException {
        // `version` drives the error-correction layout and the character-count widths, while
        // `layoutVersion` drives the geometry of the function-pattern map.
        Version version = decoder.readVersion();
        ErrorCorrectionLevel errorLevel = decoder.readFormatInfo().errorLevel;
        FormatInfo formatInfo = decoder.readFormatInfo();
        Version layoutVersion = decoder.readVersion();
        int dataMask = IntEnums.values(8)[formatInfo.dataMask];
        BitMatrix bitMatrix = (BitMatrix)decoder.bitMatrix;
        int dimension = bitMatrix.height;
        // Every module whose position satisfies the mask condition is flipped back to its encoded
        // value. flip takes (x, y), hence (j, i).
        for(int i = 0; i < dimension; ++i) {
            for(int j = 0; j < dimension; ++j) {
                if(DataMask.isMasked(dataMask, i, j)) {
                    bitMatrix.flip(j, i);
                }
            }
        }

        // The side length is 4 × version + 17. For example, version 2 gives quads 8 and size 25.
        int quads = layoutVersion.number * 4;
        int size = quads + 17;
        int totalCodewords = layoutVersion.totalCodewords;
        // Marks the areas that carry no data: finder, timing, alignment and version patterns
        BitMatrix functionPattern = new BitMatrix(size, size);
        // The top-left finder, with its separator and format area, covers 9×9. The top-right block
        // starts at x = quads + 9 (17 for size 25) and is 8 wide; the bottom-left block is 8 tall.
        functionPattern.setRegion(0, 0, 9, 9);
        int farEdge = quads + 9;
        functionPattern.setRegion(farEdge, 0, 8, 9);
        functionPattern.setRegion(0, farEdge, 9, 8);
        int[] centers = layoutVersion.alignmentCenters;
        int centerCount = centers.length;
        // Alignment patterns sit at every pair of listed centers, each covering 5×5 around its
        // center (hence −2). The three corner pairs (first, first), (first, last) and (last,
        // first) are skipped because the finder regions already cover them.
        for(int x = 0; x < centerCount; ++x) {
            int top = centers[x] - 2;
            for(int y = 0; y < centerCount; ++y) {
                if((x != 0 || y != 0 && y != centerCount - 1) && (x != centerCount - 1 || y != 0)) {
                    functionPattern.setRegion(centers[y] - 2, top, 5, 5);
                }
            }
        }

        // These are the timing row and column at index 6. Each runs quads modules between the
        // finder regions, from 9 up to size − 8.
        functionPattern.setRegion(6, 9, 1, quads);
        functionPattern.setRegion(9, 6, quads, 1);
        // Versions 7 and up carry two 6×3 version-information blocks beside the top-right and
        // bottom-left finders.
        if(layoutVersion.number > 6) {
            int versionEdge = quads + 6;
            functionPattern.setRegion(versionEdge, 0, 3, 6);
            functionPattern.setRegion(0, versionEdge, 6, 3);
        }

        byte[] rawCodewords = new byte[totalCodewords];
        int column;
        // Reading starts at the rightmost column. lastIndex also serves as the bottom row for
        // upward strips.
        int lastIndex = column = dimension - 1;
        int readingUp = 1;
        int codewordCount = 0;
        int bitsRead = 0;
        int currentByte = 0;
        // Reads two-column strips from right to left, skipping the vertical timing column
        while(column > 0) {
            // Column 6 is the timing column and carries no data, so the strip shifts one left.
            // From then on the strips are (5,4), (3,2) and (1,0).
            if(column == 6) {
                --column;
            }

            for(int step = 0; step < dimension; ++step) {
                // The first strip runs bottom to top, and each later strip reverses direction.
                int row = readingUp != 0 ? lastIndex - step : step;
                for(int offset = 0; offset < 2; ++offset) {
                    int x = column - offset;
                    // Function-pattern modules are skipped. Bits are packed most significant
                    // first, and a byte is stored after every eighth bit.
                    if(!functionPattern.get(x, row)) {
                        ++bitsRead;
                        currentByte <<= 1;
                        if(bitMatrix.get(x, row)) {
                            currentByte |= 1;
                        }
                        if(bitsRead == 8) {
                            rawCodewords[codewordCount] = (byte)currentByte;
                            ++codewordCount;
                            bitsRead = 0;
                            currentByte = 0;
                        }
                    }
                }
            }

            readingUp ^= 1;
            column -= 2;
        }

        // Trailing bits that never reach 8 are dropped. The byte count must then equal the
        // version's total exactly, or the read is rejected.
        if(codewordCount != totalCodewords) {
            throw FormatException.instance();
        }

        // If the totals differ, Failures.fail() is called and null is returned.
        if(totalCodewords == version.totalCodewords) {
            // The block layout depends on the error-correction level. ecBlocks.value is the number
            // of EC codewords in every block.
            ECBlockSet ecBlocks = version.ecBlocks[errorLevel.ordinal()];
            ECBlock[] blocks = (ECBlock[])ecBlocks.content;
            int ecCodewordsPerBlock = ecBlocks.value;
            int totalBlocks = 0;
            for(ECBlock block: blocks) {
                totalBlocks += block.count;
            }

            // Each block is sized for its own data codewords plus the shared EC count.
            DataBlock[] dataBlocks = new DataBlock[totalBlocks];
            int blockCount = 0;
            for(ECBlock block: blocks) {
                for(int i = 0; i < block.count; ++i) {
                    int dataCodewords = block.dataCodewords;
                    dataBlocks[blockCount] = new DataBlock(dataCodewords, new byte[ecCodewordsPerBlock + dataCodewords]);
                    ++blockCount;
                }
            }

            // Some blocks carry one extra data codeword and come last. Example: blocks of 37, 37,
            // 38 and 38 codewords scan back to index 1, so longerStart becomes 2. If all blocks
            // are the same length, longerStart equals totalBlocks.
            int shorterLength = dataBlocks[0].codewords.length;
            int longerStart;
            for(longerStart = totalBlocks - 1; longerStart >= 0 && dataBlocks[longerStart].codewords.length != shorterLength; --longerStart) {
            }

            ++longerStart;
            int shorterDataCount = shorterLength - ecCodewordsPerBlock;
            int rawOffset = 0;
            // Data codewords were interleaved round-robin (codeword i of block 0, then of block 1,
            // and so on), so they are dealt back out in that order. With 37-long blocks and 22 EC
            // codewords, indices 0 to 14 are filled here.
            for(int i = 0; i < shorterDataCount; ++i) {
                for(int j = 0; j < blockCount; ++j) {
                    dataBlocks[j].codewords[i] = rawCodewords[rawOffset];
                    ++rawOffset;
                }
            }

            // Each longer block's extra data codeword comes only after all the shared positions.
            for(int j = longerStart; j < blockCount; ++j) {
                dataBlocks[j].codewords[shorterDataCount] = rawCodewords[rawOffset];
                ++rawOffset;
            }

            int longestLength = dataBlocks[0].codewords.length;
            // The EC codewords follow. In longer blocks each one lands one index later because of
            // the extra data codeword. With the 37/38 example, indices 15 to 36 (or 16 to 37) take
            // the 22 EC codewords.
            while(shorterDataCount < longestLength) {
                int j = 0;
                while(j < blockCount) {
                    dataBlocks[j].codewords[j < longerStart ? shorterDataCount : shorterDataCount + 1] = rawCodewords[rawOffset];
                    ++j;
                    ++rawOffset;
                }

                ++shorterDataCount;
            }

            // The output holds only data codewords; the EC bytes are dropped after correction.
            int totalDataCount = 0;
            for(int i = 0; i < totalBlocks; ++i) {
                totalDataCount += dataBlocks[i].dataCount;
            }

            byte[] resultBytes = new byte[totalDataCount];
            int resultOffset = 0;
            for(int i = 0; i < totalBlocks; ++i) {
                DataBlock dataBlock = dataBlocks[i];
                byte[] blockCodewords = dataBlock.codewords;
                int dataCount = dataBlock.dataCount;
                int length = blockCodewords.length;
                int[] codewordInts = new int[length];
                // Java bytes are signed, so they are widened to 0 to 255 for the field arithmetic.
                // For example, byte −1 becomes 255.
                for(int j = 0; j < length; ++j) {
                    codewordInts[j] = blockCodewords[j] & 0xFF;
                }

                // codewordInts is corrected in place using length − dataCount EC symbols. A block
                // that cannot be corrected surfaces as a ChecksumException.
                try {
                    ((com.google.zxing.common.reedsolomon.ReedSolomonDecoder)this.target).decode(codewordInts, blockCodewords.length - dataCount);
                }
                catch(ReedSolomonException e) {
                    throw ChecksumException.instance();
                }

                // Only the corrected data part is copied back; the EC part is no longer needed.
                for(int j = 0; j < dataCount; ++j) {
                    blockCodewords[j] = (byte)codewordInts[j];
                }

                for(int j = 0; j < dataCount; ++j) {
                    resultBytes[resultOffset] = blockCodewords[j];
                    ++resultOffset;
                }
            }

            char[] alphanumericChars = DecodedBitStreamParser.ALPHANUMERIC_CHARS;
            BitSource bitSource = new BitSource(resultBytes);
            StringBuilder stringBuilder = new StringBuilder(50);
            ArrayList byteSegments = new ArrayList(1);
            // Both values stay −1 when the stream has no structured-append header.
            int symbolSequence = -1;
            int parityData = -1;
            boolean fc1InEffect = false;
            CharacterSetEci characterSetEci = null;
            Mode mode;
            try {
                do {
                    // Fewer than four remaining bits are treated as a terminator, so a stream that
                    // fills the symbol without an explicit terminator still ends normally.
                    if(bitSource.available() < 4) {
                        mode = Mode.TERMINATOR;
                    }
                    else {
                        // These four bits are the mode indicator. Unlisted values such as 6 or 14
                        // throw IllegalArgumentException, which becomes a FormatException below.
                        switch(bitSource.readBits(4)) {
                            case 0: {
                                mode = Mode.TERMINATOR;
                                break;
                            }
                            case 1: {
                                mode = Mode.NUMERIC;
                                break;
                            }
                            case 2: {
                                mode = Mode.ALPHANUMERIC;
                                break;
                            }
                            case 3: {
                                mode = Mode.STRUCTURED_APPEND;
                                break;
                            }
                            case 4: {
                                mode = Mode.BYTE;
                                break;
                            }
                            case 5: {
                                mode = Mode.FNC1_FIRST_POSITION;
                                break;
                            }
                            case 7: {
                                mode = Mode.ECI;
                                break;
                            }
                            case 8: {
                                mode = Mode.KANJI;
                                break;
                            }
                            case 9: {
                                mode = Mode.FNC1_SECOND_POSITION;
                                break;
                            }
                            case 13: {
                                mode = Mode.HANZI;
                                break;
                            }
                            default: {
                                throw new IllegalArgumentException();
                            }
                        }
                    }

                    // The terminator branch reads nothing, and the loop condition then stops. Each
                    // other branch reads its own header or count before decoding.
                    switch(mode.ordinal()) {
                        case 0: {
                            break;
                        }
                        case 3: {
                            // A structured-append header needs 16 bits: an 8-bit sequence byte and
                            // an 8-bit parity byte.
                            if(bitSource.available() < 16) {
                                throw FormatException.instance();
                            }

                            symbolSequence = bitSource.readBits(8);
                            parityData = bitSource.readBits(8);
                            break;
                        }
                        case 5: {
                            // The leading bits set the ECI length: 0xxxxxxx carries 7 bits,
                            // 10xxxxxx plus one byte carries 14, and 110xxxxx plus two bytes
                            // carries 21. Example: 0x81 followed by 0x20 gives (0x01 << 8) | 0x20
                            // = 288.
                            int firstByte = bitSource.readBits(8);
                            int eciValue;
                            if((firstByte & 0x80) == 0) {
                                eciValue = firstByte & 0x7F;
                            }
                            else {
                                int lowPart;
                                int highPart;
                                if((firstByte & 0xC0) == 0x80) {
                                    lowPart = bitSource.readBits(8);
                                    highPart = (firstByte & 0x3F) << 8;
                                }
                                else {
                                    if((firstByte & 0xE0) != 0xC0) {
                                        throw FormatException.instance();
                                    }

                                    lowPart = bitSource.readBits(16);
                                    highPart = (firstByte & 0x1F) << 16;
                                }
                                eciValue = highPart | lowPart;
                            }

                            HashMap eciByValue = CharacterSetEci.BY_VALUE;
                            // Only values below 900 with an entry in BY_VALUE are accepted. The
                            // chosen charset then applies to every later byte segment.
                            if(eciValue < 0 || eciValue >= 900) {
                                throw FormatException.instance();
                            }

                            characterSetEci = (CharacterSetEci)CharacterSetEci.BY_VALUE.get(eciValue);
                            if(characterSetEci == null) {
                                throw FormatException.instance();
                            }

                            break;
                        }
                        case 7: 
                        case 8: {
                            // Once set, the flag stays on for the rest of the stream and is passed
                            // to alphanumeric decoding.
                            fc1InEffect = true;
                            break;
                        }
                        case 9: {
                            // The subset and the count are both read, but only subset 1 is
                            // decoded.
                            int subset = bitSource.readBits(4);
                            int count = bitSource.readBits(mode.getCharacterCountBits(version));
                            if(subset == 1) {
                                DecodedBitStreamParser.decodeHanziSegment(bitSource, stringBuilder, count);
                            }

                            break;
                        }
                        default: {
                            // The count field's width depends on the mode and on `version`.
                            int count = bitSource.readBits(mode.getCharacterCountBits(version));
                            switch(mode.ordinal()) {
                                case 1: {
                                    DecodedBitStreamParser.decodeNumericSegment(bitSource, stringBuilder, count);
                                    break;
                                }
                                case 2: {
                                    DecodedBitStreamParser.decodeAlphanumericSegment(bitSource, stringBuilder, count, fc1InEffect);
                                    break;
                                }
                                case 4: {
                                    DecodedBitStreamParser.decodeByteSegment(bitSource, stringBuilder, count, characterSetEci, byteSegments, hints);
                                    break;
                                }
                                case 6: {
                                    DecodedBitStreamParser.decodeKanjiSegment(bitSource, stringBuilder, count);
                                    break;
                                }
                                default: {
                                    throw FormatException.instance();
                                }
                            }
                        }
                    }
                }
                while(mode != Mode.TERMINATOR);
            }
            catch(IllegalArgumentException e) {
                throw FormatException.instance();
            }

            String s = stringBuilder.toString();
            // Null, not an empty list, is passed when no byte segments were collected.
            ArrayList segments = byteSegments.isEmpty() ? null : byteSegments;
            String s1 = errorLevel.toString();
            // The result carries the corrected data bytes, the text, the byte segments, the EC
            // level's name and the structured-append values.
            return new DecodeResult(resultBytes, s, segments, s1, symbolSequence, parityData);
        }

        Failures.fail();
        return null;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        switch(this.kind) {
            case 3: {
                AppBarHost appBarLayout = (AppBarHost)this.target;
                WindowInsets newInsets;
                // Insets are kept only when the bar fits system windows; otherwise null is stored,
                // so no inset applies.
                if(appBarLayout.getFitsSystemWindows()) {
                    newInsets = windowInsets;
                }
                else {
                    newInsets = null;
                }
                // Layout is requested only when the stored insets actually change. Drawing stays
                // off unless appBarLayout.y is non-null and the top inset is positive.
                if(!Objects.equals(appBarLayout.i, newInsets)) {
                    appBarLayout.i = newInsets;
                    appBarLayout.setWillNotDraw(!(appBarLayout.y != null && appBarLayout.getTopInset() > 0));
                    appBarLayout.requestLayout();
                }
                // The insets are returned unconsumed, so child views still receive them.
                return windowInsets;
            }
            case 5: {
                SheetHolder sheetHolder = (SheetHolder)this.target;
                // Only the left, top and right insets are copied; the bottom inset is not used
                // here.
                sheetHolder.insetLeft = windowInsets.leftInset();
                sheetHolder.insetTop = windowInsets.topInset();
                sheetHolder.insetRight = windowInsets.rightInset();
                sheetHolder.applyInsets();
                return windowInsets;
            }
            default: {
                SheetActivity sheetActivity = (SheetActivity)this.target;
                // The previous callback is removed first, so repeated inset passes do not stack
                // callbacks on the behavior. The replacement is built from the latest insets.
                SheetCallback previousCallback = sheetActivity.edgeCallback;
                if(previousCallback != null) {
                    sheetActivity.behavior.removeBottomSheetCallback(previousCallback);
                }
                sheetActivity.edgeCallback = new SheetCallback(sheetActivity.bottomSheet, windowInsets);
                sheetActivity.edgeCallback.attach(sheetActivity.getWindow());
                BottomSheetBehavior bottomSheetBehavior = sheetActivity.behavior;
                SheetCallback sheetCallback = sheetActivity.edgeCallback;
                bottomSheetBehavior.addBottomSheetCallback(sheetCallback);
                return windowInsets;
            }
        }
    }

    public void onReferrerSetupFinished(int responseCode) {
        MainActivity mainActivity = (MainActivity)this.target;
        // Only response code 0 continues; any other code returns at once.
        if(responseCode != 0) {
            return;
        }
        try {
            String referrer = mainActivity.referrerClient.getInstallReferrer().bundle.getString("install_referrer");
            // Empty referrers and those starting with "utm_source" are not saved. apply() writes
            // the preferences asynchronously.
            if(referrer != null && !referrer.isEmpty() && !referrer.startsWith("utm_source")) {
                SharedPreferences.Editor editor = mainActivity.getSharedPreferences("REFERRAL_PREFS", 0).edit();
                editor.putString("REFERRAL_CODE", referrer);
                editor.apply();
            }
            // Ends the connection to the referrer service
            ReferrerClient referrerClient = mainActivity.referrerClient;
            // After state 3 is set, the service is unbound and both references are cleared, so the
            // binding is not kept past this result.
            referrerClient.state = 3;
            if(referrerClient.connection != null) {
                ReferrerLogger.log("Unbinding from service.");
                ((Context)referrerClient.context).unbindService((ReferrerConnection)referrerClient.connection);
                referrerClient.connection = null;
            }
            referrerClient.service = null;
        }
        catch(RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The run is measured from the center toward (toX, toY) and again in the opposite direction,
     * with the opposite endpoint clipped to the image. 1 is subtracted because the center pixel
     * counts in both runs.
     */
    public float sizeOfBlackWhiteBlackRunBothWays(int fromX, int fromY, int toX, int toY) {
        BitMatrix bitMatrix = (BitMatrix)this.target;
        float result = this.sizeOfBlackWhiteBlackRun(fromX, fromY, toX, toY);
        // Mirrors the endpoint through the center. For example, fromX 10 and toX 30 give −10.
        int otherToX = fromX - (toX - fromX);
        int otherToY = 0;
        float scaleX;
        if(otherToX < 0) {
            // Shortening the line by a scale factor keeps its direction. Example: 10 / (10 −
            // (−10)) = 0.5, and otherToX becomes 0.
            scaleX = ((float)fromX) / ((float)(fromX - otherToX));
            otherToX = 0;
        }
        else {
            int width = bitMatrix.width;
            if(otherToX >= width) {
                scaleX = ((float)(width - 1 - fromX)) / ((float)(otherToX - fromX));
                otherToX = width - 1;
            }
            else {
                scaleX = 1.0f;
            }
        }

        float startY = fromY;
        // The y offset is scaled by scaleX so the clipped line keeps its slope. Example: from
        // (10,10) toward (30,14), projectedY = (int)(10 − 4 × 0.5) = 8.
        int projectedY = (int)(startY - (toY - fromY) * scaleX);
        float scaleY;
        // In this case otherToY keeps its initial 0, and scaleY shortens the x offset instead.
        if(projectedY < 0) {
            scaleY = startY / (fromY - projectedY);
        }
        else {
            int height = bitMatrix.height;
            if(projectedY >= height) {
                scaleY = ((float)(height - 1 - fromY)) / ((float)(projectedY - fromY));
                otherToY = height - 1;
            }
            else {
                otherToY = projectedY;
                scaleY = 1.0f;
            }
        }

        // The final x is rescaled by scaleY. In the example it stays (0 − 10) × 1 + 10 = 0, so the
        // second run goes from (10,10) to (0,8).
        return this.sizeOfBlackWhiteBlackRun(fromX, fromY, (int)((otherToX - fromX) * scaleY + fromX), otherToY) + result - 1.0f;
    }

    @Override
    public void onMenuModeChange(MenuHost menuHost) {
    }

    @Override
    public void onClick(ClickContext clickContext) {
        // Every branch dismisses the dialog before acting.
        switch(this.kind) {
            case 14: {
                clickContext.dismiss();
                EKYC ekyc = (EKYC)this.target;
                // Finishing EKYC after opening Profile keeps Back from returning to it.
                ekyc.startActivity(new Intent(ekyc, Profile.class));
                ekyc.finish();
                return;
            }
            case 20: {
                clickContext.dismiss();
                // The home-screen intent is launched, then the activity is finished and the
                // process exits with status 0.
                Intent homeIntent = new Intent("android.intent.action.MAIN");
                homeIntent.addCategory("android.intent.category.HOME");
                homeIntent.addFlags(0x4000000);
                HomeActivity homeActivity = (HomeActivity)this.target;
                homeActivity.startActivity(homeIntent);
                homeActivity.finish();
                System.exit(0);
                return;
            }
            default: {
                clickContext.dismiss();
                BaseActivity hostActivity = (Pay2NewDMT)this.target;
                // The PIN screen is opened with isPay2NewDMT set, and its result comes back to
                // this activity's onActivityResult under request code 0x2692.
                Intent pinIntent = new Intent(hostActivity, EnterPIN.class);
                pinIntent.putExtra("isPay2NewDMT", true);
                hostActivity.startActivityForResult(pinIntent, 0x2692);
                return;
            }
        }
    }

    public FinderResult findAlignmentInRegion(float moduleSize, float allowanceFactor, int estimateX, int estimateY) throws NotFoundException {
        // The allowance is measured in pixels. Example: moduleSize 4 and factor 4 give 16, so the
        // region spans estimateX ± 16, clipped to the image.
        int allowance = (int)(allowanceFactor * moduleSize);
        int left = Math.max(0, estimateX - allowance);
        BitMatrix bitMatrix = (BitMatrix)this.target;
        int regionWidth = Math.min(bitMatrix.width - 1, estimateX + allowance) - left;
        float minimumSize = moduleSize * 3.0f;
        // A region narrower or shorter than three modules cannot hold the pattern, so the search
        // fails at once.
        if(((float)regionWidth) < minimumSize) {
            throw NotFoundException.INSTANCE;
        }
        int top = Math.max(0, estimateY - allowance);
        int regionHeight = Math.min(bitMatrix.height - 1, estimateY + allowance) - top;
        if(((float)regionHeight) < minimumSize) {
            throw NotFoundException.INSTANCE;
        }
        BitMatrix image;
        Detector detector = new Detector(image = (BitMatrix)this.target, left, top, regionWidth, regionHeight, moduleSize);
        int width = detector.width;
        int startX = detector.startX;
        // maxX is the exclusive right edge of the region.
        int maxX = width + startX;
        int height = detector.height;
        int middleY = height / 2 + detector.startY;
        int[] stateCount = new int[3];
        for(int rowIndex = 0; rowIndex < height; ++rowIndex) {
            // Scans rows alternately below and above the middle
            int y = ((rowIndex & 1) == 0 ? (rowIndex + 1) / 2 : -((rowIndex + 1) / 2)) + middleY;
            stateCount[0] = 0;
            stateCount[1] = 0;
            stateCount[2] = 0;
            int x = startX;
            // Leading white pixels are skipped so the first count never starts partway through a
            // white run.
            while(x < maxX && !image.get(x, y)) {
                ++x;
            }

            // States 0 and 2 count white pixels and state 1 counts black pixels, as the branches
            // below increment them.
            int currentState = 0;
            while(x < maxX) {
                if(image.get(x, y)) {
                    if(currentState == 1) {
                        ++stateCount[1];
                    }
                    else if(currentState == 2) {
                        // A black pixel after the second white run closes a white-black-white
                        // triple, which is then tested. If it is rejected, the last white run
                        // shifts into slot 0 and a new black run starts.
                        if(detector.matchesPattern(stateCount)) {
                            FinderResult finderResult = detector.handleCandidate(y, x, stateCount);
                            if(finderResult != null) {
                                return finderResult;
                            }
                        }

                        stateCount[0] = stateCount[2];
                        stateCount[1] = 1;
                        stateCount[2] = 0;
                        currentState = 1;
                    }
                    else {
                        ++currentState;
                        ++stateCount[currentState];
                    }
                }
                else {
                    if(currentState == 1) {
                        ++currentState;
                    }

                    ++stateCount[currentState];
                }

                ++x;
            }

            // A triple still open at the row's end is tested with maxX as its end position.
            if(detector.matchesPattern(stateCount)) {
                FinderResult finderResult = detector.handleCandidate(y, maxX, stateCount);
                if(finderResult != null) {
                    return finderResult;
                }
            }
        }

        // If no candidate was confirmed, the first one the detector stored is returned.
        ArrayList candidates = detector.candidates;
        if(candidates.isEmpty()) {
            throw NotFoundException.INSTANCE;
        }
        return (FinderResult)candidates.get(0);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String[] selectionArgs) {
        // Null is returned both when no client exists and when the remote call fails, so callers
        // must handle null.
        ContentProviderClient contentProviderClient = (ContentProviderClient)this.target;
        if(contentProviderClient == null) {
            return null;
        }
        try {
            // The selection is the single clause "query = ?", filled from selectionArgs.
            return contentProviderClient.query(uri, projection, "query = ?", selectionArgs, null, null);
        }
        catch(RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }

    @Override
    public void onCanceled() {
        ((CountDownLatch)this.target).countDown();
    }

    @Override
    public void onFailure(Exception exception) {
        switch(this.kind) {
            case 9: {
                ((CountDownLatch)this.target).countDown();
                return;
            }
            default: {
                BaseActivity baseActivity = (LoginActivity1)this.target;
                // exception must be a StatusException. Status 6 also requires it to be a
                // ResolutionException.
                int statusCode = ((StatusException)exception).getStatusCode();
                switch(statusCode) {
                    case 6: {
                        try {
                            ((ResolutionException)exception).startResolution(baseActivity);
                            return;
                        }
                        catch(IntentSender.SendIntentException e) {
                            AppUtils.showToast(baseActivity, baseActivity.getResources().getString(2132018170));
                            return;
                        }
                    }
                    case 8502: {
                        AppUtils.showToast(baseActivity, baseActivity.getResources().getString(2132017532));
                        return;
                    }
                    // Any other status code is ignored without feedback.
                    default: {
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onSuccess(Object object) {
        ((CountDownLatch)this.target).countDown();
    }

    public float sizeOfBlackWhiteBlackRun(int fromX, int fromY, int toX, int toY) {
        BitMatrix bitMatrix = (BitMatrix)this.target;
        // Walks the longer axis one pixel at a time (Bresenham)
        boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
        int startA;
        int endA;
        int startB;
        int endB;
        if(steep) {
            startA = fromY;
            endA = toY;
            startB = fromX;
            endB = toX;
        }
        else {
            startA = fromX;
            endA = toX;
            startB = fromY;
            endB = toY;
        }

        int deltaA = Math.abs(endA - startA);
        int diffB = endB - startB;
        int deltaB = Math.abs(diffB);
        int error = -deltaA / 2;
        int stepB = -1;
        int stepA = startA < endA ? 1 : -1;
        if(startB < endB) {
            stepB = 1;
        }

        int limitA = endA + stepA;
        int posA = startA;
        int posB = startB;
        int state = 0;
        while(posA != limitA) {
            int x = steep ? posB : posA;
            int y = steep ? posA : posB;
            // The run counts three transitions. State 0 advances on the first white pixel leaving
            // the start, state 1 on the next black pixel, and state 2 returns the distance at the
            // next white pixel.
            boolean expectBlack = state == 1;
            if(expectBlack == bitMatrix.get(x, y)) {
                if(state == 2) {
                    int runA = posA - startA;
                    int runB = posB - startB;
                    return (float)Math.sqrt(runB * runB + runA * runA);
                }

                ++state;
            }

            error += deltaB;
            if(error > 0) {
                // Stepping stops once B has already reached its end, even if A has not.
                if(posB == endB) {
                    break;
                }

                posB += stepB;
                error -= deltaA;
            }

            posA += stepA;
        }

        // Reaching the end while still in state 2 counts as a run ending at the line's end; any
        // earlier state yields NaN.
        if(state != 2) {
            return Float.NaN;
        }
        // The distance is taken to one step past the end along A, with the full B offset.
        int runA = limitA - startA;
        return (float)Math.sqrt(diffB * diffB + runA * runA);
    }

    public void setEnabledState(boolean enabled) {
        PanelHolder panelHolder = (PanelHolder)this.target;
        // The panel entry is enabled or disabled through the holder's controller.
        panelHolder.controller.setEnabled(panelHolder.entry, enabled);
    }

    @Override
    public void onEvent(Bundle bundle) {
        ((Analytics)this.target).logEvent("clx", "_ae", bundle);
    }

    @Override
    public void onFetchError(LoadError loadError) {
        ((ImageView)this.target).setImageResource(2131230952);
    }

    /**
     * Kind 18: the reply to QRCollectionReport's next page (loadPage), read as TaggedHolder kind 17
     * reads the first one.
     */
    @Override
    public void onResponse(String response, boolean isError) {
        TaggedHolder parser = new TaggedHolder(17, false);
        parser.target = this.target;
        parser.onResponse(response, isError);
    }

    @Override
    public void onImageLoaded(ImageResult imageResult, boolean immediate) {
        // The immediate flag is not used. A null bitmap gets the same placeholder resource that
        // onFetchError sets.
        ImageView imageView = (ImageView)this.target;
        Bitmap bitmap = imageResult.bitmap;
        if(bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        else {
            imageView.setImageResource(2131230952);
        }
    }
}
