/*
 * Walks a logged-in user from the profile tab into refer-and-earn and checks it against the seeded
 * backend. The first test reads the code ASHA01 and the invites left, shares the code and opens
 * the list of the two people referred. The second lowers the referral limit before login, so no
 * invite is left and the invite block stays hidden.
 */
package com.zalneren.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.zalneren.JobTest;

import org.junit.Test;

/** Refer and earn from the profile tab: the referral code and terms, sharing them, the people referred. */
public class ReferAndEarnTest extends JobTest {

    @Test
    public void theCodeIsSharedAndTheReferralsListed() throws Exception {
        login();
        d.click("navigation_profile");
        d.click("rr");
        assertEquals(ReferAndEarn.class, d.current().getClass());
        assertEquals("ASHA01", text("refer_code"));
        assertTrue(d.view("invite_layout").isShown());   // 2 referred, 10 allowed
        assertEquals("You have 8 invites left", text("refer_count"));

        d.click("refer_now_button");
        // The share goes out as a chooser, which is the newest outgoing intent, and the real share
        // intent rides inside it as EXTRA_INTENT.
        Intent chooser = d.outside.get(d.outside.size() - 1);
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", shared.getType());
        String text = shared.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Invite a shop") && text.endsWith("/refer?code=ASHA01"));

        d.click("referral_list_button");
        assertEquals(ReferralList.class, d.current().getClass());
        assertEquals(2, ((ListView) d.view("listView")).getCount());
        assertTrue(d.screen().contains("Ravi"));
    }

    @Test
    public void allInvitesUsedHidesTheInvite() throws Exception {
        // max_refer is stored as a string; 2 equals the two seeded referrals, so 0 invites remain,
        // and it is set before the screen is opened.
        d.backend.state.getJSONObject("refer_conditions").put("max_refer", "2");
        login();
        d.click("navigation_profile");
        d.click("rr");
        assertTrue(!d.view("invite_layout").isShown());
    }
}
