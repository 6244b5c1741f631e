package unnamed;

/**
 * The "No"/"Cancel" button of the confirmation dialogs (AlertDialogBuilder): it closes the
 * dialog and nothing else. The id tells the dialogs apart (1 HomeFragment KYC, HomeActivity
 * notifications, 7 MoneyTransferAEPS, 10 beneficiary delete, 11 Profile, 22 and 23 EnterPIN).
 */
public final class NegativeDialogListener implements DialogClickListener {
    public final int id;

    public NegativeDialogListener(int id) {
        this.id = id;
    }

    @Override
    public void onClick(ClickContext dialog) {
        dialog.dismiss();
    }
}
