/*
 * Drives the dispute screens end to end through the test driver d. Each test logs in, opens the
 * disputes setting, and goes from the summary list to the complaint form through the fab. The
 * first test checks that a submitted complaint reaches the backend's disputes list and shows again
 * on the summary with its number and pending status. The second checks what the form refuses, and
 * that no refusal stores a dispute.
 */
package com.zalneren.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.zalneren.R;

import org.json.JSONObject;
import org.junit.Test;

/** Complaints on transactions (Dispute) and the list of them (DisputeSummary). */
public class DisputesTest extends SettingsJobTest {

    /** The seed's recharge TXN0901 of the retailer stands for a transaction made earlier. */
    @Test
    public void disputeRaisedOnATransactionIsListed() throws Exception {
        login();
        openSetting(DISPUTES);
        assertEquals(DisputeSummary.class, d.current().getClass());
        d.click("fab");
        assertEquals(Dispute.class, d.current().getClass());
        d.type("complaintTID", "TXN0901");
        // Picking index 1 of the complaint types fills the visible text view, and the stored
        // comment is later compared with that text.
        d.pick("complaintTypeEdTxt", 1);
        assertEquals("Amount debited twice", text("complaintTextView"));
        d.click("submitBtn");

        // The stored record is looked up by transaction id, so the complaint number the backend
        // generated can be compared with what the confirmation and the list show.
        JSONObject dispute = d.backend.find("disputes", "txn_id", "TXN0901");
        assertEquals("Amount debited twice", dispute.getString("comment"));
        assertEquals("Complaint registered", text("complaintTitle"));
        assertEquals(dispute.getString("complaint_no"), text("complaintId"));
        d.click("okBtn");

        assertEquals(DisputeSummary.class, d.current().getClass());
        String screen = d.screen();
        assertTrue(screen.contains("\"Tx. ID TXN0901\""));
        assertTrue(screen.contains("\"" + dispute.getString("complaint_no") + "\""));
        // The pending label is read from the app's resources, so the check follows the string
        // resource rather than fixed text.
        assertTrue(screen.contains("\"" + d.app().getString(R.string.status_pending) + "\""));
    }

    @Test
    public void emptyFieldsAndUnknownTransactionsAreRefused() throws Exception {
        login();
        openSetting(DISPUTES);
        d.click("fab");
        d.click("submitBtn");
        // An empty transaction id is reported as an error on the field itself, while a missing
        // complaint type in the next step comes as a toast.
        assertEquals(d.app().getString(R.string.complaint_tid_error), ((EditText) d.view("complaintTID")).getError().toString());
        d.type("complaintTID", "TXN0901");
        d.click("submitBtn");
        assertEquals(d.app().getString(R.string.type_complaint_error), d.latestToast());
        // a transaction that isn't the user's is refused by the stand-in
        d.type("complaintTID", "TXN9999");
        d.pick("complaintTypeEdTxt", 0);
        d.click("submitBtn");
        // An unknown transaction id keeps the form open, and the final count of zero shows that
        // none of the three refusals created a dispute.
        assertEquals("Transaction not found", d.latestToast());
        assertEquals(Dispute.class, d.current().getClass());
        assertEquals(0, d.backend.list("disputes").length());
    }
}
