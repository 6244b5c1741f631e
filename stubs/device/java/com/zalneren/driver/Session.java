/*
 * The device driver's session: reads typed commands from stdin and does them on the Device
 * (Robolectric). Not a test (its name doesn't end in Test); Main runs it.
 *   start [CLASS [K=V ...]]  the launcher, or an activity by class name (with string extras)
 *   type ID TEXT         set the text of an input
 *   click ID | tap TEXT  click a view by id, or the view showing TEXT (dialog buttons, rows)
 *   pick ID N            pick row N (from 0) of a list, or item N of a drop-down field
 *   check ID on|off      tick or untick a box, switch, chip or radio button
 *   date YYYY MM DD      answer the date picker
 *   allow | deny         answer the last permission request
 *   location LAT LNG     where the phone is (what the location service reports)
 *   icon ID              tap the icon at the end of an input (a contact icon)
 *   contact NUMBER       answer the app's contact pick with a contact holding NUMBER
 *   scan TEXT            hand TEXT to the running QR scanner as a scanned code
 *   photo [FILE.jpg]     what the camera sees next (CameraActivity, PhotoCameraActivity)
 *   gallery [FILE.jpg]   the gallery the app opened answers with this picture
 *   back | show | shot FILE.png | otp KEY | quit
 *   keys DIGITS          press digits on the app's in-app keyboard
 *   sms KEY              type the OTP the backend (or the phone-auth stand-in) last sent for KEY on the in-app keyboard
 *   later SECONDS        let time pass (timers such as the OTP resend countdown)
 *   push TITLE|BODY      a push message arrives (the FCM stand-in hands it to the app's messaging service)
 *   notification         tap the newest notification in the shade
 *   pay [paid]           the payer finishes the open payment (gateway page, UPI app, payment link): unpaid unless "paid"
 *   finger ok|wrong      a finger on the sensor while the fingerprint prompt shows (enrolled one or not)
 *   finger none|enrol    the phone has no / an enrolled fingerprint (before the screen asks)
 *   capture ok|fail      the fingerprint device's (RD service's) next captures succeed or fail
 *   atmpaid              the customer's UPI app pays the last UPI ATM QR
 *   google NAME EMAIL | google cancel   answer Google's sign-in screen: the account signs in, or cancel
 *   open URL             a link opened on the phone: a VIEW intent to the app
 *   update               the Play Store offers a flexible update to the app's next start
 */
package com.zalneren.driver;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Session {

    @Test
    public void session() throws Exception {
        Device d = new Device();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        System.out.println("READY");
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            String[] p = line.split("\\s+", 3);
            String rest = line.indexOf(' ') < 0 ? "" : line.substring(line.indexOf(' ') + 1).trim();
            try {
                switch (p[0]) {
                    case "start":
                        if (p.length > 2) {
                            android.content.Intent extras = new android.content.Intent();
                            for (String kv : p[2].split("\\s+")) extras.putExtra(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
                            d.start(Class.forName(p[1]), extras.setClassName(d.app(), p[1]));
                        } else if (p.length > 1) d.start(Class.forName(p[1]), null); else d.launch();
                        break;
                    case "type": d.type(p[1], p.length > 2 ? p[2] : ""); break;
                    case "click": d.click(p[1]); break;
                    case "tap": d.tap(rest); break;
                    case "pick": d.pick(p[1], Integer.parseInt(p[2].trim())); break;
                    case "check": d.check(p[1], p.length < 3 || !p[2].trim().equals("off")); break;
                    case "date": {
                        String[] ymd = rest.split("[\\s-/]+");
                        d.date(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]));
                        break;
                    }
                    case "location": {
                        String[] ll = rest.split("[\\s,]+");
                        unnamed.LocationServicesHolder.setLocation(Double.parseDouble(ll[0]), Double.parseDouble(ll[1]));
                        break;
                    }
                    case "allow": d.permission(true); break;
                    case "deny": d.permission(false); break;
                    case "icon": d.tapEndIcon(p[1]); break;
                    case "contact": d.contact(rest); break;
                    case "scan": d.scan(rest); break;
                    case "back": d.back(); break;
                    case "show": System.out.print(d.screen()); break;
                    case "shot": d.shot(rest); System.out.println("saved " + rest); break;
                    case "otp": System.out.println("otp " + d.backend.lastOtp(rest)); break;
                    case "gallery": {   // the gallery the app opened answers with this picture (a JPEG file, or a grey one)
                        java.io.File pick = new java.io.File(d.app().getCacheDir(), "gallery_" + System.nanoTime() + ".jpg");
                        java.nio.file.Files.write(pick.toPath(), rest.isEmpty() ? com.otaliastudios.cameraview.DeviceCameraView.greyFrame() : java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(rest)));
                        d.answer(android.app.Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(pick)));
                        break;
                    }
                    case "photo":   // what the camera sees next: a JPEG file, or none for a plain grey frame
                        com.otaliastudios.cameraview.DeviceCameraView.picture = rest.isEmpty() ? null : java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(rest));
                        break;
                    case "wait": d.settle(); break;
                    case "keys": for (char c : rest.toCharArray()) d.click("keyboard_" + c); break;
                    case "sms": {
                        String code = d.backend.lastOtp(rest);
                        if (code == null && unnamed.PhoneAuthHelper.lastPhoneNumber.endsWith(rest)) code = unnamed.PhoneAuthHelper.lastCode;
                        for (char c : code.toCharArray()) d.click("keyboard_" + c);
                        break;
                    }
                    case "later": d.later(Integer.parseInt(rest)); break;
                    case "push": {
                        java.util.Map<String, String> data = new java.util.HashMap<>();
                        String[] tb = rest.split("\\|", 2);
                        data.put("title", tb[0].trim());
                        data.put("message", tb.length > 1 ? tb[1].trim() : "");
                        d.push(data);
                        break;
                    }
                    case "notification": d.tapNotification(); break;
                    case "pay": System.out.println("order " + d.pay(rest.equals("paid"))); break;
                    case "finger":
                        if (rest.equals("none") || rest.equals("enrol")) d.fingerprintEnrolled(rest.equals("enrol"));
                        else d.touchFingerprint(rest.equals("ok"));
                        break;
                    case "capture": unnamed.RdServiceDevice.captureFails = rest.equals("fail"); break;
                    case "google": d.google(rest.contains(" ") ? rest.substring(0, rest.lastIndexOf(' ')) : null, rest.contains(" ") ? rest.substring(rest.lastIndexOf(' ') + 1) : null); break;
                    case "open": d.open(rest); break;
                    case "update": unnamed.UpdateServices.updateOffered = true; break;
                    case "atmpaid": System.out.println("paid " + com.zalneren.backend.BankingRoutes.payUpiAtmQr(d.backend, null)); break;
                    case "quit": case "exit": d.closeAll(); System.out.println("BYE"); return;
                    default: System.out.println("ERR unknown command: " + p[0]); continue;
                }
                System.out.println("OK " + (d.isEmpty() ? "-" : d.current().getClass().getName()));
            } catch (Throwable e) {
                System.out.println("ERR " + e);
            }
        }
        d.closeAll();
        System.out.println("BYE");
    }
}
