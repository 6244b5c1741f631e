/*
 * Scans a QR code with the camera and reads its text as XML. The uid attribute of the first
 * PrintLetterBarcodeData element is returned to the caller as the AadhaarNumber extra with
 * RESULT_OK, and the screen closes. Any failure while parsing shows a toast and restarts the
 * camera so the user can scan again. The camera runs only between onResume and onPause.
 */
package com.zalneren.banking.aeps.pay2new;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zalneren.banking.R;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import com.google.zxing.BarcodeFormat;
import unnamed.BaseActivity;
import unnamed.ScanResult;
import unnamed.ScanResultListener;
import unnamed.QrScannerView;

public class BarcodeScanner extends BaseActivity implements ScanResultListener {

  public QrScannerView scannerView;

  @Override
  public final void onScanResult(ScanResult scanResults) {
    String scanResult = scanResults.text;
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // The scanned QR content is untrusted; do not expand entity references.
      factory.setExpandEntityReferences(false);
      DocumentBuilder builder = factory.newDocumentBuilder();
      InputSource inputSource = new InputSource(new StringReader(scanResult));
      Document document = builder.parse(inputSource);
      document.getDocumentElement().normalize();
      NodeList nodeList = document.getElementsByTagName("PrintLetterBarcodeData");
      // If no such element exists, item(0) is null and getAttribute throws, which leads to the
      // retry path. A missing uid attribute gives an empty string, which is returned as it is.
      Element element = (Element) nodeList.item(0);
      String aadhaarNumber = element.getAttribute("uid");
      Intent intent = new Intent(this, Pay2NewAEPSActivity.class);
      intent.putExtra("AadhaarNumber", aadhaarNumber);
      setResult(RESULT_OK, intent);
      finish();
    } catch (Exception e) {
      e.printStackTrace();
      Toast.makeText(this, "Invalid QR code, please scan again", Toast.LENGTH_SHORT).show();
      // Stopping the camera, registering this handler again and restarting it prepares the scanner
      // for another code.
      scannerView.stopCamera();
      scannerView.setResultHandler(this);
      scannerView.startCamera();
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_uid_scanner);

    ViewGroup contentFrame = findViewById(R.id.content_frame);
    scannerView = new QrScannerView(this);

    BarcodeFormat format;
    // Only QR codes are decoded, so other barcode types are not read.
    ArrayList<BarcodeFormat> barcodeFormatList = new ArrayList<>();
    format = BarcodeFormat.QR_CODE;
    barcodeFormatList.add(format);

    QrScannerView scannerStyleInterface = scannerView;
    if (scannerStyleInterface != null) {
      scannerStyleInterface.setFormats(barcodeFormatList);
    }

    contentFrame.addView(scannerView);
  }

  @Override
  public final void onPause() {
    super.onPause();
    scannerView.stopCamera();
  }

  @Override
  public final void onResume() {
    super.onResume();
    // The handler is set before each start because every pause stops the camera.
    scannerView.setResultHandler(this);
    scannerView.startCamera();
  }
}
