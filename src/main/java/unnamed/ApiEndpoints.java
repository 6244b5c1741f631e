package unnamed;

/** Another name of ApiUrls used by some screens: each address here is the ApiUrls one. */
public final class ApiEndpoints {
    public static String numberInfoUrl = ApiUrls.numberInfoUrl;
    public static String pincodeUrl = ApiUrls.pincodeUrl;
}
