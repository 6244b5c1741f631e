/*
 * Stand-in: zxing's CharacterSetECI (its value map) as zxing's QR decoder (copied into TaskHolder) reads it.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import java.util.HashMap;

public class CharacterSetEci {
    public static final HashMap BY_VALUE = new HashMap();
}
