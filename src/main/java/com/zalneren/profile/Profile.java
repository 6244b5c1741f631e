package com.zalneren.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONObject;

import unnamed.AlertDialogBuilder;
import unnamed.ApiClient;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.ClickListener;
import unnamed.ColorUtils;
import unnamed.CropOptions;
import unnamed.CropResult;
import unnamed.DateUtils;
import unnamed.DialogBuilder;
import unnamed.DialogOptionListener;
import unnamed.DialogParams;
import unnamed.FieldTextWatcher;
import unnamed.JsonPostRequest;
import unnamed.NegativeDialogListener;
import unnamed.OpenSettingsListener;
import unnamed.ClickContext;
import unnamed.ReedSolomonDecoder;
import unnamed.RefreshListener;
import unnamed.ResponseHandler;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.StringUtils;
import unnamed.UrlFetchTask;
import unnamed.ViewUtils;
import unnamed.VolleyHelper;
import unnamed.ApiResponseListener;
import androidx.appcompat.app.AlertDialog;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import unnamed.v4;

/**
 * Profile Activity - User profile management
 * 
 * Features:
 * - View and edit profile information
 * - Multi-step onboarding for KYC
 * - Document upload (Aadhaar Front/Back, PAN, Photo)
 * - Form validation
 */
public class Profile extends BaseActivity implements RefreshListener, ApiResponseListener {
    
    public static final int NO_FLAG = 0;
    
    /**
     * Tab host for profile sections
     */
    public TabHost tabHost;
    
    // Personal Info
    public TextInputEditText salutationInput;
    /**
     * The first, middle and last name fields get an all-caps filter in initializeViews, so letters
     * are stored upper case as they are typed. Father name, city, taluka, district, state and
     * occupation get the same filter.
     */
    public TextInputEditText firstNameInput;
    public TextInputEditText middleNameInput;
    public TextInputEditText lastNameInput;
    public TextInputEditText fatherNameInput;
    /**
     * Gets a ClickListener with selector 19 in onCreate. onUpdateClick only checks that it is not
     * empty and shows a toast instead of a field error when it is.
     */
    public TextInputEditText dateOfBirthInput;
    public TextInputEditText addressInput;
    public TextInputEditText emailInput;
    /**
     * Both wizard step 1 and onUpdateClick require exactly 12 characters, as counted by
     * DateUtils.textLength. onRefresh disables it when the KYC status is 2.
     */
    public TextInputEditText aadhaarInput;
    /**
     * Capped at 10 upper-case characters and checked against five letters, four digits and one
     * letter. For example, ABCDE1234F passes.
     */
    public TextInputEditText panInput;
    /**
     * Optional field capped at 15 upper-case characters. onUpdateClick checks its format only when
     * the trimmed text is not empty.
     */
    public TextInputEditText gstInput;
    public TextInputEditText occupationInput;
    
    // Address Info
    public TextInputEditText pincodeInput;
    /**
     * Filled from the stored profile by onRefresh. Taluka, district and state can later be
     * overwritten by onResponse when a reply with status "1" arrives.
     */
    public TextInputEditText cityInput;
    public TextInputEditText talukaInput;
    public TextInputEditText districtInput;
    public TextInputEditText stateInput;
    public TextInputEditText countryInput;
    
    // Document Images
    public ImageView aadhaarFrontImage;
    /**
     * These image views also act as wizard state. A null drawable means the document has not been
     * given yet, and onActivityResult or a fetched stored image sets one.
     */
    public ImageView aadhaarBackImage;
    public ImageView panImage;
    public ImageView photoImage;
    
    // Upload Containers
    public LinearLayout aadhaarFrontLayout;
    /**
     * Each upload container is hidden once its document image exists, either after a successful
     * crop or when onRefresh finds a stored image path.
     */
    public LinearLayout aadhaarBackLayout;
    public LinearLayout panLayout;
    public LinearLayout photoLayout;
    
    // Input Layouts
    public TextInputLayout emailInputLayout;
    /**
     * onCreate shows the details layout and hides the secondary layout right after the wizard
     * opens.
     */
    public TextInputLayout detailsInputLayout;
    public TextInputLayout secondaryInputLayout;
    
    // Multi-step (KYC)
    public TextView stepCounter;
    /**
     * showStep sets the enabled state of both buttons on each call. The next button gets a
     * different label only on step 5.
     */
    public Button nextButton, previousButton;
    public Button submitButton;
    
    // Step Icons
    public ImageView step1Icon, step2Icon, step3Icon, step4Icon, step5Icon;
    public View step1Line, step2Line, step3Line, step4Line;
    public TextView step1Label, step2Label, step3Label, step4Label, step5Label;
    
    // Step Layouts
    public LinearLayout step1Layout, step2Layout, step3Layout, step4Layout, step5Layout;
    
    // State
    public String pendingDocumentType = "";
    /**
     * All four verified flags start false and are set to true only by onRefresh, when the KYC
     * status is 2. They are boxed Boolean objects, not primitives.
     */
    public Boolean aadhaarFrontVerified = false;
    public Boolean panVerified = false;
    public Boolean photoVerified = false;
    public Boolean aadhaarBackVerified = false;
    /**
     * Set to true by onRefresh right after the text fields are filled.
     */
    public Boolean dataLoaded = false;
    /**
     * Copied from the "is_home_fragment" intent extra only when that extra is present. Otherwise
     * it keeps its false default.
     */
    public Boolean isHomeFragment = false;
    
    /**
     * Launcher for activity results
     */
    public final ActivityResultLauncher<Intent> resultLauncher;
    
    /**
     * Constructor
     */
    public Profile() {
        // The constructor runs before the activity reaches any lifecycle state, which is what
        // AndroidX requires for registerForActivityResult.
        super();
        new ArrayList<>();
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        // The launcher passes its results to DialogOptionListener with selector 20. Camera and
        // crop results do not use it: they go through startActivityForResult and onActivityResult.
        resultLauncher = registerForActivityResult(contract, new DialogOptionListener(this, 20));
    }
    
    /**
     * Builds and shows a two-button dialog from string resources. The positive button gets
     * OpenSettingsListener with argument 2 and the negative button gets NegativeDialogListener
     * with argument 11.
     */
    public static void showPermissionDeniedDialog(Profile profile, Context context, Activity activity) {
        AlertDialogBuilder builder = new AlertDialogBuilder((Object) activity);
        builder.setTitle(context.getResources().getString(2132017835));
        builder.setMessage(context.getResources().getString(2132017202));
        builder.setPositiveButton(context.getResources().getString(2132017507), 2131231001, new OpenSettingsListener(context, 2));
        builder.setNegativeButton(context.getResources().getString(2132017793), 2131230988, new NegativeDialogListener(11));
        builder.build().show();
    }
    
