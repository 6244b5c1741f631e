package unnamed;

/**
 * Submit key of the in-app keyboard (InAppKeyboard.setSubmitListener): the OTP and PIN screens
 * check what was typed when it is pressed.
 */
public interface SubmitListener {
    void onSubmit();
}
