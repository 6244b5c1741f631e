/* Alias: androidx's ContextCompat under the name some screens call it by (getColor,
   checkSelfPermission); it adds nothing. */
package unnamed;

import androidx.core.content.ContextCompat;

public class ColorUtils extends ContextCompat {
}
