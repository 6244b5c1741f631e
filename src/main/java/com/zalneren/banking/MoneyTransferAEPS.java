/*
 * Runs the banking hub screen. It shows AEPS and DMT service tiles, a wallet balance and an image
 * slider, and routes the user through KYC and biometric checks before opening an AEPS or DMT
 * screen. onResume builds the grids from the service access list, runs a ClickContext check and
 * then requests the wallet dashboard. Two fields are shared between requests and results:
 * requestType tells onResponse which parser to use, and pendingAction records which flow to resume
 * after a request-9999 screen returns. pendingAction is saved with the instance state and read and
 * cleared in onRefresh.
 */
package com.zalneren.banking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.zalneren.HomeActivity;
import com.zalneren.R;
import com.zalneren.banking.aeps.pay2new.AEPSLogin;
import com.zalneren.banking.aeps.pay2new.Pay2NewAEPSMenu;
import com.zalneren.banking.aeps.pay2new.Pay2NewBiometricKyc;
import com.zalneren.banking.dmt.pay2new.Pay2NewDMTMobileVerification;
import com.zalneren.banking.onboarding.pay2new.EKYC;
import com.jama.carouselview.CarouselView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AlertDialogBuilder;
import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.AsyncFetch;
import unnamed.BaseActivity;
import unnamed.ClickContext;
import unnamed.DispatchHolder;
import unnamed.MenuEntry;
import unnamed.NegativeDialogListener;
import unnamed.RefreshListener;
import unnamed.ApiResponseListener;
import unnamed.ServiceClickListener;
import unnamed.ServiceTile;
import unnamed.SliderListener;
import unnamed.StringUtils;
import unnamed.ViewUtils;

public class MoneyTransferAEPS extends BaseActivity implements RefreshListener, ApiResponseListener {

    public ImageView headerImage;
    public TextView userNameText,userInfoText;
    public CarouselView sliderView;
    public ScrollView scrollView;

    public TextView balanceText;
    public CardView aepsCard,dmtCard;
    public GridLayout aepsGrid,dmtGrid;
    /**
     * sliderPending is true from onCreate until the first fully parsed dashboard response, so the
     * carousel is filled once per activity instance even though the dashboard is fetched on every
     * resume. aepsLoginActive mirrors the server's aeps_login_status and decides between the AEPS
     * menu and the AEPS login screen.
     */
    public Boolean sliderPending=false,aepsLoginActive=false;

    /**
     * Set just before each request is started: 1 for the dashboard request and 2 for the AEPS KYC
     * status request. onResponse checks it to choose a parser, so only the most recently started
     * request's format is expected.
     */
    public Integer requestType=0;
    public final Integer balanceRequestCode=1,biometricRequestCode=2;

    public Boolean isDmt=false,isAeps=false;
    /**
     * Holds 0 for nothing pending, 1 to rerun checkKycForDmt, 2 to rerun checkKycForAeps and 3 to
     * rerun openAepsFlow. It is set just before a screen is started for request code 9999.
     */
    public int pendingAction = 0;

    // Shows a two-button alert dialog for the given screen
    public static void showServiceDialog(MoneyTransferAEPS activity) {
        AlertDialogBuilder dialog = new AlertDialogBuilder((Object) activity);
        dialog.setTitle(activity.getResources().getString(R.string.dialog_title_alert));
        dialog.setMessage(activity.getResources().getString(R.string.dialog_message_alert));
        dialog.setPositiveButton(activity.getResources().getString(R.string.action_continue), R.drawable.ic_thumb, new DispatchHolder(activity, 24));
        dialog.setNegativeButton(activity.getResources().getString(R.string.action_close), R.drawable.ic_close, new NegativeDialogListener(7));
        dialog.create().show();
    }

    @Override
    public final boolean handleBackPressed() {
        // Hands the press to the standard back handling first, then returns whatever the base
        // class reports.
        onBackPressed();
        return super.handleBackPressed();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from a 9999 screen starts a new check with the true flag. Any other result
        // for 9999 clears pendingAction, so a later refresh shows the profile instead of resuming
        // the abandoned flow. Other request codes are ignored here.
        if (requestCode == 9999 && resultCode == Activity.RESULT_OK) {
            ClickContext ct=new ClickContext(this,this,this,true, ClickContext.KIND_PROFILE);
            ct.check();
        } else if (requestCode == 9999) pendingAction = 0;
    }

