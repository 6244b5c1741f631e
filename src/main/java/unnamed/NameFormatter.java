package unnamed;

/**
 * The name formatter of LoginWithPasswordOrOTPActivity's welcome line (kind 3 first name, kind 2
 * last name): trimmed, each word capitalised, null shown as "".
 */
public final class NameFormatter {
    private NameFormatter() {
    }

    public static String format(int kind, String name) {
        if (name == null) {
            return "";
        }
        String[] words = name.trim().split("\\s+");
        StringBuilder builder = new StringBuilder();
        for (String word : words) {
            if (word.isEmpty()) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(word.substring(0, 1).toUpperCase()).append(word.substring(1).toLowerCase());
        }
        return builder.toString();
    }
}
