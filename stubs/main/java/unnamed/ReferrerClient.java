/*
 * Stand-in: the Install Referrer client (com.android.installreferrer's InstallReferrerClientImpl,
 * whose state, connection, context and service fields TaskHolder.onReferrerSetupFinished reads and
 * clears). Play's referrer service can't run here: startConnection answers the listener on the main
 * thread with OK (0) when a referrer is set (field installReferrer, or the system property
 * zalneren.install_referrer), and with SERVICE_UNAVAILABLE (1) otherwise, as on a device without
 * the Play Store. Reached by a job: MainActivity asks for the referrer at start.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

public class ReferrerClient {
    public static final int OK = 0;
    public static final int SERVICE_UNAVAILABLE = 1;

    /** The referrer the (absent) Play Store would report; tests may set it. */
    public static String installReferrer = System.getProperty("zalneren.install_referrer");

    /** 0 disconnected, 1 connecting, 2 connected, 3 closed (as the library numbers them). */
    public int state;
    public Object connection;
    public Object context;
    public Object service;

    public ReferrerClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void startConnection(final TaskHolder listener) {
        final String referrer = installReferrer;
        this.state = referrer != null ? 2 : 0;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onReferrerSetupFinished(referrer != null ? OK : SERVICE_UNAVAILABLE);
            }
        });
    }

    public Details getInstallReferrer() throws RemoteException {
        if (state != 2 || installReferrer == null) {
            throw new IllegalStateException("Service not connected. Please start a connection before using the service.");
        }
        Bundle bundle = new Bundle();
        bundle.putString("install_referrer", installReferrer);
        return new Details(bundle);
    }

    /** ReferrerDetails: the service's reply bundle. */
    public static class Details {
        public final Bundle bundle;

        public Details(Bundle bundle) {
            this.bundle = bundle;
        }
    }
}
