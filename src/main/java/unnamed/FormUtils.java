/*
 * Stateless static helpers for forms. Most methods are one-line aliases that forward to one worker
 * per group (textEquals, getLength, matchesCode, putField, putTextExtra, putPair, hideShimmer,
 * configureDatePicker, fallbackDate, setScaledText), so changing a worker changes all its aliases
 * at once. The field helpers read a TextView's text and trim it. The map helpers pass each value
 * through AppUtils.encryptAes before storing it in the caller's params map. The rest build
 * strings, pick list entries and read enum ordinals. No fields are kept; every method works only
 * on its arguments.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The small form helpers every screen calls, under the several names the screens use (DateUtils,
 * StringUtils, TextFormatUtils and ParamUtils are this class under other names). The shapes:
 * <ul>
 * <li>(TextView field, String s): the field's trimmed text equals s;</li>
 * <li>(int n, String s): s is the number n written out ("1".equals-style status checks);</li>
 * <li>(TextView field, Map params, String key): params[key] = the trimmed text, encrypted;</li>
 * <li>(v1, Map params, k1, v2, k2): params[k1] = v1 and params[k2] = v2, encrypted;</li>
 * <li>(View shimmer, int visibility): sets the visibility and gives a new empty list;</li>
 * <li>(DatePicker, Dialog): the date picker allows no future date and the dialog shows;</li>
 * <li>(ParseException e): an unparseable date counts as today.</li>
 * </ul>
 */
public class FormUtils {

    /* ---- (TextView, String): trimmed text equals s ---- */

    public static boolean textEquals(TextView field, String s) {
        // Trimming both ends lets "  12 " match "12". The comparison is case-sensitive, and a null
        // s gives false because String.equals(null) is false.
        return field.getText().toString().trim().equals(s);
    }

    public static boolean isEmpty(TextView field, String s) {
        // This alias and the ones below it give exactly textEquals' result; the outcome depends
        // only on s, not on any emptiness test of their own.
        return textEquals(field, s);
    }

    public static boolean isFieldEmpty(TextView field, String s) {
        return textEquals(field, s);
    }

    public static boolean equalsText(TextView field, String s) {
        return textEquals(field, s);
    }

    public static boolean isTextEqual(TextView field, String s) {
        return textEquals(field, s);
    }

    public static boolean isEqualText(TextView field, String s) {
        return textEquals(field, s);
    }

    public static boolean isBlank(TextView field, String s) {
        return textEquals(field, s);
    }

    public static boolean isEmptyField(TextView field, String s) {
        return textEquals(field, s);
    }

    public static boolean isEmptyText(TextView field, String s) {
        return textEquals(field, s);
    }

    public static boolean matchesText(TextView field, String s) {
        return textEquals(field, s);
    }

    /* ---- (TextView): length of the trimmed text ---- */

    public static int getLength(TextView field) {
        // Counts characters after trimming, so "  98 " gives 2; inner spaces still count, so "9 8"
        // gives 3.
        return field.getText().toString().trim().length();
    }

    public static int textLength(TextView field) {
        return getLength(field);
    }

    public static int getTextLength(TextView field) {
        return getLength(field);
    }

    public static int getFieldLength(TextView field) {
        return getLength(field);
    }

    public static int trimmedLength(TextView field) {
        return getLength(field);
    }

    public static int getDigitCount(TextView field) {
        // Every character is counted, not only digits: "12a" gives 3.
        return getLength(field);
    }

    /* ---- (int, String): s is n written out ---- */

    public static boolean matchesCode(int n, String s) {
        // Compares the decimal form of n with s without trimming or parsing, so matchesCode(1,
        // "1") is true but " 1" or "01" give false. A null s throws NullPointerException.
        return s.equals(String.valueOf(n));
    }

    public static boolean matchesStatus(int n, String s) {
        return matchesCode(n, s);
    }

    public static boolean matches(int n, String s) {
        return matchesCode(n, s);
    }

    public static boolean isStatusCode(int n, String s) {
        return matchesCode(n, s);
    }

    public static boolean isEqual(int n, String s) {
        return matchesCode(n, s);
    }

    public static boolean isStatus(int n, String s) {
        return matchesCode(n, s);
    }

    public static boolean equalsCode(int n, String s) {
        return matchesCode(n, s);
    }

    public static boolean isCodeEqual(int n, String s) {
        return matchesCode(n, s);
    }

    public static boolean equalsNumber(int n, String s) {
        return matchesCode(n, s);
    }

    public static boolean hasFlag(int n, String s) {
        return matchesCode(n, s);
    }

    public static boolean matchesFlag(int n, String s) {
        return matchesCode(n, s);
    }

    public static boolean intToBoolean(int n, String s) {
        // True only when s is exactly n's digits; this is not a test of n against zero.
        return matchesCode(n, s);
    }

    /* ---- (TextView, Map, key): the field's trimmed text, encrypted, under key ---- */

