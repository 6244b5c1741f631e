package unnamed;

/** The OK button of MultiCallbackAdapter's decryption-error dialog (kind 16): it closes it. */
public final class PositiveTransferListener implements DialogClickListener {
    public final int kind;

    public PositiveTransferListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(ClickContext dialog) {
        dialog.dismiss();
    }
}
