/* Stand-in: firebase-auth's FirebaseUser (firebase-auth is not served here): the user a Google
   credential signed in, with the Google account's details. */
package com.google.firebase.auth;

import android.net.Uri;

public class FirebaseUser {
    public final String displayName, email, phoneNumber;
    public final Uri photoUrl;

    public FirebaseUser(String displayName, String email, String phoneNumber, Uri photoUrl) {
        this.displayName = displayName;
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.photoUrl = photoUrl;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