    public final void openAepsFlow()
    {
        // Only an aepsStatus equal to 2 together with a real agent id leads to the AEPS screens.
        // For example, aepsStatus 2 with an agent id of "null" goes to requestLocationLogin,
        // exactly as any other status would.
        if (StringUtils.isEqual(2,AppUtils.userProfile.aepsStatus))
        {
            // The literal text "null" is treated the same as an empty agent id.
            if (AppUtils.userProfile.aepsAgentId.equals("") || AppUtils.userProfile.aepsAgentId.equals("null")) requestLocationLogin();
            else
            {
                if (aepsLoginActive) startActivity(new Intent(this, Pay2NewAEPSMenu.class));
                else startActivity(new Intent(this, AEPSLogin.class));
            }
        }
        else requestLocationLogin();
    }

    public final void checkKycForAeps()
    {
        // A kycStatus of 2 passes straight through. Otherwise EKYC is opened and pendingAction 2
        // makes the later refresh call this method again, so the KYC check is repeated before AEPS
        // opens.
        if (StringUtils.isEqual(2,AppUtils.userProfile.kycStatus)) openAepsFlow();
        else {
            Intent ekycActivity = new Intent(this, EKYC.class);
            ekycActivity.putExtra("isActivateService", true);
            pendingAction = 2;
            startActivityForResult(ekycActivity, 9999);
        }
    }
    public final void checkKycForDmt()
    {
        // Same gate as checkKycForAeps, but a passing check opens mobile verification, and
        // pendingAction 1 brings the refresh back to this method.
        if (StringUtils.isEqual(2,AppUtils.userProfile.kycStatus))
        {
            Intent dmt = new Intent(this, Pay2NewDMTMobileVerification.class);
            startActivity(dmt);
        }
        else
        {
            Intent ekycActivity = new Intent(this, EKYC.class);
            ekycActivity.putExtra("isActivateService", true);
            pendingAction = 1;
            startActivityForResult(ekycActivity, 9999);
        }
    }
    public final void requestLocationLogin()
    {
        // With invalid coordinates, only a toast is shown: no request is sent and requestType
        // keeps its old value.
        if (!AppUtils.isValidCoordinates()) {
            AppUtils.showToast(this, getResources().getString(R.string.location_disabled_error));
            return;
        }

        // Set after the coordinate check, so it changes only when a request is sent.
        requestType = biometricRequestCode;

        HashMap<String, String> data = new HashMap<>();
        // Each coordinate is formatted by formatFourDecimals and then AES-encrypted before it is
        // sent. The reply is handled in the biometric branch of onResponse.
        data.put("latitude",AppUtils.encryptAes(AppUtils.formatFourDecimals(AppUtils.latitude)));
        data.put("longitude",AppUtils.encryptAes(AppUtils.formatFourDecimals(AppUtils.longitude)));
        new ApiRequestTask(this,this, ApiUrls.aepsKycStatus,data,this,true).start();
    }

