package unnamed;

import com.zalneren.banking.upiatm.UpiAtmActivity;

/**
 * The UPI ATM status poll (kind 23): while the screen is polling, asks for the transaction status
 * and posts itself again. UpiAtmActivity.stopPolling removes it from the handler.
 */
public final class StatusPollTask implements Runnable {
    public static final long INTERVAL_MS = 5000L;
    public final Object target;
    public final int kind;

    public StatusPollTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        UpiAtmActivity activity = (UpiAtmActivity) target;
        if (!activity.polling || activity.isFinishing()) return;
        UpiAtmActivity.requestStatus(activity);
        activity.handler.postDelayed(this, INTERVAL_MS);
    }
}
