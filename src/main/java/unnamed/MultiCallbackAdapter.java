/*
 * Bundles many unrelated callbacks into one class: each interface method casts the shared target
 * field to the one type it works on, such as a Matcher, an AnalyticsRoot, a ServiceWrapper, an
 * ApiRequestTask, a Toolbar, an ArrayPool or a CountDownLatch, so an instance only works through
 * the interface that matches what it was built with. The kind field is read only by onComplete,
 * where it picks between the OTP-screen branch and counting down a latch. The analytics callbacks
 * share state through AnalyticsRoot.prefs: checkSessionTimeout and checkSession decide whether a
 * session has expired, and both hand off to startSession, which records the session id, clears
 * sessionFlag and logs the session events. handleAuthResponse decrypts a server reply and routes
 * it by its status field to the listener, a dialog or another screen.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.BroadcastOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.zalneren.EnterPIN;
import com.zalneren.ForgotPassword;
import com.zalneren.MainActivity;
import com.zalneren.UserRegVerifyOTP;
import com.zalneren.VerifyOTP;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;

import org.json.JSONException;
import org.json.JSONObject;

public final class MultiCallbackAdapter implements Finder, DeepLinkListener, SessionListener, CodeHandler, DecoderFactory, StreamEncoder, OnCompleteListener, AuthResponseHandler, Continuation, OtpRefresher {
   /**
    * Read only by onComplete: 7 selects the VerifyOTP branch, and any other value selects the
    * CountDownLatch branch.
    */
   public final int kind;
   /**
    * The one object every method casts and works on; its runtime type must match the interface
    * method being called, or the cast fails.
    */
   public Object target;

   /**
    * Leaves target null with kind 9; because target is public and not final, it has to be assigned
    * before any callback runs, as every method dereferences it.
    */
   public MultiCallbackAdapter() {
      this.kind = 9;
   }

   public MultiCallbackAdapter(Object receiver, int i) {
      this.kind = i;
      this.target = receiver;
   }

   @Override
   public boolean find2() {
      return ((Matcher)this.target).find();
   }

   @Override
   public void handleCode(int i) {
      ((CallbackTarget)this.target).handleCode(i);
   }

   @Override
   public void onDeferredDeepLinkResponse(int statusCodeParam, Throwable exception, byte[] bodyBytes) {
      AnalyticsRoot analyticsRoot = (AnalyticsRoot)this.target;
      Logger logger = analyticsRoot.logger;
      // Any other status, e.g. 404 or 500, is logged as a warning and ddpHandled is left unset.
      if (statusCodeParam != 200 && statusCodeParam != 204 && statusCodeParam != 304) {
         AnalyticsRoot.requireLogger(logger);
         logger.warnLog.logWithTwoValues("Network Request for Deferred Deep Link failed. response, exception", statusCodeParam, exception);
         return;
      }
      if (exception != null) {
         AnalyticsRoot.requireLogger(logger);
         logger.warnLog.logWithTwoValues("Network Request for Deferred Deep Link failed. response, exception", statusCodeParam, exception);
         return;
      } else {
         Prefs prefs = analyticsRoot.prefs;
         AnalyticsRoot.requireInitialized(prefs);
         // Set before the body is inspected, so an empty, unparsable or unresolvable reply still
         // counts as handled.
         prefs.ddpHandled.set(true);
         if (bodyBytes != null && bodyBytes.length != 0) {
            // Decoded with the platform default charset.
            String responseBody = new String(bodyBytes);

            try {
               JSONObject responseJson = new JSONObject(responseBody);
               // optString returns the given default "" when the key is missing.
               String deepLink = responseJson.optString("deeplink", "");
               if (TextUtils.isEmpty((CharSequence)deepLink)) {
                  AnalyticsRoot.requireLogger(logger);
                  logger.debugLog.log("Deferred Deep Link is empty.");
                  return;
               }

               String gclid = responseJson.optString("gclid", "");
               String gbraid = responseJson.optString("gbraid", "");
               String gadSource = responseJson.optString("gad_source", "");
               double timestamp = responseJson.optDouble("timestamp", 0.0);
               Bundle params = new Bundle();
               ContextHolder holder = analyticsRoot.contextHolder;
               AnalyticsRoot.requireInitialized(holder);
               AnalyticsRoot holderRoot = (AnalyticsRoot) holder.owner;

               // Ends up true only when the deep link is non-empty and at least one activity can
               // handle an ACTION_VIEW intent for it.
               boolean isGclidPresent = !TextUtils.isEmpty(deepLink);
               if (isGclidPresent) {
                  Context context = holderRoot.context;
                  Intent intent = new Intent("android.intent.action.VIEW");
                  Uri uri = Uri.parse(deepLink);
                  intent.setData(uri);
                  PackageManager pm = context.getPackageManager();
                  List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(intent, 0);
                  isGclidPresent = resolveInfoList != null && !resolveInfoList.isEmpty();
               }

               // An unresolvable link stops here with a warning; no campaign event is logged and
               // nothing is stored.
               if (!isGclidPresent) {
                  AnalyticsRoot.requireLogger(logger);
                  logger.warnLog.logWithThreeValues("Deferred Deep Link validation failed. gclid, gbraid, deep link", gclid, gbraid, deepLink);
                  return;
               }

               if (!TextUtils.isEmpty(gbraid)) {
                  params.putString("gbraid", gbraid);
               }

               if (!TextUtils.isEmpty(gadSource)) {
                  params.putString("gad_source", gadSource);
               }

               // gclid is put even when empty, unlike gbraid and gad_source, which are only added
               // when non-empty; _cis marks the source as ddp.
               params.putString("gclid", gclid);
               params.putString("_cis", "ddp");
               EventLogger eventLogger = analyticsRoot.eventLogger;
               eventLogger.logEvent("auto", "_cmp", params);
               if (!TextUtils.isEmpty(deepLink)) {
                  try {
                     Context appContext = holderRoot.context;
                     // Mode 0 is MODE_PRIVATE; commit writes synchronously and reports success,
                     // and on false the method returns without broadcasting.
                     SharedPreferences prefs2 = appContext.getSharedPreferences("google.analytics.deferred.deeplink.prefs", 0);
                     SharedPreferences.Editor editor = prefs2.edit();
                     editor.putString("deeplink", deepLink);
                     // the timestamp is stored as the raw bits of the double
                     editor.putLong("timestamp", Double.doubleToRawLongBits(timestamp));
                     boolean commitSuccess = editor.commit();
                     if (!commitSuccess) {
                        return;
                     }
                  } catch (RuntimeException e) {
                     // A RuntimeException while persisting is logged through the holder owner's
                     // logger and also skips the broadcast.
                     AnalyticsRoot analyticsRoot2 = (AnalyticsRoot) holder.owner;
                     Logger logger2 = analyticsRoot2.logger;
                     AnalyticsRoot.requireLogger(logger2);
                     logger2.errorLog.logWithValue(e, "Failed to persist Deferred Deep Link. exception");
                     return;
                  }
                  Intent intent2 = new Intent("android.google.analytics.action.DEEPLINK_ACTION");
                  Context outContext = holderRoot.context;
                  int sdkInt = Build.VERSION.SDK_INT;
                  boolean isAtLeastApi34 = sdkInt >= 34;
                  // From API 34 the broadcast goes out with options built from
                  // BroadcastOptions.makeBasic via BroadcastHelper; older versions use a plain
                  // sendBroadcast.
                  if (isAtLeastApi34) {
                     BroadcastOptions options = BroadcastOptions.makeBasic();
                     Bundle bundle = BroadcastHelper.prepareOptions(options).toBundle();
                     BroadcastHelper.sendBroadcastWithOptions(outContext, intent2, bundle);
                  } else {
                     outContext.sendBroadcast(intent2);
                  }
               }
            } catch (JSONException je) {
               // A malformed body is logged as an error, while ddpHandled stays true.
               AnalyticsRoot.requireLogger(logger);
               logger.errorLog.logWithValue(je, "Failed to parse the Deferred Deep Link response. exception");
            }
         } else {
            AnalyticsRoot.requireLogger(logger);
            logger.debugLog.log("Deferred Deep Link response empty.");
         }
      }
   }

   @Override
   public void onRestoreState(Bundle bundle) {
      ((CallbackTarget)this.target).restoreState();
   }

   @Override
   public boolean onMenuItemSelected(MenuHost menu, MenuItem item) {
      return false;
   }

   /**
    * If prefs reports the session expired at the current wall-clock time, sets sessionFlag and
    * starts a session at once, but only when the process is in the foreground; otherwise the flag
    * waits for checkSession.
    */
   public void checkSessionTimeout() {
      ServiceWrapper wrapper = (ServiceWrapper)this.target;
      wrapper.beginOperation();
      AnalyticsRoot analyticsRoot = (AnalyticsRoot) wrapper.owner;
      Prefs prefs = analyticsRoot.prefs;
      Clock clock;
      AnalyticsRoot.requireInitialized(prefs);
      clock = analyticsRoot.clock;
      // getClass only forces a NullPointerException when clock is null; the time itself comes from
      // System.currentTimeMillis.
      clock.getClass();
      long time = System.currentTimeMillis();
      boolean expired = prefs.isSessionExpired(time);
      if (expired) {
         Prefs prefs2 = analyticsRoot.prefs;
         AnalyticsRoot.requireInitialized(prefs2);
         prefs2.sessionFlag.set(true);

         ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
         ActivityManager.getMyMemoryState(appProcessInfo);
         int importance = appProcessInfo.importance;
         // 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND; a background process leaves
         // sessionFlag set for a later checkSession.
         boolean isForeground = importance == 100;
         if (isForeground) {
            Logger logger = analyticsRoot.logger;
            AnalyticsRoot.requireLogger(logger);
            logger.infoLog.log("Detected application was in foreground");
            clock.getClass();
            long time2 = System.currentTimeMillis();

            long elapsedTimeForSession;
            // With the SESSION_TIMING flag off, the elapsed time passed on is 0.
            boolean flagEnabled = analyticsRoot.config.isFlagEnabled(null, ExperimentFlags.SESSION_TIMING);
            if (flagEnabled) {
               clock.getClass();
               elapsedTimeForSession = SystemClock.elapsedRealtime();
            } else {
               elapsedTimeForSession = 0;
            }

            startSession(time2, elapsedTimeForSession);
         }
      }
   }

   /**
    * Marks and resets an expired session, then always stores sessionTime as the session start; a
    * new session begins only if sessionFlag is set, whether it was set here or earlier by
    * checkSessionTimeout.
    */
   public void checkSession(long sessionTime, long sessionElapsedTime) {
      ServiceWrapper wrapper = (ServiceWrapper)this.target;
      wrapper.beginOperation();
      wrapper.checkOperation();
      AnalyticsRoot analyticsRoot = (AnalyticsRoot) wrapper.owner;
      Prefs prefs = analyticsRoot.prefs;
      AnalyticsRoot.requireInitialized(prefs);
      boolean expired = prefs.isSessionExpired(sessionTime);
      if (expired) {
         AnalyticsRoot.requireInitialized(prefs);
         prefs.sessionFlag.set(true);
         SessionManager sessionManager = analyticsRoot.sessionManager();
         sessionManager.resetSession();
      }

      AnalyticsRoot.requireInitialized(prefs);
      prefs.sessionStart.set(sessionTime);

      boolean flag = prefs.sessionFlag.get();
      if (flag) {
         startSession(sessionTime, sessionElapsedTime);
      }
   }

   /**
    * Does nothing when analytics is disabled, so sessionFlag stays set and the next checkSession
    * tries again.
    */
   public void startSession(long sessionTime, long sessionElapsedTime) {
      ServiceWrapper wrapper = (ServiceWrapper)this.target;
      wrapper.beginOperation();
      AnalyticsRoot analyticsRoot = (AnalyticsRoot) wrapper.owner;
      boolean enabled = analyticsRoot.isEnabled();
      if (!enabled) {
         return;
      } else {
         Prefs prefs = analyticsRoot.prefs;
         AnalyticsRoot.requireInitialized(prefs);
         prefs.sessionStart.set(sessionTime);
         Clock clockx = analyticsRoot.clock;
         clockx.getClass();
         long sessionStartElapsed = SystemClock.elapsedRealtime();
         Logger logger = analyticsRoot.logger;
         AnalyticsRoot.requireLogger(logger);
         logger.infoLog.logWithValue(sessionStartElapsed, "Session started, time");
         // The session id is the start time in whole seconds: 5,000,123 ms gives 5000, which is
         // stored as the _sid property and in sessionIdStore.
         long timeStamp = sessionTime / 1000;
         EventLogger eventLoggerx = analyticsRoot.eventLogger;
         AnalyticsRoot.requireEventLogger(eventLoggerx);
         eventLoggerx.setSessionProperty(sessionTime, timeStamp, "auto", "_sid");
         AnalyticsRoot.requireInitialized(prefs);
         prefs.sessionIdStore.set(timeStamp);
         // Clearing the flag keeps checkSession from starting another session until an expiry sets
         // it again.
         prefs.sessionFlag.set(false);
         Bundle bundle = new Bundle();
         bundle.putLong("_sid", timeStamp);
         AnalyticsRoot.requireEventLogger(eventLoggerx);
         // Logs the session start event _s with the id, then an _ssr event carrying the stored
         // referrer as _ffr; the second event is sent only when a referrer is stored.
         eventLoggerx.logEventWithTiming("auto", "_s", bundle, sessionTime, sessionElapsedTime);
         String referrer = prefs.referrerStore.getString();
         boolean isEmpty = TextUtils.isEmpty(referrer);
         if (isEmpty) {
            return;
         } else {
            Bundle bundle2 = new Bundle();
            bundle2.putString("_ffr", referrer);
            AnalyticsRoot.requireEventLogger(eventLoggerx);
            eventLoggerx.logEventWithTiming("auto", "_ssr", bundle2, sessionTime, sessionElapsedTime);
         }
      }
   }

   @Override
   public void handleAuthResponse(Object stringResponse) {
      String encodedResponse = (String) stringResponse;
      ApiRequestTask apiRequestTask = (ApiRequestTask) this.target;
      ApiRequestTask.checkState(apiRequestTask);
      Activity activity = (Activity) apiRequestTask.activity;
      ApiResponseListener responseListener = (ApiResponseListener) apiRequestTask.responseListener;
      Context context = (Context) apiRequestTask.context;
      // A null result is taken as a decryption failure.
      String responseString = AppUtils.decryptAes(encodedResponse);

      if (responseString == null) {
         // The request payload and the raw reply are logged before the exception is recorded; the
         // user then sees an error dialog, and the listener is told of the failure with "".
         ErrorReporter.getInstance().log((String) apiRequestTask.requestPayload);
         ErrorReporter.getInstance().log(encodedResponse);
         ErrorReporter.getInstance().recordException(new RuntimeException("Decryption Error"));

         AlertDialogBuilder builder = new AlertDialogBuilder((Object) activity);
         builder.setTitle(context.getResources().getString(R.string.system_error));
         builder.setMessage(context.getResources().getString(R.string.decryption_error));
         String okText = context.getResources().getString(R.string.ok);
         PositiveTransferListener positiveListener = new PositiveTransferListener(16);
         int okDrawable = R.drawable.ic_baseline_check_circle_outline_24;
         builder.setPositiveButton(okText, okDrawable, positiveListener);
         String cancelText = context.getResources().getString(R.string.cancel);
         NegativeTransferListener negativeListener = new NegativeTransferListener(16);
         int cancelDrawable = R.drawable.ic_baseline_cancel_24;
         builder.setNegativeButton(cancelText, cancelDrawable, negativeListener);
         builder.create().show();
         responseListener.onResponse("", true);
         return;
      }

      // A reply that is no status envelope (QRCollectionReport's bare list, "1" for none, its chart's
      // date-to-amount object) goes to the screen as it is.
      Object envelope = null;
      try {
         // nextValue may yield a JSONObject, JSONArray, string, number or other value; a parse
         // failure leaves envelope null, so the text is passed through as it is.
         envelope = new org.json.JSONTokener(responseString).nextValue();
      } catch (Exception e) {
         e.printStackTrace();
      }
      if (!(envelope instanceof JSONObject) || !((JSONObject) envelope).has("status")) {
         responseListener.onResponse(responseString, false);
         return;
      }

      try {
         // A bare JSON array (set-top boxes, box packages, VIP numbers) has no status to check.
         if (responseString.trim().startsWith("[")) {
            responseListener.onResponse(responseString, false);
            return;
         }
         JSONObject jsonObject = new JSONObject(responseString);
         String statusValue = jsonObject.getString("status");
         String statusMinus2Str = "-2";
         boolean minus2 = statusValue.equals(statusMinus2Str);
         String message;

         // -2: the server message is toasted and the listener receives "" with true; a missing
         // message throws JSONException, caught below, and the listener is never called.
         if (minus2) {
            message = jsonObject.getString("message");
            AppUtils.showToast(context, message);
            responseListener.onResponse("", true);
            return;
         }

         String statusMinus10Str = "-10";
         boolean minus10 = statusValue.equals(statusMinus10Str);
         // -10: the listener is failed first, then EnterPIN opens, with isLogin true only when the
         // calling activity is MainActivity.
         if (minus10) {
            responseListener.onResponse("", true);
            Intent intent = new Intent(context, EnterPIN.class);
            if (activity instanceof MainActivity) {
               intent.putExtra("isLogin", true);
            }
            context.startActivity(intent);
            return;
         }

         String statusMinus3Str = "-3";
         boolean minus3 = statusValue.equals(statusMinus3Str);
         // -3: toasts the message, then clears the session and restarts; the listener is not
         // called.
         if (minus3) {
            message = jsonObject.getString("message");
            AppUtils.showToast(context, message);
            AppUtils.clearSessionAndRestart(context);
            return;
         }

         String statusMinus9Str = "-9";
         boolean minus9 = statusValue.equals(statusMinus9Str);
         if (minus9) {
            // -9 and -8 hand control to the update and retry dialogs of the ApiRequestTask without
            // calling the listener.
            ApiRequestTask.showUpdateDialog(apiRequestTask, context, activity);
            return;
         }

         String statusMinus8Str = "-8";
         boolean minus8 = statusValue.equals(statusMinus8Str);
         if (minus8) {
            ApiRequestTask.showRetryDialog(apiRequestTask, context, activity);
            return;
         }

         // Any other status, including success codes, reaches the listener as the full decrypted
         // text.
         responseListener.onResponse(responseString, false);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   @Override
   public void onPrepareMenu(MenuHost menuHost) {
      MenuChangeCallback providerWrapper;
      Toolbar toolbar = (Toolbar)this.target;
      OverflowPresenter actionMenuView = OverflowPresenter.of(toolbar);
      if (actionMenuView == null || !actionMenuView.isOverflowShowing()) {
         for (MenuProviderEntry rule : MenuProviderEntry.of(toolbar)) {
            rule.owner.prepareMenu();
         }
      }
      providerWrapper = MenuChangeCallback.of(toolbar);
      if (providerWrapper != null) {
         providerWrapper.onMenuChanged(menuHost);
      }
   }

   @Override
   public DataLoader createDecoder(MultiLoaderFactory method) {
      Resources resources = (Resources) this.target;
      return new ResourceDataLoader(resources, LoaderDefaults.DEFAULT);
   }

   @Override
   public void onComplete(Task task) {
      switch (this.kind) {
         case 7 -> {
            // A failed task whose exception is null matches neither failure branch and shows
            // nothing.
            VerifyOTP verifyOTP = (VerifyOTP) this.target;
            // Success opens ForgotPassword with the phone number and closes this screen. A wrong
            // code shows invalid_otp, any other failure something_went_wrong.
            if (task.isSuccessful()) {
               Intent intent = new Intent(verifyOTP, ForgotPassword.class);
               intent.putExtra("MobileNumber", verifyOTP.phoneNumber);
               verifyOTP.startActivity(intent);
               verifyOTP.finish();
            } else if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
               AppUtils.showToast(verifyOTP, verifyOTP.getResources().getString(R.string.invalid_otp));
            } else if (task.getException() != null) {
               AppUtils.showToast(verifyOTP, verifyOTP.getResources().getString(R.string.something_went_wrong));
            }
         }
         // Every kind but 7, including the 9 set by the no-argument constructor, just counts down
         // the target latch.
         default -> ((CountDownLatch) this.target).countDown();
      }
   }

   @Override
   public boolean encodeStream(Object inputData, File outputFile, EncodeOptions options) {
      FileOutputStream fos;
      InputStream inputStream = (InputStream) inputData;
      ArrayPool arrayPool = (ArrayPool)this.target;
      byte[] buffer = (byte[])arrayPool.acquire(byte[].class, 65536);
      boolean success = false;
      fos = null;

      try {
         // A file that cannot be opened throws FileNotFoundException, which is an IOException, so
         // fos stays null and the result is false.
         OutputStream outputStream = new FileOutputStream(outputFile);
         fos = (FileOutputStream) outputStream;

         int readBytes;
         while ((readBytes = inputStream.read(buffer)) != -1) {
            fos.write(buffer, 0, readBytes);
         }
         // Closing here makes an error on close count as a failure; the second close in finally
         // has no effect on an already closed FileOutputStream.
         fos.close();
         success = true;
      } catch (IOException e) {
         // Level 3 is Log.DEBUG, so the failure is logged only when debug logging is enabled for
         // the tag.
         if (Log.isLoggable("StreamEncoder", 3)) {
            String errorMsg = "Failed to encode data onto the OutputStream";
            Log.d("StreamEncoder", errorMsg, e);
         }
      } finally {
         if (fos != null) {
            try {
               fos.close();
            } catch (IOException ignored) {
            }
         }
         // The buffer goes back to the pool on every path, success or failure.
         arrayPool.release(buffer);
      }
      return success;
   }

   @Override
   public void refreshOtpScreen() {
      UserRegVerifyOTP verifyOTP = (UserRegVerifyOTP) this.target;
      int initialState = UserRegVerifyOTP.INITIAL_STATE;
      verifyOTP.verifyOtp();
   }

   @Override
   public Object then(Task task) {
      FloatProperty property = (FloatProperty)this.target;
      boolean successful = task.isSuccessful();
      if (!successful) {
         Throwable exception = task.getException();
         String tag = "RecaptchaCallWrapper";
         ParamBase.logError(exception);
         String errorMessage = exception.getMessage();
         StringBuilder messageBuilder = new StringBuilder();
         messageBuilder.append("Failed to get Recaptcha token, error - ");
         messageBuilder.append(errorMessage);
         String suffix = "\n\n Failing open with a fake token.";
         messageBuilder.append(suffix);
         String logMessage = messageBuilder.toString();
         Log.e(tag, logMessage);
         String fakeToken = "NO_RECAPTCHA";
         return property.fetchToken(fakeToken);
      } else {
         String token = (String)task.getResult();
         return property.fetchToken(token);
      }
   }
}
