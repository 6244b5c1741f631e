/* Stand-in: play-services' IGmsServiceBroker, the binder interface ServiceBrokerProxy implements.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface BrokerService extends IInterface {
    void getService(BrokerCallbacks callbacks, ServiceRequest request) throws RemoteException;
}
