/* Stand-in: firebase-auth's PhoneAuthCredential (firebase-auth is not served here), made by
   PhoneAuthProvider.getCredential(verificationId, smsCode). */
package unnamed;

public class PhoneCredential {
    public final String verificationId;
    public final String smsCode;

    public PhoneCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }

    public static PhoneCredential create(String verificationId, String smsCode) {
        return new PhoneCredential(verificationId, smsCode);
    }

    public String getSmsCode() {
        return smsCode;
    }
}
