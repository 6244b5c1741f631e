/* Stand-in: Google's sign-in screen (play-services-auth's SignInHubActivity and the Google account
   service of Play services behind it, which can't be had here). The real GoogleSignInClient's
   getSignInIntent opens it; the device (driver command `google NAME EMAIL` or `google cancel`)
   answers with answer(): the signed-in account with an id token issued here, or the cancelled
   status, in the extras GoogleSignIn.getSignedInAccountFromIntent reads. The Firebase Auth
   stand-in accepts only the id tokens issued here (accountOf). */
package unnamed;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.Status;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;

public final class GoogleSignInScreen {
    private static final SecureRandom random = new SecureRandom();
    /** id token -> the account it was issued for. */
    private static final HashMap<String, GoogleSignInAccount> issued = new HashMap<>();

    /** The screen's result data: the account NAME, EMAIL signed in with, or cancelled when email is null. */
    public static synchronized Intent answer(String name, String email) {
        if (email == null) {
            return new Intent().putExtra("googleSignInStatus", new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED));
        }
        String id = String.valueOf(Math.abs(email.hashCode()));
        String idToken = "google-id-token." + Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        GoogleSignInAccount account = GoogleSignInAccount.zaa(id, idToken, email, name, name, "", null,
                System.currentTimeMillis() / 1000 + 3600, email, new HashSet<>());
        issued.put(idToken, account);
        System.out.println("[google-sign-in] " + email + " signed in");
        return new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
    }

    /** The account an id token was issued for, or null for a token this screen never issued. */
    public static synchronized GoogleSignInAccount accountOf(String idToken) {
        return idToken == null ? null : issued.get(idToken);
    }
}
