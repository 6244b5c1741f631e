/*
 * Turns the fields the screens set on a DialogParams into an androidx AlertDialog: create() copies
 * each field that is set into a fresh AlertDialog.Builder and returns the built dialog without
 * showing it. Where a field has several spellings, the first non-null one in a fixed order is
 * used.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * androidx's AlertDialog.Builder as the screens use it: they set the fields of params (also
 * spelt c) and call create() (also spelt c()).
 */
public class DialogBuilder {
    public final DialogParams params;
    public final DialogParams c;

    public DialogBuilder(Context context) {
        this.params = new DialogParams(context);
        this.c = this.params;
    }

    public final AlertDialog create() {
        DialogParams p = this.params;
        AlertDialog.Builder builder = new AlertDialog.Builder(p.context);
        if (p.title != null) {
            builder.setTitle(p.title);
        }
        if (p.message != null) {
            builder.setMessage(p.message);
        }
        // The dialog is cancelable only when both cancelable and m are still true; setting either
        // one to false makes it non-cancelable.
        builder.setCancelable(p.cancelable && p.m);
        // The order of preference is view, then customView, then r, then contentView.
        android.view.View view = DialogParams.first(p.view, p.customView, DialogParams.first(p.r, p.contentView, null));
        if (view != null) {
            builder.setView(view);
        }
        // The label and the listener are chosen separately, so a label set under one spelling can
        // be paired with a listener set under another.
        CharSequence positive = DialogParams.first(p.positiveButtonText, p.positiveText, p.buttonText);
        if (positive != null) {
            builder.setPositiveButton(positive, DialogParams.first(p.positiveButtonListener, p.positiveListener, p.buttonListener));
        }
        CharSequence negative = DialogParams.first(p.negativeButtonText, p.negativeText, null);
        if (negative != null) {
            builder.setNegativeButton(negative, DialogParams.first(p.negativeButtonListener, p.negativeListener, null));
        }
        if (p.items != null) {
            if (p.isMultiChoice) {
                builder.setMultiChoiceItems(p.items, p.checkedItems, p.multiChoiceListener);
            } else {
                // Plain items get no click listener here.
                builder.setItems(p.items, null);
            }
        }
        return builder.create();
    }

    public final AlertDialog c() {
        return create();
    }
}
