/*
 * Inflates its own key layout and listens to every key, with onClick dispatching by view id.
 * Submit works even without an input connection, while the digit and delete keys do nothing until
 * setInputConnection supplies one. The host screen provides both the connection and the submit
 * listener through the two setters.
 */
package com.zalneren.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.widget.LinearLayout;

import com.zalneren.R;

import unnamed.SubmitListener;

/**
 * The number pad of the OTP and PIN screens: the digit keys (keyboard_0 … keyboard_9) type into
 * the InputConnection of the code field, keyboard_delete removes the character before the cursor
 * (or the selection) and keyboard_submit calls the screen's SubmitListener.onSubmit().
 */
public class InAppKeyboard extends LinearLayout implements View.OnClickListener {
    /**
     * Each array index is the digit that key types, so keyboard_0 must sit at position 0 and so
     * on.
     */
    public static final int[] DIGIT_KEYS = {R.id.keyboard_0, R.id.keyboard_1, R.id.keyboard_2, R.id.keyboard_3, R.id.keyboard_4,
            R.id.keyboard_5, R.id.keyboard_6, R.id.keyboard_7, R.id.keyboard_8, R.id.keyboard_9};

    public InputConnection inputConnection;
    public SubmitListener submitListener;

    public InAppKeyboard(Context context) {
        this(context, null);
    }

    public InAppKeyboard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InAppKeyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // attachToRoot is true, so the keys become children of this layout and the findViewById
        // calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_in_app_keyboard, this, true);
        for (int id : DIGIT_KEYS) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.keyboard_delete).setOnClickListener(this);
        findViewById(R.id.keyboard_submit).setOnClickListener(this);
    }

    public void setInputConnection(InputConnection inputConnection) {
        this.inputConnection = inputConnection;
    }

    public void setSubmitListener(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.keyboard_submit) {
            if (this.submitListener != null) {
                this.submitListener.onSubmit();
            }
            return;
        }
        // This check comes after the submit branch, so a missing connection never blocks submit.
        if (this.inputConnection == null) {
            return;
        }
        if (id == R.id.keyboard_delete) {
            // Flag 0 asks for the selected text as plain text, without styling.
            CharSequence selected = this.inputConnection.getSelectedText(0);
            if (TextUtils.isEmpty(selected)) {
                // Removes one character before the cursor and none after it; at the start of the
                // field nothing is removed.
                this.inputConnection.deleteSurroundingText(1, 0);
            } else {
                // Committing empty text replaces the selection, which deletes it.
                this.inputConnection.commitText("", 1);
            }
            return;
        }
        // Maps the tapped key's id to its index; tapping keyboard_7 matches index 7 and commits
        // "7", with cursor position 1 placing the cursor after the inserted digit.
        for (int digit = 0; digit < DIGIT_KEYS.length; digit++) {
            if (DIGIT_KEYS[digit] == id) {
                this.inputConnection.commitText(String.valueOf(digit), 1);
                return;
            }
        }
    }
}
