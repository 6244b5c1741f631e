/* Stand-in: firebase-auth's FirebaseAuth (firebase-auth is not served here). Phone and Google
   sign-in: signInWithCredential succeeds when the credential's code is the one the phone-auth
   stand-in (unnamed.PhoneAuthHelper) sent for that verification id, or when the Google
   credential's id token is one the Google sign-in stand-in (unnamed.GoogleSignInScreen) issued
   (that account becomes the current user), and fails with FirebaseAuthInvalidCredentialsException
   otherwise. */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.concurrent.Executor;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import unnamed.GoogleSignInScreen;
import unnamed.PhoneAuthHelper;
import unnamed.PhoneCredential;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private FirebaseUser currentUser;

    /** The executor the phone-auth calls report on (the main thread). */
    public Executor x = TaskExecutors.MAIN_THREAD;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public static FirebaseAuth getInstance(FirebaseApp app) {
        return getInstance();
    }

    public Task<AuthResult> signInWithCredential(PhoneCredential credential) {
        if (credential != null && PhoneAuthHelper.checkCode(credential.verificationId, credential.smsCode)) {
            AuthResult result = new AuthResult() {
            };
            return Tasks.forResult(result);
        }
        return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_CODE",
                "The sms verification code used to create the phone auth credential is invalid."));
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        GoogleSignInAccount account = GoogleSignInScreen.accountOf(credential.idToken);
        if (account == null) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL",
                    "The supplied auth credential is malformed or has expired."));
        }
        currentUser = new FirebaseUser(account.getDisplayName(), account.getEmail(), null, account.getPhotoUrl());
        return Tasks.forResult(new AuthResult() {
        });
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }
}
