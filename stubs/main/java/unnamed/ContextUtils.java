/* Alias: androidx's ContextCompat under the name the decompiled screens call it by (getColor,
   checkSelfPermission, getDrawable, ...); it adds nothing. */
package unnamed;

import androidx.core.content.ContextCompat;

public class ContextUtils extends ContextCompat {
}
