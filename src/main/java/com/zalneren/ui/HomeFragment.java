/*
 * Drives the home screen: it builds the view, then runs a chain of server requests whose replies
 * all arrive at onResponse, which uses requestPhase to decide how to read each reply. Each resume
 * sends one request whose reply fills the balance text. Only on the first resume after the view is
 * built does that reply start a second request, which fills the profile, notification ticker,
 * carousel and service grids, and then a third request, which fills the promo grid. Service tiles
 * go through onServiceClicked and openService to other activities, with a KYC dialog or a UPI ATM
 * eKYC round trip in between. Parsed data is shared through static fields on HomeActivity and
 * AppUtils.
 */
package com.zalneren.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.zalneren.HomeActivity;
import com.zalneren.R;
import com.zalneren.banking.MoneyTransferAEPS;
import com.zalneren.banking.aeps.pay2new.Pay2NewAEPSBeneficiaries;
import com.zalneren.banking.onboarding.pay2new.EKYC;
import com.zalneren.banking.upiatm.UpiAtmActivity;
import com.zalneren.home.MobilePrepaid;
import com.zalneren.home.SelectOperator;
import com.zalneren.home.SelectState;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.jama.carouselview.CarouselView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiUrls;
import unnamed.NegativeDialogListener;
import unnamed.ApiRequestTask;
import unnamed.AlertDialogBuilder;
import unnamed.ExecutorHolder;
import unnamed.ByteCodec;
import unnamed.ClickContext;
import unnamed.AppUtils;
import unnamed.MenuEntry;
import unnamed.AppComponent;
import unnamed.BaseFragment;
import unnamed.BannerClickListener;
import unnamed.HtmlImageGetter;
import unnamed.ClickListener;
import unnamed.HtmlTextHelper;
import unnamed.UserProfile;
import unnamed.StringUtils;
import unnamed.ServiceClickListener;
import unnamed.OperatorImageLoader;
import unnamed.ProfileFetchTask;
import unnamed.PropertyKey;
import unnamed.ApiResponseListener;
import unnamed.DispatchHolder;
import unnamed.UpdateTask;
import unnamed.RefreshListener;
import unnamed.ViewUtils;
import unnamed.NotificationItem;
import unnamed.DataComponent;
import unnamed.BaseActivity;

/**
 * Acts as the listener for its own ApiRequestTask replies and for refresh callbacks.
 * attachedContext doubles as the check that the fragment is still usable: it is set on attach and
 * on view creation, and cleared in onDestroyView.
 */
public class HomeFragment extends BaseFragment implements ApiResponseListener, RefreshListener {
    public TextView nameText;
    public ShimmerFrameLayout balanceShimmer, notificationShimmer;
    public Context attachedContext;
    public CardView serviceCard1, serviceCard2, serviceCard3, promoCard;
    public LinearLayout serviceLayout1, serviceLayout2, serviceLayout3, serviceLayout4;
    public TextView notificationText, balanceText;
    public GridLayout serviceGrid1, serviceGrid2, serviceGrid3, promoGrid;
    public CarouselView sliderView;

    // Tells which request the next onResponse call answers
    public Integer requestPhase = 0;
    /**
     * Phase values stored in requestPhase. They are paired with URLs as follows: phaseBalance with
     * ApiUrls.DASHBOARD_URL, phaseProfile with ApiUrls.PROMO_URL, and phasePromo with
     * ApiUrls.BALANCE_URL. Each phase parses its reply as its name says.
     */
    public final Integer phaseProfile = 1, phaseBalance = 2, phasePromo = 3;
    /**
     * True from onCreateView until the profile-phase reply has been handled. While it is true, a
     * balance-phase reply also starts the profile request, so the full chain runs once per created
     * view and later resumes fetch only the balance.
     */
    public Boolean viewCreated = false;
    /**
     * Holds NotificationItem objects of alert_type "1" from the latest profile reply. Each parse
     * replaces the list rather than clearing it, then shares it as AppUtils.notifications.
     */
    public ArrayList notificationList = new ArrayList();
    /**
     * Set to 1 while the eKYC screen started by startUpiAtmFlow is pending. onActivityResult
     * resets it to 0 on a non-OK result. onRefresh resets it and retries the UPI ATM flow when it
     * is still 1.
     */
    public int pendingUpiAtmResult = 0;

