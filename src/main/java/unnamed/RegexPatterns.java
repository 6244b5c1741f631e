package unnamed;

import java.util.regex.Pattern;

/**
 * The password rule: at least 8 characters with an upper-case letter, a lower-case letter, a digit
 * and one of #?!@$%^&*- (the same rule Registration checks inline).
 */
public final class RegexPatterns {
    public static final Pattern passwordPattern = Pattern.compile("^(?=.*[A-Z])(?=.*[a-z])(?=.*\\d)(?=.*[#?!@$%^&*-]).{8,}$");
    public static final Pattern PASSWORD = passwordPattern;

    private RegexPatterns() {
    }
}
