package unnamed;

import android.text.Html;

/** Renders a help line written in HTML (Android N and later). */
public final class HtmlFormatter {
    public static CharSequence format(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }
}
