package unnamed;

/**
 * The PID options of an RD-service capture, as static settings. The screens set them under
 * several spellings (fCount / fingerCount, env / environment / envType, ...) and then call one of
 * flush(), prepare(), apply(), applyOptions() or build(), which all return the PidOptions XML made
 * from the current values. The screens send their own inline PidOptions string.
 */
public class PidOptions {
    public static String pidOptionsVersion = "1.0";
    public static String fCount = "", fingerCount = "";
    public static String iCount = "", irisCount = "";
    public static String pCount = "", faceCount = "";
    public static String fType = "", fingerType = "", fTypeFlag = "";
    public static String format = "", dataFormat = "";
    public static String pidDataType = "", pidType = "";
    public static String pidCapture = "";
    public static String timeout = "";
    public static String posh = "";
    public static String env = "", environment = "", envType = "";
    public static String wadh = "";
    public static String pidOptions = "";

    public static String flush() {
        return build();
    }

    public static String prepare() {
        return build();
    }

    public static String apply() {
        return build();
    }

    public static String applyOptions() {
        return build();
    }

    public static String build() {
        StringBuilder opts = new StringBuilder("<PidOptions ver=\"1.0\"><Opts");
        attr(opts, "env", first(env, environment, envType));
        attr(opts, "fCount", first(fCount, fingerCount));
        attr(opts, "fType", first(fType, fingerType, fTypeFlag));
        attr(opts, "iCount", first(iCount, irisCount));
        attr(opts, "pCount", first(pCount, faceCount));
        attr(opts, "format", first(format, dataFormat, pidDataType, pidType));
        attr(opts, "pidVer", "2.0");
        attr(opts, "timeout", timeout);
        attr(opts, "posh", first(posh, "UNKNOWN"));
        attr(opts, "wadh", wadh);
        opts.append(" /></PidOptions>");
        pidOptions = opts.toString();
        return pidOptions;
    }

    private static String first(String... values) {
        for (String value : values) {
            if (value != null && !value.equals("")) return value;
        }
        return "";
    }

    private static void attr(StringBuilder sb, String name, String value) {
        if (value != null && !value.equals("")) sb.append(' ').append(name).append("=\"").append(value).append('"');
    }
}
