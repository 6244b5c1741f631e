package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zalneren.settings.Support;

/**
 * The Support screen's contacts: 0 and 1 the customer-support phones, 2 and 3 the sales phones
 * (dialled through Support.callWithPermission with their request codes), 4 the WhatsApp number
 * (opens a chat), 5 the address (opens a map search).
 */
public final class SupportClickListener implements View.OnClickListener {
    public static final int[] PERMISSION_CODES = {6479, 6578, 3678, 3154};
    public final Support activity;
    public final int kind;

    public SupportClickListener(Support activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind < 4) {
            Support.callWithPermission(activity, PERMISSION_CODES[kind]);
            return;
        }
        Uri uri;
        if (kind == 4) {
            uri = Uri.parse("https://api.whatsapp.com/send?phone=91" + activity.whatsappText.getText().toString().trim());
        } else {
            uri = Uri.parse("geo:0,0?q=" + Uri.encode(activity.addressText.getText().toString().trim()));
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
