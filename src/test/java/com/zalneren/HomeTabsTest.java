/*
 * Walks the home screen and its tabs after logging in, mostly through open(). open() taps a label,
 * checks the class of the screen that opened, goes back, and returns that activity so its intent
 * extras can still be checked. Links that leave the app are checked in d.outside, where d records
 * outgoing intents in order, and visible labels are checked in the text of d.screen(). Most tests
 * start from login() as the seeded retailer; the distributor test logs in itself, and some tests
 * add backend rows or pushes first.
 */
package com.zalneren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.zalneren.banking.MoneyTransferAEPS;
import com.zalneren.banking.aeps.pay2new.Pay2NewAEPSBeneficiaries;
import com.zalneren.banking.aeps.pay2new.Pay2NewAEPSTransactionHistory;
import com.zalneren.banking.upiatm.UpiAtmActivity;
import com.zalneren.home.MobilePrepaid;
import com.zalneren.home.RTToRTTransfer;
import com.zalneren.home.SelectOperator;
import com.zalneren.home.SelectState;
import com.zalneren.profile.ChangePIN;
import com.zalneren.profile.ChangePassword;
import com.zalneren.reports.MemberTransactionHistory;
import com.zalneren.reports.TransactionHistory;
import com.zalneren.reports.WalletSummary;
import com.zalneren.settings.AppSettings;
import com.zalneren.settings.BankDetails;
import com.zalneren.settings.CustomerBanks;
import com.zalneren.settings.DTHCustomerCare;
import com.zalneren.settings.DisputeSummary;
import com.zalneren.settings.FAQ;
import com.zalneren.settings.FundTransfer;
import com.zalneren.settings.Help;
import com.zalneren.settings.MobileVerification;
import com.zalneren.settings.MyCommission;
import com.zalneren.settings.Rewards;
import com.zalneren.settings.Support;
import com.zalneren.add_money.AddMoneyMenu1;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** The home screen, its four tabs, the toolbar, notifications, offers and news. */
public class HomeTabsTest extends JobTest {

