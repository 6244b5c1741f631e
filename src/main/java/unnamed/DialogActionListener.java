package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.zalneren.LoginActivity;
import com.zalneren.banking.aeps.pay2new.AEPSLogin2FA;
import com.zalneren.banking.aeps.pay2new.Pay2NewAEPSActivity;
import com.zalneren.banking.dmt.pay2new.Pay2NewDMT;

/**
 * Merged dialog-button lambdas. (host, kind): 0 AEPSLogin2FA's "authenticated" OK returns
 * RESULT_OK to the AEPS screen that asked for it; 3 HomeActivity and 5 LoginActivity1 open the
 * app's settings page so location can be allowed; 4 LoginActivity's OK asks for the permission
 * again; 21 Pay2NewDMT's surcharge "Yes" shows the transfer confirmation (onYesClick).
 * (Pay2NewAEPSActivity, dialog, status, forceLogout, 0|1): the OK button of a transaction (0) or
 * balance (1) receipt closes it; when the bank asks for a new 2FA login (forceLogout) AEPSLogin2FA
 * opens for 9999 (as the screen's error dialog does), else a successful one closes the screen.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener, DialogClickListener, View.OnClickListener {
    public final Object host;
    public final int kind;
    public final Object dialog;
    public final String status;
    public final Boolean forceLogout;

    public DialogActionListener(Object host, int kind) {
        this.host = host;
        this.kind = kind;
        this.dialog = null;
        this.status = null;
        this.forceLogout = false;
    }

    public DialogActionListener(Object host, Object dialog, String status, Boolean forceLogout, int kind) {
        this.host = host;
        this.kind = kind;
        this.dialog = dialog;
        this.status = status;
        this.forceLogout = forceLogout;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        Activity activity = (Activity) host;
        switch (kind) {
            case 0:
                dialogInterface.dismiss();
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                return;
            case 4:
                dialogInterface.dismiss();
                ((LoginActivity) activity).requestLocationPermission();
                return;
            default: {
                dialogInterface.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
            }
        }
    }

    @Override
    public void onClick(ClickContext clickContext) {
        clickContext.dismiss();
        ((Pay2NewDMT) host).onYesClick(null);
    }

    @Override
    public void onClick(View view) {
        Activity activity = (Activity) host;
        if (dialog instanceof DialogInterface) {
            ((DialogInterface) dialog).dismiss();
        }
        if (Boolean.TRUE.equals(forceLogout)) {
            Pay2NewAEPSActivity aeps = (Pay2NewAEPSActivity) activity;
            Intent intent = new Intent(aeps, AEPSLogin2FA.class);
            intent.putExtra("instant_pay_bank", aeps.selectedBank);
            intent.putExtra("pkg", Pay2NewAEPSActivity.getRdServicePackage(aeps.deviceChips.getCheckedChipId()));
            aeps.startActivityForResult(intent, 9999);
        } else if ("1".equals(status)) {
            activity.finish();
        }
    }
}
