package unnamed;

/** Another name of ApiUrls used by some screens: each address here is the ApiUrls one. */
public final class AppConfig {
    public static String privacyPolicyUrl = ApiUrls.privacyPolicyUrl;
    public static String termsUrl = ApiUrls.termsUrl;
    public static String refundPolicyUrl = ApiUrls.refundPolicyUrl;
}
