/*
 * Routes one dialog click and one Play services failure by the host and kind given at
 * construction. onClick dismisses the dialog and then acts for EnterPIN or Pay2NewAEPSSettlement.
 * onFailure is used only with a LoginActivity host.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;
import com.zalneren.EnterPIN;
import com.zalneren.LoginActivity;
import com.zalneren.banking.aeps.pay2new.Pay2NewAEPSSettlement;

/**
 * Merged lambdas: 14 EnterPIN's "no fingerprint enrolled" dialog opens the security settings;
 * 19 LoginActivity's failed location-settings check asks the user to fix the settings (request
 * 100) or tells that they can't be changed; 22 Pay2NewAEPSSettlement's "Continue" asks for the
 * PIN (EnterPIN, 9874), whose OK submits the settlement.
 */
public final class TextFont implements DialogClickListener, OnFailureListener {
    public final Object host;
    public final int kind;

    public TextFont(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onClick(ClickContext dialog) {
        // Dismissed first so the dialog is closed whichever branch runs.
        dialog.dismiss();
        switch (kind) {
            case 14: {
                EnterPIN enterPIN = (EnterPIN) host;
                enterPIN.startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
                return;
            }
            // Any kind other than 14 lands here and casts the host to Pay2NewAEPSSettlement.
            default: {
                Pay2NewAEPSSettlement settlement = (Pay2NewAEPSSettlement) host;
                Intent intent = new Intent(settlement, EnterPIN.class);
                intent.putExtra("isPay2NewAEPSSettlement", true);
                // The PIN screen's result returns to the settlement's onActivityResult under
                // request code 9874.
                settlement.startActivityForResult(intent, 9874);
            }
        }
    }

    @Override
    public void onFailure(@NonNull Exception exception) {
        LoginActivity activity = (LoginActivity) host;
        // A resolvable failure shows the system's fix-it dialog, whose outcome reaches
        // LoginActivity's onActivityResult under request 100.
        if (exception instanceof ResolvableApiException) {
            try {
                ((ResolvableApiException) exception).startResolutionForResult(activity, 100);
            } catch (IntentSender.SendIntentException e) {
                // Reached only when the resolution intent can't be sent.
                AppUtils.showToast(activity, activity.getResources().getString(2132018170));
            }
        } else if (exception instanceof ApiException && ((ApiException) exception).getStatusCode() == 8502) {
            // Other failures, including other ApiException status codes, show nothing.
            AppUtils.showToast(activity, activity.getResources().getString(2132017532));
        }
    }
}
