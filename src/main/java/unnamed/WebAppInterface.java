package unnamed;

import android.webkit.JavascriptInterface;

import com.zalneren.payment_gateway.upi_gateway.UpiGatewayOrder;

/**
 * The JavaScript bridge "Interface" of the UPI gateway page in UpiGatewayOrder: the page reports
 * the end of the payment, and the screen shows the page's message and closes.
 */
public final class WebAppInterface {
    public final UpiGatewayOrder host;

    public WebAppInterface(UpiGatewayOrder host) {
        this.host = host;
    }

    @JavascriptInterface
    public void paymentResponse(final String message) {
        host.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (message != null && !message.trim().isEmpty()) {
                    AppUtils.showToast(host, message);
                }
                host.finish();
            }
        });
    }

    @JavascriptInterface
    public void closeWindow() {
        paymentResponse("");
    }
}
