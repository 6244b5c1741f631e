/*
 * Shows a mini statement that arrives as intent extras and exports that on-screen statement as a
 * one-page PDF, which is then either opened or shared. onCreate fills the header fields and
 * inflates one row per transaction into transactionsLayout. The save and share clicks record the
 * wanted action in exportMode and then call ensureStoragePermission. That method calls exportPdf
 * at once on Android 10 and later, or once storage permission is granted, possibly later from
 * onRequestPermissionsResult. exportPdf draws statementLayout into bmp, writes the PDF to the
 * shared Documents storage, and reads exportMode to choose between a view intent and a share
 * chooser.
 */
package com.zalneren.banking.aeps.pay2new;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.zalneren.banking.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import unnamed.AppUtils;
import unnamed.BankItem;
import unnamed.BaseActivity;
import unnamed.ContextUtils;
import unnamed.PermissionRequester;
import unnamed.StatementGroup;
import unnamed.StatementEntry;
import unnamed.ViewUtils;

public class Pay2NewViewStatement extends BaseActivity {
    public Button saveButton, shareButton;
    public LinearLayout accountNumberLayout, transactionsLayout, statementLayout;
    public TextView balanceText, accountNumberText, bankText, referenceText;
    /**
     * Snapshot of statementLayout; exportPdf first fills it at the layout's own size and then
     * replaces it with a copy scaled to the PDF page.
     */
    public Bitmap bmp;
    /**
     * Chosen action for the next export: 1 opens the saved PDF and 2 shares it. It starts at 0,
     * and with 0 the file is written but nothing is launched.
     */
    public int exportMode = 0;

    @Override
    public final boolean handleBackPress() {
        onBackPressed();
        return super.handleBackPress();
    }

    public void onSavePDFClick(View view){
        // exportMode is set before the permission check because exportPdf may run later, from the
        // permission callback, and reads the mode only then.
        exportMode = 1;
        ensureStoragePermission();
    }

    public void onSharePDFClick(View view) {
        exportMode = 2;
        ensureStoragePermission();
    }

