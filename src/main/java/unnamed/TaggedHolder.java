/*
 * Packs many unrelated callback and helper roles into one object: the final kind tag set by the
 * constructor says which role an instance plays, and target holds the object that role works on,
 * cast by each method to the type it needs. onClick, onError, onComplete, onSubscribe and toString
 * switch on kind, while the other methods that read target assume it already has the right type
 * and fail with ClassCastException otherwise. The Context constructor backs a process-wide
 * singleton over sign-in storage, createDefault wraps FirebaseAuth for phone verification, and the
 * int constructor supplies either a Reed-Solomon decoder for decodeMatrix or an AtomicLong for
 * increment. decodeMatrix is the largest path: it reads Data Matrix codewords from a bit grid,
 * splits them into error-correction blocks, corrects them and turns the data bytes into text.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import androidx.work.impl.WorkDatabase;

import com.zalneren.EnterPIN;
import com.zalneren.LoginActivity;
import com.zalneren.banking.aeps.pay2new.Pay2NewAEPSBeneficiaries;
import com.zalneren.banking.onboarding.pay2new.EKYC;
import com.zalneren.reports.QRCollectionReport;
import com.zalneren.settings.AppSettings;
import com.zalneren.settings.MyCommission;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.firebase.auth.FirebaseAuth;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

import io.github.florent37.shapeofview.shapes.CutCornerView;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each interface method below is valid only for instances whose target was given the matching type
 * by one of the constructors, so a holder should only be registered for the roles its kind was
 * built for.
 */
public class TaggedHolder implements DrawableTranscoder, ActivityResultHandler, MaybeResultObserver, Counter, Continuation, LoadErrorListener, CornerPathCreator, TimerCallback, ChipCheckedListener, DialogClickListener, MenuPresenterCallback, SuccessContinuation, PageChangeListener, ApiResponseListener, CompletionObserver, ThumbnailCursorQuery, ScrollProgressListener
{

    /**
     * Column list for openThumbnailCursor, so the returned cursor carries only the _data column of
     * each thumbnail row.
     */
    public static final String[] DATA_PROJECTION = {"_data"};
    /**
     * Cached kind-0 instance created lazily by getOrCreate; it stays null until the first call and
     * is then shared for the life of the process.
     */
    public static  TaggedHolder instance;
    /**
     * Role tag fixed at construction; the switch statements in onClick, onError, onComplete,
     * onSubscribe and toString branch on it, and the int constructor uses it to choose what target
     * starts as.
     */
    public final int kind;


    /**
     * The object the current role operates on; not final, because takeStream hands its value to
     * the caller and sets it to null.
     */
    public Object target;


    /**
     * Wraps any object under an explicit kind; createDefault uses it with FirebaseAuth and kind
     * 27, and the verifyPhoneNumber methods later cast target back to FirebaseAuth.
     */
    public TaggedHolder(Object taskCompletionSource, int i) {
        this.kind = i;
        this.target = taskCompletionSource;

    }

    /**
     * Sets only the kind and leaves target null, so none of the methods that cast target can do
     * useful work on such an instance.
     */
    public TaggedHolder( int i, boolean isKeyGuard) {
        this.kind = i;

    }

    /**
     * Kind 11 gets a Reed-Solomon decoder over the Data Matrix GF(256) field, used by decodeMatrix
     * to correct each block; every other kind passed here gets an AtomicLong starting at zero for
     * increment.
     */
    public TaggedHolder(int i) {
        this.kind = i;
        switch (kind)
        {
            case 11:
                target=new com.google.zxing.common.reedsolomon.ReedSolomonDecoder(com.google.zxing.common.reedsolomon.GenericGF.DATA_MATRIX_FIELD_256);
                break;
            default:
                this.target = new AtomicLong();
        }

    }

    /**
     * Kind 20 keeps the WorkDatabase as target.
     */
    public TaggedHolder(WorkDatabase workDatabase) {
        this.kind = 20;
        this.target = workDatabase;
    }

    /**
     * Kind 19 copies the builder's alternating name, value list into a new String array, so later
     * changes to the builder do not show up in toString.
     */
    public TaggedHolder(HeadersBuilder headersBuilder) {
        this.kind = 19;
        ArrayList namesAndValues = headersBuilder.namesAndValues;
        this.target = (String[]) namesAndValues.toArray(new String[namesAndValues.size()]);
    }

    /**
     * Kind 8 keeps only the observer; onError, onComplete and onSubscribe forward to it, and
     * completionSource is not stored.
     */
    public TaggedHolder(CompletionSource completionSource, CompletionObserver observer) {
        this.kind = 8;
        this.target = observer;
    }

    /**
     * Kind 9 keeps the crash send task for then(Object); the string argument is not stored.
     */
    public TaggedHolder(CrashSendTask crashSendTask, String str) {
        this.kind = 9;
        this.target = crashSendTask;
    }

    /**
     * Kind 14 wraps the TextView in a TextViewHelper and stores the helper, not the view.
     */
    public TaggedHolder(TextView textView) {
        this.kind = 14;
        this.target = new TextViewHelper(textView);
    }


    /**
     * Needs a kind-0 instance whose target is SignInStorage; the storage's own lock is held around
     * the edit so the clear does not interleave with other users of that lock, and apply() writes
     * the cleared preferences to disk asynchronously.
     */
    public synchronized void clearPreferences() {
        SignInStorage storage = (SignInStorage)target;
        storage.lock.lock();
        try {
            storage.preferences.edit().clear().apply();
        } finally {
            storage.lock.unlock();
        }
    }

    /**
     * Hands the stored stream to the caller exactly once: the first call returns it, and because
     * target is nulled any later call returns null, so the holder keeps no reference to a stream
     * it no longer owns.
     */
    public InputStream takeStream() {
        InputStream inputStream = (InputStream) this.target;
        this.target = null;
        return inputStream;
    }


    /**
     * Passes the application context rather than the caller's context, so the cached singleton
     * does not hold on to a shorter-lived context such as an Activity.
     */
    public static synchronized TaggedHolder getInstanceFor(Context context) {
        TaggedHolder taggedHolder;
        synchronized (TaggedHolder.class) {
            taggedHolder = getOrCreate(context.getApplicationContext());
        }
        return taggedHolder;
    }

    /**
     * Creates the kind-0 instance on first use and returns the same one afterwards; only the first
     * caller's context is used, later contexts are ignored, and the class lock covers both the
     * null check and the assignment so two threads cannot create two instances.
     */
    public static synchronized TaggedHolder getOrCreate(Context context) {
        TaggedHolder taggedHolder;
        synchronized (TaggedHolder.class) {
            if (instance == null) {
                instance = new TaggedHolder(context);
            }
            taggedHolder = instance;
        }
        return taggedHolder;
    }

