/*
 * Holds one SourceType, fixed at construction, and implements HolderContract.
 */
package unnamed;

public final class ValueHolder implements HolderContract {
   public final SourceType source;

   public ValueHolder(SourceType source) {
      this.source = source;
   }
}
