/*
 * Shows four on/off settings (show image, fingerprint login, PIN check and IFT PIN) and keeps each
 * one in its own private SharedPreferences file. onCreate first sets every switch from its stored
 * boolean, defaulting to on when the key has never been written. Only then does it attach a
 * SwitchListener that carries the same file and an index from 0 to 3. This order means the first
 * setChecked calls run before any listener exists.
 */
package com.zalneren.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Switch;

import androidx.cardview.widget.CardView;

import com.zalneren.R;

import unnamed.BaseActivity;
import unnamed.SwitchListener;

public class AppSettings extends BaseActivity {
    @Override
    public final boolean handleBackPress() {
        onBackPressed();
        return super.handleBackPress();
    }

    public Switch showImageSwitch, fingerprintSwitch, pinSwitch, iftPinSwitch;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);

        actionBar().setTitle(R.string.app_settings_label);
        actionBar().showNavigation();
        actionBar().setHomeEnabled(true);

        showImageSwitch = findViewById(R.id.show_image_switch);
        fingerprintSwitch = findViewById(R.id.fp_switch);
        CardView showImageCard = findViewById(R.id.show_image_card);
        pinSwitch = findViewById(R.id.pin_switch);
        CardView fptv = findViewById(R.id.fp_tv);
        iftPinSwitch = findViewById(R.id.ift_pin_switch);
        CardView cptv = findViewById(R.id.ift_pin_tv);

        // Example: on a fresh install image_pref has no show_image key, so the switch starts
        // checked. After a stored false it starts unchecked. The getBoolean default of false is
        // reached only when the key is present, so it never takes effect.
        SharedPreferences preferences = getSharedPreferences("image_pref", MODE_PRIVATE);
        if(preferences.contains("show_image")){
            showImageSwitch.setChecked(preferences.getBoolean("show_image",false));
        }
        else {
            showImageSwitch.setChecked(true);
        }

        preferences = getSharedPreferences("fingerprint_pref", MODE_PRIVATE);
        if(preferences.contains("login_using_fingerprint")){
            fingerprintSwitch.setChecked(preferences.getBoolean("login_using_fingerprint",false));
        }
        else {
            fingerprintSwitch.setChecked(true);
        }

        preferences = getSharedPreferences("pin_pref", MODE_PRIVATE);
        if(preferences.contains("validate_pin")){
            pinSwitch.setChecked(preferences.getBoolean("validate_pin",false));
        }
        else {
            pinSwitch.setChecked(true);
        }

        preferences = getSharedPreferences("ift_pin_pref", MODE_PRIVATE);
        if(preferences.contains("ift_pin")){
            iftPinSwitch.setChecked(preferences.getBoolean("ift_pin",false));
        }
        else {
            iftPinSwitch.setChecked(true);
        }

        // Listeners are attached only after all four switches are set, so restoring the saved
        // state does not fire them. Each listener gets the same preferences file its switch was
        // read from.
        preferences = getSharedPreferences("image_pref", MODE_PRIVATE);
        showImageSwitch.setOnCheckedChangeListener(new SwitchListener(this, preferences, 0));
        preferences = getSharedPreferences("fingerprint_pref", MODE_PRIVATE);
        fingerprintSwitch.setOnCheckedChangeListener(new SwitchListener(this, preferences, 1));
        preferences = getSharedPreferences("pin_pref", MODE_PRIVATE);
        pinSwitch.setOnCheckedChangeListener(new SwitchListener(this, preferences, 2));
        preferences = getSharedPreferences("ift_pin_pref", MODE_PRIVATE);
        iftPinSwitch.setOnCheckedChangeListener(new SwitchListener(this, preferences, 3));
    }
}
