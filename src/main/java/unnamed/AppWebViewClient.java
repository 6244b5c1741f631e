package unnamed;

import android.app.Activity;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The WebViewClient of WebViewActivity (kind 1): links of the policy pages open in the same
 * WebView instead of the browser.
 */
public final class AppWebViewClient extends WebViewClient {
    public final Activity host;
    public final int kind;

    public AppWebViewClient(Activity host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        view.loadUrl(request.getUrl().toString());
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