    /** Clicks the first image that takes clicks (the popup notice has no id). */
    private static boolean clickImage(android.view.View v) {
        // Searches the view tree depth-first: the first ImageView with a click listener is
        // clicked, and a true result stops the search. False means the tree has no such image.
        if (v instanceof android.widget.ImageView && v.hasOnClickListeners()) return v.performClick();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (clickImage(((android.view.ViewGroup) v).getChildAt(i))) return true;
            }
        }
        return false;
    }

    /** Opens a screen by tapping the text, checks which one opened, and comes back. */
    private Activity open(String text, Class<?> screen) {
        d.tap(text);
        Activity shown = d.current();
        // The tapped text serves as the assertion message, so a failure names the tile that opened
        // the wrong screen.
        assertEquals(text, screen, shown.getClass());
        d.back();
        // The activity is returned after going back, so callers can still read the intent it was
        // started with.
        return shown;
    }

    /** The dashboard: services, the scrolling notice, a promotion, and a popup notice whose image opens its link. */
    @Test
    public void dashboardShowsServicesNoticePopupAndPromotion() throws Exception {
        // The notification is added before login, so the home screen finds it when it loads its
        // notices.
        d.backend.list("notifications").put(new org.json.JSONObject().put("alert_type", "2").put("html_code", "popup_offer.png").put("url", "https://example.com/offer"));
        login();
        android.app.Dialog popup = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        clickImage(popup.getWindow().getDecorView());
        // settle lets the work queued by the click run before the outgoing intent is read.
        d.settle();
        // Index 0 is the popup's link and index 1 below is the promotion's, so these asserts rely
        // on the order of outgoing intents.
        assertEquals("https://example.com/offer", d.outside.get(0).getDataString());
        String screen = d.screen();
        for (String service : new String[]{"Prepaid", "DTH", "Electricity", "Money Transfer", "AEPS", "UPI ATM"}) {
            // Each label is matched with its quotes, so a service such as AEPS does not match
            // inside a longer label like AEPS Payout.
            assertTrue(service, screen.contains('"' + service + '"'));
        }
        assertEquals("Recharge and bill payments are open all day.", text("notification_text"));
        d.tap("Refer a shop");
        assertEquals("https://example.com/refer", d.outside.get(1).getDataString());
    }

    @Test
    public void serviceTilesOpenTheirScreens() throws Exception {
        login();
        // Prepaid hands its MenuEntry to MobilePrepaid as the ServiceStatus extra, and the seeded
        // Prepaid entry has serviceId "1".
        assertEquals("1", ((unnamed.MenuEntry) open("Prepaid", MobilePrepaid.class).getIntent().getSerializableExtra("ServiceStatus")).serviceId);
        open("DTH", SelectOperator.class);
        open("Electricity", SelectState.class);
        // Money Transfer and AEPS open the same screen and differ only by the isDMT or isAEPS
        // flag.
        assertTrue(open("Money Transfer", MoneyTransferAEPS.class).getIntent().getBooleanExtra("isDMT", false));
        assertTrue(open("AEPS", MoneyTransferAEPS.class).getIntent().getBooleanExtra("isAEPS", false));
        open("AEPS Payout", Pay2NewAEPSBeneficiaries.class);
        open("UPI ATM", UpiAtmActivity.class);   // the seeded retailer has done the UPI ATM KYC
    }

    @Test
    public void quickActionsAndNoticeOpenTheirScreens() throws Exception {
        login();
        // Quick actions 1 to 3 open add money, the wallet summary and the transaction history, in
        // that order.
        d.click("service_layout_1");
        assertEquals(AddMoneyMenu1.class, d.current().getClass());
        d.back();
        d.click("service_layout_2");
        assertEquals(WalletSummary.class, d.current().getClass());
        d.back();
        d.click("service_layout_3");
        assertEquals(TransactionHistory.class, d.current().getClass());
        d.back();
        d.click("notification_text");
        assertEquals(NewsList.class, d.current().getClass());
        assertTrue(d.screen().contains("Recharge and bill payments are open all day."));
        d.back();
        d.click("action_support");
        // Support is sent out wrapped in a chooser, so the chat link is read from the EXTRA_INTENT
        // that the chooser carries.
        assertEquals("https://api.whatsapp.com/send?phone=919000000002",
                ((Intent) d.outside.get(d.outside.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
    }

    /** Offers come from the backend; each opens add money or its service. */
    @Test
    public void offersOpenAddMoneyOrTheirService() throws Exception {
        login();
        d.click("service_layout_4");
        assertEquals(OffersActivity.class, d.current().getClass());
        // The backend holds three offers: the first leads to add money, the second to prepaid and
        // the third to the DTH operator list.
        assertEquals(3, ((ListView) d.view("offers_list")).getCount());
        d.pick("offers_list", 0);
        assertEquals(AddMoneyMenu1.class, d.current().getClass());
        d.back();
        d.pick("offers_list", 1);
        assertEquals(MobilePrepaid.class, d.current().getClass());
        d.back();
        d.pick("offers_list", 2);
        assertEquals(SelectOperator.class, d.current().getClass());
    }

    /** Back steps profile, reports, settings, home, then asks before leaving. */
    @Test
    public void tabsSwitchAndBackStepsToHome() throws Exception {
        login();
        d.click("navigation_profile");
        assertEquals("Asha Patil", text("pn"));
        // Back from any tab other than home steps one tab nearer home. Each step is checked by
        // that tab's own content: the reports grid, then the settings' Contact support row, then
        // the home balance.
        d.back();
        assertTrue(d.screen().contains("rg GridView"));
        d.back();
        assertTrue(d.screen().contains("\"Contact support\""));
        d.back();
        assertEquals("5000.00", text("balance_text"));
        d.back();
        // On home, Back asks before leaving, and the dialog's message is compared with the app
        // string of that resource id.
        assertEquals(d.app().getString(2132017250), text("textView_message"));
    }

    @Test
    public void settingsRowsAndTilesOpenTheirScreens() throws Exception {
        login();
        d.click("navigation_settings");
        open("Help", Help.class);
        open("Contact support", Support.class);
        open("FAQ", FAQ.class);
        open("Bank details", BankDetails.class);
        open("App settings", AppSettings.class);
        // Each policy page opens in WebViewActivity, which loads BASE + "pages/" + the page's
        // slug.
        String[][] pages = {{"Privacy policy", "privacy_policy"}, {"Terms and conditions", "terms"}, {"Refund policy", "refund_policy"}};
        for (String[] page : pages) {
            d.tap(page[0]);
            assertEquals(WebViewActivity.class, d.current().getClass());
            assertEquals(unnamed.ApiUrls.BASE + "pages/" + page[1], shadowOf((WebView) d.view("web_view")).getLastLoadedUrl());
            d.back();
        }
        open("My commission", MyCommission.class);
        open("Complaints", DisputeSummary.class);
        open("My bank accounts", CustomerBanks.class);
        open("DTH customer care", DTHCustomerCare.class);
        open("Retailer transfer", RTToRTTransfer.class);
        open("Rewards", Rewards.class);
        // A retailer's settings lack the Load money tile that the distributor test below opens.
        assertFalse(d.screen().contains("\"Load money\""));
    }

    /** A distributor's settings load the wallet flags, which add Load money, and show the member tiles. */
    @Test
    public void distributorSettingsLoadFlagsAndMemberTiles() throws Exception {
        // The distributor logs in with its own number, password and PIN, so login(), which is
        // bound to the retailer, is not used.
        enterMobile("9822000100");
        d.type("password", "Dist@123");
        d.click("btnLogin");
        typePin("2468");
        d.click("navigation_settings");
        Activity transfer = open("Load money", FundTransfer.class);
        // The wallet flags loaded for the distributor reach FundTransfer, with both is_credit and
        // is_debit set to true.
        assertTrue(transfer.getIntent().getBooleanExtra("is_credit", false));
        assertTrue(transfer.getIntent().getBooleanExtra("is_debit", false));
        open("Downline packages", com.zalneren.settings.DownlinePackages.class);
        // Member packages reuses MemberTransactionHistory and is set apart only by the
        // isSetPackages flag.
        assertTrue(open("Member packages", MemberTransactionHistory.class).getIntent().getBooleanExtra("isSetPackages", false));
        open("Register a member", MobileVerification.class);
    }

    @Test
    public void reportTilesOpenTheirReports() throws Exception {
        login();
        d.click("navigation_reports");
        // The ten general report tiles, in grid order; each is picked by its index in rg and
        // closed again.
        Class<?>[] general = {TransactionHistory.class, com.zalneren.reports.TransactionReport.class, com.zalneren.reports.RechargeReport.class,
                DisputeSummary.class, WalletSummary.class, com.zalneren.reports.CommissionReport.class, MemberTransactionHistory.class,
                com.zalneren.reports.OperatorwiseProfitReport.class, com.zalneren.reports.MemberCreditDebit.class, com.zalneren.reports.MyEarning.class};
        for (int i = 0; i < general.length; i++) {
            d.pick("rg", i);
            assertEquals(general[i], d.current().getClass());
            d.back();
        }
        d.tap("AEPS and DMT");
        // The seven banking tiles of srg, in order. Pay2NewAEPSWalletSummary sits at both index 2
        // and index 6, and the complaints and member-history screens also appear in the general
        // grid.
        Class<?>[] banking = {Pay2NewAEPSTransactionHistory.class, com.zalneren.banking.dmt.pay2new.Pay2NewDMTTransactionHistory.class,
                com.zalneren.banking.aeps.pay2new.Pay2NewAEPSWalletSummary.class, DisputeSummary.class, MemberTransactionHistory.class,
                Pay2NewAEPSBeneficiaries.class, com.zalneren.banking.aeps.pay2new.Pay2NewAEPSWalletSummary.class};
        for (int i = 0; i < banking.length; i++) {
            d.pick("srg", i);
            assertEquals(banking[i], d.current().getClass());
            d.back();
        }
    }

    /** The rows of the profile tab; logout tells the backend and returns to one login screen, which Back leaves. */
    @Test
    public void profileRowsOpenTheirScreensAndLogoutReturnsToLogin() throws Exception {
        login();
        d.click("navigation_profile");
        // sr, tr, fort, fift and sixt are the profile rows for password, PIN, forgot PIN, app
        // settings and logout.
        d.click("sr");
        assertEquals(ChangePassword.class, d.current().getClass());
        d.back();
        d.click("tr");
        assertEquals(ChangePIN.class, d.current().getClass());
        d.back();
        d.click("fort");
        assertEquals(VerifyMobileOTPNormal.class, d.current().getClass());
        // Forgot PIN goes through mobile OTP verification with isResetPin set.
        assertTrue(d.current().getIntent().getBooleanExtra("isResetPin", false));
        d.back();
        d.click("fift");
        assertEquals(AppSettings.class, d.current().getClass());
        d.back();
        d.click("sixt");
        d.click("button_positive");
        assertEquals(LoginActivity1.class, d.current().getClass());
        // Logout removes the saved authorization_token from login_pref.
        assertFalse(d.app().getSharedPreferences("login_pref", 0).contains("authorization_token"));
        d.back();
        // Back leaves the only login screen, so nothing is left on the stack.
        assertTrue("one login screen after the restart", d.isEmpty());
    }

    /** Pushes are kept for the bell: its badge counts the unread, the list shows newest first, a tap on the notification opens it. */
    @Test
    public void pushesFillTheNotificationListAndBadge() throws Exception {
        login();
        Map<String, String> push = new HashMap<>();
        push.put("title", "Recharge done");
        push.put("message", "Your recharge of 199 is successful");
        d.push(push);
        push.put("title", "Offer");
        push.put("message", "Double cashback today");
        d.push(push);
        d.click("navigation_settings");
        d.click("navigation_home");
        // Leaving home and coming back, through another tab and a service screen, brings the home
        // screen up again before its badge is read.
        d.tap("Prepaid");
        d.back();
        // Both pushes are unread, so the badge shows 2.
        assertEquals("2", text("badge_view"));
        d.click("action_notifications");
        assertEquals(NotificationsActivity.class, d.current().getClass());
        String list = d.screen();
        // The later push, the offer, must appear above the first one.
        assertTrue(list.indexOf("Double cashback today") < list.indexOf("Your recharge of 199 is successful"));
        d.back();
        // Opening the list removes the badge from the home screen.
        assertFalse(d.screen().contains("badge_view"));
        // Tapping the posted system notification also opens the notification list.
        d.tapNotification();
        assertEquals(NotificationsActivity.class, d.current().getClass());
    }
}
