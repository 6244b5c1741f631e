/*
 * Stand-in: the Install Referrer client's service connection, which TaskHolder unbinds when it has
 * read the referrer. The ReferrerClient stand-in never binds a service, so there is none to unbind.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class ReferrerConnection implements ServiceConnection {
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
