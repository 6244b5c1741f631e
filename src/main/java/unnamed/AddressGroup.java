/*
 * Builds a value key for a group of socket addresses: each address becomes its toString text, the
 * texts are sorted, and the array's hash is computed once, so equals and hashCode give the same
 * answer whatever order the addresses were listed in.
 */
package unnamed;

import java.net.SocketAddress;
import java.util.Arrays;
import java.util.List;

public final class AddressGroup {
    public final String[] addresses;
    public final int addressHash;

    public AddressGroup(final SocketAddressGroup socketAddressGroup) {
        CoroutineUtils.checkNotNull(socketAddressGroup, "eag");
        final List list = socketAddressGroup.addresses;
        this.addresses = new String[list.size()];
        int n = 0;
        // The raw list is cast element by element, so every entry must be a SocketAddress or a
        // ClassCastException is thrown here.
        for (final SocketAddress address : (List<SocketAddress>) list) {
            this.addresses[n] = address.toString();
            ++n;
        }
        Arrays.sort(this.addresses);
        this.addressHash = Arrays.hashCode(this.addresses);
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof AddressGroup)) {
            return false;
        }
        final AddressGroup addressGroup = (AddressGroup)o;
        // The cached hash is checked first as a cheap rejection; only matching hashes and lengths
        // reach the element-by-element comparison.
        return addressGroup.addressHash == this.addressHash && addressGroup.addresses.length == this.addresses.length && Arrays.equals(addressGroup.addresses, this.addresses);
    }

    @Override
    public final int hashCode() {
        return this.addressHash;
    }

    @Override
    public final String toString() {
        return Arrays.toString(this.addresses);
    }
}
