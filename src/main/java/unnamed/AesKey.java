package unnamed;

/**
 * The AES key of the request and reply encoding (AppUtils.encryptAes/decryptAes). A setting shared
 * with the backend: both ends must hold the same 16 characters.
 */
public final class AesKey {
    public static final String VALUE = "Zn8QeR4tLw2YcK6s";
}