    /**
     * Static entry point for a tapped service tile. Entries without kycRequired open directly.
     * Otherwise the service opens only when StringUtils.matches(2, ...) holds for
     * AppUtils.userProfile.kycStatus, which the profile phase sets. If it does not hold, a yes/no
     * dialog asks the user to complete mobile KYC, with DispatchHolder(fragment, 19) on the
     * positive button.
     */
    public static void onServiceClicked(HomeFragment fragment, MenuEntry entry) {
        if (entry.kycRequired) {
            Boolean kycVerified = StringUtils.matches(2, AppUtils.userProfile.kycStatus);

            if (kycVerified) {
                fragment.openService(entry);
            } else {
                AlertDialogBuilder builder = new AlertDialogBuilder((Object) fragment.getFragmentHost());
                builder.setTitle(fragment.getResourcesSafe().getString(R.string.complete_mobile_kyc_title));
                builder.setMessage(fragment.getResourcesSafe().getString(R.string.complete_mobile_kyc));
                builder.setPositiveButton(fragment.getResourcesSafe().getString(R.string.yes),
                        R.drawable.ic_check, new DispatchHolder(fragment, 19));
                builder.setNegativeButton(fragment.getResourcesSafe().getString(R.string.no),
                        R.drawable.ic_close, new NegativeDialogListener(1));
                builder.create().show();
            }
        } else {
            fragment.openService(entry);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Stored so onRefresh and onResponse can tell the fragment is attached; onCreateView
        // refreshes it and onDestroyView clears it.
        this.attachedContext = context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);

        // Marks a fresh view so the next balance reply chains into the profile request, which
        // fills this new view's grids, name and notifications.
        this.viewCreated = true;
        this.attachedContext = getContextSafe();

        nameText = rootView.findViewById(R.id.user_name_text);
        serviceLayout1 = rootView.findViewById(R.id.service_layout_1);
        serviceLayout2 = rootView.findViewById(R.id.service_layout_2);
        serviceLayout4 = rootView.findViewById(R.id.service_layout_4);
        serviceGrid1 = rootView.findViewById(R.id.grid_service1);
        sliderView = rootView.findViewById(R.id.carouselView);
        notificationText = rootView.findViewById(R.id.notification_text);
        balanceText = rootView.findViewById(R.id.balance_text);
        balanceShimmer = rootView.findViewById(R.id.shimmer_amount);
        serviceGrid2 = rootView.findViewById(R.id.grid_service2);
        notificationShimmer = rootView.findViewById(R.id.shimmer_notification);
        serviceLayout3 = rootView.findViewById(R.id.service_layout_3);
        serviceCard1 = rootView.findViewById(R.id.services1_card);
        serviceCard2 = rootView.findViewById(R.id.services2_card);
        serviceCard3 = rootView.findViewById(R.id.services3_card);
        serviceGrid3 = rootView.findViewById(R.id.grid_service3);
        promoCard = rootView.findViewById(R.id.promo_card);
        promoGrid = rootView.findViewById(R.id.grid_promo);

        // Both cards start hidden and are shown only once their grids get children: card 3 by
        // populateServiceGrids, the promo card by the promo-phase reply.
        serviceCard3.setVisibility(View.GONE);
        promoCard.setVisibility(View.GONE);

        serviceLayout1.setOnClickListener(new ClickListener(this, 0));
        serviceLayout2.setOnClickListener(new ClickListener(this, 1));
        serviceLayout3.setOnClickListener(new ClickListener(this, 2));
        notificationText.setOnClickListener(new ClickListener(this, 3));
        // A marquee-ellipsized TextView scrolls only while selected, which lets the joined
        // notifications in notificationText run as a ticker.
        notificationText.setSelected(true);
        serviceLayout4.setOnClickListener(new ClickListener(this, 4));

        ViewUtils.setClickFeedback(notificationText, serviceLayout1, serviceLayout2,
                serviceLayout3, serviceLayout4);

        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing the context makes onResponse and onRefresh ignore callbacks that arrive after
        // the view is gone, since those would touch released views.
        attachedContext = null;
    }

