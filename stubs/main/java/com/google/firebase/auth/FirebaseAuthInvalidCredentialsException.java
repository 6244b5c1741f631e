/* Stand-in: firebase-auth's FirebaseAuthInvalidCredentialsException (firebase-auth is not served
   here): the phone-auth stand-in fails a sign-in with it when the code is wrong. */
package com.google.firebase.auth;

public class FirebaseAuthInvalidCredentialsException extends FirebaseAuthException {
    public FirebaseAuthInvalidCredentialsException(String errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }
}
