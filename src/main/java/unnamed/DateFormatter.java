package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Turns a date the Service form's picker wrote (dd/MM/yyyy) into the format its field asks for
 * (the operator parameter's "format", a SimpleDateFormat pattern). Without a format, or with a
 * date that does not parse, the text goes as it is.
 */
public class DateFormatter {

    public static String formatDate(String format, String value) {
        if (format == null || format.equals("") || value == null || value.equals("")) {
            return value;
        }
        try {
            Date date = new SimpleDateFormat("dd/MM/yyyy").parse(value);
            return new SimpleDateFormat(format).format(date);
        } catch (Exception e) {
            return value;
        }
    }

    public static String format(String format, String value) {
        return formatDate(format, value);
    }
}
