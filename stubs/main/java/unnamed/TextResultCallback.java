/*
 * Stand-in: Callback a ClickContext holds for the trimmed text of its input dialog (DispatchHolder.onDialogResult).
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public interface TextResultCallback {
    void onResult(String text);
}
