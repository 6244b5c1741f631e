package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.chip.ChipGroup;
import com.zalneren.HomeActivity;
import com.zalneren.R;
import com.zalneren.banking.aeps.pay2new.AEPSLogin;

/**
 * Three small listeners of the app under one name, told apart by kind (zxing's Reed-Solomon
 * decoder of the same name is used under its own package):
 * <ul>
 * <li>17, HomeActivity: the positive button of the notification-permission rationale dialog
 * closes it and asks for POST_NOTIFICATIONS;</li>
 * <li>1, AEPSLogin: a picked fingerprint device whose RD service app is not installed opens that
 * app's Play Store page;</li>
 * <li>23, Profile (through its ApiClient): the profile update request failed, which is told with a
 * toast.</li>
 * </ul>
 */
public final class ReedSolomonDecoder implements DialogClickListener, ChipGroup.OnCheckedChangeListener, Response.ErrorListener {
    public final Object host;
    public final int kind;

    public ReedSolomonDecoder(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final void onClick(ClickContext dialog) {
        dialog.dismiss();
        ((HomeActivity) host).permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
    }

    @Override
    public final void onCheckedChanged(ChipGroup group, int checkedId) {
        AEPSLogin login = (AEPSLogin) host;
        String packageName = AEPSLogin.getRdServicePackage(checkedId);
        if (!packageName.equals("") && !AppUtils.isPackageInstalled(login, packageName)) {
            login.openPlayStore(packageName);
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        ApiClient client = (ApiClient) host;
        android.content.Context context = (android.content.Context) client.target;
        AppUtils.showToast(context, context.getResources().getString(R.string.network_error));
    }
}
