package unnamed;

import android.text.Html;
import android.text.Spanned;

/** Html.fromHtml in legacy mode with an image getter (API 24 and later). */
public final class HtmlTextHelper {
    private HtmlTextHelper() {
    }

    public static Spanned fromHtml(String source, Html.ImageGetter imageGetter) {
        return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY, imageGetter, null);
    }
}