    /**
     * Same dialog shape as showPermissionDeniedDialog. Only the title and message strings differ,
     * and OpenSettingsListener gets argument 1 instead of 2.
     */
    public static void showPermissionRequiredDialog(Profile profile, Context context, Activity activity) {
        AlertDialogBuilder builder = new AlertDialogBuilder((Object) activity);
        builder.setTitle(context.getResources().getString(2132017411));
        builder.setMessage(context.getResources().getString(2132018234));
        builder.setPositiveButton(context.getResources().getString(2132017507), 2131231001, new OpenSettingsListener(context, 1));
        builder.setNegativeButton(context.getResources().getString(2132017793), 2131230988, new NegativeDialogListener(11));
        builder.build().show();
    }
    
    /**
     * Compresses the bitmap as JPEG, lowering quality until it is at most 300 KB.
     */
    public static byte[] compressBitmap(Bitmap bitmap) {
        // The first pass uses quality 100, and each later pass drops by 10. Example: 900 KB at
        // 100, then 500 KB at 90, then 280 KB at 80 stops the loop and returns the quality-80
        // bytes.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        int quality = 90;
        // Integer division rounds down, so any size below 301 KB passes. For example, 308,000
        // bytes is 300 KB here and is accepted.
        while (stream.toByteArray().length / 1024 > 300) {
            // Reset clears the previous attempt, so each pass measures only the new encoding
            // rather than the two added together.
            stream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            quality -= 10;
        }
        return stream.toByteArray();
    }
    
    /**
     * Initializes the Profile screen with tabbed interface.
     *
     * @param savedInstanceState If non-null, this activity is being re-constructed
     *                          from a previous saved state as given here.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first, and setContentView must run before any findViewById, or
        // the lookups below return null.
        super.onCreate(savedInstanceState);
        setContentView(2131558526);
        
        // Initialize Toolbar
        getSupportActionBar().setTitle(2132017963);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        
        // Initialize TabHost
        tabHost = (TabHost) findViewById(R.id.profile_tab_host);
        // setup() must run before addTab when a TabHost is looked up with findViewById instead of
        // coming from a TabActivity.
        tabHost.setup();
        
        // Setup Personal Info Tab
        TabHost.TabSpec personalTab = tabHost.newTabSpec(getResources().getString(2132017857));
        personalTab.setContent(R.id.profile_tab_personal_info);
        personalTab.setIndicator(getResources().getString(2132017857));
        tabHost.addTab(personalTab);
        
        // Setup Address Info Tab
        TabHost.TabSpec addressTab = tabHost.newTabSpec(getResources().getString(2132017218));
        addressTab.setContent(R.id.profile_tab_address_info);
        addressTab.setIndicator(getResources().getString(2132017218));
        tabHost.addTab(addressTab);
        
        // Setup Documents Tab
        TabHost.TabSpec documentsTab = tabHost.newTabSpec(getResources().getString(2132017607));
        documentsTab.setContent(R.id.profile_tab_documents);
        documentsTab.setIndicator(getResources().getString(2132017607));
        tabHost.addTab(documentsTab);
        
        // Initialize views
        initializeViews();
        
        // Created only after initializeViews, so any callback into this activity finds the view
        // fields already set.
        new ClickContext(this, this, this, Boolean.TRUE, 15).load();
        
        // The numbers passed to ClickListener and FieldTextWatcher choose their behaviour inside
        // those classes. This activity only passes itself and the number.
        dateOfBirthInput.setOnClickListener(new ClickListener(this, 19));
        
        pincodeInput.addTextChangedListener(new FieldTextWatcher(this, 4));
        
        // Gives the same click effect to the date field, the submit button and all four document
        // images.
        ViewUtils.applyClickEffect(
            dateOfBirthInput,
            submitButton,
            aadhaarFrontImage,
            panImage,
            photoImage,
            aadhaarBackImage
        );
        
        // Initialize first step for KYC
        showStep(1);
        // showStep(1), just above, puts the wizard on its first step before the two input layouts
        // are toggled.
        detailsInputLayout.setVisibility(View.VISIBLE);
        secondaryInputLayout.setVisibility(View.GONE);
    }
    
    /**
     * Initialize all views from layout
     */
    private void initializeViews() {
        // Personal Info
        salutationInput = (TextInputEditText) findViewById(R.id.profile_et_salutation);
        // Every field used elsewhere in the class is bound here. A view missing from the layout
        // would leave its field null, and the filter calls below or later handlers would then
        // fail.
        firstNameInput = (TextInputEditText) findViewById(R.id.profile_et_first_name);
        lastNameInput = (TextInputEditText) findViewById(R.id.profile_et_last_name);
        fatherNameInput = (TextInputEditText) findViewById(R.id.profile_et_father_name);
        dateOfBirthInput = (TextInputEditText) findViewById(R.id.profile_et_date_of_birth);
        pincodeInput = (TextInputEditText) findViewById(R.id.profile_et_pincode);
        cityInput = (TextInputEditText) findViewById(R.id.profile_et_city);
        districtInput = (TextInputEditText) findViewById(R.id.profile_et_district);
        stateInput = (TextInputEditText) findViewById(R.id.profile_et_state);
        countryInput = (TextInputEditText) findViewById(R.id.profile_et_country);
        emailInput = (TextInputEditText) findViewById(R.id.profile_et_email_address);
        addressInput = (TextInputEditText) findViewById(R.id.profile_et_address);
        // Wizard step 5 also uses this button, clicking it in code so the wizard submits through
        // the same handler as a direct tap.
        submitButton = (Button) findViewById(R.id.profile_btn_submit);
        aadhaarInput = (TextInputEditText) findViewById(R.id.profile_et_aadhaar_number);
        panInput = (TextInputEditText) findViewById(R.id.profile_et_pan_number);
        aadhaarFrontImage = (ImageView) findViewById(R.id.profile_iv_aadhaar_image);
        panImage = (ImageView) findViewById(R.id.profile_iv_pan_image);
        photoImage = (ImageView) findViewById(R.id.profile_iv_photo_image);
        aadhaarBackImage = (ImageView) findViewById(R.id.profile_iv_aadhaar_image_back);
        emailInputLayout = (TextInputLayout) findViewById(R.id.profile_til_email_address);
        talukaInput = (TextInputEditText) findViewById(R.id.profile_et_taluka);
        middleNameInput = (TextInputEditText) findViewById(R.id.profile_et_middle_name);
        gstInput = (TextInputEditText) findViewById(R.id.profile_et_gst_number);
        detailsInputLayout = (TextInputLayout) findViewById(R.id.profile_til_details);
        secondaryInputLayout = (TextInputLayout) findViewById(R.id.profile_til_secondary_info);
        occupationInput = (TextInputEditText) findViewById(R.id.profile_et_occupation);
        
        // KYC step elements
        stepCounter = (TextView) findViewById(R.id.profile_tv_step_counter);
        // Step views are numbered 1 to 5. showStep refers to each one by name, so adding a step
        // means adding fields here and a branch there.
        step1Icon = (ImageView) findViewById(R.id.profile_iv_step_1);
        step2Icon = (ImageView) findViewById(R.id.profile_iv_step_2);
        step3Icon = (ImageView) findViewById(R.id.profile_iv_step_3);
        step4Icon = (ImageView) findViewById(R.id.profile_iv_step_4);
        step5Icon = (ImageView) findViewById(R.id.profile_iv_step_5);
        step1Line = findViewById(R.id.profile_view_step_1);
        step2Line = findViewById(R.id.profile_view_step_2);
        step3Line = findViewById(R.id.profile_view_step_3);
        step4Line = findViewById(R.id.profile_view_step_4);
        step1Label = (TextView) findViewById(R.id.profile_tv_step1_label);
        step2Label = (TextView) findViewById(R.id.profile_tv_step2_label);
        step3Label = (TextView) findViewById(R.id.profile_tv_step3_label);
        step4Label = (TextView) findViewById(R.id.profile_tv_step4_label);
        step5Label = (TextView) findViewById(R.id.profile_tv_step5_label);
        step1Layout = (LinearLayout) findViewById(R.id.profile_ll_step_1);
        step2Layout = (LinearLayout) findViewById(R.id.profile_ll_step_2);
        step3Layout = (LinearLayout) findViewById(R.id.profile_ll_step_3);
        step4Layout = (LinearLayout) findViewById(R.id.profile_ll_step_4);
        step5Layout = (LinearLayout) findViewById(R.id.profile_ll_step_5);
        previousButton = (Button) findViewById(R.id.profile_btn_previous);
        nextButton = (Button) findViewById(R.id.profile_btn_next);
        // Upload containers pair with the image views above: front Aadhaar, PAN, photo, back
        // Aadhaar.
        aadhaarFrontLayout = (LinearLayout) findViewById(R.id.profile_ll_aadhaar_upload);
        panLayout = (LinearLayout) findViewById(R.id.profile_ll_pan_upload);
        photoLayout = (LinearLayout) findViewById(R.id.profile_ll_photo_upload);
        aadhaarBackLayout = (LinearLayout) findViewById(R.id.profile_ll_aadhaar_upload_back);
        
        // Setup input filters
        panInput.setFilters(new InputFilter[]{
            new InputFilter.AllCaps(),
            new InputFilter.LengthFilter(10)
        });
        
        // setFilters replaces any filters set in the layout, so AllCaps and the length cap here
        // are the only filters on the GST field. The PAN filters above work the same way, with a
        // cap of 10.
        gstInput.setFilters(new InputFilter[]{
            new InputFilter.AllCaps(),
            new InputFilter.LengthFilter(15)
        });
        
        // These fields get only the upper-case filter, with no length cap.
        middleNameInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        firstNameInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        lastNameInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        fatherNameInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        cityInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        talukaInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        districtInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        stateInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        occupationInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
    }
    
