package unnamed;

/**
 * Button listener of the confirmation dialogs AlertDialogBuilder builds: gets the dialog (a
 * ClickContext around the MaterialDialog) when its button is pressed.
 */
public interface DialogClickListener {
    void onClick(ClickContext dialog);
}
