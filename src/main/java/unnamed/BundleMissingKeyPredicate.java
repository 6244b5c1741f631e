/*
 * Callback that casts its argument to a String key and reports whether the held Bundle lacks that
 * key.
 */
package unnamed;

import android.os.Bundle;

public final class BundleMissingKeyPredicate implements Callback {
    public final int variant;
    public final Bundle bundle;

    public BundleMissingKeyPredicate(int variant, Bundle bundle) {
        this.variant = variant;
        this.bundle = bundle;
    }

    // Returns true when the given key is absent from the bundle
    @Override
    public final Object invoke(Object o) {
        Bundle bundle = this.bundle;
        String str = (String) o;
        boolean containsKey;
        // Both branches behave the same for every variant. getClass() makes a null key throw
        // NullPointerException before the lookup.
        switch (this.variant) {
            case 0:
                str.getClass();
                containsKey = bundle.containsKey(str);
                break;
            default:
                str.getClass();
                containsKey = bundle.containsKey(str);
                break;
        }
        return !containsKey;
    }
}