    /**
     * Show image source selection dialog.
     */
    public final void showImageSourceDialog() {
        // The dialog uses an inflated custom view set directly on the builder's params, not one of
        // the builder's standard message or list layouts.
        DialogBuilder builder = new DialogBuilder(this);
        View dialogView = LayoutInflater.from(this).inflate(2131558760, null);
        TextView cameraOption = (TextView) dialogView.findViewById(R.id.image_src_camera);
        TextView galleryOption = (TextView) dialogView.findViewById(R.id.image_src_gallery);
        ((DialogParams) builder.params).view = dialogView;
        AlertDialog dialog = builder.create();
        // A transparent window background makes only the inflated layout's own background visible
        // around the options.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        
        // Selectors 4 and 5 tell the shared DialogOptionListener which option was tapped. Each
        // listener also gets the dialog itself.
        cameraOption.setOnClickListener(new DialogOptionListener(this, dialog, 4));
        galleryOption.setOnClickListener(new DialogOptionListener(this, dialog, 5));
        ViewUtils.applyClickEffect(cameraOption, galleryOption);
    }
    
    /**
     * Launch camera to capture document.
     * Uses custom camera activities.
     */
    public final void launchCamera() {
        Intent cameraIntent;
        // The photo type, set by onPhotoUploadClick, opens PhotoCameraActivity. Every other value,
        // including an empty one, opens CameraActivity.
        if (pendingDocumentType.equals(getResources().getString(2132018195))) {
            cameraIntent = new Intent(this, PhotoCameraActivity.class);
        } else {
            cameraIntent = new Intent(this, CameraActivity.class);
        }
        
        // If pendingDocumentType matches none of the four types, the camera gets empty title and
        // message strings and image resource 0.
        String title = "";
        String message = "";
        int imgRes = 0;
        
        // The type strings compared here are the ones the upload handlers store:
        // onAadhaarUploadClick for the first, onAadhaarBackUploadClick for the second,
        // onPANUploadClick for the third and onPhotoUploadClick for the fourth.
        if (pendingDocumentType.equals(getResources().getString(2132018188))) {
            title = getResources().getString(2132017163);
            message = getResources().getString(2132017166);
            imgRes = 2131230762;
        } else if (pendingDocumentType.equals(getResources().getString(2132018186))) {
            title = getResources().getString(2132017163);
            message = getResources().getString(2132017165);
            imgRes = 2131230761;
        } else if (pendingDocumentType.equals(getResources().getString(2132018193))) {
            title = getResources().getString(2132017826);
            message = getResources().getString(2132017827);
            imgRes = 2131231246;
        } else if (pendingDocumentType.equals(getResources().getString(2132018195))) {
            title = getResources().getString(2132017860);
            message = getResources().getString(2132017861);
            imgRes = 2131231247;
        }
        
        // The extra keys "Title", "Message" and "Photo" have to match what the two camera
        // activities read.
        cameraIntent.putExtra("Title", title);
        cameraIntent.putExtra("Message", message);
        cameraIntent.putExtra("Photo", imgRes);
        // Request code 101 is the one onActivityResult checks before starting the crop step.
        startActivityForResult(cameraIntent, 101);
    }
    
