package unnamed;

/** MaterialDialog negative button of EKYC's "update details" dialog (kind 13): closes the dialog. */
public final class CallbackDispatcher implements DialogClickListener {
    public final Object target;
    public final int kind;

    public CallbackDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(ClickContext dialog) {
        dialog.dismiss();
    }
}
