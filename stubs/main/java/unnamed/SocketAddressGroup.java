/* Stand-in: gRPC's EquivalentAddressGroup (its addresses) that AddressGroup copies.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

import java.util.List;

public class SocketAddressGroup {
    public List addresses;
}
