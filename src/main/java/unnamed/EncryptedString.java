package unnamed;

/**
 * Result holder of AppUtils.encryptAes/decryptAes: the text, or null when the operation failed.
 * a(byte[]) writes bytes as lower-case hex, two characters each (8 random bytes give the 16
 * character IV).
 */
public final class EncryptedString {
    public final String a;

    public EncryptedString(String a) {
        this.a = a;
    }

    public static String a(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 15, 16));
            sb.append(Character.forDigit(b & 15, 16));
        }
        return sb.toString();
    }
}
