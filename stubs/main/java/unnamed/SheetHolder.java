/*
 * Stand-in: material's bottom-sheet inset holder (left, top, right insets) as TaskHolder's insets listener copy sets it.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class SheetHolder {
    public int insetLeft;
    public int insetTop;
    public int insetRight;

    public void applyInsets() {
    }
}
