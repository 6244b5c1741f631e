/*
 * Routes many unrelated callback interfaces through one class: each instance holds a target object
 * and an int type fixed at construction. Every callback casts target to the class it expects. The
 * methods shared by several uses (onClick, resetAndGet, closeStream, onOtpCompleted) switch on
 * type to pick the cast and the action. Most constructors take the object and code from the
 * caller. Others build the target themselves: a main-looper Handler, a composite message-info
 * source, an AtomicBoolean, a RequestConfig or a rewindable stream. Calling a callback on an
 * instance built for a different target ends in a ClassCastException, so the type passed in has to
 * match the callback that will be used.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerViewAccess;

import com.zalneren.CustomerVerifyMobileOTP;
import com.zalneren.EnterPIN;
import com.zalneren.R;
import com.zalneren.banking.MoneyTransferAEPS;
import com.zalneren.banking.aeps.pay2new.Pay2NewAEPSActivity;
import com.zalneren.banking.dmt.pay2new.Pay2NewDMTBeneficiaries;
import com.zalneren.banking.onboarding.pay2new.EKYC;
import com.zalneren.profile.Profile;
import com.zalneren.ui.HomeFragment;
import com.google.android.gms.tasks.OnSuccessListener;
import com.mukesh.OnOtpCompletionListener;
import com.google.android.material.chip.ChipGroup;
import com.otaliastudios.cameraview.CameraView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipInputStream;

public final class DispatchHolder implements InsetsListener, LoadErrorListener, OnSuccessListener, StreamRewinder, TextResponseListener, MenuCallback, ActivityResultHandler, InstallDiagnostics, ChipGroup.OnCheckedChangeListener, DialogClickListener, OnOtpCompletionListener {
    public final Object target;
    public final int type;
    /**
     * Fallback info source used by the int constructor when the reflective factory lookup fails.
     */
    public static final GeneratedInfoFactory defaultInstance = new GeneratedInfoFactory(1);

    /**
     * Only code 11 builds a Handler; every other code falls to the default branch and builds the
     * composite info source.
     */
    public DispatchHolder(int i) {
        this.type = i;
        switch (i) {
            case 11:
                Looper mainLooper = Looper.getMainLooper();
                Handler handler;
                // On API 28 and later a helper creates an asynchronous handler. Below that,
                // reflection calls the hidden Handler(Looper, Callback, boolean) constructor with
                // true for the async flag.
                if (Build.VERSION.SDK_INT >= 28) {
                    handler = HandlerFactory.createAsync(mainLooper);
                } else {
                    try {
                        handler = (Handler) Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE).newInstance(mainLooper, null, Boolean.TRUE);
                    } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
                        handler = new Handler(mainLooper);
                    } catch (InvocationTargetException e2) {
                        // An exception thrown inside the constructor is unwrapped: runtime
                        // exceptions and errors are rethrown as they are, anything else goes
                        // through throwUnchecked. The throw null ends the branch so handler needs
                        // no value on this path.
                        Throwable cause = e2.getCause();
                        if (cause instanceof RuntimeException) {
                            throw ((RuntimeException) cause);
                        }
                        if (cause instanceof Error) {
                            throw ((Error) cause);
                        }
                        ExceptionUtils.throwUnchecked(cause);
                        throw null;
                    }
                }
                this.target = handler;
                return;
            default:
                SchemaRegistry registry = SchemaRegistry.INSTANCE;
                MessageInfoSource infoSource;
                try {
                    // Any failure here, such as a missing class or method, is caught below and
                    // replaced by defaultInstance.
                    Class<?> factoryClass = Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory");
                    infoSource = (MessageInfoSource) factoryClass.getDeclaredMethod("getInstance", null).invoke(null, null);
                } catch (Exception unused) {
                    infoSource = defaultInstance;
                }
                // GeneratedInfoFactory.INSTANCE goes first in the array, and the looked-up or
                // fallback source goes second.
                MessageInfoSource[] sources = {GeneratedInfoFactory.INSTANCE, infoSource};
                CompositeInfoSource composite = new CompositeInfoSource();
                composite.sources = sources;
                Charset charset = ProtoChecks.CHARSET;
                this.target = composite;
                return;
        }
    }

    public DispatchHolder(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    /**
     * Only typedHolder is kept, with type 0; loadAnimation later casts target back to TypedHolder.
     */
    public DispatchHolder(TypedHolder typedHolder, NetworkFetcher fetcher) {
        this.type = 0;
        this.target = typedHolder;
    }

    /**
     * Stores this holder in output.wrapper, so writeMessage can hand the same holder to
     * schema.writeTo as the writer for nested fields.
     */
    public DispatchHolder(ProtoOutput output) {
        this.type = 8;
        ProtoChecks.checkNotNull(output, "output");
        this.target = output;
        output.wrapper = this;
    }

    public DispatchHolder(boolean z) {
        this.type = 5;
        this.target = new AtomicBoolean(z);
    }

    public DispatchHolder(EditText editText) {
        this.type = 13;
        this.target = new RequestConfig(editText);
    }

    /**
     * Marks the start of the stream with a limit of 5,242,880 bytes (5 × 1024 × 1024); resetAndGet
     * later calls reset to return to that mark.
     */
    public DispatchHolder(InputStream inputStream, ByteArrayPool pool) {
        this.type = 20;
        this.target = new RewindableInputStream(inputStream, pool);
        ((RewindableInputStream) this.target).mark(5242880);
    }

    private void clearState() {
    }

    /**
     * Parameters are passed to obtain in its own order, with heading fixed at false and selected
     * last; the result is wrapped with type 2.
     */
    public static DispatchHolder obtainItemInfo(boolean selected, int rowIndex, int rowSpan, int columnIndex, int columnSpan) {
        return new DispatchHolder(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected), 2);
    }

    @Override
    public Object resetAndGet() {
        // Type 6 holds a ByteBuffer, which is rewound to position 0 with its limit untouched.
        // Every other type is treated as a RewindableInputStream and reset to its mark.
        switch (this.type) {
            case 6:
                ByteBuffer byteBuffer = (ByteBuffer) this.target;
                ((Buffer) byteBuffer).position(0);
                return byteBuffer;
            default:
                RewindableInputStream stream = (RewindableInputStream) this.target;
                stream.reset();
                return stream;
        }
    }

    @Override
    public void closeStream() {
        // Byte buffers need no release, so only the stream types release their resources.
        switch (this.type) {
            case 6:
                return;
            default:
                ((RewindableInputStream) this.target).release();
                return;
        }
    }

    /**
     * Relative corner specs are returned unchanged; any other spec is wrapped with the negated
     * offset, e.g. an offset of 8 gives AdjustedCornerSpec(-8, spec).
     */
    public CornerSpec wrapDelegate(CornerSpec cornerSpec) {
        return cornerSpec instanceof RelativeCornerSpec ? cornerSpec : new AdjustedCornerSpec(-((OffsetProvider) this.target).getOffset(), cornerSpec);
    }

    @Override
    public void onMenuChanged(MenuModel menu, boolean closing) {
        ((WindowDelegate) this.target).onMenuClosed(menu);
    }

    @Override
    public void onPermissionsResult(Object obj) {
        Map<String, Boolean> map = (Map) obj;
        FragmentController controller = (FragmentController) this.target;
        // Permissions and results both come from the same map, so index i in each refers to the
        // same entry.
        String[] permissions = (String[]) map.keySet().toArray(new String[0]);
        ArrayList grants = new ArrayList(map.values());
        int[] results = new int[grants.size()];
        for (int i = 0; i < grants.size(); i++) {
            // A granted permission becomes 0 and a denied one -1, the PackageManager codes. For
            // example, {CAMERA=true, LOCATION=false} gives [0, -1].
            results[i] = ((Boolean) grants.get(i)).booleanValue() ? 0 : -1;
        }
        // Results go to the oldest pending request. If none is queued, the results are logged and
        // dropped.
        PermissionRequestRecord request = (PermissionRequestRecord) controller.pendingPermissionRequests.pollFirst();
        if (request == null) {
            Log.w("FragmentManager", "No permissions were requested for " + this);
            return;
        }
        String key = request.fragmentKey;
        // A fragment key no longer in the store is only logged; a found fragment gets the results.
        Object fragment = controller.fragmentStore.findByKey(key);
        if (fragment == null) {
            Log.w("FragmentManager", "Permission request result delivered for unknown Fragment " + key);
        } else {
            ((Fragment) fragment).onRequestPermissionsResult(request.requestCode, permissions, results);
        }
    }

    @Override
    public void onClick(ClickContext clickContext) {
        Intent intent;
        // Every branch dismisses the dialog first. Types 19 and 24 open the Profile screen with
        // is_kyc_view set, and the money-transfer screen finishes itself before starting it. Every
        // other type looks up a beneficiary using the text of the clicked row.
        switch (this.type) {
            case 19:
                clickContext.dismiss();
                HomeFragment homeFragment = (HomeFragment) this.target;
                intent = new Intent(homeFragment.requireHostContext(), Profile.class);
                intent.putExtra("is_kyc_view", true);
                homeFragment.launchIntent(intent);
                return;
            case 24:
                clickContext.dismiss();
                MoneyTransferAEPS moneyTransferAEPS = (MoneyTransferAEPS) this.target;
                moneyTransferAEPS.finish();
                intent = new Intent(moneyTransferAEPS, Profile.class);
                intent.putExtra("is_kyc_view", true);
                moneyTransferAEPS.startActivity(intent);
                return;
            default:
                clickContext.dismiss();
                RowClickListener dispatchClickListener = (RowClickListener) this.target;
                MultiTypeListAdapter multiTypeListAdapter = (MultiTypeListAdapter) dispatchClickListener.target;
                // The trimmed row text is stored on the adapter and is also the beneficiary id
                // sent below.
                multiTypeListAdapter.source = ((TextView) dispatchClickListener.payload).getText().toString().trim();
                HashMap hashMap = new HashMap();
                String endpoint = ApiUrls.BENEFICIARY_ENDPOINT;
                // Both request values pass through AppUtils.encryptAes before going into the map;
                // the remitter mobile is read from the screen's mobile field and trimmed.
                hashMap.put("beneficiaryId", AppUtils.encryptAes((String) multiTypeListAdapter.source));
                hashMap.put("remitterMobile", AppUtils.encryptAes(((Pay2NewDMTBeneficiaries) multiTypeListAdapter.owner).mobileView.getText().toString().trim()));
                new ApiRequestTask((Pay2NewDMTBeneficiaries) multiTypeListAdapter.owner, (Pay2NewDMTBeneficiaries) multiTypeListAdapter.owner, endpoint, hashMap, multiTypeListAdapter, Boolean.TRUE).execute();
                return;
        }
    }

    @Override
    public void onFetchError(LoadError loadError) {
        // Shows a toast on the e-KYC screen, then logs the lookup service address and a label
        // before recording the error itself.
        AppUtils.showToast((EKYC) this.target, "Error fetching IP Address.");
        ErrorReporter.getInstance().log("https://checkip.amazonaws.com");
        ErrorReporter.getInstance().log("IP Address Error");
        ErrorReporter.getInstance().recordException(loadError);
    }

    @Override
    public void onDialogResult(Object obj) {
        // The dialog is dismissed only if it is still showing, and a failure to dismiss is only
        // printed. The trimmed text reaches the callback in every case.
        String text = (String) obj;
        ClickContext clickContext = (ClickContext) this.target;
        Dialog dialog = (Dialog) clickContext.dialog;
        if (dialog != null && dialog.isShowing()) {
            try {
                ((Dialog) clickContext.dialog).dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ((TextResultCallback) clickContext.callback).onResult(text.trim());
    }

    @Override
    public void onCheckedChanged(ChipGroup chipGroup, int i) {
        Pay2NewAEPSActivity pay2NewAEPSActivity = (Pay2NewAEPSActivity) this.target;
        int none = Pay2NewAEPSActivity.NONE;
        String str = "";
        // Maps each amount chip to its value. Any other id, such as the one reported when the
        // selection is cleared, leaves str empty and so clears the amount field.
        if (i == R.id.amount_1000) {
            str = "1000";
        } else if (i == R.id.amount_2000) {
            str = "2000";
        } else if (i == R.id.amount_3000) {
            str = "3000";
        } else if (i == R.id.amount_5000) {
            str = "5000";
        } else if (i == R.id.amount_10000) {
            str = "10000";
        }
        pay2NewAEPSActivity.amountInput.setText(str);
    }

    @Override
    public void onProfileDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void onInstallResult(int i, Object obj) {
        String string;
        // Codes 9 and any unlisted value map to an empty name.
        switch (i) {
            case 1:
                string = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                string = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                string = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                string = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                string = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                string = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                string = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                string = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                string = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                string = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                string = "";
                break;
        }
        // Codes 6, 7 and 8 are failures logged at error level with obj as the Throwable; all other
        // codes are logged at debug level. The code is stored on the receiver either way.
        if (i == 6 || i == 7 || i == 8) {
            Log.e("ProfileInstaller", string, (Throwable) obj);
        } else {
            Log.d("ProfileInstaller", string);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(i);
    }

    public String toJson(Object obj) {
        // The encoding context writes into the StringWriter using the config's encoders and its
        // ignoreNulls flag. An IOException is dropped, and whatever was written up to that point
        // is returned.
        StringWriter stringWriter = new StringWriter();
        try {
            JsonEncoderConfig config = (JsonEncoderConfig) this.target;
            JsonEncodingContext encodingContext = new JsonEncodingContext(stringWriter, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNulls);
            encodingContext.encode(obj);
            encodingContext.finish();
            encodingContext.jsonWriter.flush();
        } catch (IOException e) {
        }
        return stringWriter.toString();
    }

    public CompositionResult loadAnimation(Context context, String url, InputStream inputStream, String contentType, String cacheKey) throws IOException {
        CacheFormat format;
        CompositionResult result;
        TypedHolder typedHolder = (TypedHolder) this.target;
        // A missing content type is treated as plain JSON.
        if (contentType == null) {
            contentType = "application/json";
        }
        // The query string is cut off before the extension check, so "a.lottie?v=2" counts as
        // ".lottie" and is read as a zip.
        if (contentType.contains("application/zip") || contentType.contains("application/x-zip") || contentType.contains("application/x-zip-compressed") || url.split("\\?")[0].endsWith(".lottie")) {
            AnimationLog.debug();
            format = CacheFormat.ZIP;
            // Without a cache key, the response is parsed straight from the stream with no cache
            // key. With one, writeToCache first stores it in a file, which is then parsed with url
            // as the key.
            if (cacheKey == null) {
                result = CompositionFactory.fromZipStream(context, new ZipInputStream(inputStream), null);
            } else {
                result = CompositionFactory.fromZipStream(context, new ZipInputStream(new FileInputStream(typedHolder.writeToCache(url, inputStream, format))), url);
            }
        } else if (contentType.contains("application/gzip") || contentType.contains("application/x-gzip") || url.split("\\?")[0].endsWith(".tgs")) {
            AnimationLog.debug();
            format = CacheFormat.GZIP;
            if (cacheKey == null) {
                result = CompositionFactory.fromJsonStream(new GZIPInputStream(inputStream), null);
            } else {
                result = CompositionFactory.fromJsonStream(new GZIPInputStream(new FileInputStream(typedHolder.writeToCache(url, inputStream, format))), url);
            }
        } else {
            AnimationLog.debug();
            format = CacheFormat.JSON;
            if (cacheKey == null) {
                result = CompositionFactory.fromJsonStream(inputStream, null);
            } else {
                result = CompositionFactory.fromJsonStream(new FileInputStream(typedHolder.writeToCache(url, inputStream, format).getAbsolutePath()), url);
            }
        }
        // Only a successful parse promotes the cache file. replace drops every ".temp" from the
        // path to form the final name, and a failed rename is only logged, so the result is still
        // returned.
        if (cacheKey != null && result.value != null) {
            File file = new File(typedHolder.getNetworkCacheDir(), TypedHolder.cacheFileName(url, format, true));
            File file2 = new File(file.getAbsolutePath().replace(".temp", ""));
            boolean renameTo = file.renameTo(file2);
            file2.toString();
            AnimationLog.debug();
            if (!renameTo) {
                AnimationLog.warning("Unable to rename cache file " + file.getAbsolutePath() + " to " + file2.getAbsolutePath() + ".");
            }
        }
        return result;
    }

    @Override
    public void onSuccess(Object obj) {
        Void ignored = (Void) obj;
        // Logs the camera close and posts event 4 to the camera view, so listeners run on that
        // view's UI thread.
        CameraEventDispatcher dispatcher = ((CameraSession) this.target).dispatcher;
        ((CameraLog) dispatcher.logger).log(1, "dispatchOnCameraClosed");
        ((CameraView) dispatcher.cameraView).post(new CameraEventTask(dispatcher, 4, (byte) 0));
    }

    @Override
    public InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot insets) {
        InsetsImpl impl = insets.impl;
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.target;
        // Unchanged insets are returned without any work. Changed insets update the draw flag and
        // always end in a layout request.
        if (!Objects.equals(coordinatorLayout.getLastWindowInsets(), insets)) {
            // coordinatorLayout.p = insets: mLastInsets is private in the served CoordinatorLayout
            boolean z = true;
            boolean z2 = insets.getTopInset() > 0;
            // coordinatorLayout.q = z2: mDrawStatusBarBackground is private in the served CoordinatorLayout
            // The layout keeps drawing if there is a top inset to paint or a background. Otherwise
            // it skips onDraw.
            if (!z2 && coordinatorLayout.getBackground() == null) {
                z = false;
            }
            coordinatorLayout.setWillNotDraw(!z);
            if (!impl.isConsumed()) {
                int childCount = coordinatorLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = coordinatorLayout.getChildAt(i);
                    WeakHashMap viewTags = ViewHelper.VIEW_TAGS;
                    if (childAt.getFitsSystemWindows() && ((CoordinatorParams) childAt.getLayoutParams()).behavior != null && impl.isConsumed()) {
                        break;
                    }
                }
            }
            coordinatorLayout.requestLayout();
        }
        return insets;
    }

    @Override
    public boolean onOpenMenu(MenuModel menu) {
        // Forwards the open to the window callback with feature id 108 when a callback exists, and
        // reports true either way.
        Window.Callback callback = ((WindowDelegate) this.target).window.getCallback();
        if (callback != null) {
            callback.onMenuOpened(108, menu);
        }
        return true;
    }

    /**
     * The detach notice and animation clearing run only for an existing child, but removeViewAt
     * runs for any index.
     */
    public void removeChildAt(int i) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        View childAt = recyclerView.getChildAt(i);
        if (childAt != null) {
            RecyclerViewAccess.dispatchChildDetached(recyclerView, childAt);
            childAt.clearAnimation();
        }
        recyclerView.removeViewAt(i);
    }

    @Override
    public void onOtpCompleted(String otp) {
        // Code 10 verifies a customer's OTP; every other code submits the PIN. The entered string
        // is not passed to either method.
        switch (this.type) {
            case 10:
                CustomerVerifyMobileOTP customerVerifyMobileOTP = (CustomerVerifyMobileOTP) this.target;
                int flag = CustomerVerifyMobileOTP.defaultFlag;
                customerVerifyMobileOTP.verifyOtp();
                return;
            default:
                EnterPIN enterPIN = (EnterPIN) this.target;
                int zero = EnterPIN.ZERO;
                enterPIN.submitPin();
                return;
        }
    }

    /**
     * Writes a group: a start tag with wire type 3, the message fields through the schema, then an
     * end tag with wire type 4. In protobuf wire terms, field 5 gives the tag bytes 43 and 44.
     */
    public void writeMessage(int i, Object obj, MessageSchema schema) throws IOException {
        ProtoOutput output = (ProtoOutput) this.target;
        ProtoMessage message = (ProtoMessage) obj;
        output.writeTag(i, 3);
        schema.writeTo(message, output.wrapper);
        output.writeTag(i, 4);
    }
}
