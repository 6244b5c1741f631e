package unnamed;

/** The cancel button of a confirmation dialog (kinds 4, 9, 16, 17): it closes the dialog. */
public final class NegativeTransferListener implements DialogClickListener {
    public final int kind;

    public NegativeTransferListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(ClickContext dialog) {
        dialog.dismiss();
    }
}