    public static void putField(TextView field, Map params, String key) {
        // The text is trimmed before it is encrypted, so surrounding spaces never reach the
        // request. An existing entry under key is replaced, as Map.put does.
        params.put(key, AppUtils.encryptAes(field.getText().toString().trim()));
    }

    public static void putText(TextView field, Map params, String key) {
        putField(field, params, key);
    }

    public static void putTextField(TextView field, Map params, String key) {
        putField(field, params, key);
    }

    public static void putEditText(TextView field, Map params, String key) {
        putField(field, params, key);
    }

    public static void putFieldValue(TextView field, Map params, String key) {
        putField(field, params, key);
    }

    public static void putEncryptedText(TextView field, Map params, String key) {
        putField(field, params, key);
    }

    public static void addFieldToMap(TextView field, Map params, String key) {
        putField(field, params, key);
    }

    public static void putIfNotEmpty(TextView field, Map params, String key) {
        putField(field, params, key);
    }

    public static void putTextInto(TextView field, Map params, String key) {
        putField(field, params, key);
    }

    public static void putEncodedText(TextView field, Map params, String key) {
        putField(field, params, key);
    }

    /* ---- (TextView, Intent, key): the field's trimmed text as an extra ---- */

    public static void putTextExtra(TextView field, Intent intent, String key) {
        // Unlike putField, the text goes into the Intent trimmed but not encrypted.
        intent.putExtra(key, field.getText().toString().trim());
    }

    public static void addFormattedExtra(TextView field, Intent intent, String key) {
        putTextExtra(field, intent, key);
    }

    /* ---- (v1, Map, k1, v2, k2): two values, encrypted ---- */

    public static void putPair(String v1, Map params, String k1, String v2, String k2) {
        // k1 is written before k2, so when both names are the same key, the encrypted v2 is the
        // one that stays.
        params.put(k1, AppUtils.encryptAes(v1));
        params.put(k2, AppUtils.encryptAes(v2));
    }

    public static void putDateRange(String v1, Map params, String k1, String v2, String k2) {
        putPair(v1, params, k1, v2, k2);
    }

    public static void putEncryptedPair(String v1, Map params, String k1, String v2, String k2) {
        putPair(v1, params, k1, v2, k2);
    }

    public static void putEntries(String v1, Map params, String k1, String v2, String k2) {
        putPair(v1, params, k1, v2, k2);
    }

    public static void putTwoFields(String v1, Map params, String k1, String v2, String k2) {
        putPair(v1, params, k1, v2, k2);
    }

    public static void putValues(String v1, Map params, String k1, String v2, String k2) {
        putPair(v1, params, k1, v2, k2);
    }

    public static void putPairs(String v1, Map params, String k1, String v2, String k2) {
        putPair(v1, params, k1, v2, k2);
    }

    public static void putLocationAndIp(String v1, Map params, String k1, String v2, String k2) {
        putPair(v1, params, k1, v2, k2);
    }

    /* ---- (String): one value, encrypted; a mobile number check ---- */

    public static String encode(String s) {
        // The same encryption putField uses, for a single value built in code rather than read
        // from a field.
        return AppUtils.encryptAes(s);
    }

    public static boolean isValid(String number) {
        return AppUtils.isValidMobileNumber(number);
    }

    /* ---- (View shimmer, int visibility): hide the loading shimmer, start a new list ---- */

    public static <T> ArrayList<T> hideShimmer(View shimmer, int visibility) {
        // The visibility is set first. The returned list is a new empty ArrayList on every call,
        // so callers must assign it to start again with no rows; an old list they still hold is
        // not cleared.
        shimmer.setVisibility(visibility);
        return new ArrayList<T>();
    }

    public static <T> ArrayList<T> setVisibilityAndCreateList(View shimmer, int visibility) {
        return hideShimmer(shimmer, visibility);
    }

    public static <T> ArrayList<T> hideShimmerAndGetList(View shimmer, int visibility) {
        return hideShimmer(shimmer, visibility);
    }

    public static <T> ArrayList<T> setVisibilityAndNewList(View shimmer, int visibility) {
        return hideShimmer(shimmer, visibility);
    }

    public static <T> ArrayList<T> startShimmerList(View shimmer, int visibility) {
        return hideShimmer(shimmer, visibility);
    }

    public static <T> ArrayList<T> prepareList(View shimmer, int visibility) {
        return hideShimmer(shimmer, visibility);
    }

    public static <T> ArrayList<T> prepareRecordList(View shimmer, int visibility) {
        return hideShimmer(shimmer, visibility);
    }

    public static <T> ArrayList<T> hideShimmerAndCreateList(View shimmer, int visibility) {
        return hideShimmer(shimmer, visibility);
    }

    public static <T> ArrayList<T> hideAndCollect(View shimmer, int visibility) {
        return hideShimmer(shimmer, visibility);
    }

