/* Stand-in: gRPC's CreateSubchannelArgs (R8 name p32; b holds the address groups) of
   DelegatingPicker.p. Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

import java.util.List;

public class p32 {
    public List b;
}
