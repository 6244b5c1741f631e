package unnamed;

/**
 * A screen that shows a confirmation sheet for one value: the verified account holder name on
 * Pay2NewDMTAddBeneficiary (onConfirm), the amount on Pay2NewDMT (showConfirmDialog). Each screen
 * implements its own name; callers use onConfirm.
 */
public interface ConfirmListener {
    default void onConfirm(String value) {
        showConfirmDialog(value);
    }

    default void showConfirmDialog(String value) {
    }
}