    /**
     * Handle result from activity (image capture/crop)
     * 
     * @param requestCode Request code
     * @param resultCode  Result code
     * @param data        Result data
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call comes first, so the base class still sees every result this method then
        // handles.
        super.onActivityResult(requestCode, resultCode, data);
        
        // -1 is Activity.RESULT_OK. A cancelled capture or missing data skips cropping and falls
        // through to the 203 check below, which does not match 101.
        if (requestCode == 101 && resultCode == -1 && data != null) {
            // Image captured, now crop it
            String imagePath = data.getStringExtra("file_path");
            // The camera activity returns a file path under the "file_path" extra, and it is
            // turned into a file URI for the cropper.
            Uri source = Uri.fromFile(new File(imagePath));
            
            int width;
            int height;
            // A photo is cropped to a 700×1000 portrait output. Every other document gets
            // 1000×500, a 2:1 landscape output.
            if (pendingDocumentType.equals(getResources().getString(2132018195))) {
                width = 700;
                height = 1000;
            } else {
                width = 1000;
                height = 500;
            }
            
            CropOptions options = new CropOptions();
            // With a free aspect ratio, the user can crop any shape, and the output width and
            // height set the final bitmap size.
            options.fixAspectRatio = false;
            options.outputWidth = width;
            options.outputHeight = height;
            options.validate();
            options.validate();
            
            // The intent is built by hand with the cropper's bundle keys. CropImageActivity reads
            // its source URI and options from "CROP_IMAGE_EXTRA_BUNDLE".
            Intent intent = new Intent();
            intent.setClass(this, CropImageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", source);
            bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
            intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
            startActivityForResult(intent, 203);
            // Returning here keeps this result from also being checked against the crop request
            // code below.
            return;
        }
        if (requestCode == 203) {
            // The crop result is read only when data is present. Otherwise it stays null.
            CropResult result = data != null ? (CropResult) data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT") : null;
            
            if (resultCode == -1) {
                // Any failure while decoding the cropped URI is caught and printed, and the image
                // views stay as they were.
                try {
                    Uri resultUri = result.uri;
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                    
                    // pendingDocumentType picks which image view gets the bitmap. Setting it also
                    // hides that document's upload container, so the wizard's drawable checks now
                    // pass for it.
                    if (bitmap != null) {
                        if (pendingDocumentType.equals(getResources().getString(2132018188))) {
                            aadhaarFrontImage.setImageBitmap(bitmap);
                            aadhaarFrontLayout.setVisibility(View.GONE);
                        } else if (pendingDocumentType.equals(getResources().getString(2132018186))) {
                            aadhaarBackImage.setImageBitmap(bitmap);
                            aadhaarBackLayout.setVisibility(View.GONE);
                        } else if (pendingDocumentType.equals(getResources().getString(2132018193))) {
                            panImage.setImageBitmap(bitmap);
                            panLayout.setVisibility(View.GONE);
                        } else if (pendingDocumentType.equals(getResources().getString(2132018195))) {
                            photoImage.setImageBitmap(bitmap);
                            photoLayout.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resultCode == 204) {
                Exception error = result.error;
                error.printStackTrace();
            }
            // Cleared after every crop result, whether it succeeded, failed or was cancelled, so a
            // later result matches none of the type branches until an upload handler sets it
            // again.
            pendingDocumentType = "";
        }
    }
    
    /**
     * Populates the form with the loaded profile data.
     *
     * - Initialize form fields with user data
     * - Enable/disable fields based on verification status
     */
    @Override
    public final void onRefresh() {
        // Set salutation
        String salutationText;
        int salutationCode;
        
        // The salutation is stored as a numeric string. A non-numeric or null value throws, is
        // caught and becomes 0, which maps to an empty salutation.
        try {
            salutationCode = Integer.parseInt(AppUtils.userProfile.salutation);
        } catch (Exception e) {
            e.printStackTrace();
            salutationCode = 0;
        }
        
        // Codes 1 to 8 each pick a string resource. For example, "3" shows the third entry, and
        // "9" or "0" leaves the field empty.
        switch (salutationCode) {
            case 1:
                salutationText = getResources().getString(2132017653);
                break;
            case 2:
                salutationText = getResources().getString(2132018113);
                break;
            case 3:
                salutationText = getResources().getString(2132018123);
                break;
            case 4:
                salutationText = getResources().getString(2132017654);
                break;
            case 5:
                salutationText = getResources().getString(2132017438);
                break;
            case 6:
                salutationText = getResources().getString(2132018046);
                break;
            case 7:
                salutationText = getResources().getString(2132017409);
                break;
            case 8:
                salutationText = getResources().getString(2132017238);
                break;
            default:
                salutationText = "";
                break;
        }
        
        // Populate form fields
        salutationInput.setText(salutationText);
        // The fields are copied straight from AppUtils.userProfile with no trimming or null checks
        // of their own.
        firstNameInput.setText(AppUtils.userProfile.firstName);
        lastNameInput.setText(AppUtils.userProfile.lastName);
        fatherNameInput.setText(AppUtils.userProfile.fatherName);
        dateOfBirthInput.setText(AppUtils.userProfile.dateOfBirth);
        pincodeInput.setText(AppUtils.userProfile.pincode);
        cityInput.setText(AppUtils.userProfile.city);
        districtInput.setText(AppUtils.userProfile.district);
        stateInput.setText(AppUtils.userProfile.state);
        // The country is set to a fixed value and is not taken from the profile.
        countryInput.setText("India");
        
        // Email field
        if (!AppUtils.userProfile.email.equals("") && !AppUtils.userProfile.email.equals("null")) {
            emailInput.setText(AppUtils.userProfile.email);
        }
        
        addressInput.setText(AppUtils.userProfile.address);
        aadhaarInput.setText(AppUtils.userProfile.aadhaarNumber);
        panInput.setText(AppUtils.userProfile.panNumber);
        talukaInput.setText(AppUtils.userProfile.taluka);
        middleNameInput.setText(AppUtils.userProfile.middleName);
        gstInput.setText(AppUtils.userProfile.gstNumber);
        occupationInput.setText(AppUtils.userProfile.occupation);
        
        // Track data loaded state
        dataLoaded = true;
        
        // For KYC status 2, disable document fields and hide upload buttons
        if (StringUtils.isStatus(2, AppUtils.userProfile.kycStatus)) {
            // Aadhaar Front
            aadhaarFrontVerified = true;
            // For KYC status 2, all four verified flags are set and the Aadhaar and PAN inputs are
            // disabled. Every upload container is hidden and every image view is disabled, so its
            // click handler cannot open the view-or-change dialog.
            aadhaarInput.setEnabled(false);
            aadhaarFrontLayout.setVisibility(View.GONE);
            aadhaarFrontImage.setEnabled(false);
            
            // Aadhaar Back
            aadhaarBackVerified = true;
            aadhaarInput.setEnabled(false);
            aadhaarBackLayout.setVisibility(View.GONE);
            aadhaarBackImage.setEnabled(false);
            
            // PAN
            panVerified = true;
            panInput.setEnabled(false);
            panLayout.setVisibility(View.GONE);
            panImage.setEnabled(false);
            
            // Photo
            photoVerified = true;
            photoLayout.setVisibility(View.GONE);
            photoImage.setEnabled(false);
        }
        
        // Load document images if available
        if (!AppUtils.userProfile.aadhaarFrontImage.trim().equals("")) {
            // A stored path that is blank after trimming counts as no image. Otherwise the upload
            // container is hidden and the image is fetched from imageBaseUrl plus the path. The
            // UrlFetchTask numbers are 0 front Aadhaar, 1 back Aadhaar, 2 PAN and 3 photo.
            aadhaarFrontLayout.setVisibility(View.GONE);
            UrlFetchTask task = new UrlFetchTask(this, 0);
            task.execute(new String[]{ApiUrls.imageBaseUrl + AppUtils.userProfile.aadhaarFrontImage});
        }
        
        if (!AppUtils.userProfile.aadhaarBackImage.trim().equals("")) {
            aadhaarBackLayout.setVisibility(View.GONE);
            UrlFetchTask task = new UrlFetchTask(this, 1);
            task.execute(new String[]{ApiUrls.imageBaseUrl + AppUtils.userProfile.aadhaarBackImage});
        }
        
        if (!AppUtils.userProfile.panImage.trim().equals("")) {
            panLayout.setVisibility(View.GONE);
            UrlFetchTask task = new UrlFetchTask(this, 2);
            task.execute(new String[]{ApiUrls.imageBaseUrl + AppUtils.userProfile.panImage});
        }
        
        if (!AppUtils.userProfile.photoImage.trim().equals("")) {
            photoLayout.setVisibility(View.GONE);
            UrlFetchTask task = new UrlFetchTask(this, 3);
            task.execute(new String[]{ApiUrls.imageBaseUrl + AppUtils.userProfile.photoImage});
        }
        
        // Email field logic
        if (DateUtils.textEquals(emailInput, "")) {
            // Empty → enable for input
            emailInput.setEnabled(true);
            // This runs after the email field is filled, so a loaded email makes the field
            // read-only with a different box colour, while an empty one stays editable on a white
            // box.
            emailInputLayout.setBoxBackgroundColor(Color.WHITE);
        } else {
            // Has value → disable (read-only)
            emailInput.setEnabled(false);
            emailInputLayout.setBoxBackgroundColor(ColorUtils.getColor(this, 2131099783));
        }
        
        // Check for intent extras to select tab
        Intent intent = getIntent();
        // When "is_kyc_view" is present, "is_qr_view" is not looked at, even if the KYC extra is
        // false. Either flag, when true, opens the documents tab, index 2.
        if (intent.hasExtra("is_kyc_view")) {
            if (intent.getBooleanExtra("is_kyc_view", false)) {
                tabHost.setCurrentTab(2); // Documents tab
            }
        } else if (intent.hasExtra("is_qr_view")) {
            if (intent.getBooleanExtra("is_qr_view", false)) {
                tabHost.setCurrentTab(2); // Documents tab
            }
        }
        
        if (intent.hasExtra("is_home_fragment")) {
            // Uses the extra only when present, so a missing extra does not reset a value already
            // set.
            isHomeFragment = intent.getBooleanExtra("is_home_fragment", false);
        }
    }
    
