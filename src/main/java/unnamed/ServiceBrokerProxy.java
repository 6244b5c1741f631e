/*
 * Client-side Binder proxy for the Play services service broker. getService packs the callbacks
 * binder and the request into a Parcel and sends transaction 46 to the remote object, then
 * rethrows any exception the remote side reported.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ServiceBrokerProxy implements BrokerService {
    public final IBinder remote;

    public ServiceBrokerProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public final void getService(BrokerCallbacks callbacks, ServiceRequest request) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.google.android.gms.common.internal.IGmsServiceBroker");
            data.writeStrongBinder(callbacks.asBinder());
            // The 1 marks the request as present before its fields are written.
            data.writeInt(1);
            ServiceRequestParcels.writeToParcel(request, data, 0);
            this.remote.transact(46, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
