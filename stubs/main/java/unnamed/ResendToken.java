/* Stand-in: firebase-auth's PhoneAuthProvider.ForceResendingToken (firebase-auth is not served
   here): the phone number a code was sent to, handed back when a new code is asked for. */
package unnamed;

public class ResendToken {
    public final String phoneNumber;

    public ResendToken(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
