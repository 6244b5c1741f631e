/*
 * Adds a bank beneficiary. On creation it loads the server's bank list into an autocomplete field.
 * The add button validates the form, including a check that the bank name matches a loaded name,
 * and then hands off to ClickContext. The add request itself is built in onIpAddress from the
 * form, the location and the IP address it receives. Both server calls return through onResponse,
 * which uses requestState to tell the bank list reply from the add reply. A successful add closes
 * the screen with RESULT_OK.
 */
package com.zalneren.banking.aeps.pay2new;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import com.zalneren.banking.R;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BankListItem;
import unnamed.BaseActivity;
import unnamed.ClickContext;
import unnamed.DateUtils;
import unnamed.IpAddressListener;
import unnamed.ItemClickHandler;
import unnamed.ApiResponseListener;
import unnamed.ViewUtils;

public class Pay2NewAEPSAddBeneficiary extends BaseActivity implements ApiResponseListener, IpAddressListener {

  public final Integer STATE_BANKS = 1;
  public final Integer STATE_ADD = 2;
  public Integer requestState = 0;
  public TextInputEditText accountHolderInput, ifscInput, accountNumberInput;
  public AutoCompleteTextView bankNameInput;
  public Button addButton;
  /**
   * Filled only by the bank list reply, with BankListItem entries. onAddClick checks the typed
   * bank name against it, so while the list is empty no bank name passes.
   */
  public ArrayList bankList = new ArrayList();

  @Override
  public final boolean handleBackNavigation() {
    onBackPressed();
    return super.handleBackNavigation();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_aeps_add_beneficiary);

    getActionBarHelper().setTitle(R.string.label_saved_beneficiaries_add);
    getActionBarHelper().setHomeAsUpEnabled(true);
    getActionBarHelper().hideShadow();

    accountHolderInput = findViewById(R.id.acct_holder_name_input);
    ifscInput = findViewById(R.id.ifsc_code_input);
    accountNumberInput = findViewById(R.id.account_number_input);
    bankNameInput = findViewById(R.id.bank_name_input);
    addButton = findViewById(R.id.button_add);

