/*
 * Stand-in: androidx FragmentManager.LaunchedFragmentInfo (who, requestCode) in DispatchHolder's permission-result copy.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class PermissionRequestRecord {
    public String fragmentKey;
    public int requestCode;
}
