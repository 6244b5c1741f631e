/*
 * Stand-in: zxing's QR Mode as zxing's QR decoder (copied into TaskHolder) uses it (declaration order as the copy's ordinal switch expects).
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public enum Mode {
    TERMINATOR,
    NUMERIC,
    ALPHANUMERIC,
    STRUCTURED_APPEND,
    BYTE,
    ECI,
    KANJI,
    FNC1_FIRST_POSITION,
    FNC1_SECOND_POSITION,
    HANZI;

    public int getCharacterCountBits(Version version) {
        return 0;
    }
}
