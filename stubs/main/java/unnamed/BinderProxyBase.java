/* Stand-in: play-services' internal BaseProxy (remote binder and interface descriptor), base of
   BinderServiceProxy. Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

import android.os.IBinder;

public abstract class BinderProxyBase {
    public final IBinder remote;
    public final String interfaceDescriptor;

    public BinderProxyBase(IBinder remote, String interfaceDescriptor) {
        this.remote = remote;
        this.interfaceDescriptor = interfaceDescriptor;
    }
}
