/*
 * Holds the logged-in user's profile as plain text fields that fill() copies from the profile
 * reply's data object. Each field has its own optString read, using the field's current value as
 * the fallback, so fill() merges: a second reply with fewer keys updates only the keys it has. A
 * field can be emptied only by a reply that sends an empty string for its key.
 */
package unnamed;

import org.json.JSONObject;

/**
 * The logged-in user, held in AppUtils.userProfile. Every field is text and starts empty. fill()
 * takes the profile reply's data object (ClickContext kind 15); a key absent there leaves the
 * field as it was. Some screens read a field under a second spelling (userType/user_type/b,
 * mobile/mobileNumber, profileImage/profileImageUrl, panNumber/pan, aadhaarNumber/aadhaar): both spellings are filled from one key.
 */
public class UserProfile {
    public String firstName = "";
    public String middleName = "";
    public String lastName = "";
    /**
     * Taken from customer_display_id, while userId below takes customer_id.
     */
    public String customerId = "";
    public String userId = "";
    public String mobile = "";
    public String mobileNumber = "";
    public String email = "";
    public String businessName = "";
    public String customerType = "";
    /**
     * user_type, userType and b always hold the same value, since fill() reads all three from
     * user_type.
     */
    public String user_type = "";
    public String userType = "";
    public String b = "";
    public String kycStatus = "";
    public String pinStatus = "";
    public String mpinStatus = "";
    public String aadhaarNumber = "";
    public String panNumber = "";
    public String aepsNumber = "";
    public String aepsAgentId = "";
    public String aepsStatus = "";
    public String upiAtmKycStatus = "";
    public String profileImage = "";
    public String profileImageUrl = "";
    public String photoImage = "";
    public String panImage = "";
    public String aadhaarFrontImage = "";
    public String aadhaarBackImage = "";
    public String address = "";
    public String city = "";
    public String district = "";
    public String taluka = "";
    public String state = "";
    public String pincode = "";
    public String dateOfBirth = "";
    public String fatherName = "";
    public String gstNumber = "";
    public String occupation = "";
    public String salutation = "";
    public String balance = "";
    /**
     * Filled from its own name key and never built from firstName and lastName.
     */
    public String name = "";
    public String pan = "";
    public String aadhaar = "";
    /**
     * Copied as text; a caller that needs numbers parses them itself.
     */
    public String limit_min = "";
    public String limit_max = "";
    public String limit_value = "";
    public String loginState = "";
    public String paymentEnabled = "";
    public String paymentFlag = "";
    public String rechargeMode = "";

    /**
     * A null data object throws NullPointerException on the first read. A non-string value is
     * stored as its text, e.g. "balance": 250.5 becomes "250.5". The reads don't depend on each
     * other, so their order doesn't matter.
     */
    public final void fill(JSONObject data) {
        this.firstName = data.optString("first_name", this.firstName);
        this.middleName = data.optString("middle_name", this.middleName);
        this.lastName = data.optString("last_name", this.lastName);
        // Example: {"customer_display_id":"R100","customer_id":"42"} sets customerId to "R100" and
        // userId to "42".
        this.customerId = data.optString("customer_display_id", this.customerId);
        this.userId = data.optString("customer_id", this.userId);
        this.mobile = data.optString("mobile", this.mobile);
        // mobile and mobileNumber both read the one mobile key, so they stay equal after any fill.
        this.mobileNumber = data.optString("mobile", this.mobileNumber);
        this.email = data.optString("email", this.email);
        this.businessName = data.optString("business_name", this.businessName);
        this.customerType = data.optString("customer_type", this.customerType);
        this.user_type = data.optString("user_type", this.user_type);
        this.userType = data.optString("user_type", this.userType);
        this.b = data.optString("user_type", this.b);
        this.kycStatus = data.optString("kyc_status", this.kycStatus);
        this.pinStatus = data.optString("pin_status", this.pinStatus);
        this.mpinStatus = data.optString("mpin_status", this.mpinStatus);
        this.aadhaarNumber = data.optString("aadhaar_number", this.aadhaarNumber);
        this.panNumber = data.optString("pan_number", this.panNumber);
        this.aepsNumber = data.optString("aeps_number", this.aepsNumber);
        this.aepsAgentId = data.optString("aeps_agent_id", this.aepsAgentId);
        this.aepsStatus = data.optString("aeps_status", this.aepsStatus);
        this.upiAtmKycStatus = data.optString("upi_atm_kyc_status", this.upiAtmKycStatus);
        this.profileImage = data.optString("profile_image", this.profileImage);
        // profileImage and profileImageUrl both come from profile_image.
        this.profileImageUrl = data.optString("profile_image", this.profileImageUrl);
        this.photoImage = data.optString("photo_image", this.photoImage);
        this.panImage = data.optString("pan_image", this.panImage);
        this.aadhaarFrontImage = data.optString("aadhaar_front_image", this.aadhaarFrontImage);
        this.aadhaarBackImage = data.optString("aadhaar_back_image", this.aadhaarBackImage);
        this.address = data.optString("address", this.address);
        this.city = data.optString("city", this.city);
        this.district = data.optString("district", this.district);
        this.taluka = data.optString("taluka", this.taluka);
        this.state = data.optString("state", this.state);
        this.pincode = data.optString("pincode", this.pincode);
        this.dateOfBirth = data.optString("date_of_birth", this.dateOfBirth);
        this.fatherName = data.optString("father_name", this.fatherName);
        this.gstNumber = data.optString("gst_number", this.gstNumber);
        this.occupation = data.optString("occupation", this.occupation);
        this.salutation = data.optString("salutation", this.salutation);
        // The balance is stored as sent and is not updated until the next fill.
        this.balance = data.optString("balance", this.balance);
        this.name = data.optString("name", this.name);
        // Same key as panNumber, and aadhaar below shares aadhaar_number with aadhaarNumber, so
        // each pair stays equal.
        this.pan = data.optString("pan_number", this.pan);
        this.aadhaar = data.optString("aadhaar_number", this.aadhaar);
        this.limit_min = data.optString("limit_min", this.limit_min);
        this.limit_max = data.optString("limit_max", this.limit_max);
        this.limit_value = data.optString("limit_value", this.limit_value);
        // One flag under four names: "1" when the screens wait for a recharge's reply.
        this.loginState = data.optString("recharge_mode", this.loginState);
        this.paymentEnabled = data.optString("recharge_mode", this.paymentEnabled);
        this.paymentFlag = data.optString("recharge_mode", this.paymentFlag);
        this.rechargeMode = data.optString("recharge_mode", this.rechargeMode);
    }
}
