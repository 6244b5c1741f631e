/* Stand-in: firebase-auth's AuthCredential (firebase-auth is not served here): the Google
   credential GoogleAuthProvider.getCredential makes from an id token. */
package com.google.firebase.auth;

public class AuthCredential {
    public final String idToken;

    public AuthCredential(String idToken) {
        this.idToken = idToken;
    }
}
