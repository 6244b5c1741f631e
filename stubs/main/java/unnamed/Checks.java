/*
 * Stand-in: play-services' Preconditions under the name TaggedHolder's inlined
 * PhoneAuthProvider.verifyPhoneNumber calls it by; each check hands over to the served
 * com.google.android.gms.common.internal.Preconditions. Reached by a job (the Firebase OTP screens).
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

public class Checks {
    public static <T> T checkNotNull(T reference) {
        return Preconditions.checkNotNull(reference);
    }

    public static <T> T checkNotNullWithMessage(T reference, Object errorMessage) {
        return Preconditions.checkNotNull(reference, errorMessage);
    }

    public static String checkNotEmpty(String string, Object errorMessage) {
        return Preconditions.checkNotEmpty(string, errorMessage);
    }
}
