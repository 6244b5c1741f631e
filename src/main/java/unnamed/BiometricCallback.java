package unnamed;

import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;

import com.zalneren.EnterPIN;

import java.util.HashMap;

/**
 * EnterPIN's fingerprint prompt result: a recognised fingerprint logs in without the PIN
 * (requestLogin, answered like the PIN check: token and customer_id); a cancelled or failed prompt
 * leaves the PIN entry as it is.
 */
public final class BiometricCallback extends BiometricPrompt.AuthenticationCallback {
    public final EnterPIN host;

    public BiometricCallback(EnterPIN host) {
        this.host = host;
    }

    @Override
    public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        host.requestType = host.requestLogin;
        HashMap<String, String> params = new HashMap<>();
        params.put("device_id", AppUtils.encode(Settings.Secure.getString(host.getContentResolver(), Settings.Secure.ANDROID_ID)));
        new ApiRequestTask(host, host, ApiUrls.fingerprintLogin, params, host, true).execute();
    }

    @Override
    public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
        super.onAuthenticationError(errorCode, errString);
    }

    @Override
    public void onAuthenticationFailed() {
        super.onAuthenticationFailed();
    }
}
