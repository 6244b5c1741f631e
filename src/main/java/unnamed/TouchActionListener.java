package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * A field typed through the in-app keyboard (the OTP and PIN views, kinds 2..11, and
 * Pay2NewDMTMobileVerification's mobile, kind 5): a touch moves the cursor as usual but keeps the
 * system keyboard hidden.
 */
public final class TouchActionListener implements View.OnTouchListener {
    public final int kind;

    public TouchActionListener(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        view.onTouchEvent(event);
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        return true;
    }
}
