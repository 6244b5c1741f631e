package unnamed;

/** Another name of ApiUrls used by some screens: each address here is the ApiUrls one. */
public final class ImageUrls {
    public static String profileBaseUrl = ApiUrls.IMAGES;
}
