/*
 * Shows the signed-in user's profile from the shared AppUtils.userProfile, wires eight clickable
 * views to one indexed listener, and shows or hides the Refer & Earn row based on
 * HomeActivity.serviceStatus. onRefresh reads the profile again to start the image download and
 * set the PIN and MPIN status labels. onResponse acts on a reply only when requestType equals
 * otpRequestType, and opens the OTP screen when the status is "1". Both callbacks first check the
 * context field, which onAttach sets and onDestroyView clears, so calls that arrive after the view
 * is gone do nothing.
 */
package com.zalneren.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneren.HomeActivity;
import com.zalneren.R;
import com.zalneren.VerifyMobileOTPNormal;

import org.json.JSONObject;

import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.AsyncFetch;
import unnamed.BaseActivity;
import unnamed.BaseFragment;
import unnamed.ClickContext;
import unnamed.IndexedClickListener;
import unnamed.MenuEntry;
import unnamed.RefreshListener;
import unnamed.ApiResponseListener;

public class ProfileFragment extends BaseFragment implements RefreshListener, ApiResponseListener {

    public ImageView profileImage;
    public TextView nameText, mobileText, emailText, walletText, limitText, limitValueText, pinStatusText, mpinStatusText;

    public LinearLayout firstRow, secondRow, referRow, thirdRow, fourthRow, fifthRow, sixthRow;

    public Context context;
    /**
     * Mobile number passed to the OTP screen; it stays empty unless something assigns it before a
     * reply arrives.
     */
    public String mobileNumber = "";
    /**
     * Kind of request whose reply onResponse expects; only a value equal to otpRequestType (1)
     * makes onResponse act on the reply.
     */
    public Integer requestType = 0;
    public final Integer otpRequestType = 1;

