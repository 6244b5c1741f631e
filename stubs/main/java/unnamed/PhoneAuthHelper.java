/* Stand-in: firebase-auth's PhoneAuthProvider (firebase-auth is not served here). No SMS leaves
   the machine: verifyPhoneNumber makes a 6-digit code, prints it to the log (tag PhoneAuthStandIn, and standard output)
   and keeps it in sentCodes / lastCode for tests, then reports onCodeSent to the callbacks on the
   main thread, as Firebase does. */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.security.SecureRandom;
import java.util.HashMap;

public class PhoneAuthHelper {
    private static final PhoneAuthHelper instance = new PhoneAuthHelper();
    private static final SecureRandom random = new SecureRandom();
    private static int counter = 0;

    /** verification id -> code sent. */
    public static final HashMap<String, String> sentCodes = new HashMap<>();
    public static String lastCode = "";
    public static String lastPhoneNumber = "";

    public static PhoneAuthHelper getInstance() {
        return instance;
    }

    public static PhoneAuthHelper createDefault() {
        return instance;
    }

    public static synchronized boolean checkCode(String verificationId, String code) {
        String sent = verificationId == null ? null : sentCodes.get(verificationId);
        return sent != null && sent.equals(code);
    }

    public void verifyPhoneNumber(String phoneNumber, Activity activity, PhoneVerificationCallbacks callbacks) {
        send(phoneNumber, callbacks);
    }

    public void verifyPhoneNumberWithCallback(String phoneNumber, Activity activity, PhoneVerificationCallbacks callbacks, ResendToken token) {
        send(phoneNumber, callbacks);
    }

    private static void send(final String phoneNumber, final PhoneVerificationCallbacks callbacks) {
        final String verificationId;
        final String code;
        synchronized (PhoneAuthHelper.class) {
            counter++;
            verificationId = "stand-in-verification-" + counter;
            code = String.format("%06d", random.nextInt(1000000));
            sentCodes.put(verificationId, code);
            lastCode = code;
            lastPhoneNumber = phoneNumber;
        }
        Log.i("PhoneAuthStandIn", "code for " + phoneNumber + " is " + code);
        System.out.println("[phone-auth] code for " + phoneNumber + ": " + code);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callbacks.onCodeSent(verificationId, new ResendToken(phoneNumber));
            }
        });
    }
}
