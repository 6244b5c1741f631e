package unnamed;

import android.os.CountDownTimer;

import com.zalneren.banking.R;
import com.zalneren.banking.upiatm.UpiAtmActivity;

/**
 * The 30-second validity of a UPI ATM QR. It shows the seconds left and starts the status poll
 * when the QR appears; the poll goes on until the status reply ends it.
 */
public final class QrCountdownTimer extends CountDownTimer {
    public static final long VALIDITY_MS = 30000L;
    public final UpiAtmActivity activity;

    public QrCountdownTimer(UpiAtmActivity activity) {
        super(VALIDITY_MS, 1000L);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        show(String.valueOf((millisUntilFinished + 999L) / 1000L));
        if (!activity.polling) {
            activity.polling = true;
            activity.handler.postDelayed(activity.statusPoller, StatusPollTask.INTERVAL_MS);
        }
    }

    @Override
    public void onFinish() {
        show("0");
    }

    private void show(String seconds) {
        activity.qrTimerText.setText(activity.getResources().getString(R.string.txt_validity_in_seconds, seconds));
    }
}