    /**
     * Returns a new kind-27 holder around the FirebaseAuth singleton on every call; nothing is
     * cached.
     */
    public static TaggedHolder createDefault() {
        return new TaggedHolder(FirebaseAuth.getInstance(), 27);
    }

    /**
     * Target must be an InAppMessageBinding; callbacks get an AUTO dismissal only while both a
     * message and callbacks are set, and clearing both afterwards makes a second call dismiss the
     * view again without notifying a second time.
     */
    @Override
    public void dismissFiam() {
        InAppMessageBinding binding = (InAppMessageBinding) this.target;
        InAppMessageDisplay display = binding.display;
        if (display.inAppMessage != null && display.callbacks != null) {
            ((DisplayCallbacksImpl) display.callbacks).messageDismissed(DismissType.AUTO);
        }
        Activity activity = binding.activity;
        InAppLogging.logDebug("Dismissing fiam");
        display.dismiss(activity);
        display.inAppMessage = null;
        display.callbacks = null;
    }

    /**
     * Kind 0 over SignInStorage: the storage is prepared before any read, then when a default
     * account id is stored, the options JSON kept under a key built from that id is parsed. A
     * JSONException is swallowed, so a damaged entry does not stop construction.
     */
    public TaggedHolder(Context context) {
        kind = 0;
        SignInStorage storage = SignInStorage.getInstance(context);
        this.target = storage;
        storage.prepare();
        String accountId = storage.getString("defaultGoogleSignInAccount");
        if (!TextUtils.isEmpty(accountId)) {
            String options = storage.getString(SignInStorage.buildKey("googleSignInOptions", accountId));
            if (options != null) {
                try {
                    GoogleSignInOptions.zab(options);
                } catch (JSONException unused) {
                }
            }
        }
    }



    /**
     * Target must be an ActionMenuHost; opening the host's own root menu returns false, while any
     * other menu is treated as a SubMenuModel whose item id is remembered in openSubMenuId before
     * the host callback decides the result, false when no callback is set.
     */
    @Override
    public boolean onOpenSubMenu(MenuModel menu) {
        ActionMenuHost host = (ActionMenuHost) this.target;
        if (menu == host.menu) {
            return false;
        }
        host.openSubMenuId = ((SubMenuModel) menu).item.itemId;
        MenuPresenterCallback callback = host.callback;
        return callback != null && callback.onOpenSubMenu(menu);
    }

    /**
     * Closing a submenu also closes the root of its parent menu; the event is then passed to the
     * host callback when one is set.
     */
    @Override
    public void onCloseMenu(MenuModel menu, boolean allMenusAreClosing) {
        if (menu instanceof SubMenuModel) {
            ((SubMenuModel) menu).parentMenu.getRootMenu().close(false);
        }
        MenuPresenterCallback callback = ((ActionMenuHost) this.target).callback;
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    /**
     * Target must be a FragmentManagerCore. Results are matched to launches first in, first out
     * through pollFirst on launchedFragments; an empty queue or a fragment id that no longer
     * resolves is logged and the result is dropped without reaching any fragment.
     */
    @Override
    public void deliverIntentSenderResult(Object obj) {
        ActivityResultData result = (ActivityResultData) obj;
        FragmentManagerCore manager = (FragmentManagerCore) this.target;
        LaunchedFragmentInfo info = (LaunchedFragmentInfo) manager.launchedFragments.pollFirst();
        if (info == null) {
            Log.w("FragmentManager", "No IntentSenders were started for " + this);
            return;
        }
        String who = info.who;
        int requestCode = info.requestCode;
        HostedFragment fragment = manager.fragmentStore.findFragmentByWho(who);
        if (fragment == null) {
            Log.w("FragmentManager", "Intent Sender result delivered for unknown Fragment " + who);
            return;
        }
        fragment.onActivityResult(requestCode, result.resultCode, result.data);
    }

    /**
     * Kinds 15 and 21 close the dialog, send the user to the home screen and end the process from
     * EnterPIN or LoginActivity; every other kind treats target as a beneficiary click and sends a
     * request for that beneficiary.
     */
    @Override
    public void onClick(ClickContext dialog) {
        switch (kind)
        {
            case 15:
                dialog.dismiss();



                // ACTION_MAIN with CATEGORY_HOME opens the launcher, so the app leaves the
                // foreground before finish() and the process exit.
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_HOME);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                EnterPIN obj = (EnterPIN) target;
                obj.startActivity(i);
                obj.finish();
                // System.exit ends the process here, so the break after it is never reached.
                System.exit(0);
                break;
            case 21:

                dialog.dismiss();


                Intent ii = new Intent(Intent.ACTION_MAIN);
                ii.addCategory(Intent.CATEGORY_HOME);
                ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                LoginActivity obj2 = (LoginActivity) target;
                obj2.startActivity(ii);
                obj2.finish();
                System.exit(0);
                break;
            // Target must be a BeneficiaryClickListener, and the adapter's context and host must
            // both be instances of the beneficiaries screen class, or the casts below fail.
            default: {
                dialog.dismiss();
                HashMap hashMap = new HashMap();
                BeneficiaryClickListener action = (BeneficiaryClickListener) this.target;
                String str = action.beneficiary.id;
                // The raw id is never placed in the request map; only its AppUtils.encryptAes form
                // is sent under beneficiary_id.
                hashMap.put("beneficiary_id", AppUtils.encryptAes(str));

                RecordListAdapter adapter = action.adapter;
                // Builds the request against ApiUrls.beneficiaryUrl with the encrypted map, passes
                // the adapter along and starts it with execute(); nothing from the response is
                // handled in this method.
                new ApiRequestTask((Pay2NewAEPSBeneficiaries) adapter.context, (Pay2NewAEPSBeneficiaries) adapter.host, ApiUrls.beneficiaryUrl, hashMap, adapter, Boolean.TRUE).execute();


            }
        }
    }

    /**
     * Target must be the EKYC screen; the user sees a toast while ErrorReporter receives two log
     * lines and the exception itself for later inspection.
     */
    @Override
    public void onFetchError(LoadError error) {
        AppUtils.showToast((EKYC) this.target, "Error fetching IP Address.");
        ErrorReporter.getInstance().log("https://checkip.amazonaws.com");
        ErrorReporter.getInstance().log("IP Address Error");
        ErrorReporter.getInstance().recordException(error);
    }

