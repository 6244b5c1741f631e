/*
 * Concrete RemoteInterface proxy that hands the remote IBinder and its interface descriptor to the
 * base class.
 */
package unnamed;

import android.os.IBinder;

public final class BinderServiceProxy extends BinderProxyBase implements RemoteInterface {
  public BinderServiceProxy(IBinder remote, String interfaceDescriptor) {
    super(remote, interfaceDescriptor);
  }
}
