package unnamed;

import java.util.ArrayList;

/**
 * Result of the DMT remitter lookup (FETCH_BENEFICIARIES): status "1" found (with the remitter's
 * details, limits and beneficiaries), "3" not registered, "4" mobile OTP pending. referenceKey and
 * pidwadh are the keys the registration, eKYC and OTP steps send back.
 */
public interface RemitterCallback {
    void onRemitterResult(String status, String mobile, String firstName, String lastName, String city, String pincode,
                          String limitConsumed, String limitAvailable, ArrayList beneficiaries, String referenceKey, String pidwadh);
}
