/* Stand-in: firebase-auth's AuthResult (firebase-auth is not served here); the phone-auth
   stand-in's sign-in result. */
package com.google.firebase.auth;

public interface AuthResult {
}
