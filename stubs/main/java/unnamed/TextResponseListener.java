/*
 * Stand-in: Text-input dialog result callback (onDialogResult) implemented by DispatchHolder.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public interface TextResponseListener {
    void onDialogResult(Object text);
}