    /**
     * Builds an eight-sided outline of a w by h box with each corner cut by its own size from the
     * CutCornerView; e.g. w 100, h 50 and only top-left 10 gives (10,0), (100,0) down to (100,50),
     * (0,50), up to (0,10) and back to (10,0).
     */
    @Override
    public Path createCutCornerPath(int i, int i2) {
        CutCornerView cutCornerView = (CutCornerView) target;
        RectF rectF = new RectF();
        rectF.set(0.0f, 0.0f, i, i2);
        float f = cutCornerView.getTopLeftCutSize();
        // Negative cut sizes are clamped to zero, which leaves that corner square; with all four
        // at zero the path is the plain rectangle.
        if (f < 0.0f) f = 0.0f;
        float f2 = cutCornerView.getTopRightCutSize();
        if (f2 < 0.0f) f2 = 0.0f;
        float f3 = cutCornerView.getBottomRightCutSize();
        if (f3 < 0.0f) f3 = 0.0f;
        float f4 = cutCornerView.getBottomLeftCutSize();
        if (f4 < 0.0f) f4 = 0.0f;
        // The points run clockwise on screen from the end of the top-left cut: along the top, down
        // the right side, back along the bottom and up the left side.
        Path path = new Path();
        path.moveTo(rectF.left + f, rectF.top);
        path.lineTo(rectF.right - f2, rectF.top);
        path.lineTo(rectF.right, rectF.top + f2);
        path.lineTo(rectF.right, rectF.bottom - f3);
        path.lineTo(rectF.right - f3, rectF.bottom);
        path.lineTo(rectF.left + f4, rectF.bottom);
        path.lineTo(rectF.left, rectF.bottom - f4);
        path.lineTo(rectF.left, rectF.top + f);
        // Returns to the starting point explicitly before close(), so the final top-left diagonal
        // is drawn as a real segment.
        path.lineTo(rectF.left + f, rectF.top);
        path.close();
        return path;
    }

    /**
     * Target must be MyCommission; when findViewById finds no chip for checkedId nothing changes,
     * otherwise the list is rebuilt from the commissions whose service equals the chip's text.
     */
    @Override
    public void onChipChecked(ChipGroup group, int checkedId) {
        TextView chip = (Chip) group.findViewById(checkedId);
        if (chip != null) {
            String selected = chip.getText().toString();
            MyCommission myCommission = (MyCommission) this.target;
            ArrayList filtered = new ArrayList<>();
            // A chip with empty text means no filter, and the full commissions list itself, not a
            // copy, is handed to the adapter.
            boolean emptyFilter = selected.equals("");
            ArrayList commissions = myCommission.commissions;
            if (emptyFilter) {
                filtered = commissions;
            } else {
                int size = commissions.size();
                int index = 0;
                // Matching is exact and case-sensitive on service; e.g. chip text "Recharge" keeps
                // an item whose service is "Recharge" but drops one whose service is "recharge".
                while (index < size) {
                    Object item = commissions.get(index);
                    index++;
                    CommissionItem commission = (CommissionItem) item;
                    if (commission.service.equals(selected)) {
                        filtered.add(commission);
                    }
                }
            }
            // A new adapter is created on every selection instead of updating the old one, and the
            // empty view is reattached so a filter with no matches shows emptyLayout.
            MultiTypeListAdapter adapter = new MultiTypeListAdapter(myCommission, myCommission, filtered);
            myCommission.commissionList.setAdapter(adapter);
            myCommission.commissionList.setEmptyView(myCommission.emptyLayout);
        }
    }


    /**
     * Only valid for instances from the int constructor with a kind other than 11; getAndAdd is
     * atomic, so concurrent calls each add one.
     */
    @Override
    public void increment() {
        ((AtomicLong) this.target).getAndAdd(1L);
    }



