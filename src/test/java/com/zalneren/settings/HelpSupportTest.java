/*
 * Walks the help, FAQ, support, DTH customer care and app-settings rows of the settings tab. Help
 * pages are compared with string arrays from the app's resources. Outside actions such as calls,
 * WhatsApp and maps are read from the driver's list of intents the app tried to start, and
 * lastOutside checks the newest of them. Calls need the call permission first: no call intent
 * appears until the permission prompt is answered yes.
 */
package com.zalneren.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;

import com.zalneren.R;

import org.junit.Test;

/** Help topics and articles, FAQ, support contacts, DTH customer care, the app's preferences. */
public class HelpSupportTest extends SettingsJobTest {

    @Test
    public void helpHubLeadsToARechargeArticle() throws Exception {
        login();
        openSetting(HELP);
        assertEquals(Help.class, d.current().getClass());
        d.click("helpOptionOne");
        assertEquals(HelpRecharge.class, d.current().getClass());
        d.click("rechargeOptionTwo");
        assertEquals(HelpDetails.class, d.current().getClass());
        // The article's string array supplies every text: the first entry is the title, the last
        // is the body, and the second is expected as one more text row.
        String[] lines = d.app().getResources().getStringArray(R.array.help_recharge_topic_2_lines);
        assertEquals(lines[0], text("title"));
        assertEquals(lines[lines.length - 1], text("body"));
        assertTrue(d.screen().contains("text MaterialTextView \"" + lines[1] + "\""));
    }

    @Test
    public void billPaymentHelpTopicOpens() throws Exception {
        login();
        openSetting(HELP);
        d.click("helpOptionTwo");
        assertEquals(HelpBillPayment.class, d.current().getClass());
        d.click("billOptionOne");
        assertEquals(HelpDetails.class, d.current().getClass());
        assertEquals(d.app().getResources().getStringArray(R.array.help_bill_payment_topic_1_lines)[0], text("title"));
    }

    @Test
    public void faqAnswerOpensOnTap() throws Exception {
        login();
        openSetting(FAQ_ROW);
        assertEquals(FAQ.class, d.current().getClass());
        String answer = d.app().getString(R.string.text_q2_ans1);
        // The answer stays hidden until its question is tapped, so it must be absent before the
        // tap and present after it.
        assertFalse(d.screen().contains(answer));
        d.tap(d.app().getString(R.string.text_q2));
        assertTrue(d.screen().contains(answer));
    }

    @Test
    public void supportContactsCallWhatsappAndMap() throws Exception {
        login();
        openSetting(SUPPORT);
        assertEquals(Support.class, d.current().getClass());
        assertEquals("9000000004", text("tv_sales_phone"));
        assertEquals("9000000005", text("tv_sales_phone_2"));
        assertEquals("sales@example.com", text("tv_email_id_2"));
        d.click("tv_sales_phone_2");
        // Tapping a number only asks for the call permission; the call intent appears once the
        // permission is granted.
        assertTrue(d.outside.isEmpty());
        d.permission(true);
        // The shown number 9000000005 is dialled with the +91 country code in front.
        assertEquals("tel:+919000000005", lastOutside(Intent.ACTION_CALL));
        d.click("tv_whatsapp");
        // WhatsApp opens as a web link that carries the number in the phone parameter, prefixed
        // with 91 and without the plus sign.
        assertEquals("https://api.whatsapp.com/send?phone=919000000002", lastOutside(Intent.ACTION_VIEW));
        d.click("tv_zalneren_address");
        // The address opens as a geo query with the address URL-encoded, so spaces become %20.
        assertTrue(lastOutside(Intent.ACTION_VIEW).startsWith("geo:0,0?q=1%20Market%20Road"));
    }

    @Test
    public void dthCustomerCareIsCalledOnceThePermissionIsGranted() throws Exception {
        login();
        openSetting(DTH_CARE);
        assertEquals(DTHCustomerCare.class, d.current().getClass());
        assertTrue(d.screen().contains("txt_care_number MaterialTextView \"18003157555\""));
        d.pick("careList", 1);
        // A denied permission starts nothing, so the row has to be picked again to get a new
        // prompt.
        d.permission(false);
        assertTrue(d.outside.isEmpty());
        d.pick("careList", 1);
        d.permission(true);
        assertEquals("tel:18003157555", lastOutside(Intent.ACTION_CALL));
    }

    @Test
    public void appPreferenceIsSavedAndShownAgain() throws Exception {
        login();
        openSetting(APP_SETTINGS);
        assertEquals(AppSettings.class, d.current().getClass());
        assertTrue(((CompoundButton) d.view("pin_switch")).isChecked());
        d.check("pin_switch", false);
        // The switch writes validate_pin into the pin_pref preferences; the default of true in
        // this read means that a missing value would fail the check.
        assertFalse(d.app().getSharedPreferences("pin_pref", Context.MODE_PRIVATE).getBoolean("validate_pin", true));
        d.back();
        openSetting(APP_SETTINGS);
        // Reopening the screen shows the saved false, while the second switch keeps its checked
        // default.
        assertFalse(((CompoundButton) d.view("pin_switch")).isChecked());
        assertTrue(((CompoundButton) d.view("ift_pin_switch")).isChecked());
    }

    private String lastOutside(String action) {
        // Takes the newest intent, checks its action and returns its data URI as text; an empty
        // list would throw.
        Intent i = d.outside.get(d.outside.size() - 1);
        assertEquals(action, i.getAction());
        return i.getData().toString();
    }
}
