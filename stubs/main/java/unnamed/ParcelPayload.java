/* Stand-in: the parcelable value ParcelableVersionedValue writes as field 2.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class ParcelPayload {
}
