/*
 * Handles a tap on a settings tile by comparing the tile's title with localized strings read
 * through the fragment and, on a match, building an Intent for the matching screen and passing it
 * to the fragment's W. The type given at construction picks where matching starts: 0 first tries
 * the help, support, FAQ, policy-page, app-settings and AppUtils.openAppStore titles, while any
 * other value goes straight to the chain of fund, commission, bank, dispute, reward and report
 * titles. A title that matches no string opens nothing. Each listener keeps its fragment, tile and
 * type fixed for its lifetime.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalneren.WebViewActivity;
import com.zalneren.home.RTToRTTransfer;
import com.zalneren.reports.MemberTransactionHistory;
import com.zalneren.settings.AppSettings;
import com.zalneren.settings.BankDetails;
import com.zalneren.settings.CustomerBanks;
import com.zalneren.settings.DTHCustomerCare;
import com.zalneren.settings.DisputeSummary;
import com.zalneren.settings.DownlinePackages;
import com.zalneren.settings.FAQ;
import com.zalneren.settings.FundTransfer;
import com.zalneren.settings.Help;
import com.zalneren.settings.MobileVerification;
import com.zalneren.settings.MyCommission;
import com.zalneren.settings.Rewards;
import com.zalneren.settings.Support;
import com.zalneren.ui.SettingsFragment;

public final class SettingsClickListener implements View.OnClickListener {
    /**
     * Chooses which title chain onClick enters; 0 is the only value with its own case.
     */
    public final int type;
    public final SettingsFragment fragment;
    public final ServiceTile item;

    /**
     * One listener per tile: the fragment supplies the context and resources, and the tile
     * supplies the title compared on each click.
     */
    public SettingsClickListener(SettingsFragment settingsFragment, ServiceTile settingsItem, int type) {
        this.type = type;
        fragment = settingsFragment;
        item = settingsItem;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        SettingsFragment settingsFragment = this.fragment;
        ServiceTile settingsItem = this.item;
        switch (type) {
            case 0:
                String title = settingsItem.title;
                // Titles match by exact string equality, with the resource string fetched again
                // for each comparison, so a tile title that differs from the current localized
                // text in any character matches no branch.
                if (title.equals(settingsFragment.r().getString(2132017585))) {
                    settingsFragment.W(new Intent(settingsFragment.R(), Help.class));
                } else if (title.equals(settingsFragment.r().getString(2132018124))) {
                    settingsFragment.W(new Intent(settingsFragment.R(), Support.class));
                } else if (title.equals(settingsFragment.r().getString(2132017493))) {
                    settingsFragment.W(new Intent(settingsFragment.R(), FAQ.class));
                } else if (title.equals(settingsFragment.r().getString(2132017957))) {
                    // The three policy pages all open WebViewActivity and differ only in the Title
                    // and Url extras; Title reuses the string that just matched, so the page
                    // heading equals the tile label.
                    Intent intent = new Intent(settingsFragment.R(), WebViewActivity.class);
                    intent.putExtra("Title", settingsFragment.r().getString(2132017957));
                    intent.putExtra("Url", AppConfig.privacyPolicyUrl);
                    settingsFragment.W(intent);
                } else if (title.equals(settingsFragment.r().getString(2132017988))) {
                    // The context is read before Q() runs and is then the one passed to
                    // AppUtils.openAppStore.
                    Context context = settingsFragment.R();
                    settingsFragment.Q();
                    AppUtils.openAppStore(context);
                } else if (title.equals(settingsFragment.r().getString(2132017240))) {
                    settingsFragment.W(new Intent(settingsFragment.R(), AppSettings.class));
                } else if (title.equals(settingsFragment.r().getString(2132018133))) {
                    Intent intent2 = new Intent(settingsFragment.R(), WebViewActivity.class);
                    intent2.putExtra("Title", settingsFragment.r().getString(2132018133));
                    intent2.putExtra("Url", AppConfig.termsUrl);
                    settingsFragment.W(intent2);
                } else if (title.equals(settingsFragment.r().getString(2132018022))) {
                    Intent intent3 = new Intent(settingsFragment.R(), WebViewActivity.class);
                    intent3.putExtra("Title", settingsFragment.r().getString(2132018022));
                    intent3.putExtra("Url", AppConfig.refundPolicyUrl);
                    settingsFragment.W(intent3);
                }
            default:
                // Branches are tried top to bottom and the first equal string wins, so if two
                // resources ever held the same text only the earlier screen could open.
                String label = settingsItem.title;
                if (label.equals(settingsFragment.r().getString(2132017213))) {
                    Intent intent4 = new Intent(settingsFragment.R(), FundTransfer.class);
                    // FundTransfer gets the fragment's cardEnabled flag as is_credit and
                    // walletEnabled as is_debit, while is_dmt_wallet is always false from here.
                    intent4.putExtra("is_credit", settingsFragment.cardEnabled);
                    intent4.putExtra("is_debit", settingsFragment.walletEnabled);
                    intent4.putExtra("is_dmt_wallet", false);
                    settingsFragment.W(intent4);
                } else if (label.equals(settingsFragment.r().getString(2132017772))) {
                    settingsFragment.W(new Intent(settingsFragment.R(), MyCommission.class));
                } else if (label.equals(settingsFragment.r().getString(2132017380))) {
                    settingsFragment.W(new Intent(settingsFragment.R(), BankDetails.class));
                } else if (label.equals(settingsFragment.r().getString(2132017684))) {
                    settingsFragment.W(new Intent(settingsFragment.R(), MobileVerification.class));
                } else if (label.equals(settingsFragment.r().getString(2132017437))) {
                    settingsFragment.W(new Intent(settingsFragment.R(), DisputeSummary.class));
                } else if (label.equals(settingsFragment.r().getString(2132017410))) {
                    settingsFragment.W(new Intent(settingsFragment.R(), DTHCustomerCare.class));
                } else if (label.equals(settingsFragment.r().getString(2132017210))) {
                    settingsFragment.W(new Intent(settingsFragment.R(), CustomerBanks.class));
                } else if (label.equals(settingsFragment.r().getString(2132018049))) {
                    settingsFragment.W(new Intent(settingsFragment.R(), Rewards.class));
                } else if (label.equals(settingsFragment.r().getString(2132017599))) {
                    settingsFragment.W(new Intent(settingsFragment.R(), RTToRTTransfer.class));
                } else if (label.equals(settingsFragment.r().getString(2132017451))) {
                    settingsFragment.W(new Intent(settingsFragment.R(), DownlinePackages.class));
                } else if (label.equals(settingsFragment.r().getString(2132018094))) {
                    Intent intent5 = new Intent(settingsFragment.R(), MemberTransactionHistory.class);
                    // MemberTransactionHistory is opened with isSetPackages true as its sole
                    // extra.
                    intent5.putExtra("isSetPackages", true);
                    settingsFragment.W(intent5);
                }
                return;
        }
    }
}