    /**
     * Show specific KYC step.
     * Updates UI to show current step and manage navigation buttons.
     *
     * @param step Step number to show (1-5)
     */
    public final void showStep(int step) {
        // Reset all step icons
        step1Icon.setImageResource(2131231027);
        // Each call first resets all five steps to the inactive icon, line and label colour and
        // hides every step layout, then styles only the requested step. Any step can therefore be
        // shown directly, in any order.
        step2Icon.setImageResource(2131231027);
        step3Icon.setImageResource(2131231027);
        step4Icon.setImageResource(2131231027);
        step5Icon.setImageResource(2131231027);
        
        // Reset all step lines
        step1Line.setBackground(getResources().getDrawable(2131230956, null));
        step2Line.setBackground(getResources().getDrawable(2131230956, null));
        step3Line.setBackground(getResources().getDrawable(2131230956, null));
        step4Line.setBackground(getResources().getDrawable(2131230956, null));
        
        // Reset all step labels
        step1Label.setTextColor(ColorUtils.getColor(this, 2131099775));
        step2Label.setTextColor(ColorUtils.getColor(this, 2131099775));
        step3Label.setTextColor(ColorUtils.getColor(this, 2131099775));
        step4Label.setTextColor(ColorUtils.getColor(this, 2131099775));
        step5Label.setTextColor(ColorUtils.getColor(this, 2131099775));
        
        // Hide all step layouts
        step1Layout.setVisibility(View.GONE);
        step2Layout.setVisibility(View.GONE);
        step3Layout.setVisibility(View.GONE);
        step4Layout.setVisibility(View.GONE);
        step5Layout.setVisibility(View.GONE);
        
        // Disable navigation buttons
        previousButton.setEnabled(false);
        // Both buttons start disabled here and are enabled by the branch for steps 1 to 5. A
        // number outside 1 to 5 leaves both disabled, every layout hidden and the counter showing
        // that number.
        nextButton.setEnabled(false);
        nextButton.setText(2132017791);
        
        // Update step counter
        stepCounter.setText(String.valueOf(step));
        
        // Show current step based on step number
        if (step == 1) {
            // Step 1: Aadhaar Number
            step1Icon.setImageResource(2131231026);
            // Step 1 is the only step where the previous button stays disabled.
            step1Label.setTextColor(ColorUtils.getColor(this, 2131099707));
            step1Layout.setVisibility(View.VISIBLE);
            previousButton.setEnabled(false);
            nextButton.setEnabled(true);
            nextButton.setText(2132017791);
        } else if (step == 2) {
            // Step 2: Aadhaar Upload
            step2Icon.setImageResource(2131231026);
            step2Label.setTextColor(ColorUtils.getColor(this, 2131099707));
            step2Layout.setVisibility(View.VISIBLE);
            previousButton.setEnabled(true);
            nextButton.setEnabled(true);
            nextButton.setText(2132017791);
            step1Line.setBackground(getResources().getDrawable(2131230955, null));
            step1Icon.setImageResource(2131230986);
        } else if (step == 3) {
            // Step 3: PAN Number
            step3Icon.setImageResource(2131231026);
            step3Label.setTextColor(ColorUtils.getColor(this, 2131099707));
            step3Layout.setVisibility(View.VISIBLE);
            previousButton.setEnabled(true);
            nextButton.setEnabled(true);
            nextButton.setText(2132017791);
            step1Line.setBackground(getResources().getDrawable(2131230955, null));
            step2Line.setBackground(getResources().getDrawable(2131230955, null));
            step1Icon.setImageResource(2131230986);
            step2Icon.setImageResource(2131230986);
        } else if (step == 4) {
            // Step 4: PAN Upload
            step4Icon.setImageResource(2131231026);
            step4Label.setTextColor(ColorUtils.getColor(this, 2131099707));
            step4Layout.setVisibility(View.VISIBLE);
            previousButton.setEnabled(true);
            nextButton.setEnabled(true);
            nextButton.setText(2132017791);
            step1Line.setBackground(getResources().getDrawable(2131230955, null));
            step2Line.setBackground(getResources().getDrawable(2131230955, null));
            step3Line.setBackground(getResources().getDrawable(2131230955, null));
            step1Icon.setImageResource(2131230986);
            step2Icon.setImageResource(2131230986);
            step3Icon.setImageResource(2131230986);
        } else if (step == 5) {
            // Step 5: Photo Upload
            step5Icon.setImageResource(2131231026);
            // Step 5 marks all four lines and earlier icons and gives the next button a different
            // label, because onNextClick submits from this step instead of advancing.
            step5Label.setTextColor(ColorUtils.getColor(this, 2131099707));
            step5Layout.setVisibility(View.VISIBLE);
            previousButton.setEnabled(true);
            nextButton.setEnabled(true);
            nextButton.setText(2132018174);
            step1Line.setBackground(getResources().getDrawable(2131230955, null));
            step2Line.setBackground(getResources().getDrawable(2131230955, null));
            step3Line.setBackground(getResources().getDrawable(2131230955, null));
            step4Line.setBackground(getResources().getDrawable(2131230955, null));
            step1Icon.setImageResource(2131230986);
            step2Icon.setImageResource(2131230986);
            step3Icon.setImageResource(2131230986);
            step4Icon.setImageResource(2131230986);
        }
    }
    
