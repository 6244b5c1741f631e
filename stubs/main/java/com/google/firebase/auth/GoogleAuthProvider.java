/* Stand-in: firebase-auth's GoogleAuthProvider (firebase-auth is not served here): a credential
   from the id token of a Google sign-in, which FirebaseAuth.signInWithCredential checks. */
package com.google.firebase.auth;

public class GoogleAuthProvider {
    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(idToken);
    }
}
