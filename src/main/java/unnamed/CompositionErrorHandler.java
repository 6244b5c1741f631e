/*
 * Handles a failure reported while loading an animation composition. The result is treated as a
 * Throwable: socket, channel, interrupted-I/O, protocol, SSL, unknown-host and unknown-service
 * exceptions are logged as a warning and swallowed, and any other exception is rethrown inside an
 * IllegalStateException.
 */
package unnamed;

import android.graphics.Matrix;

import com.airbnb.lottie.LottieAnimationView;

import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.nio.channels.ClosedChannelException;

import javax.net.ssl.SSLException;

public final class CompositionErrorHandler implements ResultListener {
    @Override
    public final void onResult(Object obj) {
        // A result that is not a Throwable fails here with ClassCastException.
        Throwable th = (Throwable) obj;
        CompositionErrorHandler defaultListener = LottieViewDefaults.s;
        Matrix matrix = GraphicsUtils.matrix;
        // Network failures are only logged; any other failure means the composition itself is broken
        if (!(th instanceof SocketException) && !(th instanceof ClosedChannelException) && !(th instanceof InterruptedIOException) && !(th instanceof ProtocolException) && !(th instanceof SSLException) && !(th instanceof UnknownHostException) && !(th instanceof UnknownServiceException)) {
            // The original exception is kept as the cause so its stack trace survives.
            throw new IllegalStateException("Unable to parse composition", th);
        }
        AnimationLog.warning("Unable to load composition.", th);
    }
}