    @Override
    public final void onAttach(Context context){
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final void onDestroyView(){
        super.onDestroyView();
        // Cleared so that onRefresh and onResponse, which both check it, ignore callbacks that
        // arrive after the view is destroyed.
        context = null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // The host activity must be a BaseActivity, or the cast on the next line throws.
        View v = inflater.inflate(R.layout.fragment_profile, container, false);
        context = requireContext();
        ((BaseActivity)getHostActivity()).toolbarHelper().setHeaderText(AppUtils.userProfile.mobileNumber);

        profileImage = v.findViewById(R.id.pi);

        nameText = v.findViewById(R.id.pn);
        mobileText = v.findViewById(R.id.pm);
        emailText = v.findViewById(R.id.pe);

        firstRow = v.findViewById(R.id.fr);
        secondRow = v.findViewById(R.id.sr);
        referRow = v.findViewById(R.id.rr);
        thirdRow = v.findViewById(R.id.tr);
        fourthRow = v.findViewById(R.id.fort);
        walletText = v.findViewById(R.id.wt);
        limitText = v.findViewById(R.id.lt);
        limitValueText = v.findViewById(R.id.ltv);

        fifthRow = v.findViewById(R.id.fift);
        sixthRow = v.findViewById(R.id.sixt);

        pinStatusText = v.findViewById(R.id.pspt);
        mpinStatusText = v.findViewById(R.id.mspt);

        nameText.setText(AppUtils.userProfile.firstName+" "+AppUtils.userProfile.lastName);
        mobileText.setText(AppUtils.userProfile.mobileNumber);
        emailText.setText(AppUtils.userProfile.email);
        // The minimum and maximum limits are shown together in one text, separated by a space.
        limitText.setText(AppUtils.userProfile.limit_min+" "+AppUtils.userProfile.limit_max);
        limitValueText.setText(AppUtils.userProfile.limit_value);

        Boolean alertDialogShow;
        // The flag is set to false here and passed along, and the same variable is reused below as
        // the Refer & Earn visibility.
        ClickContext c = new ClickContext(requireContext(), getFragmentHost(), this, alertDialogShow = false, 15);
        c.execute();

        // Each view gets its own index, from 0 for the wallet text to 7 for the sixth row, so one
        // listener class serves all eight views.
        walletText.setOnClickListener(new IndexedClickListener(this, 0));
        firstRow.setOnClickListener(new IndexedClickListener(this, 1));
        secondRow.setOnClickListener(new IndexedClickListener(this, 2));
        referRow.setOnClickListener(new IndexedClickListener(this, 3));
        thirdRow.setOnClickListener(new IndexedClickListener(this, 4));
        fourthRow.setOnClickListener(new IndexedClickListener(this, 5));
        fifthRow.setOnClickListener(new IndexedClickListener(this, 6));
        sixthRow.setOnClickListener(new IndexedClickListener(this, 7));

        // the Refer & Earn row follows the visibility flag of its service entry
        if(HomeActivity.serviceStatus.size()>0){
            // Only the first entry titled exactly "Refer & Earn" counts; if no entry matches, the
            // flag stays false and the row is hidden.
            for(MenuEntry entry: HomeActivity.serviceStatus){
                if(entry.title.equals("Refer & Earn")){
                    alertDialogShow = entry.enabled;
                    break;
                }
            }
        }

        if(alertDialogShow){
            referRow.setVisibility(View.VISIBLE);
        }
        else{
            referRow.setVisibility(View.GONE);
        }
        return v;
    }

    @Override
    public final void onRefresh() {
        if(context != null){
            // A blank or whitespace-only image path skips the download; otherwise the relative
            // path is appended to imageBaseUrl.
            if(!AppUtils.userProfile.profileImageUrl.trim().equals("")){
                AsyncFetch fetch = new AsyncFetch(this, 2);
                fetch.execute(ApiUrls.imageBaseUrl+AppUtils.userProfile.profileImageUrl);
            }
            // Status codes "1", "2" and "3" map to the once_pin, completed and incomplete strings;
            // any other value leaves the current text in place.
            if (AppUtils.userProfile.pinStatus.equals("1")) {
                pinStatusText.setText(R.string.once_pin);
            } else if (AppUtils.userProfile.pinStatus.equals("2")) {
                pinStatusText.setText(R.string.completed);
            } else if (AppUtils.userProfile.pinStatus.equals("3")) {
                pinStatusText.setText(R.string.incomplete);
            }


            // The MPIN status uses the same code-to-string mapping as the PIN status above.
            if (AppUtils.userProfile.mpinStatus.equals("1")) {
                mpinStatusText.setText(R.string.once_pin);
            } else if (AppUtils.userProfile.mpinStatus.equals("2")) {
                mpinStatusText.setText(R.string.completed);
            } else if (AppUtils.userProfile.mpinStatus.equals("3")) {
                mpinStatusText.setText(R.string.incomplete);
            }
        }

    }


    @Override
    public final void onResponse(String httpResponse, boolean isSuccess) {
        if(context != null){
            if (requestType.compareTo(otpRequestType) == 0) {
                try {
                    JSONObject mainObject = new JSONObject(httpResponse);
                    // A malformed body or a missing key throws and lands in the catch, which only
                    // prints the stack trace.
                    String statusResponse = mainObject.getString("status");

                    if (statusResponse.equals("1")) {
                        String referenceNumber = mainObject.getString("reference_number");

                        // The OTP screen receives the stored mobile number, the server's reference
                        // number, and isResetPin set to true.
                        Intent i = new Intent(requireContext(), VerifyMobileOTPNormal.class);
                        i.putExtra("MobileNumber", mobileNumber);
                        i.putExtra("reference_number", referenceNumber);
                        i.putExtra("isResetPin", true);
                        startActivity(i);
                    } else {
                        // For any status other than "1", the server's message field is shown as a
                        // toast instead.
                        statusResponse = mainObject.getString("message");
                        AppUtils.showToast(requireContext(), statusResponse);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