    public static <T> ArrayList<T> stopShimmerAndCreateList(View shimmer, int visibility) {
        return hideShimmer(shimmer, visibility);
    }

    public static <T> ArrayList<T> hideAndCreateList(View shimmer, int visibility) {
        return hideShimmer(shimmer, visibility);
    }

    /* ---- (DatePicker, Dialog): no future date, then show ---- */

    public static void configureDatePicker(DatePicker picker, Dialog dialog) {
        // The maximum is the moment of the call, so a picker left open past midnight still stops
        // at the day it was opened. It is set before show() so the dialog never appears without
        // the limit.
        picker.setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    public static void styleDatePicker(DatePicker picker, Dialog dialog) {
        configureDatePicker(picker, dialog);
    }

    public static void initDatePicker(DatePicker picker, Dialog dialog) {
        configureDatePicker(picker, dialog);
    }

    public static void showDatePicker(DatePicker picker, Dialog dialog) {
        configureDatePicker(picker, dialog);
    }

    public static void configurePicker(DatePicker picker, Dialog dialog) {
        configureDatePicker(picker, dialog);
    }

    public static void showPicker(DatePicker picker, Dialog dialog) {
        configureDatePicker(picker, dialog);
    }

    public static void attachToDialog(DatePicker picker, Dialog dialog) {
        configureDatePicker(picker, dialog);
    }

    public static void showDialog(DatePicker picker, Dialog dialog) {
        configureDatePicker(picker, dialog);
    }

    /* ---- (Exception): a date that could not be parsed counts as now ---- */

    public static Date fallbackDate(Exception e) {
        // The stack trace goes to standard error and the caller gets the current time instead of
        // an exception, so an unparseable date is shown or compared as now.
        e.printStackTrace();
        return new Date();
    }

    public static Date parseFallback(Exception e) {
        return fallbackDate(e);
    }

    public static Date fromParseError(Exception e) {
        return fallbackDate(e);
    }

    public static Date parseFallbackDate(Exception e) {
        return fallbackDate(e);
    }

    public static Date handleParseError(Exception e) {
        return fallbackDate(e);
    }

    public static Date getFallbackDate(Exception e) {
        return fallbackDate(e);
    }

    public static Date fromException(Exception e) {
        return fallbackDate(e);
    }

    public static Date handleError(Exception e) {
        return fallbackDate(e);
    }

    public static Date parseFailed(Exception e) {
        return fallbackDate(e);
    }

    /* ---- amounts: the value rounded to scale places, as plain text, into the view ---- */

    public static void setScaledText(BigDecimal value, int scale, RoundingMode mode, TextView view) {
        // setScale rounds with the given mode: 12.345 at scale 2 with HALF_UP gives 12.35.
        // toPlainString keeps exponents out, so 1E+3 prints as 1000. With RoundingMode.UNNECESSARY
        // an ArithmeticException is thrown when digits would be lost.
        view.setText(value.setScale(scale, mode).toPlainString());
    }

    public static void formatAmountInto(BigDecimal value, int scale, RoundingMode mode, TextView view) {
        setScaledText(value, scale, mode, view);
    }

    /* ---- text building ---- */

    public static String appendAll(String a, String b, StringBuilder sb) {
        // Appends to the caller's builder, so the builder keeps a and b afterwards and the result
        // includes what it held before: a builder holding "x" with "y" and "z" returns "xyz".
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static StringBuilder newBuilder(String s) {
        return new StringBuilder(s);
    }

    /**
     * Plain concatenation; a null part appears as "null".
     */
    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    public static String concat(String a, String b, StringBuilder sb) {
        return appendAll(a, b, sb);
    }

    /**
     * The builder itself is returned so callers can keep appending; a null a makes the text begin
     * with "null".
     */
    public static StringBuilder concat(String a, String b) {
        StringBuilder sb = new StringBuilder();
        sb.append(a);
        sb.append(b);
        return sb;
    }

    public static StringBuilder withSuffix(String a, String b) {
        return concat(a, b);
    }

    public static String buildFileName(String prefix, String timeStamp) {
        // An underscore follows the timestamp: prefix "P" and stamp "7" give "P7_".
        return prefix + timeStamp + "_";
    }

    /** The entry n places from the end of the list (1 = the last). */
    public static Object fromEnd(int n, List list) {
        // The index is the size minus n: with three entries n = 2 gives index 1 and n = 3 gives
        // index 0. An n of 0 or larger than the size throws IndexOutOfBoundsException.
        return list.get(list.size() - n);
    }

    public static int ordinalOf(Object value) {
        // Works only for enum constants; any other object throws ClassCastException. The first
        // declared constant gives 0.
        return ((Enum) value).ordinal();
    }

    public static String tokenName(Object token) {
        // String.valueOf turns a null token into "null" instead of throwing; other objects give
        // their toString().
        return String.valueOf(token);
    }
}
