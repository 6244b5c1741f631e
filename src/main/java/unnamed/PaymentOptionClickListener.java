package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.zalneren.payment_gateway.upi_gateway.UpiPayment;

/**
 * A UPI app row of UpiPayment's chooser (0 BHIM, 1 PhonePe, 2 Paytm, 3 Google Pay): the chooser
 * closes and the payment deep link opens in that app (or its store page when it isn't installed).
 */
public final class PaymentOptionClickListener implements View.OnClickListener {
    public static final String[] PACKAGES = {
            "in.org.npci.upiapp",
            "com.phonepe.app",
            "net.one97.paytm",
            "com.google.android.apps.nbu.paisa.user"
    };

    public final UpiPayment host;
    public final DialogInterface dialog;
    public final String url;
    public final int kind;

    public PaymentOptionClickListener(UpiPayment host, DialogInterface dialog, String url, int kind) {
        this.host = host;
        this.dialog = dialog;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        host.openUpiApp(url, PACKAGES[kind]);
    }
}