    /**
     * Handle Aadhaar front image upload click.
     */
    public void onAadhaarUploadClick(View view) {
        // The type must be stored before the dialog opens, because launchCamera and the later
        // onActivityResult read it to pick the camera, the crop size and the target image.
        pendingDocumentType = getResources().getString(2132018188);
        showImageSourceDialog();
    }
    
    /**
     * Handle Aadhaar back image upload click.
     */
    public void onAadhaarBackUploadClick(View view) {
        // Same flow as the front upload, with the back-of-Aadhaar type string.
        pendingDocumentType = getResources().getString(2132018186);
        showImageSourceDialog();
    }
    
    /**
     * Handle PAN card image upload click.
     */
    public void onPANUploadClick(View view) {
        // Same flow, with the PAN type string, which gets the 1000×500 crop.
        pendingDocumentType = getResources().getString(2132018193);
        showImageSourceDialog();
    }
    
    /**
     * Handle PAN card image click.
     */
    public void onPANImageClick(View view) {
        // The four image click handlers inflate the same two-option layout and differ only in the
        // selectors passed to DialogOptionListener: PAN 0 and 1, photo 2 and 3, front Aadhaar 6
        // and 7, back Aadhaar 8 and 9.
        DialogBuilder builder = new DialogBuilder(this);
        View dialogView = LayoutInflater.from(this).inflate(
            2131558771,
            null
        );
        TextView viewText = (TextView) dialogView.findViewById(R.id.view_change_with_txt_view_text);
        TextView changeText = (TextView) dialogView.findViewById(R.id.view_change_with_txt_change_text);
        ((DialogParams) builder.params).view = dialogView;
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        
        viewText.setOnClickListener(new DialogOptionListener(this, dialog, 0));
        changeText.setOnClickListener(new DialogOptionListener(this, dialog, 1));
        ViewUtils.applyClickEffect(viewText, changeText);
    }
    
    /**
     * Handle Aadhaar front image click.
     */
    public void onAadhaarImageClick(View view) {
        DialogBuilder builder = new DialogBuilder(this);
        View dialogView = LayoutInflater.from(this).inflate(
            2131558771,
            null
        );
        TextView viewText = (TextView) dialogView.findViewById(R.id.view_change_with_txt_view_text);
        TextView changeText = (TextView) dialogView.findViewById(R.id.view_change_with_txt_change_text);
        ((DialogParams) builder.params).view = dialogView;
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        
        viewText.setOnClickListener(new DialogOptionListener(this, dialog, 6));
        changeText.setOnClickListener(new DialogOptionListener(this, dialog, 7));
        ViewUtils.applyClickEffect(viewText, changeText);
    }
    
    /**
     * Handle Aadhaar back image click.
     */
    public void onAadhaarBackImageClick(View view) {
        DialogBuilder builder = new DialogBuilder(this);
        View dialogView = LayoutInflater.from(this).inflate(
            2131558771,
            null
        );
        TextView viewText = (TextView) dialogView.findViewById(R.id.view_change_with_txt_view_text);
        TextView changeText = (TextView) dialogView.findViewById(R.id.view_change_with_txt_change_text);
        ((DialogParams) builder.params).view = dialogView;
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        
        viewText.setOnClickListener(new DialogOptionListener(this, dialog, 8));
        changeText.setOnClickListener(new DialogOptionListener(this, dialog, 9));
        ViewUtils.applyClickEffect(viewText, changeText);
    }
    
    /**
     * Handle photo image upload click.
     */
    public void onPhotoUploadClick(View view) {
        // Unlike the other documents, the photo skips the source dialog and goes to the camera
        // once camera permission is granted.
        pendingDocumentType = getResources().getString(2132018195);
        
        // A nonzero value means not granted, because PackageManager.PERMISSION_GRANTED is 0.
        if (ColorUtils.checkSelfPermission(this, "android.permission.CAMERA") != 0) {
            // Whether or not a rationale is due, the same request with code 6874 is made and the
            // method returns. The camera then starts only from onRequestPermissionsResult.
            if (v4.shouldShowRequestPermissionRationale(this, "android.permission.CAMERA")) {
                v4.requestPermissions(
                    this,
                    new String[]{"android.permission.CAMERA"},
                    6874
                );
                return;
            }
            v4.requestPermissions(
                this,
                new String[]{"android.permission.CAMERA"},
                6874
            );
            return;
        }
        launchCamera();
    }
    
