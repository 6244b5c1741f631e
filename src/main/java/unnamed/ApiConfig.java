package unnamed;

/** Another name of ApiUrls used by some screens: each address here is the ApiUrls one. */
public final class ApiConfig {
    public static String IMAGE_BASE_URL = ApiUrls.IMAGE_BASE_URL;
    public static String SERVICE_ENDPOINT = ApiUrls.SERVICE_ENDPOINT;
    public static String SUPPORT_NUMBER_URL = ApiUrls.supportDetails;
    public static String TRANSACTION_HISTORY = ApiUrls.TRANSACTION_HISTORY;
    public static String checkEmail = ApiUrls.CHECK_EMAIL;
    public static String checkMobile = ApiUrls.checkMobile;
    public static String sendEmailOtp = ApiUrls.sendEmailOtp;
    public static String sendMobileOtp = ApiUrls.sendMobileOtp;
    public static String verificationStatus = ApiUrls.verificationStatus;
    public static String verifyEmailOtp = ApiUrls.VERIFY_EMAIL_OTP;
}
