/*
 * Stand-in: androidx.fragment's FragmentManager.LaunchedFragmentInfo (who, requestCode) as TaggedHolder reads it.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class LaunchedFragmentInfo {
    public String who;
    public int requestCode;
}