    /**
     * Handle photo image click.
     */
    public void onPhotoImageClick(View view) {
        DialogBuilder builder = new DialogBuilder(this);
        View dialogView = LayoutInflater.from(this).inflate(
            2131558771,
            null
        );
        TextView viewText = (TextView) dialogView.findViewById(R.id.view_change_with_txt_view_text);
        TextView changeText = (TextView) dialogView.findViewById(R.id.view_change_with_txt_change_text);
        ((DialogParams) builder.params).view = dialogView;
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        
        viewText.setOnClickListener(new DialogOptionListener(this, dialog, 2));
        changeText.setOnClickListener(new DialogOptionListener(this, dialog, 3));
        ViewUtils.applyClickEffect(viewText, changeText);
    }
    
    /**
     * Handle permission request result.
     */
    @Override
    public final void onRequestPermissionsResult(
        int requestCode,
        String[] permissions,
        int[] grantResults
    ) {
        // Only request code 6874 is handled here. Results for other codes go only to the
        // superclass.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        
        if (requestCode == 6874) {
            // An empty grantResults array, which happens when the request is interrupted, is
            // treated as a denial and shows the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchCamera();
            } else {
                AppUtils.showToast(this, getResources().getString(2132017856));
            }
        }
    }
    
    /**
     * Handle next step button click.
     * Validates current step before proceeding.
     */
    public void onNextClick(View view) {
        // If the counter text is not a number, the step stays 0, which matches no branch, so the
        // click does nothing.
        int currentStep = 0;
        try {
            currentStep = Integer.parseInt(stepCounter.getText().toString().trim());
        } catch (Exception e) {
        }
        
        if (currentStep == 1) {
            // Step 1: Validate Aadhaar number
            Boolean isValid;
            // Step 1 accepts only a non-empty Aadhaar number of exactly 12 characters. It shows a
            // different toast for each failure and advances only on success.
            if (DateUtils.textEquals(aadhaarInput, "")) {
                isValid = false;
                AppUtils.showToast(this, getResources().getString(2132017873));
            } else if (DateUtils.textLength(aadhaarInput) != 12) {
                isValid = false;
                AppUtils.showToast(this, getResources().getString(2132017916));
            } else {
                isValid = true;
            }
            
            if (isValid) {
                showStep(currentStep + 1);
            }
        } else if (currentStep == 2) {
            // Step 2: Validate Aadhaar images
            Boolean isValid;
            // Step 2 needs both Aadhaar images. The front image is checked first, so its toast
            // wins when both are missing.
            if (aadhaarFrontImage.getDrawable() == null) {
                isValid = false;
                AppUtils.showToast(this, getResources().getString(2132017947));
            } else if (aadhaarBackImage.getDrawable() == null) {
                isValid = false;
                AppUtils.showToast(this, getResources().getString(2132017946));
            } else {
                isValid = true;
            }
            
            if (isValid) {
                showStep(currentStep + 1);
            }
        } else if (currentStep == 3) {
            // Step 3: Validate PAN number
            Boolean isValid;
            if (DateUtils.textEquals(panInput, "")) {
                isValid = false;
                AppUtils.showToast(this, getResources().getString(2132017902));
            } else {
                String panType = panInput.getText().toString().trim();
                String pattern = AppUtils.sessionToken;
                // find() is not anchored to the whole string, but the 10-character cap means a
                // 10-character input must match from start to end. For example, ABCDE1234F passes
                // and ABCD1234EF fails.
                if (!Pattern.compile("[A-Z]{5}[0-9]{4}[A-Z]{1}").matcher(panType).find()) {
                    isValid = false;
                    AppUtils.showToast(this, getResources().getString(2132017924));
                } else {
                    isValid = true;
                }
            }
            
            if (isValid) {
                showStep(currentStep + 1);
            }
        } else if (currentStep == 4) {
            // Step 4: Validate PAN image
            Boolean isValid;
            // Step 4 checks only that a PAN image is present.
            if (panImage.getDrawable() == null) {
                isValid = false;
                AppUtils.showToast(this, getResources().getString(2132017948));
            } else {
                isValid = true;
            }
            
            if (isValid) {
                showStep(currentStep + 1);
            }
        } else if (currentStep == 5) {
            // Step 5: Validate photo and submit
            Boolean isValid;
            // Step 5 checks only the photo before handing off.
            if (photoImage.getDrawable() == null) {
                isValid = false;
                AppUtils.showToast(this, getResources().getString(2132017949));
            } else {
                isValid = true;
            }
            
            if (isValid) {
                // performClick runs the submit button's own click handler, so the final step goes
                // through the full profile validation and request.
                submitButton.performClick();
            }
        }
    }
    
    /**
     * Handle previous step button click.
     * Navigates back to previous step.
     */
    public void onPreviousClick(View view) {
        // A counter that is not a number leaves the step at 0, which takes the else branch and
        // calls showStep(-1), hiding every step.
        int currentStep = 0;
        try {
            currentStep = Integer.parseInt(stepCounter.getText().toString().trim());
        } catch (Exception e) {
        }
        
        // At step 1 there is no earlier step, so step 1 is shown again and its reset styling is
        // applied a second time.
        if (currentStep == 1) {
            showStep(currentStep);
        } else {
            showStep(currentStep - 1);
        }
    }
    
    /**
     * Handle profile update submit button click.
     * Validates form fields and submits profile update to server.
     *
     * @param view The button view
     */
    public void onUpdateClick(View view) {
        Boolean isValid;
        // The GST text is trimmed once here and used in the optional GST check at the end of the
        // chain.
        String gstNumber = gstInput.getText().toString().trim();
        
        // Validate first name
        if (DateUtils.textEquals(firstNameInput, "")) {
            // The checks run in a fixed order and stop at the first failure. Each failure marks or
            // toasts the field and switches to the tab index used for that check.
            isValid = false;
            firstNameInput.setError(getResources().getString(2132017893));
            tabHost.setCurrentTab(0);
            firstNameInput.requestFocus();
        } 
        // Validate last name
        else if (DateUtils.textEquals(lastNameInput, "")) {
            isValid = false;
            lastNameInput.setError(getResources().getString(2132017896));
            tabHost.setCurrentTab(0);
            lastNameInput.requestFocus();
        } 
        // Validate date of birth
        else if (DateUtils.textEquals(dateOfBirthInput, "")) {
            isValid = false;
            AppUtils.showToast(this, getResources().getString(2132017881));
            tabHost.setCurrentTab(0);
            dateOfBirthInput.requestFocus();
        } 
        // Validate pincode
        else if (DateUtils.textEquals(pincodeInput, "")) {
            isValid = false;
            pincodeInput.setError(getResources().getString(2132017906));
            tabHost.setCurrentTab(1);
            pincodeInput.requestFocus();
        } 
        // Validate father name
        else if (DateUtils.textEquals(fatherNameInput, "")) {
            isValid = false;
            fatherNameInput.setError(getResources().getString(2132017876));
            tabHost.setCurrentTab(1);
            fatherNameInput.requestFocus();
        } 
        // Validate pincode length
        else if (!DateUtils.textEquals(pincodeInput, "") && DateUtils.textLength(pincodeInput) != 6) {
            // Any pincode that is not empty must be exactly 6 characters. For example, "41100" has
            // 5 and stops here.
            isValid = false;
            pincodeInput.setError(getResources().getString(2132017927));
            tabHost.setCurrentTab(1);
            pincodeInput.requestFocus();
        } 
        // Validate city
        else if (DateUtils.textEquals(cityInput, "")) {
            isValid = false;
            cityInput.setError(getResources().getString(2132017929));
            tabHost.setCurrentTab(1);
            cityInput.requestFocus();
        } 
        // Validate taluka
        else if (DateUtils.textEquals(talukaInput, "")) {
            isValid = false;
            talukaInput.setError(getResources().getString(2132017910));
            tabHost.setCurrentTab(1);
            talukaInput.requestFocus();
        } 
        // Validate district
        else if (DateUtils.textEquals(districtInput, "")) {
            isValid = false;
            districtInput.setError(getResources().getString(2132017888));
            tabHost.setCurrentTab(1);
            districtInput.requestFocus();
        } 
        // Validate state
        else if (DateUtils.textEquals(stateInput, "")) {
            isValid = false;
            stateInput.setError(getResources().getString(2132017945));
            tabHost.setCurrentTab(1);
            stateInput.requestFocus();
        } 
        // Validate Aadhaar
        else if (DateUtils.textEquals(aadhaarInput, "")) {
            // Aadhaar and PAN failures use toasts and open the documents tab, index 2, instead of
            // setting a field error.
            isValid = false;
            AppUtils.showToast(this, getResources().getString(2132017873));
            tabHost.setCurrentTab(2);
        } else if (DateUtils.textLength(aadhaarInput) != 12) {
            isValid = false;
            AppUtils.showToast(this, getResources().getString(2132017916));
            tabHost.setCurrentTab(2);
        } 
        // Validate PAN
        else if (DateUtils.textEquals(panInput, "")) {
            isValid = false;
            AppUtils.showToast(this, getResources().getString(2132017902));
            tabHost.setCurrentTab(2);
        } else {
            String panType = panInput.getText().toString().trim();
            String pattern = AppUtils.sessionToken;
            // The same unanchored PAN pattern as wizard step 3, relying on the 10-character input
            // cap.
            if (!Pattern.compile("[A-Z]{5}[0-9]{4}[A-Z]{1}").matcher(panType).find()) {
                isValid = false;
                AppUtils.showToast(this, getResources().getString(2132017924));
                tabHost.setCurrentTab(2);
            }
            // Validate GST if provided
            else if (!gstNumber.equals("") && 
                (gstNumber.length() != 15 || 
                 !Pattern.compile("([0][1-9]|[1-2][0-9]|[3][0-7])([A-Z]{5}[0-9]{4}[A-Z]{1}[1-9A-Z]{1}[zZ]{1}[0-9A-Z]{1})")
                     .matcher(gstNumber).find())) {
                // GST must be exactly 15 characters: a two-digit code from 01 to 37, a PAN-shaped
                // block, one character 1–9 or A–Z, the letter Z, then one alphanumeric character.
                // For example, 27ABCDE1234F1Z5 passes.
                isValid = false;
                gstInput.setError(getResources().getString(2132017920));
                gstInput.requestFocus();
                // GST failures switch to tab 0, where the check expects the GST field to be.
                tabHost.setCurrentTab(0);
            } else {
                isValid = true;
            }
        }
        
        // Submit profile update if validation passed
        if (isValid) {
            // Runs only when every check above passed. The request is built from an ApiClient
            // bound to this activity.
            ApiClient apiClient = new ApiClient(this);
            
            // The request posts to ApiUrls.updateProfileUrl. ResponseHandler gets selector 1 and
            // ReedSolomonDecoder gets selector 23, both tied to the same ApiClient.
            JsonPostRequest request = new JsonPostRequest(
                apiClient,
                ApiUrls.updateProfileUrl,
                new ResponseHandler(apiClient, 1),
                new ReedSolomonDecoder(apiClient, 23)
            );
            RequestQueue queue = VolleyHelper.getInstance(getApplicationContext()).getRequestQueue();
            
            // Retry policy with 60 second timeout
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0F));
            // With the policy set above, Volley makes one attempt with a 60000 ms timeout and zero
            // retries, so the backoff multiplier has no effect.
            queue.add(request);
        }
    }
    
    /**
     * Handle response from Volley request.
     */
    @Override
    public final void onResponse(String response, boolean isError) {
        // Only replies flagged as non-errors are parsed. An error reply returns without any
        // message.
        if (!isError) {
            try {
                JSONObject responseObject = new JSONObject(response);
                
                // The status is compared as the string "1". A matching reply overwrites taluka,
                // district and state with the values under "data", replacing anything typed.
                if (responseObject.getString("status").equals("1")) {
                    JSONObject dataObject = responseObject.getJSONObject("data");
                    
                    // Populate address fields from API response
                    talukaInput.setText(dataObject.getString("taluka"));
                    districtInput.setText(dataObject.getString("district"));
                    stateInput.setText(dataObject.getString("state"));
                    return;
                }
                // Any other status shows the server's "message" text as a toast.
                AppUtils.showToast(this, responseObject.getString("message"));
                return;
            } catch (Exception e) {
                // A body that is not JSON, or one missing any of the keys read above, is caught
                // and printed, and the fields stay as they were.
                e.printStackTrace();
                return;
            }
        }
    }
    
    /**
     * Handle home button click in toolbar
     * 
     * @return result of the superclass handling
     */
    @Override
    public final boolean onSupportNavigateUp() {
        // The up arrow acts like the back button, and the superclass result is still returned.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
