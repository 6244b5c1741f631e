/*
 * Stand-in: androidx ActivityResultCallback (onActivityResult) as DispatchHolder and TaggedHolder (FragmentManager copies) name it.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public interface ActivityResultHandler {
    default void onPermissionsResult(Object result) {
    }

    default void deliverIntentSenderResult(Object result) {
    }
}
