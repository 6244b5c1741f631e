/*
 * Treats text as precomputed only when it is a platform PrecomputedText or a
 * PrecomputedTextWrapper; the int goes unchanged to CharSequenceFilter.
 */
package unnamed;

import android.text.PrecomputedText;

public final class PrecomputedCharSequenceFilter extends CharSequenceFilter {
   public PrecomputedCharSequenceFilter(int i) {
      super(i);
   }

   @Override
   public final boolean isPrecomputedText(CharSequence text) {
      boolean result;
      if (!(text instanceof PrecomputedText) && !(text instanceof PrecomputedTextWrapper)) {
         result = false;
      } else {
         result = true;
      }

      return result;
   }
}
