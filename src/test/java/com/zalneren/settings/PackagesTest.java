/*
 * Checks the distributor's package screens. The downline-packages list leads to a package's
 * services and from there to each operator's commission and slabs. The set-packages row lists
 * members and lets one package per member type be chosen and saved. Saved choices go to the
 * backend's package_assignments list and show again when the member is reopened.
 */
package com.zalneren.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalneren.R;
import com.zalneren.reports.MemberTransactionHistory;

import org.json.JSONArray;
import org.junit.Test;

/** The user's packages for the downline: their services and commission, and assigning them to members. */
public class PackagesTest extends SettingsJobTest {

    @Test
    public void packageServiceCommissionAndSlabs() throws Exception {
        loginDistributor();
        openSetting(DOWNLINE_PACKAGES);
        assertEquals(DownlinePackages.class, d.current().getClass());
        assertTrue(d.screen().contains("package_name_label MaterialTextView \"Retailer Silver\""));
        // The click lands on the first row's button, which belongs to the package checked just
        // above.
        d.click("manage_margin_btn");   // the first package's
        assertEquals(ViewPackageServices.class, d.current().getClass());
        String screen = d.screen();
        assertTrue(screen.contains("service_name MaterialTextView \"Electricity\""));
        // rows=13 counts the services listed for the package; Refer & Earn from the dashboard is
        // not among them.
        assertTrue(screen.contains("rows=13"));   // the dashboard's services, without Refer & Earn
        d.tap("Electricity");
        assertEquals(ViewPackageCommission.class, d.current().getClass());
        screen = d.screen();
        assertTrue(screen.contains("operator_name_label MaterialTextView \"MSEDCL\""));
        assertTrue(screen.contains("rows=1"));
        d.click("imgViewDetail");
        // The detail button shows the operator's slabs, each as a from - to amount range.
        assertTrue(d.screen().contains("\"1001 - 5000\""));
    }

    @Test
    public void packagesAssignedToAMemberAreListedAgain() throws Exception {
        loginDistributor();
        openSetting(SET_PACKAGES);
        assertEquals(MemberTransactionHistory.class, d.current().getClass());
        assertTrue(d.screen().contains("\"Sunil More\""));
        // Only members that are not merchants appear, so the seeded merchant is absent.
        assertTrue(!d.screen().contains("\"Asha Patil\""));   // merchants get no packages
        d.tap("Sunil More");
        assertEquals(SetPackages.class, d.current().getClass());
        d.click("b_submit_packages");
        // Submitting with no package chosen is refused with a toast, and the form stays open.
        assertEquals(d.app().getString(R.string.setpackages_no_package), d.latestToast());

        d.click("tv_type6");
        d.pick("select_dialog_listview", 1);   // Retailer Gold
        d.tap(d.app().getString(R.string.generic_done));
        d.click("tv_type7");
        d.pick("select_dialog_listview", 0);   // Consumer Basic
        d.tap(d.app().getString(R.string.generic_done));
        assertEquals("Retailer Gold", text("tv_type6"));
        d.click("b_submit_packages");

        assertEquals(MemberTransactionHistory.class, d.current().getClass());
        JSONArray assigned = d.backend.list("package_assignments");
        // Each chosen type gives one assignment row, two here, and the first belongs to member
        // 103.
        assertEquals(2, assigned.length());
        assertEquals("103", assigned.getJSONObject(0).getString("downline_id"));
        d.tap("Sunil More");
        assertEquals("Retailer Gold", text("tv_type6"));
        assertEquals("Consumer Basic", text("tv_type7"));
    }
}