    @Override
    public final void onRefresh() {
        // The value is copied and cleared before the switch so that a resumed flow can set a new
        // pendingAction, as checkKycForAeps does when KYC still fails, without it being wiped
        // afterwards.
        int action = pendingAction;
        pendingAction = 0;
        switch (action)
        {
            case 1:checkKycForDmt();break;
            case 2:checkKycForAeps();break;
            case 3:openAepsFlow();break;
            default:
                userNameText.setText(AppUtils.userProfile.firstName+" "+AppUtils.userProfile.lastName);
                userInfoText.setText(AppUtils.userProfile.mobileNumber);

                // The profile image is fetched only when its path is not blank, by appending the
                // path to the image base URL.
                if (!AppUtils.userProfile.profileImage.trim().equals("")) new AsyncFetch(this, 1).execute(ApiUrls.imageBaseUrl+AppUtils.userProfile.profileImage);
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moneytransfer_aeps);

        getToolbarHelper().setTitle(R.string.title_activity_electricity);
        getToolbarHelper().setHomeButtonEnabled(true);
        getToolbarHelper().applyToolbarStyle();

        // Arms the one-time slider fill for the first dashboard response.
        sliderPending=true;
        scrollView = (ScrollView)findViewById(R.id.scrollView2);

        Intent intent = getIntent();
        // isDMT wins: when that extra is present, isAEPS is never read. With neither extra, both
        // flags stay false and both cards depend only on access.
        if (intent.hasExtra("isDMT"))
        {
            isDmt = intent.getBooleanExtra("isDMT",false);
        }
        else if (intent.hasExtra("isAEPS"))
        {
            isAeps = intent.getBooleanExtra("isAEPS",false);
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        // Android calls this before onResume, so the static service list and the pending action
        // are restored before onResume reads them to build the cards.
        HomeActivity.serviceStatus =(ArrayList) savedInstanceState.getSerializable("SERVICE_STATUS");
        pendingAction = savedInstanceState.getInt("PENDING_ACTION", 0);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Views are looked up again and both grids are rebuilt on every resume, so access changes
        // show up when the user returns.
        scrollView.setVisibility(View.VISIBLE);
        balanceText = (TextView)findViewById(R.id.balanceLabel);
        sliderView = (CarouselView) findViewById(R.id.imageSlider);
        userNameText = (TextView)findViewById(R.id.userNameText);
        headerImage = (ImageView)findViewById(R.id.headerImage);
        aepsCard = (CardView)findViewById(R.id.card1);
        dmtCard = (CardView)findViewById(R.id.card2);
        userInfoText = (TextView)findViewById(R.id.userInfoText);
        TextView assistSettlement = (TextView)findViewById(R.id.assistSettlement);
        aepsGrid = (GridLayout) findViewById(R.id.grid_container_aeps);
        dmtGrid = (GridLayout) findViewById(R.id.grid_container_dmt);

        // The AEPS card is shown only when hasAccess reports true for id 16 in the current service
        // list. Otherwise the card is hidden and its grid is left untouched.
        if (MenuEntry.hasAccess(16, HomeActivity.serviceStatus))
        {
            aepsCard.setVisibility(View.VISIBLE);
            try {
                ArrayList<ServiceTile> aepsServices = new ArrayList<>();
                aepsServices.add(new ServiceTile(R.drawable.ic_add_money, getResources().getString(R.string.add_money)));
                aepsServices.add(new ServiceTile(R.drawable.ic_account_balance, getResources().getString(R.string.aeps_balance)));
                aepsServices.add(new ServiceTile(R.drawable.ic_mini_statement, getResources().getString(R.string.mini_statement)));
                aepsServices.add(new ServiceTile(R.drawable.ic_aadhar_pay, getResources().getString(R.string.AEPS_Settlement)));

                // Remove old views then add them
                aepsGrid.removeAllViews();
                if (aepsServices.size() > 0) {
                    for (int i = 0; i < aepsServices.size(); ++i) {
                        // Inflated without a parent, so no layout params come from the XML root.
                        // The GridLayout params below supply them.
                        View view = LayoutInflater.from(this).inflate(R.layout.layout_grid_item, null);
                        ImageView imageView = (ImageView) view.findViewById(R.id.item_image);
                        TextView textView = (TextView) view.findViewById(R.id.item_text);
                        ServiceTile currListItem = aepsServices.get(i);
                        int image = currListItem.iconRes;
                        String title = currListItem.title;
                        // binding to widgets
                        imageView.setImageResource(image);
                        textView.setText(title);
                        // The last argument is 0 for every AEPS tile and 1 for every DMT tile.
                        view.setOnClickListener(new ServiceClickListener(this, currListItem, 0));

                        // Set layout params to do grid resizing
                        ViewUtils.applyDefaults(view);
                        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                        // Width 0 combined with a column weight of 1 makes GridLayout split the
                        // row width evenly between columns instead of sizing them by content.
                        params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
                        params.leftMargin = 5;
                        params.rightMargin = 5;
                        params.width = 0;
                        aepsGrid.addView(view, params);
                    }
                }
            }
            catch (Exception e){e.printStackTrace();}
        }
        else aepsCard.setVisibility(View.GONE);


        // Same construction as the AEPS grid, gated on id 9.
        if (MenuEntry.hasAccess(9, HomeActivity.serviceStatus))
        {
            dmtCard.setVisibility(View.VISIBLE);
            try {
                ArrayList<ServiceTile> dmtServices = new ArrayList<>();
                dmtServices.add(new ServiceTile(R.drawable.ic_paytm, getResources().getString(R.string.btn_cash_in)));
                dmtServices.add(new ServiceTile(R.drawable.ic_send_money, getResources().getString(R.string.send_money)));
                dmtServices.add(new ServiceTile(R.drawable.ic_account_balance, getResources().getString(R.string.aeps_balance)));
                dmtServices.add(new ServiceTile(R.drawable.ic_mini_statement, getResources().getString(R.string.mini_statement)));

                // Remove old views then add them
                dmtGrid.removeAllViews();
                if (dmtServices.size() > 0) {
                    for (int i = 0; i < dmtServices.size(); ++i) {
                        View view = LayoutInflater.from(this).inflate(R.layout.layout_grid_item, null);
                        ImageView imageView = (ImageView) view.findViewById(R.id.item_image);
                        TextView textView = (TextView) view.findViewById(R.id.item_text);
                        ServiceTile currListItem = dmtServices.get(i);
                        int image = currListItem.iconRes;
                        String title = currListItem.title;
                        // binding to widgets
                        imageView.setImageResource(image);
                        textView.setText(title);

                        // Wider image for the cash-in tile
                        if (title.equals(getResources().getString(R.string.btn_cash_in)))
                        {
                            ViewGroup.LayoutParams imageLayoutParams = imageView.getLayoutParams();
                            // Changes the existing params object in place. The value is in pixels,
                            // not dp.
                            imageLayoutParams.width = 300;
                        }

                        view.setOnClickListener(new ServiceClickListener(this, currListItem, 1));

                        // Set layout params to do grid resizing
                        ViewUtils.applyDefaults(view);
                        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                        params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
                        params.leftMargin = 5;
                        params.rightMargin = 5;
                        params.width = 0;
                        dmtGrid.addView(view, params);
                    }
                }
            }
            catch (Exception e){e.printStackTrace();}
        }
        else dmtCard.setVisibility(View.GONE);



        // A pending action (set before a 9999 screen) is reset by the refresh that resumes it.
        ClickContext ct=new ClickContext(this,this,this,false, ClickContext.KIND_PROFILE);
        ct.check();


        // Applied after the access checks, so a screen opened for one service hides the other card
        // even when the user has access to it.
        if(isDmt)
        {
            aepsCard.setVisibility(View.GONE);
        }
        else if(isAeps)
        {
            dmtCard.setVisibility(View.GONE);
        }

        // The dashboard is requested with an empty body on every resume, and its reply is parsed
        // by the balance branch.
        requestType=balanceRequestCode;
        HashMap<String, String> data = new HashMap<String, String>();
        new ApiRequestTask(this, this, ApiUrls.walletDashboard, data,this,false).start();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        // Written before super so that both values go into the bundle that onRestoreInstanceState
        // later reads.
        outState.putSerializable("SERVICE_STATUS",HomeActivity.serviceStatus );
        outState.putInt("PENDING_ACTION", pendingAction);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onResponse(String response, boolean apiError) {
        // Errors are dropped silently, and the previous balance text stays on screen.
        if (apiError) return;

        if (requestType.compareTo(balanceRequestCode)==0)
        {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.getString("status");

                if (status.equals("1")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    // Slider images are read only on the first successful load. An empty list
                    // leaves the carousel unconfigured.
                    if (sliderPending) {
                        JSONArray sliderList = data.getJSONArray("slider");
                        ArrayList<String> imageUrlArray = new ArrayList<>();
                        for (int x = 0; x < sliderList.length(); x++) {
                            JSONObject currObj = sliderList.getJSONObject(x);
                            imageUrlArray.add(currObj.getString("slider_image"));
                        }

                        if (imageUrlArray.size() > 0) {
                            sliderView.setSize(imageUrlArray.size());
                            sliderView.setCarouselViewListener(new SliderListener(this, imageUrlArray));
                            sliderView.show();
                        }
                    }

                    // The DMT balance is shown only when the screen was opened with isDMT. Every
                    // other case shows the AEPS balance.
                    String balance = data.getString(isDmt ? "dmt_balance" : "aeps_balance");

                    // A balance that does not parse is shown as zero. For example, "1234.5"
                    // becomes "₹ 1234.50", "10.005" rounds half-up to "₹ 10.01", and "abc" becomes
                    // "₹ 0.00".
                    BigDecimal balanceAmount=BigDecimal.ZERO;
                    try {
                        balanceAmount=new BigDecimal(balance);
                    }catch (Exception ex){}
                    balance="₹ "+ balanceAmount.setScale(2, RoundingMode.HALF_UP);
                    balanceText.setText(balance);

                    aepsLoginActive=data.getString("aeps_login_status").equals("1");
                    // Cleared last, so a JSON exception earlier in this branch leaves the slider
                    // pending for the next resume.
                    sliderPending=false;
                } else {
                    String message = jsonObject.getString("message");
                    AppUtils.showToast(this, message);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        else if (requestType.compareTo(biometricRequestCode)==0)
        {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.getString("status");
                String message = jsonObject.getString("message");
                // The server message is shown whatever the status is.
                AppUtils.showToast(this, message);

                if (status.equals("1")) {
                    JSONObject data = jsonObject.getJSONObject("data");

                    // Only a biometric_kyc of "1" goes further. The reference key and
                    // pidOptionWadh are passed on, and pendingAction 3 makes the later refresh
                    // rerun openAepsFlow.
                    if (data.getString("biometric_kyc").equals("1"))
                    {
                        String pidOptionWadh = data.getString("pidOptionWadh");
                        String referenceKey = data.getString("referenceKey");

                        Intent intent = new Intent(this, Pay2NewBiometricKyc.class);
                        intent.putExtra("referenceKey",referenceKey);
                        intent.putExtra("pidOptionWadh",pidOptionWadh);
                        pendingAction = 3;
                        startActivityForResult(intent, 9999);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
