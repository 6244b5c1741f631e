/*
 * One class serves as many small callbacks and helpers. An int type tag and one untyped payload
 * field decide what each instance is. Every method casts payload to the type it expects, so
 * calling a method that does not match how the instance was built fails with a ClassCastException.
 * Constructors set the tag and fill payload with one of these: a pool deque, a composite protobuf
 * schema factory, an output writer, shared preferences, a memory cache, content info, a content
 * URI record or a read-only metadata map. The methods cover byte-stream reading, network-cache
 * files, asset loaders, RecyclerView change animations, and camera, form and dialog callbacks.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerViewAccess;

import com.zalneren.CustomerVerifyEmailOTP;
import com.zalneren.HomeActivity;
import com.zalneren.MainActivity;
import com.zalneren.banking.aeps.pay2new.Pay2NewAEPSActivity;
import com.zalneren.banking.dmt.pay2new.Pay2NewDMTAddBeneficiary;
import com.zalneren.banking.onboarding.pay2new.EKYC;
import com.zalneren.ui.ProfileFragment;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.chip.ChipGroup;
import com.otaliastudios.cameraview.CameraView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.List;
import java.util.Objects;

public final class TypedHolder implements ContentInfoView, LoaderFactory, AssetFetcherSource, SuccessContinuation, MessageListener, ResultListener, ByteReader, TriggerListener, DialogClickListener, ChipCheckedListener, OnFailureListener, HolderCallback, ValueFunction {

    /**
     * The fallback schema factory, used when the descriptor-based factory cannot be loaded.
     */
    public static final BasicSchemaFactory DEFAULT_ENCODER = new BasicSchemaFactory(1);
    /**
     * What this holds depends on the constructor and type; each method assumes one particular kind
     * of payload.
     */
    public Object payload;
    public final int type;

    public TypedHolder(int type) {
        SchemaFactory descriptorFactory;
        this.type = type;
        // Type 5 holds an empty deque that serves as the pool for releaseToPool; every other type
        // builds the schema factory.
        switch (type) {
            case 5:
                char[] hexDigits = CharTables.HEX;
                payload = new ArrayDeque(0);
                return;

            default:
                // Loads the descriptor-based factory by reflection when the protobuf class is
                // present; any failure, including a missing class, falls back to DEFAULT_ENCODER.
                try {
                    Class<?> desc = Class.forName("com.google.protobuf.DescriptorMessageInfoFactory");
                    Method m = desc.getDeclaredMethod("getInstance", new Class[0]);
                    descriptorFactory = (SchemaFactory) m.invoke((Object) null, new Object[0]);
                } catch (Exception e) {
                    descriptorFactory = DEFAULT_ENCODER;
                }

                // The generated-schema factory is listed first, then the descriptor or fallback
                // factory.
                SchemaFactory[] factories = new SchemaFactory[]{BasicSchemaFactory.GENERATED, descriptorFactory};
                CompositeSchemaFactory schemaF = new CompositeSchemaFactory();
                schemaF.schemaFactories = factories;
                Charset charset = ProtoInternal.UTF_8;

                payload = schemaF;
        }
    }

    public TypedHolder(OutputWriter output) {
        this.type = 7;
        // The writer's wrapper points back to this holder, and writeMessageField passes that
        // wrapper to the schema when writing nested messages.
        ProtoInternal.checkNotNull(output, "output");
        payload = output;
        output.wrapper = this;
    }

    public TypedHolder(Object payload, int type) {
        this.type = type;
        this.payload = payload;
    }


    public TypedHolder(int type, boolean dummy) {
        // payload stays null here and must be assigned before any method reads it.
        this.type = type;
    }

    public TypedHolder(Context context, int type) {
        this.type = type;
        switch (this.type) {
            case 29:
                SharedPreferences preferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
                payload = preferences;
                File noBackupFilesDir = ContextUtils.getNoBackupFilesDir(context);
                File file = new File(noBackupFilesDir, "com.google.android.gms.appid-no-backup");
                // The marker file lives in the no-backup directory, so it is missing after a
                // restore. On its first creation, any existing preferences are cleared. If the
                // marker already exists, nothing is checked.
                if (!file.exists()) {
                    try {
                        if (file.createNewFile()) {
                            synchronized (this) {
                                if (!preferences.getAll().isEmpty()) {
                                    Log.i("FirebaseMessaging", "App restored, clearing state");
                                    clearPreferences();
                                }
                            }
                        }
                    } catch (IOException e) {
                        String message = e.getMessage();
                        if (Log.isLoggable("FirebaseMessaging", 3)) {
                            Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + message);
                        }
                    }
                }
                return;
            default:
                StringBuilder sharedBuilder = TextBuffers.SHARED;
                ActivityManager am = (ActivityManager) context.getSystemService("activity");
                boolean largeHeap = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
                // A seventh of the app's memory class, in bytes
                int memCacheSizeInBytes = (int) ((((long) (largeHeap ? am.getLargeMemoryClass() : am.getMemoryClass())) * ((long) 1048576)) / ((long) 7));
                // The size on the line above is computed in long before dividing. For example, a
                // memory class of 192 gives 192 × 1048576 / 7 = 28,760,941 bytes.
                payload = new MemoryCache(memCacheSizeInBytes);
                return;
        }
    }

    public TypedHolder(ContentInfo contentInfo) {
        this.type = 8;
        Objects.requireNonNull(contentInfo);
        payload = (ContentInfo) contentInfo;
    }

    public TypedHolder(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.type = 18;
        // API level 25 and above get a ContentUriInfo; older levels get a Payload2 record.
        if (Build.VERSION.SDK_INT >= 25) {
            payload = new ContentUriInfo(contentUri, description, linkUri);
        } else {
            payload = new Payload2(contentUri, description, linkUri, 9, false);
        }
    }

    public static String cacheFileName(String fileName, CacheFileExtension extension, boolean isTemp) {
        String extensionStr = extension.extension;
        if (isTemp) {
            extensionStr = ".temp".concat(extensionStr);
        }
        String lottieFileName = fileName.replaceAll("\\W+", "");
        // The length budget leaves out the prefix; with ".temp.json" (10 characters) the name may
        // have up to 232.
        int maxLength = 242 - extensionStr.length();

        if (lottieFileName.length() > maxLength) {
            MessageDigest digest;
            try {
                digest = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException ex) {
                lottieFileName = lottieFileName.substring(0, maxLength);
                return TextUtil.join("lottie_cache_", lottieFileName, extensionStr);
            }

            byte[] digestBytes = digest.digest(lottieFileName.getBytes());
            StringBuilder hexBuilder = new StringBuilder();
            // Each of the 16 digest bytes becomes two lowercase hex digits, so a hashed name is
            // always 32 characters.
            for (int i = 0; i < digestBytes.length; i++) {
                hexBuilder.append(String.format("%02x", digestBytes[i]));
            }

            lottieFileName = hexBuilder.toString();
        }
        return TextUtil.join("lottie_cache_", lottieFileName, extensionStr);
    }

    @Override
    public ModelLoaderBase build(MultiLoaderFactory glideContext) {
        ModelLoaderBase factory;
        // Type 3 expects an AssetManager payload and passes this holder as the asset fetcher
        // source. Other types expect Resources and wrap the factory's Uri-to-InputStream loader.
        switch (this.type) {
            case 3:
                factory = new StreamUriLoader(0, (AssetManager) payload, this);
                break;
            default:
                factory = new StreamUriLoader((Resources) payload, glideContext.build(Uri.class, InputStream.class));
                break;
        }
        return factory;
    }

    @Override
    public void onResult(Object customBuilder) {
        // The result is the device's IP address string, which is added to the eKYC submit request
        // built from the fragment's inputs.
        String ipAddress = (String) customBuilder;
        double longitude;
        double latitude;

        // Locale.US keeps '.' as the decimal separator on any device locale, and exactly four
        // fraction digits are written, so 12.3 becomes "12.3000".
        DecimalFormat formatter = new DecimalFormat("0.0000", new DecimalFormatSymbols(Locale.US));
        formatter.setMinimumFractionDigits(4);
        formatter.setMaximumFractionDigits(4);
        HashMap params = new HashMap<>();

        EKYC fragment = (EKYC) payload;
        DateUtils.putField(fragment.addressInput, params, "address");
        DateUtils.putField(fragment.nameInput, params, "name");
        DateUtils.putField(fragment.panInput, params, "pan_number");
        DateUtils.putField(fragment.aadhaarInput, params, "aadhaar_number");
        // A coordinate that is unparseable or null is sent as 0.0, formatted as "0.0000".
        try {
            latitude = Double.parseDouble(AppUtils.latitude);
        } catch (Exception ex) {
            latitude = 0.0;
        }
        try {
            longitude = Double.parseDouble(AppUtils.longitude);
        } catch (Exception ex) {
            longitude = 0.0;
        }

        // Each value is encrypted separately before it is added to the request parameters.
        params.put("latitude", AppUtils.encryptAes(formatter.format(latitude)));
        params.put("longitude", AppUtils.encryptAes(formatter.format(longitude)));
        params.put("ip", AppUtils.encryptAes(ipAddress.trim()));
        params.put("terms_agree", AppUtils.encryptAes("Y"));
        params.put("account_number", AppUtils.encryptAes(fragment.aadhaarText.getText().toString().trim()));
        params.put("ifsc", AppUtils.encryptAes(fragment.panText.getText().toString().trim()));

        fragment.requestState = fragment.stepSubmitKyc;
        new ApiRequestTask(fragment, fragment, ApiUrls.EKYC_SUBMIT, params, fragment, Boolean.TRUE).execute();
    }

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        Pay2NewAEPSActivity activity = (Pay2NewAEPSActivity) payload;
        // Maps the checked chip to a service package and opens its store listing only when that
        // package is not installed.
        String service = Pay2NewAEPSActivity.getRdServicePackage(checkedId);
        if (!AppUtils.isAppInstalled(activity, service)) {
            activity.openPlayStore(service);
        }
    }

    @Override
    public ClipData getClip() {
        return ((ContentInfo)payload).getClip();
    }

    @Override
    public Object apply(Object value) {
        List list = (List) value;
        // Sorts the given list in place with the payload comparator and returns that same list
        // instance.
        Collections.sort(list, (ItemComparator) payload);
        return list;
    }

    @Override
    public int getFlags() {
        return ((ContentInfo)payload).getFlags();
    }

    @Override
    public ContentInfo getWrapped() {
        return (ContentInfo)payload;
    }

    @Override
    public void onMessageTriggered(int i, Bundle bl) {
        // Only message code 2 is handled, and its "events" string goes to the sink; any other code
        // is ignored.
        if (i == 2) {
            EventSink eventMap = (EventSink)payload;
            eventMap.onEvents(bl.getString("events"));
        }
    }

    @Override
    public int readUInt16() throws EndOfStreamException {
        // Reads big-endian, with the first byte high; bytes 0x01 then 0x02 give 258.
        return (this.readUInt8() << 8) | this.readUInt8();
    }

    @Override
    public void onClick(ClickContext clickContext) {
        // The dialog is dismissed first, whatever the type.
        clickContext.dismiss();
        switch (this.type) {
            case 20:
                MainActivity act = (MainActivity)payload;
                int flag = MainActivity.activeFlag;
                act.handleDialogConfirm();
                break;
            case 23:
                // Type 23 builds the account-verification request from the beneficiary screen,
                // with the mobile number and coordinates encrypted.
                HashMap params = new HashMap<>();
                Pay2NewDMTAddBeneficiary beneficiaryScreen = (Pay2NewDMTAddBeneficiary)payload;
                params.put("remitterMobile", AppUtils.encryptAes(beneficiaryScreen.remitterMobile));
                DateUtils.putField(beneficiaryScreen.accountNumberInput, params, "account_number");
                DateUtils.putField(beneficiaryScreen.ifscInput, params, "ifsc");
                params.put("latitude", AppUtils.encryptAes(AppUtils.latitude));
                params.put("longitude", AppUtils.encryptAes(AppUtils.longitude));
                AlertDialogBuilder alertBuilder = new AlertDialogBuilder(beneficiaryScreen, beneficiaryScreen, ApiUrls.VERIFY_ACCOUNT, params, beneficiaryScreen);
                ClickContext c = new ClickContext(beneficiaryScreen, beneficiaryScreen, alertBuilder);
                c.start();
                break;
            default:
                HashMap params2 = new HashMap<>();
                ProfileFragment profile = (ProfileFragment)payload;
                // Any other type sends a logout request and clears the session right after
                // execute() returns, without waiting for a reply.
                new ApiRequestTask(profile.requireHostContext(), profile.requireHostActivity(), ApiUrls.LOGOUT, params2, profile, Boolean.TRUE).execute();
                AppUtils.clearSessionAndRestart(profile.requireHostContext());
        }
    }

    @Override
    public int getSource() {
        return ((ContentInfo)payload).getSource();
    }

    public synchronized void clearPreferences() {
        ((SharedPreferences) payload).edit().clear().commit();
    }

    public synchronized void releaseToPool(PooledEntry observerNode) {
        // References are cleared before the node goes back into the pool, so pooled nodes do not
        // keep objects alive.
        observerNode.first = null;
        observerNode.second = null;
        ((ArrayDeque) payload).offer(observerNode);
    }

    @Override
    public short readUInt8() throws EndOfStreamException {
        // Returns a value from 0 to 255. End of stream throws EndOfStreamException, and any I/O
        // error is rethrown unchecked through sneakyThrow.
        try {
            int ch = ((InputStream)payload).read();
            if (ch == -1) {
                throw new EndOfStreamException();
            }
            return (short)ch;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public void onFailure(Exception e) {
        BaseActivity act = (HomeActivity)payload;
        // Every failure here is cast to StatusException. Code 8502 shows a message. Code 6 starts
        // the exception's resolution and shows a different message if the intent cannot be sent.
        // Other codes are ignored.
        StatusException apiException = (StatusException)e;
        switch (apiException.getStatusCode()) {
            case 8502:
                AppUtils.showToast(act, act.getResources().getString(2132017532));
                break;
            case 6:
                try {
                    ResolutionException resolvableApiException = (ResolutionException)e;
                    resolvableApiException.startResolution(act);
                } catch (IntentSender.SendIntentException sendError) {
                    AppUtils.showToast(act, act.getResources().getString(2132018170));
                }
                break;
        }
    }

    @Override
    public StreamFetcher buildFetcher(AssetManager assetManager, String fileName) {
        return new AssetStreamFetcher(assetManager, fileName, 1);
    }

    public void refreshState() {
        StateOwner manager = (StateOwner)payload;
        manager.stateHandle.refresh();
    }

    @Override
    public int read(int byteCount, byte[] byteBuffer) throws EndOfStreamException {
        try {
            int n = 0;
            int count = 0;

            // Keeps reading until byteCount bytes arrive or the stream ends. Asking for 10 with 4
            // left returns 4, and the next call throws. A byteCount of 0 returns 0 without
            // reading.
            while(n < byteCount) {
                count = ((InputStream)payload).read(byteBuffer, n, byteCount - n);
                if (count == -1) {
                    break;
                }

                n += count;
            }

            if (n == 0 && count == -1) {
                throw new EndOfStreamException();
            } else {
                return n;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public long skip(long offset) {
        try {
            InputStream inputStream = (InputStream)payload;

            // A negative offset skips nothing and returns 0.
            if (offset < 0L) {
                return 0L;
            } else {
                long current;
                long tmp;
                for(current = offset; current > 0L; current -= tmp) {
                    long firstRead = inputStream.skip(current);
                    // When skip makes no progress, a single read tells the end of the stream apart
                    // from a stall; a byte that is read counts as one skipped.
                    if (firstRead <= 0L) {
                        if (inputStream.read() == -1) {
                            break;
                        }

                        tmp = 1L;
                    } else {
                        tmp = firstRead;
                    }
                }

                // Returns the bytes actually skipped; asking for 100 with 30 left returns 30.
                return offset - current;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public void onTriggered() {
        CustomerVerifyEmailOTP otpAct = (CustomerVerifyEmailOTP)payload;
        int flag = CustomerVerifyEmailOTP.activeFlag;
        otpAct.verifyOtp();
    }

    @Override
    public String toString() {
        // Only type 8 has its own text; every other type uses Object's toString.
        switch (this.type) {
            case 8:
                return "ContentInfoCompat{" + payload + "}";
            default:
                return super.toString();
        }
    }

    public void setInAppFlag(String key, boolean value) {
        AppHandle appHelper = (AppHandle)payload;
        // The handle is made active before its application context is used.
        appHelper.ensureActive();
        Application app = (Application) appHelper.applicationContext;
        SharedPreferences sharedPref = app.getSharedPreferences("com.google.firebase.inappmessaging", 0);
        SharedPreferences.Editor editorVar = sharedPref.edit();
        editorVar.putBoolean(key, value);
        // apply() writes the flag in the background and does not report failure.
        editorVar.apply();
    }

    public void writeMessageField(int fieldNumber, Object value, MessageSchema schema) throws IOException {
        OutputWriter writeStream = (OutputWriter)payload;
        MessageBase messageCast = (MessageBase)value;
        // Group encoding: a start-group tag (wire type 3), then the message body through the
        // writer's wrapper, then an end-group tag (wire type 4) with the same field number.
        writeStream.writeTag(fieldNumber, 3);
        schema.writeTo(messageCast, writeStream.wrapper);
        writeStream.writeTag(fieldNumber, 4);
    }

    public File writeToCache(String fileName, InputStream is, CacheFileExtension extension) throws IOException {
        // Always writes under the temp name, which findCachedFile never looks up.
        String fileNameAndExt = cacheFileName(fileName, extension, true);
        File tmpFile = new File(getNetworkCacheDir(), fileNameAndExt);

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(tmpFile);

            try {
                byte[] buffer = new byte[1024];

                // Copies in 1 KB chunks until read returns -1.
                for(int byteCount = is.read(buffer); byteCount != -1; byteCount = is.read(buffer)) {
                    fileOutputStream.write(buffer, 0, byteCount);
                }

                fileOutputStream.flush();
            } finally {
                fileOutputStream.close();
            }
        } finally {
            is.close();
        }

        return tmpFile;
    }

    public TypedHolder(MetadataBuilder metaData) {
        this.type = 16;
        // The values are copied into a new map and wrapped read-only, so later changes to the
        // builder do not show here.
        payload = Collections.unmodifiableMap(new HashMap(metaData.values));
    }

    public File findCachedFile(String path) {
        // Tries the JSON, ZIP and GZIP names in that order and returns the first that exists, or
        // null if none does.
        File cachedFile = new File(getNetworkCacheDir(), cacheFileName(path, CacheFileExtension.JSON, false));
        if (cachedFile.exists()) {
            return cachedFile;
        }

        cachedFile = new File(getNetworkCacheDir(), cacheFileName(path, CacheFileExtension.ZIP, false));
        if (cachedFile.exists()) {
            return cachedFile;
        }

        cachedFile = new File(getNetworkCacheDir(), cacheFileName(path, CacheFileExtension.GZIP, false));
        if (cachedFile.exists()) {
            return cachedFile;
        }
        return null;
    }

    public File getNetworkCacheDir() {
        CacheContext cacheProvider = (CacheContext) payload;
        File cacheDir = new File(cacheProvider.context.getCacheDir(), "lottie_network_cache");
        // A plain file with the directory's name is deleted so the directory can be created; the
        // results of delete and mkdirs are not checked.
        if (cacheDir.isFile()) {
            cacheDir.delete();
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    @Override
    public Task then(Object options) {
        CameraOptionsInfo cameraOptions = (CameraOptionsInfo)options;
        // Null options are reported and give a null result instead of a Task.
        if (cameraOptions == null) {
            ErrorReporter.reportNull("Null options!");
            return null;
        } else {
            CameraCallbackHub queue = ((CameraEngineRef)payload).callbacks;
            CameraLog log = (CameraLog)queue.logger;
            log.log(1, "dispatchOnCameraOpened", cameraOptions);
            ((CameraView)queue.cameraView).post(new CameraCallbackTask(queue, cameraOptions, 3));
            return Tasks.forResult(null);
        }
    }

    public void animatePersistenceChange(ListItemHolder oldViewHolder, ECBlock preInfo, ECBlock postInfo) {
        RecyclerView res = (RecyclerView)payload;
        oldViewHolder.setRecyclable(false);
        ListItemAnimator animator = (ListItemAnimator)res.getItemAnimator();
        boolean b;
        // With no earlier position, or an unchanged one, the item fades in from alpha 0 as a
        // pending addition; otherwise its move is animated.
        if (preInfo == null || preInfo.left == postInfo.left && preInfo.top == postInfo.top) {
            animator.resetAnimation(oldViewHolder);
            oldViewHolder.itemView.setAlpha(0.0F);
            animator.pendingAdditions.add(oldViewHolder);
            b = true;
        } else {
            b = animator.animateMove(oldViewHolder, preInfo.left, preInfo.top, postInfo.left, postInfo.top);
        }

        // The animation runner is posted only when the animator reports work to run.
        if (b) {
            RecyclerViewAccess.postAnimationRunner(res);
        }
    }

    public void animateAppearance(ListItemHolder lastViewHolder, ECBlock prevPosInfo, ECBlock nextPosInfo) {
        RecyclerView target = (RecyclerView)payload;
        // The holder is taken out of scrap and marked as animating before recycling is turned off.
        RecyclerViewAccess.unscrapView(target, lastViewHolder);
        RecyclerViewAccess.addAnimatingView(target, lastViewHolder);
        lastViewHolder.setRecyclable(false);
        ListItemAnimator animator2 = (ListItemAnimator)target.getItemAnimator();
        int prevLeft = prevPosInfo.left;
        int prevTop = prevPosInfo.top;
        View itemView = lastViewHolder.itemView;
        // Without later position info, the view's current layout position is used as the target.
        int nextLeft = nextPosInfo == null ? itemView.getLeft() : nextPosInfo.left;
        int nextTop = nextPosInfo == null ? itemView.getTop() : nextPosInfo.top;
        boolean b;

        // An item that moved and was not removed is laid out at its new spot and animated from the
        // old one; otherwise it is queued as a pending removal.
        if (!lastViewHolder.isRemoved() && (prevLeft != nextLeft || prevTop != nextTop)) {
            itemView.layout(nextLeft, nextTop, itemView.getWidth() + nextLeft, itemView.getHeight() + nextTop);
            b = animator2.animateMove(lastViewHolder, prevLeft, prevTop, nextLeft, nextTop);
        } else {
            animator2.resetAnimation(lastViewHolder);
            animator2.pendingRemovals.add(lastViewHolder);
            b = true;
        }

        if (b) {
            RecyclerViewAccess.postAnimationRunner(target);
        }
    }

    // Rethrows checked stream exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception pass undeclared; the RuntimeException return
        // type is never produced, so callers write throw sneakyThrow(t) to end in a throw
        // statement.
        throw (T) thrown;
    }

}
