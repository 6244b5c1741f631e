/* Stand-in: play-services' IGmsCallbacks that ServiceBrokerProxy.getService sends as a binder.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

import android.os.IInterface;

public interface BrokerCallbacks extends IInterface {
}
