package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * What a DialogBuilder's dialog shows, set field by field by the screens (the fields of
 * androidx's AlertController.AlertParams). Some fields have a second spelling (view/customView/r/contentView,
 * cancelable/m, buttonText/positiveText/positiveButtonText, ...); DialogBuilder.create() reads
 * whichever was set.
 */
public class DialogParams {
    public final Context context;
    public CharSequence title;
    public CharSequence message;
    public boolean cancelable = true;
    public boolean m = true;
    public View view;
    public View customView;
    public View r;
    public View contentView;
    public CharSequence positiveButtonText;
    public CharSequence positiveText;
    public CharSequence buttonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnClickListener buttonListener;
    public CharSequence negativeButtonText;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeButtonListener;
    public DialogInterface.OnClickListener negativeListener;
    public CharSequence[] items;
    public boolean[] checkedItems;
    public boolean isMultiChoice;
    public DialogInterface.OnMultiChoiceClickListener multiChoiceListener;

    public DialogParams(Context context) {
        this.context = context;
    }

    public static <T> T first(T a, T b, T c) {
        return a != null ? a : (b != null ? b : c);
    }
}