    /**
     * Target must be a ContentResolver. The last segment of the uri is taken as the video id, e.g.
     * a uri ending in 42 queries video_id = '42'; the cursor, which ContentResolver.query may
     * return as null, belongs to the caller to close.
     */
    @Override
    public Cursor openThumbnailCursor(Uri uri) {
        String lastPathSegment = uri.getLastPathSegment();
        return ((ContentResolver) this.target).query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, DATA_PROJECTION, "kind = 1 AND video_id = ?", new String[]{lastPathSegment}, null);
    }
    /**
     * Scroll progress is ignored for this role.
     */
    @Override
    public void onScrollProgress(int i, float f) {
    }

    /**
     * Kind 8 reports the error to its observer as a normal completion and th is not passed on;
     * every other kind forwards th unchanged to the downstream of the ObserverReference in target.
     */
    @Override
    public void onError(Throwable th) {
        switch (kind)
        {
            case 8:
                ((CompletionObserver) this.target).onComplete();
                break;
            default:
                ((MaybeResultObserver) ((ObserverReference) this.target).downstream).onError(th);
                break;
        }
    }

    /**
     * Target must be QRCollectionReport. Nothing happens when flag is true; otherwise the body "1"
     * shows an empty list and any other body is read as a JSON array of collection records.
     */
    @Override
    public void onResponse(String str, boolean flag) {
        String[] strArr;

        QRCollectionReport qrCollectionReport=(QRCollectionReport)this.target;
        if (!flag) {
            // The literal "1" is handled before parsing, so it never reaches the JSONArray
            // constructor.
            if (str.equals("1")) {
                qrCollectionReport.showItems(new ArrayList<>());
                return;
            }


            ArrayList<QrCollectionItem> items;

            items= new ArrayList<>();

            try {
                JSONArray jSONArray = new JSONArray(str);
                int i = 0;
                while (i < jSONArray.length()) {
                    JSONObject jSONObject = jSONArray.getJSONObject(i);

                    // getString throws when a key is missing, which ends the whole loop in the
                    // catch below; the optString fields further down fall back to an empty string
                    // instead.
                    String customerName = jSONObject.getString("customerName");
                    String createdAt = jSONObject.getString("created_at");
                    String detail = jSONObject.getString("txn_id");
                    String utrNumber = jSONObject.getString("utr_number");
                    String businessName = jSONObject.getString("business_name");
                    String customerDisplayId = jSONObject.getString("customer_display_id");
                    String amount = jSONObject.getString("amount");
                    StringBuilder sb = new StringBuilder("");


                    // Keeps the first name and shortens the remaining names to their initials
                    for (int i3 = 0; i3 < (strArr = customerName.split(" ")).length; i3++) {
                        // Index 0 is kept whole even if it is empty, e.g. " Alpha Beta" splits
                        // into "", "Alpha", "Beta" and yields " A B".
                        if (i3 == 0) {
                            sb.append(strArr[0]);
                        } else if (!strArr[i3].isEmpty()) {
                            sb.append(" ").append(strArr[i3].substring(0, 1));
                        }
                    }

                    QrCollectionItem item = new QrCollectionItem();
                    item.shortName = sb.toString();
                    item.createdAt = createdAt;
                    item.txnId = detail;
                    item.status = jSONObject.optString("status");
                    item.number = jSONObject.optString("number");
                    item.apiName = jSONObject.optString("api_name");

                    item.utrNumber = utrNumber;
                    item.businessName = businessName;
                    item.customerDisplayId = customerDisplayId;
                    item.amount = amount;

                    items.add(item);
                    i++;
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            // Runs after a parse failure as well, so the screen shows every record parsed before
            // the bad one.
            qrCollectionReport.showItems(items);
        }
    }


    /**
     * Page selection is ignored for this role.
     */
    @Override
    public void onPageSelected(int i) {
    }

    /**
     * Page scroll state changes are ignored for this role.
     */
    @Override
    public void onPageScrollStateChanged(int i) {
    }



    /**
     * Target must be a Resources instance; a null resource yields null, and any other resource is
     * wrapped in a LazyDrawableResource built with those Resources.
     */
    @Override
    public ResourceHandle wrapDrawable(ResourceHandle resource, DecodeOptions options) {
        Resources resources = (Resources) this.target;
        if (resource == null) {
            return null;
        }
        return new LazyDrawableResource(resources, resource);
    }
    /**
     * Kind 8 forwards completion to its observer; every other kind forwards it to the downstream
     * of the ObserverReference in target.
     */
    @Override
    public void onComplete() {

        switch (kind)
        {
            case 8:
                ((CompletionObserver) this.target).onComplete();
                break;
            default:
                ((MaybeResultObserver) ((ObserverReference) this.target).downstream).onComplete();
                break;
        }

    }

    /**
     * Kind 8 passes the disposable straight to its observer; every other kind hands it, together
     * with the ObserverReference in target, to DisposableSlots.setOnce.
     */
    @Override
    public void onSubscribe(DisposableHandle disposable) {

        switch (kind)
        {
            case 8:
                ((CompletionObserver) this.target).onSubscribe(disposable);
                break;
            default: {
                DisposableSlots.setOnce((ObserverReference) this.target, disposable);

            }
        }


    }



    /**
     * Does not check kind: target must be an ObserverReference, whose downstream receives the
     * value.
     */
    @Override
    public void onSuccess(Object obj)
    {
        ((MaybeResultObserver) ((ObserverReference) this.target).downstream).onSuccess(obj);
    }

    /**
     * Kind 19 prints one "name: value" line per pair, e.g. {"Host","a","Accept","b"} gives "Host:
     * a\nAccept: b\n"; pairCount rounds down, so an odd trailing element is not printed. Other
     * kinds use Object.toString.
     */
    @Override
    public String toString() {
        switch (kind) {
            case 19: {
                StringBuilder builder = new StringBuilder();
                String[] namesAndValues = (String[]) this.target;
                int pairCount = namesAndValues.length / 2;
                for (int pair = 0; pair < pairCount; pair++) {
                    int index = pair * 2;
                    String value = null;
                    builder.append(index >= 0 && index < namesAndValues.length ? namesAndValues[index] : null);
                    builder.append(": ");
                    if (++index >= 0 && index < namesAndValues.length) {
                        value = namesAndValues[index];
                    }
                    builder.append(value);
                    builder.append("\n");
                }
                return builder.toString();
            }
            default:
                return super.toString();
        }
    }

    /**
     * Needs a kind-11 instance so target is the Reed-Solomon decoder. Steps: collect codewords
     * from the grid, require their count to equal the version total, spread them over
     * error-correction blocks, correct each block, merge the data bytes and decode them mode by
     * mode into text.
     */
    public DecodedResult decodeMatrix(BitGrid bits) throws FormatException, ChecksumException {
        // The reader supplies the symbol version, the mask of positions to skip and the mapping
        // matrix whose size sets the placement grid.
        ModuleReader reader = new ModuleReader(bits);
        SymbolVersion version = (SymbolVersion) reader.version;
        BitGrid readMask = (BitGrid) reader.readMask;
        int totalCodewords = version.totalCodewords;
        byte[] codewords = new byte[totalCodewords];
        BitGrid mapping = (BitGrid) reader.mappingMatrix;
        int numRows = mapping.height;
        int numColumns = mapping.width;
        int column = 0;
        int resultOffset = 0;
        boolean corner1Read = false;
        boolean corner2Read = false;
        boolean corner3Read = false;
        boolean corner4Read = false;
        // Placement starts at row 4, column 0 and moves along diagonals; row and column may run
        // past the grid edges, and those positions are simply skipped.
        int row = 4;
        // Reads the codewords diagonally, picking up the special corner cases where they occur
        do {
            // First corner pattern, hit when the upward sweep starts at row numRows in column 0;
            // its eight modules are read one at a time, first read ending in the highest bit, then
            // the walk jumps two rows up and two columns right.
            if (row == numRows && column == 0 && !corner1Read) {
                int corner = reader.readModule(numRows - 1, 0, numRows, numColumns) ? 1 : 0;
                corner <<= 1;
                if (reader.readModule(numRows - 1, 1, numRows, numColumns)) {
                    corner |= 1;
                }
                corner <<= 1;
                if (reader.readModule(numRows - 1, 2, numRows, numColumns)) {
                    corner |= 1;
                }
                corner <<= 1;
                if (reader.readModule(0, numColumns - 2, numRows, numColumns)) {
                    corner |= 1;
                }
                corner <<= 1;
                if (reader.readModule(0, numColumns - 1, numRows, numColumns)) {
                    corner |= 1;
                }
                corner <<= 1;
                if (reader.readModule(1, numColumns - 1, numRows, numColumns)) {
                    corner |= 1;
                }
                corner <<= 1;
                if (reader.readModule(2, numColumns - 1, numRows, numColumns)) {
                    corner |= 1;
                }
                corner <<= 1;
                if (reader.readModule(3, numColumns - 1, numRows, numColumns)) {
                    corner |= 1;
                }
                codewords[resultOffset++] = (byte) corner;
                row -= 2;
                column += 2;
                corner1Read = true;
            } else if (row == numRows - 2 && column == 0 && (numColumns & 3) != 0 && !corner2Read) {
                int corner = reader.readModule(numRows - 3, 0, numRows, numColumns) ? 1 : 0;
                corner <<= 1;
                if (reader.readModule(numRows - 2, 0, numRows, numColumns)) {
                    corner |= 1;
                }
                corner <<= 1;
                if (reader.readModule(numRows - 1, 0, numRows, numColumns)) {
                    corner |= 1;
                }
                corner <<= 1;
                if (reader.readModule(0, numColumns - 4, numRows, numColumns)) {
                    corner |= 1;
                }
                corner <<= 1;
                if (reader.readModule(0, numColumns - 3, numRows, numColumns)) {
                    corner |= 1;
                }
                corner <<= 1;
                if (reader.readModule(0, numColumns - 2, numRows, numColumns)) {
                    corner |= 1;
                }
                corner <<= 1;
                if (reader.readModule(0, numColumns - 1, numRows, numColumns)) {
                    corner |= 1;
                }
                corner <<= 1;
                if (reader.readModule(1, numColumns - 1, numRows, numColumns)) {
                    corner |= 1;
                }
                codewords[resultOffset++] = (byte) corner;
                row -= 2;
                column += 2;
                corner2Read = true;
            } else if (row == numRows + 4 && column == 2 && (numColumns & 7) == 0 && !corner3Read) {
                int corner = reader.readModule(numRows - 1, 0, numRows, numColumns) ? 1 : 0;
                corner <<= 1;
                if (reader.readModule(numRows - 1, numColumns - 1, numRows, numColumns)) {
                    corner |= 1;
                }
                corner <<= 1;
                if (reader.readModule(0, numColumns - 3, numRows, numColumns)) {
                    corner |= 1;
                }
                corner <<= 1;
                if (reader.readModule(0, numColumns - 2, numRows, numColumns)) {
                    corner |= 1;
                }
                corner <<= 1;
                if (reader.readModule(0, numColumns - 1, numRows, numColumns)) {
                    corner |= 1;
                }
                corner <<= 1;
                if (reader.readModule(1, numColumns - 3, numRows, numColumns)) {
                    corner |= 1;
                }
                corner <<= 1;
                if (reader.readModule(1, numColumns - 2, numRows, numColumns)) {
                    corner |= 1;
                }
                corner <<= 1;
                if (reader.readModule(1, numColumns - 1, numRows, numColumns)) {
                    corner |= 1;
                }
                codewords[resultOffset++] = (byte) corner;
                row -= 2;
                column += 2;
                corner3Read = true;
            } else if (row == numRows - 2 && column == 0 && (numColumns & 7) == 4 && !corner4Read) {
                int corner = reader.readModule(numRows - 3, 0, numRows, numColumns) ? 1 : 0;
                corner <<= 1;
                if (reader.readModule(numRows - 2, 0, numRows, numColumns)) {
                    corner |= 1;
                }
                corner <<= 1;
                if (reader.readModule(numRows - 1, 0, numRows, numColumns)) {
                    corner |= 1;
                }
                corner <<= 1;
                if (reader.readModule(0, numColumns - 2, numRows, numColumns)) {
                    corner |= 1;
                }
                corner <<= 1;
                if (reader.readModule(0, numColumns - 1, numRows, numColumns)) {
                    corner |= 1;
                }
                corner <<= 1;
                if (reader.readModule(1, numColumns - 1, numRows, numColumns)) {
                    corner |= 1;
                }
                corner <<= 1;
                if (reader.readModule(2, numColumns - 1, numRows, numColumns)) {
                    corner |= 1;
                }
                corner <<= 1;
                if (reader.readModule(3, numColumns - 1, numRows, numColumns)) {
                    corner |= 1;
                }
                codewords[resultOffset++] = (byte) corner;
                row -= 2;
                column += 2;
                corner4Read = true;
            } else {
                // Upward-right sweep: steps two rows up and two columns right, reading a codeword
                // only where the position is inside the grid and its mask bit is clear, until the
                // next step would leave the top or right edge.
                while (true) {
                    if (row < numRows && column >= 0 && !readMask.get(column, row)) {
                        codewords[resultOffset] = (byte) reader.readCodeword(row, column, numRows, numColumns);
                        resultOffset++;
                    }
                    int nextRow = row - 2;
                    int nextColumn = column + 2;
                    if (nextRow < 0 || nextColumn >= numColumns) {
                        break;
                    }
                    row = nextRow;
                    column = nextColumn;
                }
                // Shifts the start one row down and five columns right so the next sweep begins on
                // the neighbouring diagonal.
                row--;
                column += 5;
                // Downward-left sweep: steps two rows down and two columns left under the same
                // inside-grid and mask test, until the next step would leave the bottom or left
                // edge.
                while (true) {
                    if (row >= 0 && column < numColumns && !readMask.get(column, row)) {
                        codewords[resultOffset] = (byte) reader.readCodeword(row, column, numRows, numColumns);
                        resultOffset++;
                    }
                    int nextRow = row + 2;
                    int nextColumn = column - 2;
                    if (nextRow >= numRows || nextColumn < 0) {
                        break;
                    }
                    row = nextRow;
                    column = nextColumn;
                }
                // Moves five rows down and one column left to line up the next upward sweep.
                row += 5;
                column--;
            }
        } while (row < numRows || column < numColumns);
        // A grid that yields more or fewer codewords than the version declares cannot be split
        // into blocks, so decoding stops with a FormatException.
        if (resultOffset != version.totalCodewords) {
            throw FormatException.newInstance();
        }
        // Every block shares the same number of error-correction codewords; the block groups
        // differ only in how many data codewords they carry.
        ECBlockSet ecBlockSet = version.ecBlocks;
        ECBlock[] ecBlocks = (ECBlock[]) ecBlockSet.blocks;
        int ecCodewords = ecBlockSet.ecCodewordsPerBlock;
        int totalBlocks = 0;
        // totalBlocks is the sum of block counts over all groups and sizes the block array.
        for (ECBlock ecBlock : ecBlocks) {
            totalBlocks += ecBlock.count;
        }
        DataBlock[] dataBlocks = new DataBlock[totalBlocks];
        int blockCount = 0;
        for (ECBlock ecBlock : ecBlocks) {
            int index = 0;
            while (index < ecBlock.count) {
                int dataCodewords = ecBlock.dataCodewords;
                // Each block array holds its data codewords followed by its error-correction
                // codewords.
                byte[] blockCodewords = new byte[ecCodewords + dataCodewords];
                dataBlocks[blockCount] = new DataBlock(dataCodewords, blockCodewords);
                index++;
                blockCount++;
            }
        }
        // longerBlockLength is the data length of block 0; all blocks hold at least one codeword
        // fewer, which is why the first round-robin stops one short.
        int longerBlockLength = dataBlocks[0].codewords.length - ecCodewords;
        int shorterBlockLength = longerBlockLength - 1;
        int rawOffset = 0;
        // The first data codewords are interleaved round-robin; with two blocks, codewords[0] goes
        // to block 0, codewords[1] to block 1 and codewords[2] to block 0 position 1.
        for (int position = 0; position < shorterBlockLength; position++) {
            int blockIndex = 0;
            while (blockIndex < blockCount) {
                dataBlocks[blockIndex].codewords[position] = codewords[rawOffset];
                blockIndex++;
                rawOffset++;
            }
        }
        // Version 24 is the only one whose blocks differ in length: just the first eight get the
        // extra data codeword, while for every other version all blocks do.
        boolean specialVersion = version.versionNumber == 24;
        int longerBlocks = specialVersion ? 8 : blockCount;
        int longerIndex = 0;
        // Fills the last data position of each longer block from the next codewords in the stream.
        while (longerIndex < longerBlocks) {
            dataBlocks[longerIndex].codewords[shorterBlockLength] = codewords[rawOffset];
            longerIndex++;
            rawOffset++;
        }
        int maxLength = dataBlocks[0].codewords.length;
        // Error-correction codewords follow, again round-robin; for version 24 the order starts at
        // block 8, e.g. with ten blocks blockIndex 0 writes block 8 and blockIndex 2 writes block
        // 0, and blocks past 7 store one position lower because they are one data codeword
        // shorter.
        for (int position = longerBlockLength; position < maxLength; position++) {
            int blockIndex = 0;
            while (blockIndex < blockCount) {
                int targetBlock = specialVersion ? (blockIndex + 8) % blockCount : blockIndex;
                int targetPosition = specialVersion && targetBlock > 7 ? position - 1 : position;
                dataBlocks[targetBlock].codewords[targetPosition] = codewords[rawOffset];
                blockIndex++;
                rawOffset++;
            }
        }
        // Only when every collected codeword was placed does correction go ahead.
        if (rawOffset == totalCodewords) {
            int totalBytes = 0;
            // totalBytes counts data codewords only; error-correction codewords never reach the
            // output.
            for (int blockIndex = 0; blockIndex < totalBlocks; blockIndex++) {
                totalBytes += dataBlocks[blockIndex].numDataCodewords;
            }
            byte[] resultBytes = new byte[totalBytes];
            for (int blockIndex = 0; blockIndex < totalBlocks; blockIndex++) {
                DataBlock dataBlock = dataBlocks[blockIndex];
                byte[] blockBytes = dataBlock.codewords;
                int numDataCodewords = dataBlock.numDataCodewords;
                int blockLength = blockBytes.length;
                int[] codewordInts = new int[blockLength];
                // Masking with 0xff turns signed bytes into 0 to 255, e.g. byte -16 becomes 240,
                // as the Reed-Solomon decoder works on unsigned symbols.
                for (int k = 0; k < blockLength; k++) {
                    codewordInts[k] = blockBytes[k] & 0xff;
                }
                // The decoder corrects codewordInts in place using as many check symbols as the
                // block has error-correction codewords; an uncorrectable block is reported as a
                // ChecksumException.
                try {
                    ((com.google.zxing.common.reedsolomon.ReedSolomonDecoder) this.target).decode(codewordInts, blockBytes.length - numDataCodewords);
                } catch (ReedSolomonException e) {
                    throw ChecksumException.newInstance();
                }
                for (int k = 0; k < numDataCodewords; k++) {
                    blockBytes[k] = (byte) codewordInts[k];
                }
                for (int k = 0; k < numDataCodewords; k++) {
                    // Data bytes are interleaved back by block: with three blocks, block 1's byte
                    // k lands at index 3k + 1, matching the round-robin order used to split them.
                    resultBytes[k * totalBlocks + blockIndex] = blockBytes[k];
                }
            }
            // The corrected data is read as a bit stream; result gathers the text, resultTrailer
            // text that must go at the very end, and byteSegments every base-256 segment.
            BitSource bitSource = new BitSource(resultBytes);
            StringBuilder result = new StringBuilder(100);
            StringBuilder resultTrailer = new StringBuilder(0);
            ArrayList byteSegments = new ArrayList<>(1);
            // Modes: 1 pad, 2 ASCII, 3 C40, 4 text, 5 ANSI X12, 6 EDIFACT, 7 base 256
            int mode = 2;
            // Each pass decodes one segment and picks the mode for the next one.
            do {
                // Reset to 6 on every pass, so a code that leaves the ASCII loop without setting
                // nextMode switches to EDIFACT.
                int nextMode = 6;
                if (mode == 2) {
                    boolean upperShift = false;
                    ascii:
                    while (true) {
                        // One codeword per iteration; the loop ends after a data character, a
                        // latch, padding, or the end of the stream.
                        int oneByte = bitSource.readBits(8);
                        // Codeword 0 is not valid in ASCII mode.
                        if (oneByte == 0) {
                            throw FormatException.newInstance();
                        }
                        // Codewords 1 to 128 hold a character plus one, e.g. 66 gives 'A'; after
                        // an upper shift 128 is added first, so 66 gives char 193, and because the
                        // loop is left right after the character the shift covers that one
                        // character only.
                        if (oneByte <= 128) {
                            if (upperShift) {
                                oneByte += 128;
                            }
                            oneByte--;
                            result.append((char) oneByte);
                            nextMode = 2;
                            break;
                        }
                        // Codeword 129 is padding, which ends decoding through the outer loop
                        // condition.
                        if (oneByte == 129) {
                            nextMode = 1;
                            break;
                        }
                        // Codewords 130 to 229 hold a two-digit number plus 130, e.g. 142 gives
                        // "12" and 131 gives "01", the leading zero kept.
                        if (oneByte <= 229) {
                            oneByte -= 130;
                            if (oneByte < 10) {
                                result.append('0');
                            }
                            result.append(oneByte);
                        } else {
                            // Codewords from 230 up are latches and control values; the latches
                            // leave this loop with the new mode in nextMode.
                            switch (oneByte) {
                                case 230:
                                    nextMode = 3;
                                    break ascii;
                                case 231:
                                    nextMode = 7;
                                    break ascii;
                                case 232:
                                    // Codeword 232 is written as the group separator character
                                    // 0x1D.
                                    result.append('\u001d');
                                    break;
                                case 233:
                                case 234:
                                case 241:
                                    break;
                                case 235:
                                    // Sets the upper shift for the following data character.
                                    upperShift = true;
                                    break;
                                case 236:
                                    result.append("");
                                    resultTrailer.insert(0, "");
                                    break;
                                case 237:
                                    result.append("");
                                    resultTrailer.insert(0, "");
                                    break;
                                case 238:
                                    nextMode = 5;
                                    break ascii;
                                case 239:
                                    nextMode = 4;
                                    break ascii;
                                // Codeword 240 leaves nextMode at its default of 6, so EDIFACT
                                // follows.
                                case 240:
                                    break ascii;
                                default:
                                    // Codeword 254 is accepted only when no bits remain after it;
                                    // 254 elsewhere and every other unlisted value stop decoding
                                    // with a FormatException.
                                    if (oneByte != 254 || bitSource.available() != 0) {
                                        throw FormatException.newInstance();
                                    }
                                    break;
                            }
                        }
                        // Once the stream is used up the pass ends in ASCII, and the outer loop
                        // then stops for lack of bits.
                        if (bitSource.available() <= 0) {
                            nextMode = 2;
                            break;
                        }
                    }
                    mode = nextMode;
                } else {
                    // Non-ASCII segments are handled by modeIndex, derived from mode through
                    // FormUtils.ordinalOf; each branch reads until its end condition and the
                    // segment then returns to ASCII.
                    int modeIndex = FormUtils.ordinalOf(mode);
                    // Branch using the C40 character tables: two bytes at a time yield three
                    // values of up to 39, read through a three-state shift.
                    if (modeIndex == 2) {
                        int[] cValues = new int[3];
                        boolean upperShift = false;
                        int shift = 0;
                        do {
                            // With exactly 8 bits left only one byte remains, which cannot form a
                            // pair, so the segment ends here and that byte is read as ASCII.
                            if (bitSource.available() == 8) {
                                break;
                            }
                            int firstByte = bitSource.readBits(8);
                            // Byte 254 ends the segment and returns to ASCII.
                            if (firstByte == 254) {
                                break;
                            }
                            // parseTwoBytes fills cValues with three values from the two bytes;
                            // each is handled in turn, so a shift value in one slot affects the
                            // next slot.
                            BitStreamDecoder.parseTwoBytes(firstByte, bitSource.readBits(8), cValues);
                            for (int k = 0; k < 3; k++) {
                                int cValue = cValues[k];
                                // A pending shift from the previous value picks the set this value
                                // is read in, and the shift is reset to zero afterwards.
                                if (shift != 0) {
                                    if (shift != 1) {
                                        if (shift != 2) {
                                            // In the shift 3 set a value maps to its number plus
                                            // 96, e.g. 1 gives 'a' (97), or plus 224 after an
                                            // upper shift.
                                            if (shift != 3) {
                                                throw FormatException.newInstance();
                                            }
                                            if (!upperShift) {
                                                cValue += 96;
                                                result.append((char) cValue);
                                            } else {
                                                cValue += 224;
                                                result.append((char) cValue);
                                                upperShift = false;
                                            }
                                        } else {
                                            // In the shift 2 set values below 27 come from
                                            // c40Shift2Chars, 27 writes the 0x1D separator, 30
                                            // sets the upper shift and any other value is a
                                            // FormatException.
                                            char[] shift2Set = BitStreamDecoder.c40Shift2Chars;
                                            if (cValue >= 27) {
                                                if (cValue != 27) {
                                                    if (cValue != 30) {
                                                        throw FormatException.newInstance();
                                                    }
                                                    upperShift = true;
                                                } else {
                                                    result.append('\u001d');
                                                }
                                            } else {
                                                int c = shift2Set[cValue];
                                                if (!upperShift) {
                                                    result.append((char) c);
                                                } else {
                                                    c += 128;
                                                    result.append((char) c);
                                                    upperShift = false;
                                                }
                                            }
                                        }
                                    } else if (!upperShift) {
                                        result.append((char) cValue);
                                    } else {
                                        cValue += 128;
                                        result.append((char) cValue);
                                        upperShift = false;
                                    }
                                    shift = 0;
                                } else if (cValue < 3) {
                                    shift = cValue + 1;
                                } else {
                                    // Values 3 to 39 come from c40BasicChars, with 128 added when
                                    // an upper shift is pending.
                                    char[] basicSet = BitStreamDecoder.c40BasicChars;
                                    if (cValue >= 40) {
                                        throw FormatException.newInstance();
                                    }
                                    int c = basicSet[cValue];
                                    if (upperShift) {
                                        c += 128;
                                        result.append((char) c);
                                        upperShift = false;
                                    } else {
                                        result.append((char) c);
                                    }
                                }
                            }
                        } while (bitSource.available() > 0);
                    } else if (modeIndex == 3) {
                        int[] cValues = new int[3];
                        boolean upperShift = false;
                        int shift = 0;
                        do {
                            if (bitSource.available() == 8) {
                                break;
                            }
                            int firstByte = bitSource.readBits(8);
                            if (firstByte == 254) {
                                break;
                            }
                            BitStreamDecoder.parseTwoBytes(firstByte, bitSource.readBits(8), cValues);
                            for (int k = 0; k < 3; k++) {
                                int cValue = cValues[k];
                                if (shift != 0) {
                                    if (shift != 1) {
                                        if (shift != 2) {
                                            if (shift != 3) {
                                                throw FormatException.newInstance();
                                            }
                                            char[] shift3Set = BitStreamDecoder.textShift3Chars;
                                            if (cValue >= 32) {
                                                throw FormatException.newInstance();
                                            }
                                            int c = shift3Set[cValue];
                                            if (!upperShift) {
                                                result.append((char) c);
                                            } else {
                                                c += 128;
                                                result.append((char) c);
                                                upperShift = false;
                                            }
                                        } else {
                                            char[] shift2Set = BitStreamDecoder.textShift2Chars;
                                            if (cValue >= 27) {
                                                if (cValue != 27) {
                                                    if (cValue != 30) {
                                                        throw FormatException.newInstance();
                                                    }
                                                    upperShift = true;
                                                } else {
                                                    result.append('\u001d');
                                                }
                                            } else {
                                                int c = shift2Set[cValue];
                                                if (!upperShift) {
                                                    result.append((char) c);
                                                } else {
                                                    c += 128;
                                                    result.append((char) c);
                                                    upperShift = false;
                                                }
                                            }
                                        }
                                    } else if (!upperShift) {
                                        result.append((char) cValue);
                                    } else {
                                        cValue += 128;
                                        result.append((char) cValue);
                                        upperShift = false;
                                    }
                                    shift = 0;
                                } else if (cValue < 3) {
                                    shift = cValue + 1;
                                } else {
                                    char[] basicSet = BitStreamDecoder.textBasicChars;
                                    if (cValue >= 40) {
                                        throw FormatException.newInstance();
                                    }
                                    int c = basicSet[cValue];
                                    if (upperShift) {
                                        c += 128;
                                        result.append((char) c);
                                        upperShift = false;
                                    } else {
                                        result.append((char) c);
                                    }
                                }
                            }
                        } while (bitSource.available() > 0);
                    } else if (modeIndex == 4) {
                        // Branch with no shifts: every value stands for one character, 0 to 3 give
                        // carriage return, '*', '>' and space.
                        int[] cValues = new int[3];
                        do {
                            if (bitSource.available() == 8) {
                                break;
                            }
                            int firstByte = bitSource.readBits(8);
                            if (firstByte == 254) {
                                break;
                            }
                            BitStreamDecoder.parseTwoBytes(firstByte, bitSource.readBits(8), cValues);
                            for (int k = 0; k < 3; k++) {
                                int cValue = cValues[k];
                                if (cValue == 0) {
                                    result.append('\r');
                                } else if (cValue == 1) {
                                    result.append('*');
                                } else if (cValue == 2) {
                                    result.append('>');
                                } else if (cValue == 3) {
                                    // Values 4 to 13 become digits by adding 44, e.g. 4 gives '0'
                                    // (48) and 13 gives '9' (57).
                                    result.append(' ');
                                } else if (cValue < 14) {
                                    cValue += 44;
                                    result.append((char) cValue);
                                } else {
                                    if (cValue >= 40) {
                                        throw FormatException.newInstance();
                                    }
                                    // Values 14 to 39 become capitals by adding 51, e.g. 14 gives
                                    // 'A' (65) and 39 gives 'Z' (90).
                                    cValue += 51;
                                    result.append((char) cValue);
                                }
                            }
                        } while (bitSource.available() > 0);
                    } else if (modeIndex == 5) {
                        // EDIFACT: each group of four 6-bit values fills exactly three bytes, and
                        // a group is started only while more than 16 bits remain.
                        edifact:
                        while (bitSource.available() > 16) {
                            for (int k = 0; k < 4; k++) {
                                int edifactValue = bitSource.readBits(6);
                                // Value 31 ends the segment; the rest of the current byte is
                                // skipped so ASCII decoding resumes on a byte boundary.
                                if (edifactValue == 31) {
                                    int bitsLeft = 8 - bitSource.bitOffset;
                                    if (bitsLeft != 8) {
                                        bitSource.readBits(bitsLeft);
                                    }
                                    break edifact;
                                }
                                // Values without bit 0x20 get bit 0x40 added, e.g. 1 becomes 0x41
                                // 'A', while values such as 0x21 '!' are used as they are.
                                if ((edifactValue & 0x20) == 0) {
                                    edifactValue |= 0x40;
                                }
                                result.append((char) edifactValue);
                            }
                            if (bitSource.available() <= 0) {
                                break;
                            }
                        }
                    } else {
                        // Any other modeIndex besides 6 is a FormatException; 6 reads a base-256
                        // segment whose bytes are unrandomized with their codeword position.
                        if (modeIndex != 6) {
                            throw FormatException.newInstance();
                        }
                        // position tracks the codeword position each byte is unrandomized with,
                        // starting at the length byte's position plus 1.
                        int codewordPosition = bitSource.byteOffset;
                        int firstByte = bitSource.readBits(8);
                        int position = codewordPosition + 2;
                        int count = BitStreamDecoder.unrandomize255(firstByte, codewordPosition + 1);
                        // A length of 0 means the segment runs to the end of the data, e.g. 40
                        // bits left gives 5 bytes.
                        if (count == 0) {
                            count = bitSource.available() / 8;
                        } else if (count >= 250) {
                            count -= 249;
                            int secondByte = bitSource.readBits(8);
                            codewordPosition += 3;
                            count = count * 250 + BitStreamDecoder.unrandomize255(secondByte, position);
                            position = codewordPosition;
                        }
                        // A negative length cannot size the segment array and is rejected.
                        if (count < 0) {
                            throw FormatException.newInstance();
                        }
                        byte[] segment = new byte[count];
                        int k = 0;
                        while (k < count) {
                            // Running out of bits before the declared length is a FormatException
                            // rather than a short segment.
                            if (bitSource.available() < 8) {
                                throw FormatException.newInstance();
                            }
                            segment[k] = (byte) BitStreamDecoder.unrandomize255(bitSource.readBits(8), position);
                            k++;
                            position++;
                        }
                        // The raw bytes are kept in byteSegments in addition to the text, so
                        // callers can still reach the exact bytes.
                        byteSegments.add(segment);
                        try {
                            // ISO-8859-1 maps each byte to the character with the same code, 0 to
                            // 255; if the platform lacks it a warning is logged and decodeMatrix
                            // returns null.
                            result.append(new String(segment, "ISO8859_1"));
                        } catch (UnsupportedEncodingException e2) {
                            ThrowHelpers.warn("Platform does not support required encoding: ".concat(String.valueOf(e2)));
                            return null;
                        }
                    }
                    // Every non-ASCII segment hands control back to ASCII mode afterwards.
                    mode = 2;
                }
            } while (mode != 1 && bitSource.available() > 0);
            // Trailer text collected during decoding is placed after all other text.
            if (resultTrailer.length() > 0) {
                result.append(resultTrailer);
            }
            String text = result.toString();
            // segments is null when no base-256 segment was read, not an empty list.
            ArrayList segments = byteSegments.isEmpty() ? null : byteSegments;
            return new DecodedResult(resultBytes, text, segments, null);
        }
        // Reached only when rawOffset differs from totalCodewords; null is returned if
        // DecodeErrors.fail() itself returns.
        DecodeErrors.fail();
        return null;
    }

    /**
     * Target must be a PendingValueUpdate; the pending value becomes owner.currentValue when the
     * task succeeded or when applyOnFailure is set, and the same task is returned either way, so
     * later continuations see its original outcome.
     */
    @Override
    public Object then(Task task)
    {
        PendingValueUpdate update = (PendingValueUpdate) this.target;
        if (!task.isSuccessful() && !update.applyOnFailure) {
            return task;
        }
        update.owner.currentValue = update.value;
        return task;
    }


    /**
     * Needs a kind-9 instance so target is the crash send task. Null settings end the chain with a
     * task completed with null; otherwise the returned task waits, through Tasks.whenAll, for both
     * the controller's submitted reports and the report coordinator's send on the background
     * worker's executor.
     */
    @Override
    public Task then(Object o) {
        AppSettings settings = (AppSettings) o;
        CrashController controller = ((CrashSendTask) target).controller;
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null);
            return Tasks.forResult(null);
        }
        return Tasks.whenAll(CrashController.submitReports(controller), controller.reportCoordinator.sendReports(null, (WorkerExecutor) controller.backgroundWorker.executor));
    }

    /**
     * Needs a kind-27 instance from createDefault so target is FirebaseAuth; auth, callbacks and a
     * non-empty phone number are all checked before the request goes to the PhoneAuthHelper
     * singleton.
     */
    public void verifyPhoneNumber(String str, BaseActivity activity, PhoneVerificationCallbacks callbacks) {
        FirebaseAuth firebaseAuth = (FirebaseAuth) this.target;
        Checks.checkNotNull(firebaseAuth);
        Checks.checkNotNullWithMessage(callbacks, "You must specify callbacks on your PhoneAuthOptions. Please call #setCallbacks()");
        Executor executor = firebaseAuth.x;
        Checks.checkNotEmpty(str, "The given phoneNumber is empty. Please set a non-empty phone number with #setPhoneNumber()");
        PhoneAuthHelper.getInstance().verifyPhoneNumber(str, activity, callbacks);

    }
    /**
     * Same checks as verifyPhoneNumber, but the resend token is passed on as well; a null token is
     * passed on as null.
     */
    public void verifyPhoneNumberWithCallback(String str, BaseActivity activity, PhoneVerificationCallbacks callbacks, ResendToken token)
    {


        FirebaseAuth firebaseAuth = (FirebaseAuth) this.target;

        Checks.checkNotNull(firebaseAuth);

        ResendToken resendToken = token == null ? null : token;
        Checks.checkNotNullWithMessage(callbacks, "You must specify callbacks on your PhoneAuthOptions. Please call #setCallbacks()");
        Executor executor = firebaseAuth.x;
        Checks.checkNotEmpty(str, "The given phoneNumber is empty. Please set a non-empty phone number with #setPhoneNumber()");
        PhoneAuthHelper.getInstance().verifyPhoneNumberWithCallback(str, activity, callbacks, resendToken);
    }



}
