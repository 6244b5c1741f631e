/*
 * Checks two read-only settings screens. Rewards lists each cashback and their sum. My-commission
 * lists the user's commission per operator, filtered by a service chip, with a slab dialog for
 * each operator.
 */
package com.zalneren.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Cashback rewards (Rewards) and the user's commission per operator with its slabs (MyCommission). */
public class RewardsCommissionTest extends SettingsJobTest {

    @Test
    public void rewardsShowEachCashbackAndTheTotal() throws Exception {
        login();
        openSetting(REWARDS);
        assertEquals(Rewards.class, d.current().getClass());
        // The total 25.50 is the sum of the two listed cashbacks, 15.5 + 10, and a cashback of 5
        // must not be listed.
        assertEquals("25.50", text("tv_total"));
        String screen = d.screen();
        assertTrue(screen.contains("tv_amount MaterialTextView \"15.5\""));
        assertTrue(screen.contains("tv_amount MaterialTextView \"10\""));
        assertFalse(screen.contains("\"5\""));
    }

    @Test
    public void commissionPerServiceChipAndSlabDetails() throws Exception {
        login();
        openSetting(MY_COMMISSION);
        assertEquals(MyCommission.class, d.current().getClass());
        String screen = d.screen();
        assertTrue(screen.contains("txt_operator_name MaterialTextView \"Airtel\""));
        assertTrue(screen.contains("txt_recharge MaterialTextView \"2.5 %\""));
        assertFalse(screen.contains("\"MSEDCL\""));

        // Tapping the Electricity chip replaces the list, so its operator shows and the recharge
        // operator is gone.
        d.tap("Electricity");
        screen = d.screen();
        assertTrue(screen.contains("txt_operator_name MaterialTextView \"MSEDCL\""));
        assertFalse(screen.contains("\"Airtel\""));
        d.click("img_opr_chg_details");
        screen = d.screen();
        assertTrue(screen.contains("from_to_amount_done MaterialTextView \"1 - 1000\""));
        assertTrue(screen.contains("from_to_amount_done MaterialTextView \"1001 - 5000\""));
        d.click("btn_ok");
        // OK closes the slab dialog, so its ranges leave the screen.
        assertFalse(d.screen().contains("from_to_amount_done"));
    }
}