    @Override
    public final void onResume() {
        super.onResume();

        HashMap hashData = new HashMap();

        // Set before the request starts so onResponse reads the dashboard reply as the balance.
        // This reply is what may start the rest of the chain, and setting it here also restarts a
        // chain that an earlier error stopped.
        this.requestPhase = this.phaseBalance;

        ApiRequestTask task = new ApiRequestTask(getContextSafe(), getFragmentHost(),
                ApiUrls.DASHBOARD_URL, hashData, this, false);
        task.execute();
    }

    /**
     * Rebuilds the three service grids from HomeActivity.serviceStatus, one pass per type string
     * "1", "2" and "3". A tile is added only if its entry is enabled and its serviceId appears in
     * HomeActivity.activeServices, so an enabled service missing from the active list is not
     * shown. Each tile gets a ServiceClickListener with grid index 0, 1 or 2. Any exception, such
     * as a null type, is logged and skips the remaining passes, leaving those grids as they were.
     */
    public final void populateServiceGrids() {
        try {
            // Cleared first so a repeated profile reply does not stack duplicate tiles.
            serviceGrid1.removeAllViews();
            for (MenuEntry entry : HomeActivity.serviceStatus) {
                if (entry.enabled && entry.type.equals("1") &&
                        HomeActivity.activeServices.contains(entry.serviceId)) {
                    View item = LayoutInflater.from(getContextSafe()).inflate(
                            R.layout.home_grid_item, null);

                    ImageView icon = item.findViewById(R.id.grid_item_image);
                    TextView label = item.findViewById(R.id.grid_item_text);

                    AppUtils.loadImage(getContextSafe(), icon, ApiUrls.IMAGE_BASE_URL + entry.icon);
                    label.setText(entry.title);

                    item.setOnClickListener(new ServiceClickListener(this, entry, 0));
                    ViewUtils.setClickFeedback(item);

                    // Width 0 with column weight 1 makes GridLayout share each row's width equally
                    // among the tiles, whatever their label lengths.
                    GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                    params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
                    params.width = 0;
                    serviceGrid1.addView(item, params);
                }
            }
            // Cards 1 and 2 are only ever hidden by this method, never shown again; card 3 below
            // is switched both ways.
            if (serviceGrid1.getChildCount() == 0)
                serviceCard1.setVisibility(View.GONE);

            serviceGrid2.removeAllViews();
            for (MenuEntry entry : HomeActivity.serviceStatus) {
                if (entry.enabled && entry.type.equals("2") &&
                        HomeActivity.activeServices.contains(entry.serviceId)) {
                    View item = LayoutInflater.from(getContextSafe()).inflate(
                            R.layout.home_grid_item, null);

                    ImageView icon = item.findViewById(R.id.grid_item_image);
                    TextView label = item.findViewById(R.id.grid_item_text);

                    AppUtils.loadImage(getContextSafe(), icon, ApiUrls.IMAGE_BASE_URL + entry.icon);
                    label.setText(entry.title);

                    item.setOnClickListener(new ServiceClickListener(this, entry, 1));
                    ViewUtils.setClickFeedback(item);

                    GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                    params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
                    params.width = 0;
                    serviceGrid2.addView(item, params);
                }
            }
            if (serviceGrid2.getChildCount() == 0)
                serviceCard2.setVisibility(View.GONE);

            serviceGrid3.removeAllViews();
            for (MenuEntry entry : HomeActivity.serviceStatus) {
                if (entry.enabled && entry.type.equals("3") &&
                        HomeActivity.activeServices.contains(entry.serviceId)) {
                    View item = LayoutInflater.from(getContextSafe()).inflate(
                            R.layout.home_grid_item, null);

                    ImageView icon = item.findViewById(R.id.grid_item_image);
                    TextView label = item.findViewById(R.id.grid_item_text);

                    AppUtils.loadImage(getContextSafe(), icon, ApiUrls.IMAGE_BASE_URL + entry.icon);
                    label.setText(entry.title);

                    item.setOnClickListener(new ServiceClickListener(this, entry, 2));
                    ViewUtils.setClickFeedback(item);

                    GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                    params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
                    params.width = 0;
                    serviceGrid3.addView(item, params);
                }
            }
            // Card 3 starts hidden in onCreateView, so it has to be made visible explicitly once
            // its grid has tiles.
            if (serviceGrid3.getChildCount() == 0) {
                serviceCard3.setVisibility(View.GONE);
            } else {
                serviceCard3.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes an entry to its screen by testing serviceId with StringUtils.matches against fixed
     * numbers; the first match wins. Ids 1 and 6, and the fallback, pass the entry itself as the
     * ServiceStatus extra. Ids 9 and 16 both open MoneyTransferAEPS and differ only in setting
     * isDMT or isAEPS. Id 21 opens Pay2NewAEPSBeneficiaries with no extras, and 25 goes through
     * the UPI ATM KYC check. Any other id opens SelectOperator.
     */
    public final void openService(MenuEntry service) {
        String serviceId = service.serviceId;

        if (StringUtils.matches(1, serviceId)) {
            Intent intent = new Intent(getContextSafe(), MobilePrepaid.class);
            intent.putExtra("ServiceStatus", service);
            startActivityIntent(intent);
        } else if (StringUtils.matches(6, serviceId)) {
            Intent intent = new Intent(getContextSafe(), SelectState.class);
            intent.putExtra("ServiceStatus", service);
            startActivityIntent(intent);
        } else if (StringUtils.matches(9, serviceId)) {
            Intent intent = new Intent(getContextSafe(), MoneyTransferAEPS.class);
            intent.putExtra("isDMT", true);
            startActivityIntent(intent);
        } else if (StringUtils.matches(16, serviceId)) {
            Intent intent = new Intent(getContextSafe(), MoneyTransferAEPS.class);
            intent.putExtra("isAEPS", true);
            startActivityIntent(intent);
        } else if (StringUtils.matches(21, serviceId)) {
            Intent pbt = new Intent(getContextSafe(), Pay2NewAEPSBeneficiaries.class);
            startActivityIntent(pbt);
        } else if (StringUtils.matches(25, serviceId)) {
            startUpiAtmFlow();
        } else {
            Intent intent = new Intent(getContextSafe(), SelectOperator.class);
            intent.putExtra("ServiceStatus", service);
            startActivityIntent(intent);
        }
    }

    /**
     * If StringUtils.matches(2, ...) holds for upiAtmKycStatus, opens UpiAtmActivity with the
     * serviceStatus entry whose serviceId equals "25"; if no such entry is loaded, the extra is
     * null. Otherwise it starts EKYC with isUPIATM for request code 9999 and sets
     * pendingUpiAtmResult so the flow can be retried afterwards.
     */
    public final void startUpiAtmFlow() {
        if (StringUtils.matches(2, AppUtils.userProfile.upiAtmKycStatus)) {
            Integer serviceId = 25;
            MenuEntry upiService = null;
            for (MenuEntry entry : HomeActivity.serviceStatus) {
                // Compared as text, because serviceId holds the string from the JSON reply, e.g.
                // "25".
                if (entry.serviceId.equals(serviceId.toString())) {
                    upiService = entry;
                    break;
                }
            }
            Intent intent = new Intent(getContextSafe(), UpiAtmActivity.class);
            intent.putExtra("ServiceStatus", upiService);
            startActivityIntent(intent);
        } else {
            Intent i = new Intent(getContextSafe(), EKYC.class);
            i.putExtra("isUPIATM", true);
            pendingUpiAtmResult = 1;
            startActivityForResult(i, 9999);
        }
    }

    /**
     * Does nothing once the view is destroyed. With an eKYC retry pending, it clears the flag
     * before calling startUpiAtmFlow; if KYC is still incomplete, that call sets the flag to 1
     * again. Otherwise, when the profile's aepsNumber is not blank after trimming, it runs a
     * ProfileFetchTask on ApiUrls.ACCOUNT_CHECK_URL with the number appended.
     */
    @Override
    public final void onRefresh() {
        if (attachedContext == null)
            return;

        if (pendingUpiAtmResult != 1) {
            if (!AppUtils.userProfile.aepsNumber.trim().equals("")) {
                String url = ApiUrls.ACCOUNT_CHECK_URL + AppUtils.userProfile.aepsNumber;
                new ProfileFetchTask().execute(url);
            }
        } else {
            pendingUpiAtmResult = 0;
            startUpiAtmFlow();
        }
    }

    /**
     * Single callback for every ApiRequestTask this fragment starts. An error or a detached
     * fragment ends the chain here and leaves requestPhase unchanged. Within a phase, a JSON
     * failure is only logged, and the balance and profile phases still go on to send their next
     * request.
     */
    @Override
    public final void onResponse(String response, boolean error) {
        if (error || attachedContext == null)
            return;

        if (this.requestPhase.compareTo(this.phaseProfile) == 0) {
            // The reply has arrived, so the grids return and the loading shimmers go, reversing
            // what the balance phase did before sending this request.
            serviceGrid1.setVisibility(View.VISIBLE);
            serviceGrid2.setVisibility(View.VISIBLE);
            balanceShimmer.setVisibility(View.GONE);
            notificationShimmer.setVisibility(View.GONE);

            try {
                // Replaced before parsing, so a failed or non-"1" reply leaves an empty service
                // list for onServiceClicked and startUpiAtmFlow to search, while the grids keep
                // their old tiles.
                HomeActivity.serviceStatus = new ArrayList<>();

                JSONObject response_json = new JSONObject(response);
                String status = response_json.getString("status");

                if (status.equals("1")) {
                    JSONObject data_json = response_json.getJSONObject("data");

                    if (data_json.has("customer_details")) {
                        JSONObject customer_json = data_json.getJSONObject("customer_details");

                        // first_name, last_name, customer_display_id, mobile and customer_type are
                        // required; a missing one throws JSONException and skips everything else
                        // in this reply. email and business_name are read only when present.
                        UserProfile profile = new UserProfile();

                        profile.firstName = customer_json.getString("first_name");
                        profile.lastName = customer_json.getString("last_name");
                        profile.customerId = customer_json.getString("customer_display_id");
                        profile.mobile = customer_json.getString("mobile");
                        profile.customerType = customer_json.getString("customer_type");

                        if (customer_json.has("email")) {
                            profile.email = customer_json.getString("email");
                        }

                        if (customer_json.has("business_name")) {
                            profile.businessName = customer_json.getString("business_name");
                        }

                        AppUtils.userProfile = profile;

                        // Hands the customer id and the full name, joined with one space, to two
                        // UpdateTask jobs with selectors 0 and 1, run on the data component's
                        // executor.
                        DataComponent idData = AppComponent.getInstance().data;
                        ((ExecutorHolder) idData.workers.executor).submit(
                                new UpdateTask(idData, AppUtils.userProfile.customerId, 0));
                        DataComponent nameData = AppComponent.getInstance().data;
                        ((ExecutorHolder) nameData.workers.executor).submit(new UpdateTask(nameData,
                                AppUtils.userProfile.firstName + " " + AppUtils.userProfile.lastName, 1));

                        // The host activity is cast to BaseActivity, whose title bar then shows
                        // the customer id as its subtitle.
                        BaseActivity activity = (BaseActivity) getHostActivity();

                        activity.getTitleBar().setSubtitle(
                                AppUtils.userProfile.customerId);

                        // Subscribes the device to the messaging topic named by
                        // AppUtils.getRoleName for this profile, so messages sent to that topic
                        // reach it.
                        String topic = AppUtils.getRoleName(AppUtils.userProfile);
                        FirebaseMessaging.getInstance().subscribeToTopic(topic)
                                .addOnCompleteListener(new ByteCodec(28));

                        nameText.setText(AppUtils.userProfile.firstName + " " +
                                AppUtils.userProfile.lastName);

                        // Alert type "1" entries become ticker text; every other type is treated
                        // as a popup image. Because image and url are overwritten in the loop,
                        // only the last such entry's image is used, and it keeps an earlier url if
                        // the last entry has none.
                        JSONArray notifications = data_json.getJSONArray("notifications");

                        String image = "";
                        String url = "";

                        notificationList = new ArrayList();
                        for (int i = 0; i < notifications.length(); i++) {
                            JSONObject json = notifications.getJSONObject(i);

                            String type = json.getString("alert_type");

                            if (type.equals("1")) {
                                NotificationItem item = new NotificationItem();

                                String notification = json.getString("html_code");

                                item.htmlCode = notification;

                                notificationList.add(item);
                            } else {
                                image = json.getString("html_code");

                                if (json.has("url")) {
                                    url = json.getString("url");
                                }
                            }
                        }

                        AppUtils.notifications = notificationList;

                        // Joins the HTML of each text notification with five tabs between entries:
                        // "A" and "B" give "A\t\t\t\t\tB", a single entry stays unchanged, and
                        // none leaves content empty.
                        String content = "";
                        for (int i = 0; i < AppUtils.notifications.size(); i++) {
                            if (!content.equals("")) {
                                content += "\t\t\t\t\t";
                            }

                            content += ((NotificationItem) AppUtils.notifications.get(i)).htmlCode;
                        }

                        try {
                            HtmlImageGetter imageGetter =
                                    new HtmlImageGetter(getContextSafe(), notificationText);
                            // From API 24 (Nougat) on, HtmlTextHelper renders the HTML; older
                            // releases use the three-argument Html.fromHtml with no tag handler.
                            // The image getter resolves img tags for notificationText. A rendering
                            // failure is logged and leaves the previous text in place.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                this.notificationText.setText(HtmlTextHelper.fromHtml(content,
                                        imageGetter));
                            } else {
                                this.notificationText.setText(Html.fromHtml(content, imageGetter,
                                        null));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The popup image is considered only while HomeActivity.isReady holds. If
                        // "show_image" exists in "image_pref", it must be true; if it was never
                        // stored, showing is the default. In both cases an empty image name means
                        // no popup.
                        if (HomeActivity.isReady) {
                            SharedPreferences prefs =
                                    getContextSafe().getSharedPreferences("image_pref",
                                            Context.MODE_PRIVATE);

                            if (prefs.contains("show_image")) {
                                if (prefs.getBoolean("show_image", false) &&
                                        !image.equals("")) {
                                    String full_url = ApiUrls.NOTIFICATION_IMAGE_URL + image;

                                    new OperatorImageLoader(this, url, 0).execute(full_url);
                                }
                            } else if (!image.equals("")) {
                                String full_url = ApiUrls.NOTIFICATION_IMAGE_URL + image;

                                new OperatorImageLoader(this, url, 0).execute(full_url);
                            }
                        }

                        // Each service becomes a MenuEntry: enabled when status is "1",
                        // kycRequired when kyc_check is "1". Every key read here is required, and
                        // a missing one aborts the rest of the reply.
                        JSONArray services = data_json.getJSONArray("services");

                        for (int i = 0; i < services.length(); i++) {
                            JSONObject service_json = services.getJSONObject(i);

                            String title = service_json.getString("service");
                            Boolean status1 = service_json.getString("status").equals("1");
                            String id = service_json.getString("service_id");
                            String icon = service_json.getString("image");
                            String serviceType = service_json.getString("type");
                            service_json.getString("direct_recharge_status").equals("1");
                            Boolean kycRequired =
                                    service_json.getString("kyc_check").equals("1");

                            MenuEntry entry =
                                    new MenuEntry(title, status1, id, icon, serviceType, kycRequired);

                            HomeActivity.serviceStatus.add(entry);
                        }

                        // Rebuilt from scratch; populateServiceGrids filters against it, so it
                        // must be filled before that call.
                        HomeActivity.activeServices = new ArrayList();

                        JSONArray active_json = data_json.getJSONArray("active_services");
                        for (int i = 0; i < active_json.length(); i++) {
                            HomeActivity.activeServices.add(active_json.getString(i));
                        }

                        // Runs before Refer & Earn is appended; that entry's empty type matches
                        // none of the three grid types anyway.
                        populateServiceGrids();

                        try {
                            // Optional block: a missing refer_earn object is logged and skipped
                            // without affecting the grids already built, and the Refer & Earn
                            // entry is then not added.
                            JSONObject refer_earn_json = data_json.getJSONObject("refer_earn");

                            Boolean refer_earn_status =
                                    refer_earn_json.getString("status").equals("1");

                            MenuEntry entry = new MenuEntry();

                            entry.title = "Refer & Earn";
                            entry.enabled = refer_earn_status;
                            entry.serviceId = "";
                            entry.icon = "";
                            entry.type = "";
                            entry.kycRequired = false;

                            HomeActivity.serviceStatus.add(entry);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            JSONArray sliders_json = data_json.getJSONArray("sliders");

                            ArrayList urls = new ArrayList();
                            for (int i = 0; i < sliders_json.length(); i++) {
                                JSONObject json = sliders_json.getJSONObject(i);
                                urls.add(json.getString("slider_image"));
                            }

                            // The carousel is sized and shown only when at least one slider_image
                            // exists; otherwise it is left as it was.
                            if (urls.size() > 0) {
                                this.sliderView.setSize(urls.size());
                                this.sliderView.setCarouselViewListener(
                                        new PropertyKey(5, this, urls, false));
                                this.sliderView.show();
                            }

                            // Re-stores the same profile and submits both UpdateTask jobs again. A
                            // JSONException from the sliders skips this second submission, but the
                            // first has already been submitted above.
                            AppUtils.userProfile = profile;

                            DataComponent refreshedIdData = AppComponent.getInstance().data;
                            ((ExecutorHolder) refreshedIdData.workers.executor).submit(
                                    new UpdateTask(refreshedIdData, AppUtils.userProfile.customerId, 0));
                            DataComponent refreshedNameData = AppComponent.getInstance().data;
                            ((ExecutorHolder) refreshedNameData.workers.executor).submit(
                                    new UpdateTask(refreshedNameData, AppUtils.userProfile.firstName
                                            + " " + AppUtils.userProfile.lastName, 1));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    String message = response_json.getString("message");
                    AppUtils.showToast(getAppContext(), message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Runs even after a failed parse, so the options menu is rebuilt against whatever
            // profile is current.
            getFragmentHost().invalidateOptionsMenu();

            new ClickContext(getContextSafe(), getFragmentHost(), this, true, 15).execute();

            // The next reply, from ApiUrls.BALANCE_URL, is read as the promo list.
            this.requestPhase = this.phasePromo;

            ApiRequestTask task =
                    new ApiRequestTask(getContextSafe(), getFragmentHost(), ApiUrls.BALANCE_URL,
                            new HashMap(), this, false);
            task.execute();
            // Cleared so later balance replies on resume stop there instead of fetching the
            // profile again; a newly created view sets it back to true.
            this.viewCreated = false;
        } else if (this.requestPhase.compareTo(this.phaseBalance) == 0) {
            try {
                JSONObject response_json = new JSONObject(response);

                String status = response_json.getString("status");

                if (status.equals("1")) {
                    String balance = response_json.getString("balance");

                    BigDecimal bigDecimal;
                    try {
                        bigDecimal = new BigDecimal(balance);
                    } catch (Exception e) {
                        bigDecimal = BigDecimal.ZERO;
                    }

                    // Two decimals with HALF_UP: "1234.5" shows "1234.50" and "10.005" shows
                    // "10.01". A value BigDecimal cannot parse, such as "abc", shows "0.00".
                    // toPlainString avoids exponent form, so "1E+3" shows "1000.00".
                    balance = bigDecimal.setScale(2, RoundingMode.HALF_UP).toPlainString();

                    balanceText.setText(balance);
                } else {
                    String message = response_json.getString("message");
                    AppUtils.showToast(getContextSafe(), message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Only the first balance reply after onCreateView starts the profile request. Grids
            // are hidden and shimmers shown until that reply arrives and reverses it.
            if (viewCreated) {
                HashMap hashData = new HashMap();

                this.requestPhase = this.phaseProfile;

                serviceGrid1.setVisibility(View.GONE);
                serviceGrid2.setVisibility(View.GONE);
                balanceShimmer.setVisibility(View.VISIBLE);
                notificationShimmer.setVisibility(View.VISIBLE);

                ApiRequestTask task = new ApiRequestTask(getContextSafe(), getFragmentHost(),
                        ApiUrls.PROMO_URL, hashData, this, false);
                task.execute();
            }
        } else if (this.requestPhase.compareTo(this.phasePromo) == 0) {
            try {
                // Cleared first so each promo reply replaces the tiles. Each data item makes one
                // tile: media is the label, the icon is loaded from under ApiUrls.PROMO_IMAGE_URL,
                // and link goes to BannerClickListener.
                promoGrid.removeAllViews();

                JSONObject response_json = new JSONObject(response);

                String status = response_json.getString("status");
                if (status.equals("1")) {
                    JSONArray data_json = response_json.getJSONArray("data");
                    for (int i = 0; i < data_json.length(); i++) {
                        JSONObject promo_json = data_json.getJSONObject(i);

                        String title = promo_json.getString("media");
                        String icon = promo_json.getString("icon");
                        String url = promo_json.getString("link");

                        View item = LayoutInflater.from(getContextSafe()).inflate(
                                R.layout.home_grid_item, null);

                        ImageView image = item.findViewById(R.id.grid_item_image);
                        TextView text = item.findViewById(R.id.grid_item_text);

                        AppUtils.loadImage(getContextSafe(), image,
                                ApiUrls.PROMO_IMAGE_URL + icon);
                        text.setText(title);

                        item.setOnClickListener(new BannerClickListener(0, this, url));
                        ViewUtils.setClickFeedback(item);

                        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                        params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
                        params.width = 0;
                        promoGrid.addView(item, params);
                    }
                } else {
                    String message = response_json.getString("message");
                    AppUtils.showToast(getContextSafe(), message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Returning here skips the visibility update, so after a parse failure the promo
                // card keeps its earlier state, which is hidden on a new view.
                return;
            }

            try {
                // Shown only when at least one tile was added; a non-"1" status leaves the grid
                // empty and the card hidden.
                if (promoGrid.getChildCount() == 0)
                    promoCard.setVisibility(View.GONE);
                else
                    promoCard.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Acts only on request 9999 from startUpiAtmFlow. On RESULT_OK the pending flag stays 1 and a
     * ClickContext task starts with this fragment. Any other result clears the flag, so the next
     * onRefresh does the account check instead of retrying UPI ATM.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 9999) {
            if (resultCode == Activity.RESULT_OK) {
                new ClickContext(getContextSafe(), getFragmentHost(), this, true, 15).execute();
            } else {
                pendingUpiAtmResult = 0;
            }
        }
    }
}