    // The IFSC field is forced to upper case and capped at 11 characters, so the later "fewer than
    // 11" check means the code must be exactly 11 long.
    ifscInput.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(11)});

    requestState = STATE_BANKS;
    new ApiRequestTask(this, this, ApiUrls.bankListUrl, new HashMap<String, String>(), this, true).execute();

    ViewUtils.applyButtonStyle(addButton);
  }

  public void onAddClick(View view) {
    // Checks run in field order, and only the first failure sets an error on its field and moves
    // focus there.
    Boolean isValid = true;
    if (DateUtils.isEmptyField(accountHolderInput, "")) {
      isValid = false;
      accountHolderInput.setError(getResources().getString(R.string.enter_account_holder_name));
      accountHolderInput.requestFocus();
    } else if (bankNameInput.getText().toString().trim().equals("")) {
      isValid = false;
      bankNameInput.setError(getResources().getString(R.string.enter_bank_name));
      bankNameInput.requestFocus();
    } else {
      String bankName = bankNameInput.getText().toString().trim();
      ArrayList bankList = this.bankList;
      Integer i = 0;
      Boolean isValidBank = false;
      // Names must match exactly, case-sensitive, after both sides are trimmed. For example, a
      // list entry "Union Bank " matches typed "Union Bank", but "union bank" does not. The loop
      // scans the whole list even after a match is found.
      while (i < bankList.size()) {
        BankListItem bankObj = (BankListItem) bankList.get(i);
        if (bankObj.name.trim().equals(bankName)) {
          isValidBank = true;
        }
        i = i + 1;
      }
      if (!isValidBank) {
        isValid = false;
        bankNameInput.setError(getResources().getString(R.string.enter_valid_bank_name));
        bankNameInput.requestFocus();
      } else if (DateUtils.isEmptyField(ifscInput, "")) {
        isValid = false;
        ifscInput.setError(getResources().getString(R.string.enter_ifsc));
        ifscInput.requestFocus();
      } else if (DateUtils.getFieldLength(ifscInput) < 11) {
        isValid = false;
        ifscInput.setError(getResources().getString(R.string.valid_ifsc));
        ifscInput.requestFocus();
      } else if (DateUtils.isEmptyField(accountNumberInput, "")) {
        isValid = false;
        accountNumberInput.setError(getResources().getString(R.string.enter_account_number));
        accountNumberInput.requestFocus();
      }
    }
    if (isValid) {
      // The add request is not built here; it is built in onIpAddress.
      new ClickContext(this, this, this).submit();
    }
  }

  @Override
  public final void onIpAddress(String ipAddress) {
    // Without valid coordinates nothing is posted, and the user is asked to enable location.
    if (!AppUtils.isValidCoordinates()) {
      AppUtils.showToast(this, getResources().getString(R.string.enable_location_service));
      return;
    }

    HashMap<String, String> postData = new HashMap<String, String>();
    // The bank name is encrypted here directly, while the other three fields are added through
    // DateUtils.putFieldValue under their form keys.
    postData.put("bank", AppUtils.encryptAes(bankNameInput.getText().toString().trim()));
    DateUtils.putFieldValue(accountHolderInput, postData, "account_holder_name");
    DateUtils.putFieldValue(accountNumberInput, postData, "account_number");
    DateUtils.putFieldValue(ifscInput, postData, "ifsc");
    postData.put("latitude", AppUtils.encryptAes(AppUtils.formatFourDecimals(AppUtils.latitude)));
    postData.put("longitude", AppUtils.encryptAes(AppUtils.formatFourDecimals(AppUtils.longitude)));
    postData.put("ip", AppUtils.encryptAes(ipAddress));

    // Set before execute so that onResponse treats the reply as the add result.
    requestState = STATE_ADD;
    String url = ApiUrls.addBeneficiaryUrl;
    new ApiRequestTask(this, this, url, postData, this, true).execute();
  }

  @Override
  public final void onResponse(String responseMessage, boolean hasError) {
    // A failed request changes nothing, so if the bank list call fails the field is left without
    // an adapter.
    if (hasError) return;

    if (requestState.compareTo(STATE_BANKS) == 0) {
      // The list is reset before parsing. After an error status it stays empty, and after a parse
      // failure midway it keeps only the entries added before the failure.
      bankList = new ArrayList();
      try {
        JSONObject responseObj = new JSONObject(responseMessage);
        String status = responseObj.getString("status");
        if (status.equals("1")) {
          JSONArray dataArr = responseObj.getJSONArray("data");
          Integer j = 0;
          while (j < dataArr.length()) {
            JSONObject obj = dataArr.getJSONObject(j);
            String name = obj.getString("name");
            String ifsc = obj.getString("ifscGlobal");
            String id = obj.getString("bankId");
            // Only name and ifscGlobal are kept on each item.
            BankListItem bankObj = new BankListItem();
            bankObj.name = name;
            bankObj.ifsc = ifsc;
            bankList.add(bankObj);
            j = j + 1;
          }
        } else {
          String message = responseObj.getString("message");
          AppUtils.showToast(this, message);
        }
      } catch (Exception e) {
        e.printStackTrace();
        AppUtils.showToast(this, "Unable to load the full bank list. Please try again.");
      }
      // The adapter is attached even after a failure. Suggestions appear once 3 characters are
      // typed.
      ArrayAdapter adapter = new ArrayAdapter(this, R.layout.item_bank_list, R.id.text_bank_name, bankList);
      bankNameInput.setAdapter(adapter);
      bankNameInput.setThreshold(3);
      bankNameInput.setOnItemClickListener(new ItemClickHandler(this, 11));
    } else if (requestState.compareTo(STATE_ADD) == 0) {
      try {
        JSONObject responseObj = new JSONObject(responseMessage);
        String status = responseObj.getString("status");
        String message = responseObj.getString("message");
        // Status "1" returns RESULT_OK to the caller and closes the screen. Any other status only
        // shows the message, and the form stays open.
        if (status.equals("1")) {
          AppUtils.showToast(this, message);
          Intent intent = new Intent(this, Pay2NewAEPSBeneficiaries.class);
          setResult(RESULT_OK, intent);
          finish();
        } else {
          AppUtils.showToast(this, message);
        }
      } catch (Exception e) {
        e.printStackTrace();
        AppUtils.showToast(this, "Could not confirm the beneficiary was added. Please check the beneficiary list.");
      }
    }
  }
}