    public final void exportPdf() {
        // Needs statementLayout to be laid out already, since createBitmap rejects a zero width or
        // height; this call sits outside the try, so such an error is not caught here.
        bmp = Bitmap.createBitmap(statementLayout.getWidth(), statementLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        statementLayout.draw(canvas);

        try {
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            // The page is as wide as the screen and keeps the layout's aspect ratio. For example,
            // a 1080×2400 layout on a 720-pixel-wide screen gives a ratio of 2.22 and a page
            // height of 1600.
            double ratio = (double) statementLayout.getHeight() / (double) statementLayout.getWidth();
            int height = (int) (width * ratio);

            PdfDocument pdfDocument = new PdfDocument();
            // Everything goes on page 1, so the whole statement lands on a single page however
            // many rows it has.
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(width, height, 1).create();
            PdfDocument.Page page = pdfDocument.startPage(pageInfo);

            Canvas pdfCanvas = page.getCanvas();
            Paint paint = new Paint();
            // Fills the page with the fresh Paint. The bitmap drawn next covers the whole page
            // because it is scaled to exactly the page's width and height.
            pdfCanvas.drawPaint(paint);

            bmp = Bitmap.createScaledBitmap(bmp, width, height, true);

            paint.setColor(Color.BLUE);
            pdfCanvas.drawBitmap(bmp, 0, 0, paint);

            // The page must be finished before writeTo, or it is not part of the written document.
            pdfDocument.finishPage(page);

            // Creating the PDF file
            String filename = getResources().getString(R.string.view_statement) + " " + new SimpleDateFormat("dd-MM-yyyy").format(new Date());
            OutputStream outputStream;
            Uri pdfUri;
            // On Android 10 and later, a MediaStore row is created under Documents/<folder>/. The
            // returned content Uri is used both for writing and for the later view or share
            // intent. If insert returns null, requireNonNull throws, and the outer catch ends the
            // export.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, filename + ".pdf");
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOCUMENTS + "/" + getResources().getString(R.string.folder) + "/");
                pdfUri = resolver.insert(MediaStore.Files.getContentUri("external"), contentValues);
                outputStream = resolver.openOutputStream(Objects.requireNonNull(pdfUri));
            } else {
                // On older versions, the file goes straight into the public Documents folder. The
                // result of mkdirs is not checked, so a missing folder shows up as a
                // FileOutputStream failure.
                String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString() + "/" + getResources().getString(R.string.folder);
                File dir = new File(filePath);
                if (!dir.exists()) {
                    boolean isCreate = dir.mkdirs();
                }
                File outFile = new File(filePath, filename + ".pdf");
                outputStream = new FileOutputStream(outFile);
                // Other apps need a content Uri, not a file path, so the file goes through
                // FileProvider. The authority must match a provider declared for this package
                // whose paths cover this folder, or getUriForFile throws.
                pdfUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", outFile);
            }

            // The finally block closes both the document and the stream even when writeTo fails.
            // That exception still reaches the outer catch, so no viewer or share sheet is opened.
            try {
                pdfDocument.writeTo(outputStream);
            } finally {
                pdfDocument.close();
                Objects.requireNonNull(outputStream).close();
            }

            if(exportMode == 1) {
                // After saving the file, open the PDF file
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(pdfUri, "application/pdf");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Lets the PDF viewer read the content Uri without holding storage permission
                // itself.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // With no app able to show PDFs, the user sees the exception message as a
                    // toast.
                    AppUtils.showToast(this, e.getMessage());
                }
            }
            else if(exportMode == 2){
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("application/pdf");
                    intent.putExtra(Intent.EXTRA_STREAM, pdfUri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // Wrapping the intent in a chooser lets the user pick the receiving app; the
                    // read grant flag passes the PDF along to that app.
                    startActivity(Intent.createChooser(intent, "Share using"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Any other export failure is only printed; the user gets no message.
            e.printStackTrace();
        }
    }

    public final void ensureStoragePermission() {
        // From Android 10 on, the MediaStore path needs no storage permission, so the export
        // starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            exportPdf();
        } else {
            int permission = ContextUtils.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (permission != PackageManager.PERMISSION_GRANTED) {
                // Both branches request write and read external storage under request code 1234,
                // the code that onRequestPermissionsResult matches.
                if(PermissionRequester.shouldShowRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    String[] params = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                    int requestCode = 1234;
                    PermissionRequester.requestPermissions(this, params, requestCode);
                }
                else
                    PermissionRequester.requestPermissions(this, new String[] {
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
                    }, 1234);
            } else {
                exportPdf();
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1234: { //storage permission
                // Only the first result is checked, which is the write permission because it comes
                // first in the request array. An empty result array, as when the request is
                // interrupted, counts as a denial.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    exportPdf();
                else {
                    int message = R.string.enable_the_permission_in_order_to_save_the_information_as_image;
                    AppUtils.showToast(this, getResources().getString(message));
                }
                break;
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay2_new_view_statement);

        getActionBarHelper().setTitle(R.string.view_statement);
        getActionBarHelper().setupToolbar();
        getActionBarHelper().setDisplayHomeAsUp(true);

        saveButton = findViewById(R.id.save);
        shareButton = findViewById(R.id.share);

        accountNumberLayout = findViewById(R.id.accountNumberLayout);
        accountNumberText = findViewById(R.id.accountNumber);
        balanceText = findViewById(R.id.balance);
        transactionsLayout = findViewById(R.id.transactions);
        LinearLayout headerLayout = findViewById(R.id.headerLayout);
        statementLayout = findViewById(R.id.viewStatement);
        bankText = findViewById(R.id.bank);
        referenceText = findViewById(R.id.reference);

        Intent i = getIntent();

        // All four extras must be present; otherwise no header values or rows are filled in, but
        // the buttons still work on the empty layout.
        if(i.hasExtra("balance") && i.hasExtra("mini_statement") && i.hasExtra("aadhaar_number") && i.hasExtra("mobile_number")) {
            // Each group carries one date string plus its list of entries, and every entry becomes
            // one row under that date.
            ArrayList<StatementGroup> miniStatement = (ArrayList<StatementGroup>) i.getSerializableExtra("mini_statement");

            if(i.hasExtra("instant_pay_bank")) {
                BankItem bankItem = (BankItem) i.getSerializableExtra("instant_pay_bank");
                bankText.setText(bankItem.name);
            }

            if(i.hasExtra("account_no")) {
                // The account row is shown only when an account number was passed; otherwise it is
                // removed from the layout with GONE.
                accountNumberLayout.setVisibility(View.VISIBLE);
                accountNumberText.setText(i.getStringExtra("account_no"));
            }
            else
                accountNumberLayout.setVisibility(View.GONE);

            balanceText.setText(i.getStringExtra("balance"));
            i.getStringExtra("aadhaar_number");
            final String mobileNumber = i.getStringExtra("mobile_number");

            if(i.hasExtra("reference_no"))
                referenceText.setText(i.getStringExtra("reference_no"));

            for(int j = 0; j < miniStatement.size(); j++) {
                final StatementGroup statementItem = miniStatement.get(j);
                final String date = statementItem.date;
                final ArrayList<StatementEntry> statementsList = statementItem.entries;

                for (int k = 0; k < statementsList.size(); k++) {
                    final StatementEntry transactionItem = statementsList.get(k);
                    final String transactionType = transactionItem.txnType;
                    final String amount = transactionItem.amount;
                    final String narration = transactionItem.narration;
                    // The row is inflated without a parent and only attached by the addView call
                    // at the end of this loop.
                    View childView = LayoutInflater.from(Pay2NewViewStatement.this).inflate(R.layout.statement_child, null);
                    TextView transactionText = childView.findViewById(R.id.amount);
                    TextView dateText = childView.findViewById(R.id.placedon);
                    TextView narrationText = childView.findViewById(R.id.narration);
                    // Dates arrive as "dd/MM" with no year. Only day and month are shown, so
                    // "05/03" becomes "05 Mar" in an English locale. If parsing fails, the row
                    // shows an empty date.
                    // A leap year is appended so that 29/02 parses to that day.
                    SimpleDateFormat inFormat = new SimpleDateFormat("dd/MM/yyyy");
                    Date exactDate = null;
                    String finalDate = "";
                    try {
                        exactDate = inFormat.parse(date + "/2000");
                        SimpleDateFormat outFormat = new SimpleDateFormat("dd MMM");
                        finalDate = outFormat.format(exactDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    dateText.setText(finalDate);
                    // Shows the amount followed by the type code, such as "<rupee symbol> 500 CR".
                    transactionText.setText(getResources().getString(R.string.rupeeSymbol) + " " + amount + " " + transactionType);
                    narrationText.setText(narration);

                    // Only the exact string "CR" turns green. Every other value, including "DR" or
                    // lowercase "cr", turns red.
                    if(transactionType.equals("CR"))
                        transactionText.setTextColor(ContextUtils.getColor(this, R.color.signalGreen));
                    else
                        transactionText.setTextColor(ContextUtils.getColor(this, android.R.color.holo_red_dark));

                    transactionsLayout.addView(childView);
                }
            }
        }
        // Wraps both export buttons so that a quick second tap does not start a second export.
        ViewUtils.preventDoubleClick(saveButton, shareButton);
    }
}
