/*
 * Passes the given HolderTarget delegate unchanged to the HolderBase constructor and adds nothing
 * of its own.
 */
package unnamed;

public final class DelegatingHolder extends HolderBase {
   public DelegatingHolder(HolderTarget delegate) {
      super(delegate);
   }
}
