/*
 * Carries an API Status as a checked exception whose message is the status code, a colon and the
 * status message. For example, code 8 with message timeout gives 8: timeout.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public class StatusException extends Exception {
    @Deprecated protected final Status mStatus;
    
    public StatusException(Status status)
    {
        super(buildMessage(status));
        mStatus = status;
    }
    private static String buildMessage(Status status)
    {
        int code = status.getStatusCode();
        String message = status.getStatusMessage();
        // A missing status message becomes empty, so code 7 gives the message "7: ".
        if (message == null)
            message = "";
        // Presized to the digit count plus 2 for the separator plus the message length, so the
        // text fits without growing.
        StringBuilder sb = new StringBuilder(String.valueOf(code).length() + 2 + String.valueOf(message).length());
        sb.append(code);
        sb.append(": ");
        sb.append(message);
        return sb.toString();
    }
    public Status getStatus()
    {
        return mStatus;
    }
    public int getStatusCode()
    {
        return mStatus.getStatusCode();
    }
    @Deprecated public String getStatusMessage()
    {
        return mStatus.getStatusMessage();
    }
}
